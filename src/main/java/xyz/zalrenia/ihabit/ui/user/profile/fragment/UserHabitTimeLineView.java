/*
 * Callbacks the timeline presenter uses to tell the screen about load progress and results, and
 * about like or unlike outcomes for a list position.
 */
package xyz.zalrenia.ihabit.ui.user.profile.fragment;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

public interface UserHabitTimeLineView extends BaseMvpView {

    void showUnLikeSuccessUi(int pos);

    void showLikeFailUi(int pos);

    void showLikeSuccessUi(Like like, int pos);

    void showProgress();

    void showLoadDynamicsSuccessUi(List<CommunityDynamic> communityDynamics);

    void hideProgress();

    void showLoadDynamicsFailUi();
}
