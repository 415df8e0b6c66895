/*
 * Callbacks HabitListPresenter uses: progress on, progress off, and the loaded habit list.
 */
package xyz.zalrenia.ihabit.ui.habit.fragment;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface HabitListView extends BaseMvpView{

    void showProgress();

    void hideProgress();

    void showHabits(List<Habit> habits);
}
