/*
 * Robolectric tests of the sign-up screen. One test opens it from the login screen and signs up
 * first with an e-mail address and then with a phone number, checking that the result fills the
 * login fields. The other test starts the screen directly and feeds it an empty name, an empty
 * password, a malformed name and already-registered names, checking the field errors and toast
 * each time. The signUp helper fills both fields and clicks the button, and AppHost launches
 * activities and waits for asynchronous work.
 */
package xyz.zalrenia.ihabit.ui.user.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.ui.user.login.LoginActivity;

/** J3: sign up with an e-mail address or a phone number and a password. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test
    public void signUpFromLoginReturnsToLoginWithFieldsFilled() {
        AppHost.launch();
        LoginActivity login = AppHost.follow(LoginActivity.class);
        // Both name forms go through the same round trip, each with a fresh sign-up activity
        // started from the one login activity.
        for (String name : new String[] {"new@ihabit.xyz", "13912345678"}) {
            login.findViewById(R.id.sign_up_img).performClick();
            // Robolectric records the startActivityForResult call instead of running it, so the
            // recorded intent is started by hand and answered later with receiveResult.
            ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
            SignUpActivity signUp = (SignUpActivity) AppHost.start(request.intent);

            signUp(signUp, name, "secret");
            // Sign-up completes asynchronously, and the activity finishing is what marks success;
            // the toast and result are only checked after that.
            AppHost.waitFor(signUp::isFinishing);
            assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
            // Results are not routed between activities here, so the sign-up result code and
            // intent are handed to login by hand, and login fills its fields from them.
            shadowOf(login).receiveResult(request.intent, shadowOf(signUp).getResultCode(),
                    shadowOf(signUp).getResultIntent());
            assertEquals(name, login.getBinding().userNameEt.getText().toString());
            assertEquals("secret", login.getBinding().passwdEt.getText().toString());
        }
    }

    @Test
    public void emptyMalformedAndTakenNamesAreRefused() {
        SignUpActivity signUp = (SignUpActivity) AppHost.start(new Intent(AppHost.app(), SignUpActivity.class));
        signUp(signUp, "", "secret");
        assertEquals("用户名不能为空", signUp.getBinding().userNameTil.getError().toString());

        signUp(signUp, "new@ihabit.xyz", "");
        assertEquals("密码不能为空", signUp.getBinding().passwdTil.getError().toString());

        // This name is neither an e-mail address nor a phone number, so it is refused with a toast
        // rather than a field error.
        signUp(signUp, "nobody", "secret");
        assertEquals("请输入正确的注册信息", ShadowToast.getTextOfLatestToast());

        // Registering these names first makes the next two attempts reach the already-registered
        // check.
        AppHost.signUpAndLogIn("13912345678", "secret");
        AppHost.signUpAndLogIn("taken@ihabit.xyz", "secret");
        signUp(signUp, "13912345678", "other");
        // The taken-name check answers asynchronously, so the test waits for the error to appear
        // before reading it.
        AppHost.waitFor(() -> signUp.getBinding().userNameTil.getError() != null);
        assertEquals("手机号已注册", signUp.getBinding().userNameTil.getError().toString());
        signUp(signUp, "taken@ihabit.xyz", "other");
        AppHost.waitFor(() -> signUp.getBinding().userNameTil.getError() != null);
        assertEquals("邮箱已注册", signUp.getBinding().userNameTil.getError().toString());
        // None of the refused attempts finished the activity.
        assertTrue(!signUp.isFinishing());
    }

    private static void signUp(SignUpActivity signUp, String name, String passwd) {
        signUp.getBinding().userNameEt.setText(name);
        signUp.getBinding().passwdEt.setText(passwd);
        signUp.findViewById(R.id.sign_up_btn).performClick();
    }
}
