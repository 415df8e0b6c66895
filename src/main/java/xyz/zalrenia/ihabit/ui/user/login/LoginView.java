package xyz.zalrenia.ihabit.ui.user.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

/**
 * 登录界面
 */
public interface LoginView extends BaseMvpView {
    /**
     * 提示
     */
    void showTips(String tips);

    /**
     * 开始显示加载图标
     */
    void showLoading();

    /**
     * 结束显示加载图标
     */
    void hideLoading();

    /**
     * UI显示登录成功界面
     */
    void showSuccessUi(@NonNull User user);

    /**
     * 跳转到注册界面
     */
    void showSignUp(@Nullable User extraUser);

    /**
     * 更新用户名提示
     */
    void showUserNameTip(@Nullable String hintText, @Nullable String errorText);

    /**
     * 更新密码文本提示
     */
    void showPasswdTip(@Nullable String errorText);
}
