/*
 * Tests the two pages of Home's habit pager against the cloud and the local habit store. Page 0
 * lists the user's own habits: first what the local store holds, then the cloud's list, which
 * replaces the store's contents and can be reloaded by onRefresh. Page 1 shows sign-ins, with
 * their text and habit tag, by users the current user follows. Each test builds its data through
 * the services with join and await, starts HomeActivity, and waits for texts to appear. The
 * @Before step empties the store so that one test's saved habits cannot show up in the next.
 */
package xyz.zalrenia.ihabit.ui.home.habit;

import static xyz.zalrenia.ihabit.AppHost.await;
import static xyz.zalrenia.ihabit.AppHost.join;
import static xyz.zalrenia.ihabit.AppHost.createHabit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

/** J19 my habits and J20 followees' sign-ins, the two pages of Home's habit pager. */
@RunWith(RobolectricTestRunner.class)
public class HomeHabitPagesTest {

    /**
     * Shared by setup and assertions to read and write the same local store the Home page uses.
     */
    private final HabitService mHabitService = new HabitService();

    /** App keeps its LiteOrm in a static field, so the local store outlives a test method. */
    @Before
    public void emptyTheLocalStore() {
        mHabitService.clearUserHabitDataStore();
    }

    private static Activity startHome() {
        return AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
    }

    @Test
    public void myHabitsShowTheirDaysAndReminderAndOpenTheirPage() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        // The habit is created with a null third argument and joined, so the current user holds
        // exactly one habit.
        join(createHabit(me, "晨跑", null));

        Activity home = startHome();
        AppHost.waitFor(() -> AppHost.texts(home).contains("晨跑"));
        List<String> texts = AppHost.texts(home);
        // Passing all shown texts as the message makes a failure print what the screen did show. A
        // just-joined habit is expected to show zero days kept and a 22:00 reminder.
        assertTrue(texts.toString(), texts.contains("已坚持0天"));
        assertTrue(texts.toString(), texts.contains("提醒 22:00"));
        // The habit list fetched from the cloud was also written to the local store.
        assertEquals("晨跑", mHabitService.getAllUserHabitDataStore().get(0).getHabitName());

        // The recycler is looked up inside the habit pager because Home can hold more than one
        // view with this id.
        RecyclerView list = home.findViewById(R.id.habit_view_page).findViewById(R.id.recycler_view);
        // Row 0 is the only habit, so a tap on it must open that habit's detail page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        HabitDetailActivity page = AppHost.follow(HabitDetailActivity.class);
        assertEquals("晨跑", page.getSupportActionBar().getTitle());
    }

    @Test
    public void myHabitsShowTheStoreFirstThenTheCloudWhichReplacesTheStore() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        // "早睡" is saved locally and then deleted in the cloud, so the store and the cloud now
        // disagree: the store holds "早睡", the cloud "读书".
        UserHabit quit = join(createHabit(me, "早睡", null));
        mHabitService.saveUserHabitDataStore(quit);
        await(mHabitService.deleteUserHabit(quit));
        join(createHabit(me, "读书", null));

        Activity home = startHome();
        // Checked straight after start, before any wait, so the first list shown must come from
        // the store, not the cloud.
        assertTrue(AppHost.texts(home).contains("早睡"));
        assertFalse(AppHost.texts(home).contains("读书"));

        AppHost.waitFor(() -> AppHost.texts(home).contains("读书"));
        // Once the cloud list arrives, the stale store-only habit is gone from the screen.
        assertFalse(AppHost.texts(home).contains("早睡"));
        List<UserHabit> stored = mHabitService.getAllUserHabitDataStore();
        // The store was overwritten, not merged: it now holds exactly the one cloud habit.
        assertEquals(1, stored.size());
        assertEquals("读书", stored.get(0).getHabitName());

        // pull to refresh fetches again
        join(createHabit(me, "喝水", null));
        // Fragment 0 is taken to be the my-habits page; onRefresh is called directly, as a
        // completed pull would call it.
        MineHabitFragment page = (MineHabitFragment) ((HomeActivity) home).getSupportFragmentManager()
                .getFragments().get(0);
        page.onRefresh();
        AppHost.waitFor(() -> AppHost.texts(home).contains("喝水"));
    }

    @Test
    public void followeesSignInsShowOnTheSecondPage() {
        // The followee signs up, joins a habit, signs in to it and sets the sign-in's text while
        // it is the current user.
        User followee = AppHost.signUpAndLogIn("runner@example.com", "secret1");
        UserHabit userHabit = join(createHabit(followee, "晨跑", null));
        CommunityService community = new CommunityService();
        SignInDynamic signIn = SignInDynamicMapper.transformToSignInDynamic(
                await(community.signIn(userHabit)).getAvObj());
        signIn.setSignInContent("跑了五公里");
        await(community.updateSignInDynamic(signIn));

        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        // "me" logs in and then follows the followee, so the followee's sign-in is visible from
        // this account.
        assertEquals(200, await(new AccountService().followUser(me, followee)).getResponseCode());

        Activity home = startHome();
        ((ViewPager) home.findViewById(R.id.habit_view_page)).setCurrentItem(1);
        // Page 1 only loads once selected, so the test waits for the sign-in text to appear.
        AppHost.waitFor(() -> AppHost.texts(home).contains("跑了五公里"));
        // The sign-in row shows its habit name wrapped in # marks.
        assertTrue(AppHost.texts(home).contains("#晨跑#"));
    }
}
