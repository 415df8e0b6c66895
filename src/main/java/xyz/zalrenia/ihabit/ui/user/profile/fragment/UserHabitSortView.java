/*
 * Callbacks UserHabitSortPresenter drives: progress before each request, then success with the
 * page or failure, then progress hidden.
 */
package xyz.zalrenia.ihabit.ui.user.profile.fragment;

import java.util.List;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.SortedHabit;

public interface UserHabitSortView extends BaseMvpView {

    void showProgress();

    void hideProgress();

    void showloadUserSortHabitsSuccessUi(List<SortedHabit> sortedHabits);

    void loadUserSortHabitsFailUi();
}
