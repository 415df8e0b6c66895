package xyz.zalrenia.ihabit.ui.habit.add;

import android.support.annotation.NonNull;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

/**
 * Contract for AddHabitPresenter. Progress brackets a search; loading brackets create-and-join.
 */
public interface AddHabitView extends BaseMvpView {

    void showProgress();

    void hideProgress();

    void showSearchResultUi(@NonNull String habitName, List<Habit> habits);

    void showLoading(@NonNull String tips);

    void hideLoading();

    void showTips(String tips);

    void showCreateWithJoinSuccessUi(@NonNull UserHabit userHabit);
}
