/*
 * Robolectric tests cover profiles: one's own profile from the drawer, following and unfollowing
 * another user, the follower and followee lists, editing nickname, intro and avatar, logging out,
 * and the timeline and habits tabs. Each test first signs up the users it needs, with "me" signed
 * up last so that it is the current user, and opens a profile through mine (from the drawer) or
 * profileOf. Data is set up through the services directly: await subscribes an Observable on the
 * io scheduler and waits for its first non-null value, and signIns builds a habit with a number of
 * sign-ins. Rows are counted through the header adapter's wrapped adapter, and started activities
 * are read with next().
 */
package xyz.zalrenia.ihabit.ui.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.net.HabitApiImpl;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.domain.service.user.MessageService;
import xyz.zalrenia.ihabit.ui.event.CommunityDynamicUpdateEvent;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;
import xyz.zalrenia.ihabit.ui.user.im.SingleChatActivity;
import xyz.zalrenia.ihabit.ui.user.login.LoginActivity;
import xyz.zalrenia.ihabit.ui.user.profile.fragment.UserHabitSortFragment;
import xyz.zalrenia.ihabit.ui.user.profile.fragment.UserHabitTimeLineFragment;
import xyz.zalrenia.ihabit.ui.user.social.UserFriendshipsActivity;
import xyz.zalrenia.ihabit.ui.user.social.fragment.FriendShipFragment;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;

