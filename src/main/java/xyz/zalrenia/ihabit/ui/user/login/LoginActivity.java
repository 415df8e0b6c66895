/*
 * Login screen: reads the user name and password from the bound layout, sends typing, keyboard and
 * button events to a LoginPresenter, and shows what the presenter reports back through the
 * LoginView callbacks. onCreate sets the binding, then builds the presenter, then attaches
 * listeners, because those listeners call the presenter. Password login and third-party login
 * (Weibo, QQ) both end in showSuccessUi, which opens the home screen and closes this one. Sign-up
 * runs as a separate screen, and its result is read back in onActivityResult to fill both fields.
 */
package xyz.zalrenia.ihabit.ui.user.login;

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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.LoginActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.user.signup.SignUpActivity;
import xyz.zalrenia.ihabit.ui.widget.text.SimpleErrorClearTextWatcher;
import xyz.zalrenia.ihabit.ui.widget.text.SimpleTextWatcher;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity<LoginActivityBinding> implements View.OnClickListener,
        LoginView {
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * 用户登录 Presenter 实例
     */
    @VisibleForTesting
    LoginPresenter mLoginPresenter;

    /**
     * 跳转至该 Activity
     */
    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // 清除任务栈中位于该 Activity 之上的界面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be set here, before initUi, because every listener and view callback
        // reaches the fields through getBinding().
        setBinding(DataBindingUtil.<LoginActivityBinding>setContentView(this,
                R.layout.login_activity));
        // 初始化 LoginPresenter，并关联 LoginView
        mLoginPresenter = new LoginPresenter(this);
        addCompositePresenter(mLoginPresenter);
        // 初始化相关UI逻辑
        initUi();

        // 初始化 注册第三方登录
        ShareSDK.initSDK(this);
    }

    /**
     * 初始化Ui
     */
    private void initUi() {
        // 监听当用户输入用户名后，给用户动态提供相关提示
        getBinding().userNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change with the whole current text, so the hint and error on the
                // name field follow each keystroke; the validity result it returns is not needed
                // here.
                mLoginPresenter.checkForUserName(s.toString());
            }
        });
        getBinding().passwdEt.addTextChangedListener(new SimpleErrorClearTextWatcher(getBinding().passwdTil));
        // 监听登录界面键盘动作
        getBinding().passwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go key starts a login; every other editor action falls through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    mLoginPresenter.login(getUserInfo());
                }
                // Returning false leaves the action unconsumed, so the system still applies its
                // default handling.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 注册界面返回后，填入注册的用户信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal the sign-up constant; any other
        // combination is ignored.
        if (requestCode == SignUpActivity.CODE_USER_INFO && resultCode == SignUpActivity.CODE_USER_INFO) {
            User user = data.getParcelableExtra(SignUpActivity.EXTRA_KEY_USER);
            if (user != null) {
                // Setting the name text fires the user-name watcher, so the hint and error refresh
                // as if the name had been typed.
                getBinding().userNameEt.setText(user.getUserName());
                getBinding().passwdEt.setText(user.getPasswd());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views whose id matches no case do nothing.
        switch (view.getId()) {
            case R.id.login_btn:
                // 调用登录逻辑
                mLoginPresenter.login(getUserInfo());
                break;
            case R.id.sign_up_img:
                // 跳转至注册界面
                mLoginPresenter.signUp(getUserInfo());
                break;
            case R.id.login_by_weibo_img:
                // 微博授权登录
                mLoginPresenter.loginByThirdParty(SinaWeibo.NAME);
                break;
            case R.id.login_by_qq_img:
                // QQ授权登录
                mLoginPresenter.loginByThirdParty(QQ.NAME);
                break;
        }
    }

    private User getUserInfo() {
        User user = new User();
        user.setUserName(getBinding().userNameEt.getText().toString().trim());
        user.setPasswd(getBinding().passwdEt.getText().toString().trim());
        return user;
    }

    /**
     * 提示
     */
    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }

    /**
     * 开始显示加载图标
     */
    @Override
    public void showLoading() {
        showLoadingDialog("登录中...");
    }

    /**
     * 结束显示加载图标
     */
    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * LoginPresenter 成功登录后的处理
     * @param user
     */
    @Override
    public void showSuccessUi(@NonNull User user) {
        // 跳转到 主界面
        HomeActivity.navigateTo(mContext);
        // Finishing right after navigation removes the login screen, so it is not left under the
        // home screen.
        finish();
    }

    /**
     * 处理注册事件
     */
    @Override
    public void showSignUp(@Nullable User extraUser) {
        SignUpActivity.navigateForResult(this, extraUser);
    }

    /**
     * 更新用户名提示
     * @param hintText
     * @param errorText
     */
    @Override
    public void showUserNameTip(@Nullable String hintText, @Nullable String errorText) {
        // An empty or null hint keeps the current label; the error is always set, so passing null
        // clears any earlier error.
        if (!TextUtils.isEmpty(hintText))
            getBinding().userNameTil.setHint(hintText);
        getBinding().userNameTil.setError(errorText);
    }

    /**
     * 更新密码提示
     */
    @Override
    public void showPasswdTip(@Nullable String errorText) {
        getBinding().passwdTil.setError(errorText);
    }
}
