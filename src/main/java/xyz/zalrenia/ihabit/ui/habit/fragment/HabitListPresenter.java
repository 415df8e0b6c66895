/*
 * Chooses one of three HabitService queries from a tag name, shows progress, and subscribes on the
 * schedulers from applySchedulers. A result hides progress and hands the list to HabitListView. An
 * error only hides progress, and the Subscription is kept through addSubscription.
 */
package xyz.zalrenia.ihabit.ui.habit.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Observable;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

public class HabitListPresenter extends BaseRxPresenter<HabitListView> {

    @VisibleForTesting
    HabitService mHabitService = new HabitService();

    public HabitListPresenter(@NonNull HabitListView viewInstance) {
        super(viewInstance);
    }

    public void dispatchQueryHabit(@NonNull String habitTagName) {
        Observable<List<Habit>> habitsObservable;
        // The literal is compared first, so a null tag matches neither label and falls through to
        // getHabitHabitByTag(null).
        if ("热门".equals(habitTagName)) {
            habitsObservable = mHabitService.getHotHabit();
        } else if ("全部".equals(habitTagName)) {
            habitsObservable = mHabitService.getAllHabit();
        } else {
            // Any string other than the two fixed labels is treated as a tag name.
            habitsObservable = mHabitService.getHabitHabitByTag(habitTagName);
        }

        // Shown after the query is chosen but before subscribing, so it is up before any result
        // can arrive.
        mView.showProgress();
        Subscription subscription = habitsObservable.compose(applySchedulers())
                .subscribe(new DefaultSubscriber<List<Habit>>() {
                    @Override
                    public void onNext(List<Habit> habits) {
                        mView.hideProgress();
                        mView.showHabits(habits);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A list shown earlier stays on screen, because showHabits is not called
                        // on error.
                        mView.hideProgress();
                    }
                });
        addSubscription(subscription);
    }
}
