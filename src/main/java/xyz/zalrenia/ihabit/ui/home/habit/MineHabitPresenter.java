/*
 * Loads the user's habits for MineHabitView in two ways: synchronously from HabitService's local
 * store, or by subscribing to HabitService's fetch. A successful fetch shows the new list and
 * replaces the stored copy. A failed fetch stops the spinner and shows a tip.
 */
package xyz.zalrenia.ihabit.ui.home.habit;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

public class MineHabitPresenter extends BaseRxPresenter<MineHabitView> {

    @VisibleForTesting
    HabitService mHabitService = new HabitService();

    public MineHabitPresenter(@NonNull MineHabitView viewInstance) {
        super(viewInstance);
    }

    /**
     * Synchronous read. Whatever the store returns goes straight to the view, including an empty
     * list.
     */
    public void loadUserHabit(){
        List<UserHabit> userHabits = mHabitService.getAllUserHabitDataStore();
        mView.showUserHabit(userHabits);
    }

    public void fetchAndRefreshUserHabit(){
        // The stream is wrapped by applySchedulers from BaseRxPresenter, and the subscription is
        // registered with addSubscription.
        Subscription subscription = mHabitService.getCurrentUserAllUserHabit().compose(this.<List<UserHabit>>applySchedulers())
                .subscribe(new DefaultSubscriber<List<UserHabit>>(){
                    @Override
                    public void onNext(List<UserHabit> userHabits) {
                        // The view is updated first. The store is then cleared and rewritten, so
                        // the stored copy matches the list just shown.
                        mView.showUserHabit(userHabits);
                        mHabitService.clearUserHabitDataStore();
                        mHabitService.saveUserHabitsDataStore(userHabits);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideRefreshProgress();
                        mView.showTips("刷新失败");
                    }
                });
        addSubscription(subscription);
    }
}
