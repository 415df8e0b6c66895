/*
 * Presenter for the friendships screen. It is bound to UserFriendshipsView and creates its own
 * AccountService in the constructor, kept in a package-visible field that tests can replace.
 */
package xyz.zalrenia.ihabit.ui.user.social;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

/**
 * 展示好友的所有好友关注，好友的粉丝
 */

public class UserFriendshipsPresenter extends BaseRxPresenter<UserFriendshipsView> {
    @VisibleForTesting
    AccountService mAccountService;

    public UserFriendshipsPresenter(@NonNull final UserFriendshipsView viewInstance) {
        super(viewInstance);
        mAccountService = new AccountService();
    }

    public void prepareUi(int navigateTo){

    }
}
