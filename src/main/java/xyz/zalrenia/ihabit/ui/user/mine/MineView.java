/*
 * View side of the mine screen; its single callback opens the login UI.
 */
package xyz.zalrenia.ihabit.ui.user.mine;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

/**
 * 我的界面 UI
 */
public interface MineView extends BaseMvpView {

    void showLoginUi();

}
