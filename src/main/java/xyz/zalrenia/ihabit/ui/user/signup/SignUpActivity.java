/*
 * Runs the sign-up screen: the user enters a phone number or email plus a password, and valid
 * input is passed to SignUpPresenter, which answers through the SignUpView callbacks below. Every
 * edit of the name field goes to parseUserName, so the field's hint and error update while typing.
 * Submitting, by the button or the keyboard Go action, runs signUpAction. An optional User extra
 * prefills the fields, and on success the entered credentials are sent back as the activity result
 * before the screen closes.
 */
package xyz.zalrenia.ihabit.ui.user.signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.SignUpActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.widget.text.SimpleErrorClearTextWatcher;
import xyz.zalrenia.ihabit.ui.widget.text.SimpleTextWatcher;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;

public class SignUpActivity extends BaseActivity<SignUpActivityBinding> implements SignUpView {
    private static final String TAG = SignUpActivity.class.getSimpleName();
    /**
     * Used twice: as the request code in navigateForResult and as the result code in
     * showSignUpSuccessUi. A caller therefore sees 1 for both values in onActivityResult.
     */
    public static final int CODE_USER_INFO = 1;
    /**
     * Key for a User parcelable, used both in the incoming intent and in the result intent.
     */
    public static final String EXTRA_KEY_USER = "EXTRA_KEY_USER_INFO";

    @VisibleForTesting
    SignUpPresenter mSignUpPresenter;

    /**
     * Only the first vararg is used and any others are ignored. A null or empty array starts the
     * screen with no prefill.
     */
    public static void navigateTo(@NonNull final Context context,
                                  @Nullable final User... signUpUser) {
        final Intent intent = new Intent(context, SignUpActivity.class);
        if(null != signUpUser && signUpUser.length > 0) {
            intent.putExtra(EXTRA_KEY_USER, signUpUser[0]);
        }

        context.startActivity(intent);
    }

    public static void navigateForResult(@NonNull final Activity fromActivity,
                                     @Nullable final User... signUpUser) {
        final Intent intent = new Intent(fromActivity, SignUpActivity.class);
        if(null != signUpUser && signUpUser.length > 0) {
            intent.putExtra(EXTRA_KEY_USER, signUpUser[0]);
        }

        fromActivity.startActivityForResult(intent, CODE_USER_INFO);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initUi and initData, because both read getBinding().
        setBinding(DataBindingUtil.setContentView(this, R.layout.sign_up_activity));

        // The presenter must exist before initData runs: setText on the name field fires the text
        // watcher, which calls parseUserName. A prefilled name is therefore classified at once.
        mSignUpPresenter = new SignUpPresenter(this);
        addCompositePresenter(mSignUpPresenter);

        initUi();
        initData();
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);

        // Parse the user name whenever its text changes
        getBinding().userNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so a half-typed name shows the format error until it
                // matches an email or phone pattern.
                mSignUpPresenter.parseUserName(s.toString());
            }
        });

        getBinding().passwdEt.addTextChangedListener(new SimpleErrorClearTextWatcher(getBinding().passwdTil));

        getBinding().passwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(EditorInfo.IME_ACTION_GO == actionId) {
                    signUpAction();
                }

                // Returns true for every action id, so the editor action is consumed even when it
                // is not Go.
                return true;
            }
        });
    }

    private void initData() {
        // Null when the screen was started without the extra.
        User intentExtraUser = getIntent().getParcelableExtra(EXTRA_KEY_USER);

        if(null != intentExtraUser) {
            // Empty values are skipped, so those fields stay blank instead of being set to an
            // empty string.
            if(!TextUtils.isEmpty(intentExtraUser.getUserName())) {
                getBinding().userNameEt.setText(intentExtraUser.getUserName());
            }

            if(!TextUtils.isEmpty(intentExtraUser.getPasswd())) {
                getBinding().passwdEt.setText(intentExtraUser.getPasswd());
            }
        }

        Log.V("intentExtraUser: " + intentExtraUser);
    }

    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.sign_up_btn:
                signUpAction();
                break;
            default:
                break;
        }
    }

    private void signUpAction(){

        final User user = new User();
        user.setUserName(getBinding().userNameEt.getText().toString().trim());
        user.setPasswd(getBinding().passwdEt.getText().toString().trim());

        // The checks run in order: empty name, empty password, then name format. Only the first
        // failure is reported. The password's length and content are not checked here.
        if(TextUtils.isEmpty(user.getUserName())) {
            getBinding().userNameTil.setError("用户名不能为空");
        } else if(TextUtils.isEmpty(user.getPasswd())) {
            getBinding().passwdTil.setError("密码不能为空");
        } else if(TextUtils.isEmail(user.getUserName())
                || TextUtils.isMobilePhoneNumber(user.getUserName())) {
            // This is the only path that reaches the presenter's network request.
            mSignUpPresenter.signUp(user);
        } else {
            // A non-empty name that is neither an email nor a phone number gets a toast here, not
            // a field error.
            showShortToast("请输入正确的注册信息");
        }
    }

    @Override
    public void showTips(final String tips) {
        showShortToast(tips);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("注册中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showSignUpSuccessUi() {
        final Intent data = new Intent();

        // Builds a new User from the current field text rather than reusing the object that was
        // submitted. The two match unless the fields were edited while the request ran.
        final User user = new User();
        user.setUserName(getBinding().userNameEt.getText().toString().trim());
        user.setPasswd(getBinding().passwdEt.getText().toString().trim());
        data.putExtra(EXTRA_KEY_USER, user);
        // The result code is CODE_USER_INFO rather than RESULT_OK, so callers must compare against
        // 1.
        setResult(CODE_USER_INFO, data);
        finish();
    }

    @Override
    public void showSignUpByPhoneUi() {
        // Clears any earlier format error before the hint changes to the phone label.
        getBinding().userNameTil.setError(null);
        getBinding().userNameTil.setHint("手机号");
    }

    @Override
    public void showSignUpByEmailUi() {
        getBinding().userNameTil.setError(null);
        getBinding().userNameTil.setHint("邮箱");
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void showUserNameError(final String errorText) {
        getBinding().userNameTil.setError(errorText);
        // The hint goes back to the combined phone-or-email label because the input matched
        // neither format.
        getBinding().userNameTil.setHint("手机号或邮箱");
    }
}
