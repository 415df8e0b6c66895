/*
 * Declares the callbacks a view implements to receive loaded followee dynamics, tip text, and the
 * result of a like or unlike for the item at a given list position.
 */
package xyz.zalrenia.ihabit.ui.home.habit;

import android.support.annotation.NonNull;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

public interface FolloweeDynamicView extends BaseMvpView{
    void showLoadFolloweeDynamicSuccessUi(List<CommunityDynamic> communityDynamics);
    void showTips(String tips);
    void showLikeSuccessUi(@NonNull Like like, int itemPos);
    void showUnLikeSuccessUi(int itemPos);
    void showLikeFailUi(int itemPos);
}