/**
 * Profiles (J6-J9), editing and logging out (J12, J13), and a profile's timeline and habits tabs
 * (J17, J18).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileTest {

    /**
     * The one password used for every account in these tests.
     */
    private static final String PWD = "secret";
    /**
     * Follows, logout and the current user all go through this one service.
     */
    private final AccountService mAccounts = new AccountService();

    @Test
    public void ownProfileFromDrawerShowsCountsTabsAndMenu() {
        // Only one account exists, so the drawer's profile is this user's own.
        AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        HomeActivity home = home();
        UserProfileActivity profile = mine(home);
        assertTrue(AppHost.texts(profile).contains("me@ihabit.io"));
        // On one's own profile the button opens settings and there is no chat button.
        assertEquals("设置", profile.getBinding().followOrSettingBtn.getText().toString());
        assertEquals(View.GONE, profile.getBinding().sendFab.getVisibility());
        // A new account starts with zero dynamics, followees and followers.
        assertEquals("0", profile.getBinding().siginInDynamicCountTv.getText().toString());
        assertEquals("0", profile.getBinding().followeeCountTv.getText().toString());
        assertEquals("0", profile.getBinding().followerCountTv.getText().toString());
        assertEquals(2, profile.getBinding().tabLayout.getTabCount());
        assertNotNull(fragment(profile, UserHabitTimeLineFragment.class));
        assertNotNull(profile.getBinding().toolbar.getMenu().findItem(R.id.action_setting));
        assertNotNull(profile.getBinding().toolbar.getMenu().findItem(R.id.action_refresh));
        assertNotNull(profile.getBinding().toolbar.getMenu().findItem(R.id.action_logout));
    }

    @Test
    public void followAndUnfollowAnotherUserNotifiesTheFollowee() {
        User other = AppHost.signUpAndLogIn("other@ihabit.io", PWD);
        // "me" logs in last, so "other" is the profile being visited.
        User me = AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        UserProfileActivity profile = profileOf(other);
        assertEquals("关注", profile.getBinding().followOrSettingBtn.getText().toString());
        assertEquals(View.VISIBLE, profile.getBinding().sendFab.getVisibility());

        profile.getBinding().followOrSettingBtn.performClick();
        // The label turns to unfollow only after the follow completes.
        AppHost.waitFor(() -> "取消关注".equals(profile.getBinding().followOrSettingBtn.getText().toString()));
        assertEquals("1", profile.getBinding().followerCountTv.getText().toString());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The followee receives a notice of type 3 from the follower.
        AppHost.waitFor(() -> !messagesTo(other).isEmpty());
        MessageDetail notice = messagesTo(other).get(0);
        assertEquals(3, notice.getMessage().getType());
        assertEquals(me.getId(), notice.getFromUser().getId());

        profile.getBinding().followOrSettingBtn.performClick();
        AppHost.waitFor(() -> "关注".equals(profile.getBinding().followOrSettingBtn.getText().toString()));
        assertEquals("0", profile.getBinding().followerCountTv.getText().toString());
        // After unfollowing, the button is enabled again for another tap.
        assertTrue(profile.getBinding().followOrSettingBtn.isEnabled());

        profile.getBinding().sendFab.performClick();
        // The send button starts the chat screen.
        assertEquals(SingleChatActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void profileOpenedFromChatHasNoSendButton() {
        User other = AppHost.signUpAndLogIn("other@ihabit.io", PWD);
        AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        Intent intent = UserProfileActivity.getStartIntent(AppHost.app(), other, new int[]{0, 0});
        // The FROM_CHAT flag hides the send button on a profile opened from a chat.
        intent.putExtra(UserProfileActivity.EXTRA_FROM, UserProfileActivity.FROM_CHAT);
        UserProfileActivity profile = (UserProfileActivity) AppHost.start(intent);
        assertEquals(View.GONE, profile.getBinding().sendFab.getVisibility());
    }

    @Test
    public void followerCountOpensTheFollowersTab() {
        User other = AppHost.signUpAndLogIn("other@ihabit.io", PWD);
        User me = AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        // Following through the service first makes the profile open in the already-followed
        // state.
        await(mAccounts.followUser(me, other));
        UserProfileActivity profile = profileOf(other);
        assertEquals("取消关注", profile.getBinding().followOrSettingBtn.getText().toString());

        profile.getBinding().followerLl.performClick();
        UserFriendshipsActivity followers = AppHost.follow(UserFriendshipsActivity.class);
        // The follower counter opens the friendships screen on page 1.
        assertEquals(1, followers.getBinding().viewPage.getCurrentItem());
        assertEquals("other@ihabit.io", followers.getSupportActionBar().getTitle().toString());
        RecyclerView list = null;
        for (Fragment page : followers.getSupportFragmentManager().getFragments()) {
            // The follower page is picked out by its navigateTo argument of 1.
            if (page.getArguments().getInt("navigateTo") == 1) {
                list = ((FriendShipFragment) page).getBinding().recyView;
            }
        }
        // A final copy so the lambda below can read it.
        RecyclerView followerList = list;
        AppHost.waitFor(() -> followerList.getChildCount() == 1);
        assertEquals("me@ihabit.io", text(followerList.getChildAt(0), R.id.user_name_tv));
        // no chat button on one's own row
        assertEquals(View.GONE, followerList.getChildAt(0).findViewById(R.id.chat_img).getVisibility());

        profile.getBinding().followeeLl.performClick();
        // The followee counter opens the same screen on page 0.
        assertEquals(0, AppHost.follow(UserFriendshipsActivity.class).getBinding().viewPage.getCurrentItem());
    }

    @Test
    public void editNicknameIntroAndAvatarRedrawsHomeAndProfile() throws IOException {
        AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        HomeActivity home = home();
        UserProfileActivity profile = mine(home);
        // On one's own profile this button opens the setting screen.
        profile.getBinding().followOrSettingBtn.performClick();
        UserProfileSettingActivity edit = AppHost.follow(UserProfileSettingActivity.class);
        edit.getBinding().nickNameEt.setText("Runner");
        edit.getBinding().introEt.setText("Every day");
        edit.getBinding().avatarItemRl.performClick();
        Intent pick = next();
        // The avatar item asks for a picked file.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick returns the PNG written by png(), as if chosen in the picker.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        shadowOf(edit).clickMenuItem(R.id.action_done);
        AppHost.waitFor(edit::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        User saved = mAccounts.getCurUser();
        assertEquals("Runner", saved.getNickName());
        assertEquals("Every day", saved.getIntro());
        // The saved avatar is a file URI to a file that exists.
        assertTrue(new File(Uri.parse(saved.getAvatar()).getPath()).exists());
        assertEquals("Runner", profile.getBinding().profileNameTv.getText().toString());
        assertEquals("Every day", profile.getBinding().profilePersonDescriptionTv.getText().toString());
        // The drawer header in Home shows the new nickname too.
        assertEquals("Runner", text(home.getBinding().navView.getHeaderView(0), R.id.nick_name_tv));
    }

    @Test
    public void logoutFromProfileSettingClosesEveryScreenAndOpensLogin() {
        AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        HomeActivity home = home();
        UserProfileActivity profile = mine(home);
        // The toolbar's setting item opens the same setting screen.
        shadowOf(profile).clickMenuItem(R.id.action_setting);
        UserProfileSettingActivity edit = AppHost.follow(UserProfileSettingActivity.class);
        edit.getBinding().logoutRl.performClick();
        AppHost.settle();
        // Logging out finishes every open screen, starts the login screen and clears the current
        // user.
        assertTrue(home.isFinishing() && profile.isFinishing() && edit.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(mAccounts.getCurUser());
    }

    @Test
    public void logoutFromProfileMenuLogsOut() {
        AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        UserProfileActivity profile = mine(home());
        shadowOf(profile).clickMenuItem(R.id.action_logout);
        assertNull(mAccounts.getCurUser());
    }

    @Test
    public void timelineLikesUnlikesAndLoadsMoreUntilTheEnd() {
        // an update that comes before the first load finds no list and is ignored
        new UserHabitTimeLineFragment().onEventMainThread(new CommunityDynamicUpdateEvent(new CommunityDynamic()));
        User other = AppHost.signUpAndLogIn("other@ihabit.io", PWD);
        // 11 sign-ins are one more than the first page of 10.
        signIns(other, "Running", 11);
        AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        UserProfileActivity profile = profileOf(other);
        RecyclerView list = fragment(profile, UserHabitTimeLineFragment.class).getBinding().recyView;
        AppHost.waitFor(() -> rows(list) == 10);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the habit's name between # marks.
        assertEquals("#Running#", text(row, R.id.persist_habit_tv));

        row.findViewById(R.id.like_button).performClick();
        // A like raises the count to 1 and sends the author a type 1 message.
        AppHost.waitFor(() -> "1".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.like_count_tv)));
        AppHost.waitFor(() -> !messagesTo(other).isEmpty());
        assertEquals(1, messagesTo(other).get(0).getMessage().getType());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_button).performClick();
        // A second tap on the same row removes the like.
        AppHost.waitFor(() -> "0".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.like_count_tv)));

        // Scrolling far past the end loads the next page, which holds the 11th sign-in.
        list.scrollBy(0, 100000);
        AppHost.waitFor(() -> rows(list) == 11);
        AppHost.settle();
        // Another scroll to the end finds nothing more; the toast appears and the count stays at
        // 11.
        list.scrollBy(0, 100000);
        AppHost.waitFor(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(list));
    }

    @Test
    public void aPullWhileAPageIsLoadingDropsThatPageAndLoadsMoreAgain() {
        User other = AppHost.signUpAndLogIn("other@ihabit.io", PWD);
        signIns(other, "Running", 11);
        AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        UserProfileActivity profile = profileOf(other);
        SwipeRefreshLayout layout = fragment(profile, UserHabitTimeLineFragment.class).getBinding().refreshLayout;
        RecyclerView list = fragment(profile, UserHabitTimeLineFragment.class).getBinding().recyView;
        AppHost.waitFor(() -> rows(list) == 10);
        // Scrolling to the end starts loading the second page.
        list.scrollBy(0, 100000);
        // A pull while that page is loading drops the page, so the list stays at the first 10.
        AppHost.pull(layout);
        AppHost.waitFor(() -> !layout.isRefreshing());
        AppHost.settle();
        assertEquals(10, rows(list));
        list.scrollToPosition(0);
        AppHost.settle();
        // Loading more works again after the pull, bringing in the 11th row.
        list.scrollBy(0, 100000);
        AppHost.waitFor(() -> rows(list) == 11);
    }

    @Test
    public void habitsTabShowsLastSignInsAndOpensTheHabit() {
        User other = AppHost.signUpAndLogIn("other@ihabit.io", PWD);
        // Four sign-ins of one habit make a single row in the habits tab.
        signIns(other, "Reading", 4);
        AppHost.signUpAndLogIn("me@ihabit.io", PWD);
        UserProfileActivity profile = profileOf(other);
        profile.getBinding().tabLayout.getTabAt(1).select();
        RecyclerView list = fragment(profile, UserHabitSortFragment.class).getBinding().recyView;
        AppHost.waitFor(() -> rows(list) == 1);
        AppHost.settle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Reading", text(row, R.id.item_habit_name_tv));
        // With four sign-ins the row's third sign-in slot is shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.sign_in_content_3_fl).getVisibility());
        // Tapping the row opens the habit's detail screen.
        row.performClick();
        assertEquals(HabitDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    // ------------------------------------------------------------------------------------------

    /** Home as HomeActivity.navigateTo starts it. */
    static HomeActivity home() {
        return (HomeActivity) AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
    }

    /** The drawer's "mine" item. */
    private static UserProfileActivity mine(HomeActivity home) {
        home.getBinding().drawer.openDrawer(GravityCompat.START, false);
        // Runs the drawer's menu action as if the item were tapped.
        home.getBinding().navView.getMenu().performIdentifierAction(R.id.menu_mine, 0);
        UserProfileActivity profile = AppHost.follow(UserProfileActivity.class);
        // Waits until the follower count has text, which shows that the profile has loaded.
        AppHost.waitFor(() -> profile.getBinding().followerCountTv.getText().length() > 0);
        return profile;
    }

    /** Another user's profile as the app's rows open it, loaded. */
    private static UserProfileActivity profileOf(User user) {
        UserProfileActivity profile = (UserProfileActivity) AppHost.start(
                UserProfileActivity.getStartIntent(AppHost.app(), user, new int[]{0, 0}));
        // The button turns enabled once the profile has loaded.
        AppHost.waitFor(() -> profile.getBinding().followOrSettingBtn.isEnabled());
        return profile;
    }

    /** The user creates and joins a habit and signs in to it count times, each with a note. */
    private static void signIns(User user, String habitName, int count) {
        Habit habit = new Habit();
        habit.setName(habitName);
        HabitApiImpl habits = new HabitApiImpl();
        // Creates the habit, then joins it; the join result's object gives the UserHabit that the
        // sign-ins refer to.
        await(habits.createHabit(user.getId(), habit));
        UserHabit userHabit = UserHabitMapper.transformToUserHabit(await(habits.joinHabit(user.getId(), habit)).getAvObj());
        CommunityService community = new CommunityService();
        for (int i = 0; i < count; i++) {
            // Each sign-in is created first and then updated with its note, "day 0", "day 1" and
            // so on.
            SignInDynamic signIn = SignInDynamicMapper.transformToSignInDynamic(await(community.signIn(userHabit)).getAvObj());
            signIn.setSignInContent("day " + i);
            assertEquals(200, await(community.updateSignInDynamic(signIn)).getResponseCode());
        }
    }

    private static List<MessageDetail> messagesTo(User user) {
        // Page 0 of the user's messages, newest first as the tests read them.
        return await(new MessageService().getMessage(user.getId(), 0));
    }

    static <T> T await(Observable<T> observable) {
        final Object[] result = new Object[1];
        // Each emission is stored; the wait ends on the first non-null value, so an Observable
        // that only emits null never ends it.
        observable.subscribeOn(Schedulers.io()).subscribe(r -> result[0] = r);
        AppHost.waitFor(() -> result[0] != null);
        // The unchecked cast holds because the value came from an Observable<T>.
        return (T) result[0];
    }

    private static <T extends Fragment> T fragment(UserProfileActivity profile, Class<T> type) {
        // Returns the first fragment of the type, or null if the activity holds none.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int rows(RecyclerView list) {
        // -1 before the adapter is set, told apart from an empty list; the count is the wrapped
        // adapter's, without header or footer rows.
        return list.getAdapter() == null ? -1 : ((HeaderViewRecyclerAdapter) list.getAdapter()).getWrapAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        return AppHost.nextStarted(5000);
    }

    private static File png() throws IOException {
        // A 4x4 PNG written to the cache directory serves as the picked image.
        File file = new File(AppHost.app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
