/*
 * Callbacks the habit detail presenter makes on its screen: loading and progress indicators, tips,
 * and one result method per operation.
 */
package xyz.zalrenia.ihabit.ui.habit.detail;

import android.support.annotation.NonNull;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

public interface HabitDetailView extends BaseMvpView {

    public void showLoading(String loadingTips);

    public void hideLoading();

    public void showProgress();

    public void hideProgress();

    public void showTips(String tips);

    public void dispathUiResult(UserHabit userHabit, Habit habit);

    public void showHabitSettingUi();

    public void showDeletedSuccessUi();

    /**
     * signInDynamic is null whenever isSuccess is false.
     */
    public void showSignInUi(SignInDynamic signInDynamic, boolean isSuccess);

    /**
     * The array has seven entries, where index i is day-of-week i + 1 and true means at least one
     * sign-in that day.
     */
    public void showInitUserSignInSuccessUi(boolean[] signInDaysOfWeek);

    public void showJoinSuccessUi(@NonNull UserHabit userHabit);

    public void showLoadDynamicsSuccessUi(List<CommunityDynamic> dynamics);

    public void showLoadDynamicsFailUi();

    public void showLikeSuccessUi(@NonNull Like like, int pos);

    public void showUnLikeSuccessUi(int pos);

    public void showLikeFailUi(int pos);
}
