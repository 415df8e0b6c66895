/*
 * Callbacks MineHabitPresenter drives: showing a habit list, stopping the refresh spinner after a
 * failed fetch, and showing a tip.
 */
package xyz.zalrenia.ihabit.ui.home.habit;

import android.support.annotation.NonNull;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface MineHabitView extends BaseMvpView {
    void showUserHabit(List<UserHabit> userHabits);
    void hideRefreshProgress();
    void showTips(@NonNull String tips);
}
