/*
 * Declares habit catalogue and user-habit operations as RxJava Observables marked for worker
 * threads: searching habits by prefix, substring or tag, listing all or popular habits, ranking
 * users on one habit, creating and joining habits, editing a habit's tag, fetching one habit, and
 * reading, updating or deleting a user's habits. Unlike the other interfaces it does not extend
 * Api, so it does not inherit the page size constant.
 */
package xyz.zalrenia.ihabit.data.net;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.List;

import rx.Observable;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.model.HabitRanking;

public interface HabitApi {
    @WorkerThread
    Observable<List<HabitRanking>> queryHabitRanking(@NonNull String habitId);

    @WorkerThread
    Observable<List<Habit>> queryHabitByStartWith(@NonNull String userInput);

    @WorkerThread
    Observable<List<Habit>> queryHabitByTag(@NonNull String habitTag);

    @WorkerThread
    Observable<List<Habit>> queryAllHabit();

    @WorkerThread
    Observable<List<Habit>> queryHotHabit();

    @WorkerThread
    Observable<ApiResponse> updateHabitTag(String habitId, String habitTag);

    @WorkerThread
    Observable<List<Habit>> queryHabitByContains(@NonNull String userInput);

    @WorkerThread
    Observable<List<UserHabit>> queryUserHabit(@NonNull String userId);

    @WorkerThread
    Observable<ApiResponse> updateUserHabit(@NonNull UserHabit userHabit);

    @WorkerThread
    Observable<ApiResponse> deleteUserHabit(@NonNull UserHabit userHabit);

    @WorkerThread
    Observable<AvApiResponse> createHabit(@NonNull String userId, @NonNull Habit habit);

    @WorkerThread
    Observable<AvApiResponse> joinHabit(@NonNull String userId, @NonNull Habit habit);

    /**
     * Emits a single Habit rather than a list.
     */
    @WorkerThread
    Observable<Habit> fetchHabit(String habitId);
}
