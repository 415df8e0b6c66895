/*
 * Drives Home's friend pages from the drawer against the cloud back end. Three accounts are signed
 * up; "me" follows one and is followed by another, and each follow is made while its follower is
 * the logged-in user. "me" is logged in again before Home starts, so the pages list that account's
 * followees (tab 0) and followers (tab 1). Then a new follower is added and a pull on the
 * followers page must show it. After "me" is deleted from the cloud, a second pull must fail with
 * a toast and stop the spinner. follow() blocks until its follow call answers, and followersPage()
 * picks the tab-1 fragment out of the fragment manager.
 */
package xyz.zalrenia.ihabit.ui.home.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.avos.avoscloud.AVObject;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

/**
 * J10: Home's friend pages list one's own followees and followers; a pull reloads them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendPagesTest {

    @Test
    public void drawerFriendItemListsFolloweesAndFollowersAndRefreshes() throws Exception {
        AccountService accounts = new AccountService();
        User followee = AppHost.signUpAndLogIn("followee@ihabit.io", "secret");
        User me = AppHost.signUpAndLogIn("me@ihabit.io", "secret");
        // "me" was the last account logged in, so it is the current user that follows the
        // followee.
        follow(accounts, me, followee);
        // The follower account is signed up and logged in inside the argument, so it is current
        // when it follows "me".
        follow(accounts, AppHost.signUpAndLogIn("follower@ihabit.io", "secret"), me);
        // signing up again fails, logging in does not
        AppHost.signUpAndLogIn("me@ihabit.io", "secret");

        HomeActivity home = (HomeActivity) AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
        // Opening the drawer without animation and firing the menu item by id behaves like a tap,
        // with no animation to wait for.
        home.getBinding().drawer.openDrawer(GravityCompat.START, false);
        home.getBinding().navView.getMenu().performIdentifierAction(R.id.menu_friend_item, 0);
        // Tab 0 is the followee list, so the followee's address shows once it has loaded.
        AppHost.waitFor(() -> AppHost.texts(home).contains("followee@ihabit.io"));
        assertEquals(View.VISIBLE, home.getBinding().friendViewPage.getVisibility());

        home.getBinding().homeTabLayout.getTabAt(1).select();
        AppHost.waitFor(() -> AppHost.texts(home).contains("follower@ihabit.io"));
        // The followee's address appears exactly once across all shown texts, so the followers tab
        // did not list it as well.
        assertEquals(1, Collections.frequency(AppHost.texts(home), "followee@ihabit.io"));

        // "fan" becomes the current user in order to follow, so "me" is logged in again below
        // before the reload queries.
        follow(accounts, AppHost.signUpAndLogIn("fan@ihabit.io", "secret"), me);
        AppHost.signUpAndLogIn("me@ihabit.io", "secret");
        // Both tabs are FriendShipFragment instances, so the followers page is picked by its
        // argument rather than by type.
        SwipeRefreshLayout refresh = followersPage(home).getBinding().refreshLayout;
        AppHost.pull(refresh);
        // Requires both the new row and a stopped spinner, so the test cannot pass while the
        // refresh is still running.
        AppHost.waitFor(() -> AppHost.texts(home).contains("fan@ihabit.io") && !refresh.isRefreshing());

        // a pull that fails (the account is gone from the cloud) stops the spinner as well
        AVObject.createWithoutData("_User", me.getId()).delete();
        // With the user object deleted from the cloud, this reload fails instead of returning
        // rows.
        AppHost.pull(refresh);
        // The expected text is the screen's failure toast; the spinner must stop on the error path
        // too.
        AppHost.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()) && !refresh.isRefreshing());
    }

    private static FriendShipFragment followersPage(HomeActivity home) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // Bundle.getInt returns 0 for a missing key, so only a page created with navigateTo 1
            // matches; a FriendShipFragment with no arguments would throw here.
            if (page instanceof FriendShipFragment && page.getArguments().getInt("navigateTo") == 1) {
                return (FriendShipFragment) page;
            }
        }
        // Fails the test when Home never created a followers page.
        throw new AssertionError("no followers page");
    }

    /** The logged-in follower follows followee. */
    private static void follow(AccountService accounts, User follower, User followee) {
        // A one-slot array lets the subscriber lambda hand back its result, since a lambda cannot
        // assign a captured local variable.
        final ApiResponse[] response = new ApiResponse[1];
        // The call runs on the io scheduler, off the test thread, and the lambda fills the slot
        // when it answers.
        accounts.followUser(follower, followee).subscribeOn(Schedulers.io()).subscribe(r -> response[0] = r);
        AppHost.waitFor(() -> response[0] != null);
        // 200 is the only response code this test treats as a successful follow.
        assertEquals(200, response[0].getResponseCode());
    }
}
