/*
 * Checks that the Weibo and QQ icons on the login page log a user in: the first Weibo login shows
 * the success toast, a second Weibo login after logging out gives the same user id, and QQ gives a
 * different one. logInWith taps an icon, waits for Home and reads the current user's id from
 * AccountService.
 */
package xyz.zalrenia.ihabit.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

/**
 * J5: the log-in page's Weibo and QQ icons log in through the sign-in service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginByThirdPartyTest {

    /**
     * Shared by the test and logInWith for logging out and reading the current user.
     */
    private final AccountService mAccounts = new AccountService();

    @Test
    public void weiboLogsInTheSameUserEachTimeAndQqAnother() {
        AppHost.launch();
        String weiboUser = logInWith(AppHost.follow(LoginActivity.class), R.id.login_by_weibo_img);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        mAccounts.logout();
        // A fresh login screen is started directly for each later login.
        assertEquals(weiboUser, logInWith(login(), R.id.login_by_weibo_img));

        mAccounts.logout();
        assertNotEquals(weiboUser, logInWith(login(), R.id.login_by_qq_img));
    }

    private static LoginActivity login() {
        return (LoginActivity) AppHost.start(new Intent(AppHost.app(), LoginActivity.class));
    }

    /** Taps the platform's icon; returns the id of the user that Home opens for. */
    private String logInWith(LoginActivity login, int iconId) {
        login.findViewById(iconId).performClick();
        assertNotNull(AppHost.follow(HomeActivity.class));
        // The id is read only after Home has opened, once the login has finished.
        return mAccounts.getCurUser().getId();
    }
}
