/*
 * Presenter for the mine screen: it logs out through AccountService and then sends its view to the
 * login UI.
 */
package xyz.zalrenia.ihabit.ui.user.mine;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

/**
 * 我的界面 Presenter
 */
public class MinePresenter extends BaseRxPresenter<MineView> {

    /**
     * 帐户管理相关的 Service
     */
    @VisibleForTesting
    AccountService mAccountService;

    public MinePresenter(@NonNull MineView viewInstance) {
        super(viewInstance);

        mAccountService = new AccountService();
    }

    /**
     * 用户注销，跳转到登录界面
     */
    public void logout() {
        // The service logout returns before the view is told to switch to the login screen.
        mAccountService.logout();
        mView.showLoginUi();
    }
}
