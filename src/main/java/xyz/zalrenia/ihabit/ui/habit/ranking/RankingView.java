/*
 * Callbacks RankingPresenter uses: show and stop progress, and deliver the loaded ranking list in
 * rank order.
 */
package xyz.zalrenia.ihabit.ui.habit.ranking;

import java.util.List;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.HabitRanking;

public interface RankingView extends BaseMvpView {

    void showProgress();

    void stopProgress();

    void showLoadSuccessUi(List<HabitRanking> habitRankings);
}
