/*
 * Callbacks that SignUpPresenter uses to drive the sign-up screen; SignUpActivity implements them.
 */
package xyz.zalrenia.ihabit.ui.user.signup;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface SignUpView extends BaseMvpView {

    void showTips(final String tips);

    void showLoading();

    void hideLoading();

    void showSignUpSuccessUi();

    void showSignUpByPhoneUi();

    void showSignUpByEmailUi();

    void showUserNameError(String errorText);
}
