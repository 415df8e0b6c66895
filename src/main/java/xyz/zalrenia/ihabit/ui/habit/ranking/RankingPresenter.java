/*
 * Loads the ranking list for one habit id from HabitService. It shows progress before subscribing
 * and stops it in both onNext and onError, delivering the list only on success. The Subscription
 * is kept through addSubscription.
 */
package xyz.zalrenia.ihabit.ui.habit.ranking;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.HabitRanking;

public class RankingPresenter extends BaseRxPresenter<RankingView> {

    @VisibleForTesting
    HabitService mHabitService = new HabitService();

    public RankingPresenter(@NonNull RankingView viewInstance) {
        super(viewInstance);
    }

    /**
     * habitId is passed on unchecked and can be null when the intent lacked the extra.
     */
    public void loadHabitRanking(String habitId) {
        mView.showProgress();
        Subscription subscription = mHabitService.getHabitRanking(habitId).compose(applySchedulers())
                .subscribe(new DefaultSubscriber<List<HabitRanking>>() {
                    @Override
                    public void onNext(List<HabitRanking> habitRankings) {
                        mView.stopProgress();
                        mView.showLoadSuccessUi(habitRankings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the view gets no list, so the adapter is never attached.
                        mView.stopProgress();
                    }
                });
        addSubscription(subscription);
    }
}
