/*
 * Callbacks the statistics presenter uses to read the displayed month and to show sign-ins,
 * refresh state and habit details.
 */
package xyz.zalrenia.ihabit.ui.habit.statistics;

import java.util.Date;
import java.util.List;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface UserHabitStatistView extends BaseMvpView {

  /**
   * The presenter compares this by reference against the Date it requested.
   */
  Date getCurrentMonthStartDate();

  void showSignInDatas(List<SignInDynamic> signInDynamics);

  void showRefresh(boolean refresh);

  void showLoadHabitSuccessUi(Habit habit);
}
