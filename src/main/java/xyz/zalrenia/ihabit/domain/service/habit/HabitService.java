package xyz.zalrenia.ihabit.domain.service.habit;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.Observable;

import xyz.zalrenia.ihabit.data.local.HabitDataStore;
import xyz.zalrenia.ihabit.data.local.HabitDataStoreImpl;
import xyz.zalrenia.ihabit.data.local.UserDataStore;
import xyz.zalrenia.ihabit.data.local.UserDataStoreImpl;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.net.HabitApi;
import xyz.zalrenia.ihabit.data.net.HabitApiImpl;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.ui.model.HabitRanking;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * Delegates network calls to HabitApi and the local copies of the user's habits to
 * HabitDataStore. The *DataStore methods are synchronous; the others return cold Observables.
 */
public class HabitService {

    /**
     * Package-visible so tests can replace the collaborators.
     */
    @VisibleForTesting HabitApi mHabitApi = new HabitApiImpl();
    @VisibleForTesting HabitDataStore mHabitDataStore = new HabitDataStoreImpl();
    @VisibleForTesting UserDataStore mUserDataStore = new UserDataStoreImpl();

    public Observable<List<Habit>> getHotHabit() {
        return mHabitApi.queryHotHabit();
    }

    public Observable<List<Habit>> getAllHabit() {
        return mHabitApi.queryAllHabit();
    }

    public Observable<List<Habit>> getHabitHabitByTag(String habitTag) {
        return mHabitApi.queryHabitByTag(habitTag);
    }

    public Observable<List<Habit>> searchHabit(@NonNull String habitName) {
        return mHabitApi.queryHabitByContains(habitName);
    }

    /**
     * The current user creates the habit; its new id is set on it.
     */
    public Observable<AvApiResponse> createHabit(@NonNull Habit habit) {
        return mHabitApi.createHabit(mUserDataStore.getCurrentUser().getId(), habit);
    }

    public Observable<Habit> fetchHabit(String habitId) {
        return mHabitApi.fetchHabit(habitId);
    }

    public Observable<List<HabitRanking>> getHabitRanking(@NonNull String habitId) {
        return mHabitApi.queryHabitRanking(habitId);
    }

    /**
     * The current user joins the habit.
     */
    public Observable<AvApiResponse> joinHabit(@NonNull Habit habit) {
        return mHabitApi.joinHabit(mUserDataStore.getCurrentUser().getId(), habit);
    }

    /**
     * An empty tag leaves the habit's tag as it is and answers 200 without a request; the
     * settings screen sends one when its tag row is hidden.
     */
    public Observable<ApiResponse> updateHabitTag(String habitId, String habitTag) {
        if (TextUtils.isEmpty(habitTag)) {
            ApiResponse response = new ApiResponse();
            response.setResponseCode(NetStatus.OK);
            return Observable.just(response);
        }
        return mHabitApi.updateHabitTag(habitId, habitTag);
    }

    /**
     * The current user's habits from the server.
     */
    public Observable<List<UserHabit>> getCurrentUserAllUserHabit() {
        return mHabitApi.queryUserHabit(mUserDataStore.getCurrentUser().getId());
    }

    public Observable<ApiResponse> updateUserHabit(@NonNull UserHabit userHabit) {
        return mHabitApi.updateUserHabit(userHabit);
    }

    public Observable<ApiResponse> deleteUserHabit(@NonNull UserHabit userHabit) {
        return mHabitApi.deleteUserHabit(userHabit);
    }

    /* Local store */

    /**
     * The locally stored habit with this id, or null.
     */
    public UserHabit getUserHabitDataStoreById(@NonNull String userHabitId) {
        return mHabitDataStore.queryUserHabit(userHabitId);
    }

    /**
     * The locally stored user habit of this habit, or null when the user has not joined it.
     */
    public UserHabit getUserHabitDataStore(@NonNull String habitId) {
        return mHabitDataStore.queryUserHabitByHabit(habitId);
    }

    public List<UserHabit> getAllUserHabitDataStore() {
        return mHabitDataStore.queryAllUserHabit();
    }

    public void saveUserHabitDataStore(@NonNull UserHabit userHabit) {
        mHabitDataStore.saveUserHabit(userHabit);
    }

    public void saveUserHabitsDataStore(@NonNull List<UserHabit> userHabits) {
        mHabitDataStore.saveUserHabit(userHabits);
    }

    public void updateUserHabitDataStore(@NonNull UserHabit userHabit) {
        mHabitDataStore.updateUserHabit(userHabit);
    }

    public void deleteUserHabitDataStore(@NonNull UserHabit userHabit) {
        mHabitDataStore.deleteUserHabit(userHabit);
    }

    public void clearUserHabitDataStore() {
        mHabitDataStore.clearUserHabit();
    }
}
