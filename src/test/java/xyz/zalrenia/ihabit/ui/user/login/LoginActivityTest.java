/*
 * Robolectric tests cover the login screen: a successful login that opens Home with its habit tabs
 * and drawer user, the field errors for a wrong password and an unknown user, and the eye icon
 * that shows the password. signUp creates the account through AccountService on the io scheduler
 * and waits for its 200 response, so each test starts with a stored user and no login done in the
 * UI. logIn fills both fields and taps the login button; the test then follows the activity it
 * opens or waits for an error to appear.
 */
package xyz.zalrenia.ihabit.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.service.CoreService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.home.habit.FolloweeDynamicFragment;
import xyz.zalrenia.ihabit.ui.home.habit.MineHabitFragment;

/** J4: log in with e-mail/phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A phone-number style user name, used both to sign up and to log in.
     */
    private static final String NAME = "13800138000";
    private static final String PASSWD = "secret";

    @Test
    public void logInOpensHomeWithHabitPagesAndDrawerUser() throws AVException {
        signUp(NAME, PASSWD);
        // Launches the app as a user would, which leads to the login screen.
        AppHost.launch();
        LoginActivity login = AppHost.follow(LoginActivity.class);
        logIn(login, NAME, PASSWD);

        HomeActivity home = AppHost.follow(HomeActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen finishes once Home opens.
        assertTrue(login.isFinishing());
        assertEquals(View.VISIBLE, home.getBinding().habitViewPage.getVisibility());
        assertEquals("我的习惯", home.getBinding().homeTabLayout.getTabAt(0).getText());
        assertEquals("关注动态", home.getBinding().homeTabLayout.getTabAt(1).getText());
        // The habit pager's first two fragments are the own-habits page and the followees'
        // dynamics page, in that order.
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof MineHabitFragment);
        assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof FolloweeDynamicFragment);

        // Opens the drawer without animation so its header is ready to read at once.
        home.getBinding().drawer.openDrawer(GravityCompat.START, false);
        TextView nickName = (TextView) home.getBinding().navView.getHeaderView(0).findViewById(R.id.nick_name_tv);
        assertEquals(NAME, nickName.getText().toString());

        String userId = AVUser.getCurrentUser().getObjectId();
        AVObject stored = AVQuery.<AVObject>getQuery("_User").whereEqualTo("objectId", userId).find().get(0);
        // The stored user record's installationId equals its objectId, as the assertion checks.
        assertEquals(userId, stored.getString("installationId"));

        // The core service that Home starts (run here as Android would) adds its window 5 s later.
        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        // Home started CoreService; the test now runs it by hand.
        assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
        // The count of root windows is taken before the service runs, to compare afterwards.
        int windows = WindowManagerGlobal.getInstance().getViewRootNames().length;
        Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);
        // Idling for 6 s runs past the service's 5 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Exactly one new window was added, Home stays open and no other screen was started.
        assertEquals(windows + 1, WindowManagerGlobal.getInstance().getViewRootNames().length);
        assertFalse(home.isFinishing());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndUnknownUserGetTheirMessages() {
        signUp(NAME, PASSWD);
        LoginActivity login = (LoginActivity) AppHost.start(new Intent(AppHost.app(), LoginActivity.class));

        logIn(login, NAME, "wrong");
        // The error is set asynchronously, so the test waits for it.
        AppHost.waitFor(() -> login.getBinding().passwdTil.getError() != null);
        assertEquals("密码错误", login.getBinding().passwdTil.getError().toString());

        // An unknown account puts its error on the user-name field instead of the password field.
        logIn(login, "nobody@ihabit.xyz", PASSWD);
        AppHost.waitFor(() -> login.getBinding().userNameTil.getError() != null);
        assertEquals("用户不存在", login.getBinding().userNameTil.getError().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void eyeIconShowsThePasswordAsText() {
        LoginActivity login = (LoginActivity) AppHost.start(new Intent(AppHost.app(), LoginActivity.class));
        EditText passwd = login.getBinding().passwdEt;
        // The field is drawn once on an off-screen bitmap of its own size before the touch.
        passwd.draw(new Canvas(Bitmap.createBitmap(passwd.getWidth(), passwd.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // The touch lands 5 px to the left of where the right padding begins, at mid-height.
        passwd.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                passwd.getWidth() - passwd.getPaddingRight() - 5, passwd.getHeight() / 2f, 0));
        // After the tap the field uses the visible-password text input type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, passwd.getInputType());
    }

    private static void logIn(LoginActivity login, String name, String passwd) {
        login.getBinding().userNameEt.setText(name);
        login.getBinding().passwdEt.setText(passwd);
        login.findViewById(R.id.login_btn).performClick();
    }

    private static void signUp(String name, String passwd) {
        User user = new User();
        user.setUserName(name);
        user.setPasswd(passwd);
        final ApiResponse[] response = new ApiResponse[1];
        // The sign-up runs on the io scheduler; a one-element array carries its response back to
        // the waiting test.
        new AccountService().signUp(user).subscribeOn(Schedulers.io()).subscribe(r -> response[0] = r);
        AppHost.waitFor(() -> response[0] != null);
        // A code of 200 marks the account as created.
        assertEquals(200, response[0].getResponseCode());
    }
}
