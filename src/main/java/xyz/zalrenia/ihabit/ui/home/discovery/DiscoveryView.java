/*
 * Callbacks that DiscoveryPresenter uses to report loaded pages, tips and like or unlike outcomes,
 * where pos is the row the view rebinds.
 */
package xyz.zalrenia.ihabit.ui.home.discovery;

import android.support.annotation.NonNull;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

public interface DiscoveryView extends BaseMvpView {

    void showTips(String tips);

    void showLoadFinishUi(List<CommunityDynamic> communityDynamics);

    void showLikeFailUi(int pos);

    void showLikeSuccessUi(@NonNull Like like,int pos);

    void showUnLikeSuccessUi(int pos);
}
