package xyz.zalrenia.ihabit.ui.home.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

/**
 * J10: Home's friend pages list one's own followees and followers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendPagesTest {

    @Test
    public void drawerFriendItemListsFolloweesAndFollowers() {
        AccountService accounts = new AccountService();
        User followee = AppHost.signUpAndLogIn("followee@ihabit.io", "secret");
        User me = AppHost.signUpAndLogIn("me@ihabit.io", "secret");
        follow(accounts, me, followee);
        follow(accounts, AppHost.signUpAndLogIn("follower@ihabit.io", "secret"), me);
        // signing up again fails, logging in does not
        AppHost.signUpAndLogIn("me@ihabit.io", "secret");

        HomeActivity home = (HomeActivity) AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
        home.getBinding().drawer.openDrawer(GravityCompat.START, false);
        home.getBinding().navView.getMenu().performIdentifierAction(R.id.menu_friend_item, 0);
        AppHost.waitFor(() -> AppHost.texts(home).contains("followee@ihabit.io"));
        assertEquals(View.VISIBLE, home.getBinding().friendViewPage.getVisibility());

        home.getBinding().homeTabLayout.getTabAt(1).select();
        AppHost.waitFor(() -> AppHost.texts(home).contains("follower@ihabit.io"));
        assertEquals(1, Collections.frequency(AppHost.texts(home), "followee@ihabit.io"));
    }

    /** The logged-in follower follows followee. */
    private static void follow(AccountService accounts, User follower, User followee) {
        final ApiResponse[] response = new ApiResponse[1];
        accounts.followUser(follower, followee).subscribeOn(Schedulers.io()).subscribe(r -> response[0] = r);
        AppHost.waitFor(() -> response[0] != null);
        assertEquals(200, response[0].getResponseCode());
    }
}
