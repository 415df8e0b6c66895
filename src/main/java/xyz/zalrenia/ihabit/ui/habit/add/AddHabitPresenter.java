/*
 * Turns the view's search and create actions into HabitService calls and reports results back
 * through AddHabitView. Each call first shows a progress indicator, which is hidden in onNext or
 * onError. Each chain runs on the schedulers from applySchedulers, and its Subscription goes to
 * addSubscription. createWithJoinHabit chains creating and joining a habit. On success it stores
 * the joined habit locally before telling the view.
 */
package xyz.zalrenia.ihabit.ui.habit.add;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

/**
 * Searches habits by name, and creates a habit that the current user joins at once.
 */
public class AddHabitPresenter extends BaseRxPresenter<AddHabitView> {

    @VisibleForTesting
    HabitService mHabitService = new HabitService();

    public AddHabitPresenter(@NonNull AddHabitView viewInstance) {
        super(viewInstance);
    }

    public void searchHabit(@NonNull final String habitName) {
        mView.showProgress();
        Subscription subscription = mHabitService.searchHabit(habitName)
                .compose(this.<List<Habit>>applySchedulers())
                .subscribe(new DefaultSubscriber<List<Habit>>() {
                    @Override
                    public void onNext(List<Habit> habits) {
                        mView.hideProgress();
                        // habitName is the argument of this call, so the results are labelled with
                        // the name they were searched for.
                        mView.showSearchResultUi(habitName, habits);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Creates the habit, then joins it; a failed creation is not joined. On success the joined
     * UserHabit is stored locally like a habit joined from its page.
     */
    public void createWithJoinHabit(@NonNull final Habit habit) {
        mView.showLoading("创建中...");
        Subscription subscription = mHabitService.createHabit(habit)
                .flatMap(new Func1<AvApiResponse, Observable<AvApiResponse>>() {
                    @Override
                    public Observable<AvApiResponse> call(AvApiResponse avApiResponse) {
                        // A failed creation response is passed on unchanged to onNext. There its
                        // text is shown as a tip, and the code check skips storing and navigation.
                        if (avApiResponse.getResponseCode() != NetStatus.OK) {
                            return Observable.just(avApiResponse);
                        }
                        // createHabit has set the new id on the habit.
                        return mHabitService.joinHabit(habit);
                    }
                })
                .compose(this.<AvApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        mView.hideLoading();
                        mView.showTips(avApiResponse.getResponseText());
                        // Only an OK join response carries the joined object. getAvObj is mapped
                        // to a UserHabit, which is saved locally before the view opens its
                        // settings.
                        if (avApiResponse.getResponseCode() == NetStatus.OK) {
                            UserHabit userHabit = UserHabitMapper.transformToUserHabit(avApiResponse.getAvObj());
                            mHabitService.saveUserHabitDataStore(userHabit);
                            mView.showCreateWithJoinSuccessUi(userHabit);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super logs the error. The user gets no tip, only the hidden loading
                        // dialog.
                        super.onError(e);
                        mView.hideLoading();
                    }
                });
        addSubscription(subscription);
    }
}
