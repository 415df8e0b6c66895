/*
 * Connects SignUpView to AccountService. It classifies the typed user name and runs the sign-up
 * request. The request observable passes through applySchedulers, and its subscription goes to
 * addSubscription. Each response code is turned into view calls: a tip, the success screen, or a
 * user-name field error.
 */
package xyz.zalrenia.ihabit.ui.user.signup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.util.TextUtils;

public class SignUpPresenter extends BaseRxPresenter<SignUpView> {
    @VisibleForTesting
    AccountService mAccountService;

    public SignUpPresenter(@NonNull final SignUpView signUpView) {
        super(signUpView);
        mAccountService = new AccountService();
    }

    /**
     *
     * @param userName 检查输入的手机号/邮箱内容
     */
    public void parseUserName(@Nullable final String userName) {
        // Email is checked first, so a string that passes both checks is treated as an email.
        if(TextUtils.isEmail(userName)) {
            mView.showSignUpByEmailUi();
        } else if(TextUtils.isMobilePhoneNumber(userName)) {
            mView.showSignUpByPhoneUi();
        } else {
            // Any name that matches neither check ends here and shows the combined phone-or-email
            // error.
            mView.showUserNameError("请输入正确的手机号或邮箱");
        }
    }

    public void signUp(final User signUpUser) {
        // The loading dialog opens before the request. It is hidden at the start of each response,
        // before the code is inspected, and when the request fails.
        mView.showLoading();

        Subscription subscription = mAccountService.signUp(signUpUser)
                .compose(applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(final ApiResponse apiResponse) {
                        mView.hideLoading();

                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                mView.showTips("注册成功");
                                // The tip is shown before showSignUpSuccessUi because that call
                                // finishes the activity.
                                mView.showSignUpSuccessUi();
                                break;
                            // These two numeric codes set a user-name field error. Any other
                            // non-OK code falls to the generic failure tip.
                            case 214:
                                mView.showUserNameError("手机号已注册");
                                break;
                            case 203:

                                mView.showUserNameError("邮箱已注册");
                                break;
                            default:
                                mView.showTips("注册失败");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request gets only a generic tip and no field error, so the
                        // entered text stays as it was.
                        mView.hideLoading();
                        mView.showTips("注册失败");
                    }
                });

        addSubscription(subscription);
    }


}
