package xyz.zalrenia.ihabit.ui.user.profile;

import android.support.annotation.NonNull;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.UserProfile;

/**
 * 用户信息 Ui
 */
public interface UserProfileView extends BaseMvpView {

    /**
     * 设置UI
     */
    void preUserUiFinish(boolean isCurLoginUser);

    /**
     * 显示提示
     */
    void showTips(String tips);

    /**
     * 加载用户相关信息成功
     */
    void showLoadUserProfileSuccessUi(@NonNull UserProfile userProfile);

    /**
     * 关注用户成功UI改变
     */
    void showFollowSuccessUi(User user);

    /**
     * 取关用户成功的Ui
     */
    void showUnFollowSuccessUi(User user);

    /**
     * 关注错误UI恢复
     */
    void followError();
}
