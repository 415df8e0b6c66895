/*
 * Gives the friendship list fragment the logged-in user, through an AccountService it creates
 * itself. The view is handed on to BaseRxPresenter.
 */
package xyz.zalrenia.ihabit.ui.user.social.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

public class FriendShipPresenter extends BaseRxPresenter<FriendShipView> {
    @VisibleForTesting
    AccountService mAccountService ;


    public FriendShipPresenter(@NonNull FriendShipView viewInstance) {
        super(viewInstance);
        mAccountService = new AccountService();

    }

    public void loadFollowee(User user){
    }

    /**
     * Returns whatever AccountService reports as the current user. The fragment compares each
     * listed user against it.
     */
    public User getCurrentLoginUser(){
        return mAccountService.getCurUser() ;
    }
}
