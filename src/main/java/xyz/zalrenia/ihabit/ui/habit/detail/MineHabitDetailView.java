/*
 * Callbacks that MineHabitDetailPresenter uses for the habit-detail screen: a progress indicator
 * for the weekly load, a text loading indicator for deletion, and result screens for sign-in,
 * deletion and reload.
 */
package xyz.zalrenia.ihabit.ui.habit.detail;

import android.support.annotation.NonNull;

import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

@Deprecated
public interface MineHabitDetailView extends BaseMvpView {

    void showHabitSettingUi();

    void showProgress();

    void hideProgress();

    /**
     * The array has seven entries, one per weekday, starting at index 0.
     */
    void showInitSuccessUi(boolean[] daySignStatus);

    void showTips(String tips);

    /**
     * signInDynamic is null whenever success is false.
     */
    void showSignInUi(SignInDynamic signInDynamic, boolean success);

    void showLoading(String tips);

    void hideLoading();

    void showDeletedSuccessUi();

    void showReloadUserHabitUi(@NonNull UserHabit userHabit);
}
