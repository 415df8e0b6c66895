/*
 * Callbacks HabitSettingPresenter uses to drive the settings screen: loading state, tips, closing
 * on success and closing on a bad habit.
 */
package xyz.zalrenia.ihabit.ui.habit.setting;

import android.support.annotation.NonNull;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface HabitSettingView extends BaseMvpView {

    void showErrorHabitStateUi(@NonNull Habit habit);

    void showLoading();

    void hideLoading();

    void showFinishUi();

    void showTips(String tips);

}
