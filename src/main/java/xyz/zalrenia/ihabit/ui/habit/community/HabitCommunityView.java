/*
 * Callbacks the community presenter uses to report load results, like and unlike outcomes with
 * their list position, short tips and progress state to the screen that implements it.
 */
package xyz.zalrenia.ihabit.ui.habit.community;

import android.support.annotation.NonNull;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

@Deprecated
public interface HabitCommunityView extends BaseMvpView {

    void showTips(String tips);

    void showLoadDynamicsSuccessUi(List<CommunityDynamic> communityDynamics);

    void showLoadDynamicsFailUi();

    void showLikeFailUi(int pos);

    void showLikeSuccessUi(@NonNull Like like, int pos);

    void showUnLikeSuccessUi(int pos);

    void showProgress();

    void hideProgress();
}
