/*
 * Tests user search, opened from the floating button on Home's friend page. The first test signs
 * up a user whose login is a phone number, gives that user a nickname saved to the cloud, and then
 * logs in as a second user. It must find exactly one row when searching by part of the nickname,
 * the e-mail or the phone number, and tapping the row opens the profile page. The second test
 * types only spaces and expects no search at all: no progress bar, no adapter and no toast.
 * openSearch, type and searchOne drive the screen the way a user would, step by step.
 */
package xyz.zalrenia.ihabit.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;

/**
 * J11: search users from the friend page's fab by nickname, e-mail or phone number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchFriendTest {

    @Test
    public void findsUsersByNicknameEmailAndPhoneAndOpensTheProfile() {
        User runner = AppHost.signUpAndLogIn("13812345678", "secret");
        // The nickname is only set on the local object, so updateUserInfo below saves it to the
        // cloud before anyone searches.
        runner.setNickName("Runner");
        final AvApiResponse[] saved = new AvApiResponse[1];
        // A null second argument saves profile fields without an avatar; the slot array carries
        // the response out of the io thread.
        new AccountService().updateUserInfo(runner, null).subscribeOn(Schedulers.io()).subscribe(r -> saved[0] = r);
        AppHost.waitFor(() -> saved[0] != null);
        // Searching happens as a different user, so the runner's own account is not the one logged
        // in.
        AppHost.signUpAndLogIn("reader@ihabit.io", "secret");
        SearchFriendActivity search = openSearch();

        // "unne" is inside the nickname, "reader@" the start of an e-mail and "3812345" inside the
        // phone number, so each search must match by substring and find exactly one user.
        assertEquals("Runner", searchOne(search, "unne"));
        assertEquals("reader@ihabit.io", searchOne(search, "reader@"));
        assertEquals("Runner", searchOne(search, "3812345"));

        // The last search found the runner, so row 0 opens that user's profile.
        search.getBinding().recyclerView.getChildAt(0).performClick();
        UserProfileActivity profile = AppHost.follow(UserProfileActivity.class);
        assertEquals("Runner", profile.getBinding().profileNameTv.getText().toString());
    }

    @Test
    public void emptyKeywordSearchesNothing() {
        AppHost.signUpAndLogIn("reader@ihabit.io", "secret");
        SearchFriendActivity search = openSearch();
        type(search, "   ");
        AppHost.settle();
        assertNotEquals(View.VISIBLE, search.getBinding().progressBar.getVisibility());
        // No adapter was ever set, so the blank keyword never started a query.
        assertNull(search.getBinding().recyclerView.getAdapter());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Home, drawer "friend", then the fab. */
    private static SearchFriendActivity openSearch() {
        HomeActivity home = (HomeActivity) AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
        home.getBinding().drawer.openDrawer(GravityCompat.START, false);
        home.getBinding().navView.getMenu().performIdentifierAction(R.id.menu_friend_item, 0);
        // Waits until the friend page is shown, since the fab opens friend search only on that
        // page.
        AppHost.waitFor(() -> home.getBinding().friendViewPage.getVisibility() == View.VISIBLE);
        home.getBinding().fab.performClick();
        return AppHost.follow(SearchFriendActivity.class);
    }

    private static void type(SearchFriendActivity search, String keyword) {
        search.getBinding().toolbarSearchTextEt.setText(keyword);
        // Fires the keyboard's search action on the field, as pressing search on the keyboard
        // would.
        search.getBinding().toolbarSearchTextEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Searches, expects one row, returns the name it shows. */
    private static String searchOne(SearchFriendActivity search, String keyword) {
        type(search, keyword);
        // Requires one adapter item and one laid-out child, so getChildAt(0) below reads a bound
        // row.
        AppHost.waitFor(() -> search.getBinding().recyclerView.getAdapter() != null
                && search.getBinding().recyclerView.getAdapter().getItemCount() == 1
                && search.getBinding().recyclerView.getChildCount() == 1);
        return ((TextView) search.getBinding().recyclerView.getChildAt(0).findViewById(R.id.nick_name_tv))
                .getText().toString();
    }
}
