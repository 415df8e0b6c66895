package xyz.zalrenia.ihabit.ui.user.profile;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

/**
 * 用户信息设置 Ui
 */
public interface UserProfileSettingView extends BaseMvpView {
    /**
     * 显示提示
     */
    void showTips(String tips);

    /**
     * 更新界面信息
     */
    void showUpdateSuccessUi();

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载动画
     */
    void hideLoading();
}
