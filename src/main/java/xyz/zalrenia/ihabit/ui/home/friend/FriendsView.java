/*
 * Callbacks that FriendsPresenter uses to hand the screen a loaded user list, a tip, or the end of
 * loading.
 */
package xyz.zalrenia.ihabit.ui.home.friend;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface FriendsView extends BaseMvpView {

    void showLoadFriendsSuccessUi(List<User> users);

    void showTips(String tips);

    void hideProgress();
}
