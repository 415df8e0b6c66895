/*
 * Validates login input and runs account logins, reporting every outcome to the LoginView.
 * Password login checks the user name, then the password, and only then shows loading and
 * subscribes to the AccountService login observable, keeping the subscription through
 * addSubscription. Third-party login chains two service callbacks: it authorizes on the platform,
 * then logs in with the returned platform data. The name check also gives live feedback while the
 * user types, and signUp reuses the same email and phone tests.
 */
package xyz.zalrenia.ihabit.ui.user.login;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * 用户登录 Presenter
 */
public class LoginPresenter extends BaseRxPresenter<LoginView> {

    /**
     * 用户相关 Service
     */
    @VisibleForTesting
    AccountService mAccountService;

    /**
     * @param loginView
     */
    public LoginPresenter(LoginView loginView) {
        super(loginView);
        // Each presenter builds its own service; the field is package-visible so tests can swap
        // it.
        mAccountService = new AccountService();
    }

    /**
     * 调用后台服务进行用户登录
     *
     * @param user 用户信息
     */
    public void login(final User user) {
        // 验证用户名是否有效
        if (checkForUserName(user.getUserName())) {
            // 校验密码项
            if (TextUtils.isEmpty(user.getPasswd())) {
                // The activity trims before calling, so a password made only of spaces reaches
                // this branch.
                mView.showPasswdTip("密码不能为空");
            } else {
                // 显示正在登陆
                mView.showLoading();

                // Loading is hidden before the code is handled. 200 is success, 211 is reported as
                // an unknown user, 210 as a wrong password, 215 as an unverified phone, and any
                // other code or a failed request as a generic failure.
                Subscription subscription = mAccountService.login(user)
                        .compose(this.<ApiResponse>applySchedulers())
                        .subscribe(new DefaultSubscriber<ApiResponse>() {
                            @Override
                            public void onNext(ApiResponse apiResponse) {
                                mView.hideLoading();
                                switch (apiResponse.getResponseCode()) {
                                    case NetStatus.OK:
                                        mView.showTips("登录成功");
                                        // Success passes on the user that was submitted, not an
                                        // object from the response.
                                        mView.showSuccessUi(user);
                                        break;
                                    case 211:
                                        // A null hint keeps the current label and only the error
                                        // text changes.
                                        mView.showUserNameTip(null, "用户不存在");
                                        break;
                                    case 210:
                                        mView.showPasswdTip("密码错误");
                                        break;
                                    case 215:
                                        mView.showTips("手机号未验证");
                                        break;
                                    default:
                                        mView.showTips("登录失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.hideLoading();
                                mView.showTips("登录失败");
                            }
                        });
                addSubscription(subscription);
            }
        }
    }

    /**
     * 第三方登录：先获取第三方平台的授权信息，再使用授权信息登录
     *
     * @param platformName 平台 name
     */
    public void loginByThirdParty(String platformName) {
        // Loading starts before authorization; the cancel path, the authorization error and both
        // inner login callbacks each hide it.
        mView.showLoading();

        // This service call takes the subscriber directly instead of returning an observable, so
        // nothing is added to the subscriptions here.
        mAccountService.thirdPartyAuthorize(platformName, new DefaultSubscriber<User.Platform>() {
            @Override
            public void onNext(User.Platform platform) {
                if (platform == null) {
                    // 回调为null，取消登录
                    mView.hideLoading();
                    mView.showTips("取消登录");
                } else {
                    // On success the view gets the user from this second call, unlike password
                    // login.
                    mAccountService.loginByThirdParty(platform, new DefaultSubscriber<User>() {
                        @Override
                        public void onNext(User user) {
                            mView.hideLoading();
                            mView.showTips("登录成功");
                            mView.showSuccessUi(user);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.hideLoading();
                            mView.showTips("登录失败");
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.showTips("授权失败");
                mView.hideLoading();
            }
        });
    }

    /**
     * 跳转到注册界面
     */
    public void signUp(@NonNull User extraUser) {
        // Only a name that passes the email or mobile-number test is handed to sign-up; anything
        // else opens it with null, so a partial name is not carried over.
        boolean shouldTakeExtra = TextUtils.isEmail(extraUser.getUserName())
                || TextUtils.isMobilePhoneNumber(extraUser.getUserName());
        mView.showSignUp(shouldTakeExtra ? extraUser : null);
    }

    /**
     * 检查 userName 是否有效，更新提示信息
     *
     * @param userName
     */
    public boolean checkForUserName(@NonNull String userName) {
        // Exactly one branch runs, so each call replaces both hint and error, and the valid
        // branches pass a null error that clears an earlier one. Email is tested first, so text
        // that passes both tests is labelled as an email.
        boolean isValid = false;
        if (TextUtils.isEmail(userName)) {
            mView.showUserNameTip("邮箱", null);
            isValid = true;
        } else if (TextUtils.isMobilePhoneNumber(userName)) {
            mView.showUserNameTip("手机号", null);
            isValid = true;
        } else {
            mView.showUserNameTip("手机号或邮箱", "请输入手机号或邮箱");
        }
        return isValid;
    }
}
