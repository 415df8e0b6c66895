/*
 * Exercises the habit detail page against the cloud. It covers opening the page from the hot list,
 * paging its sign-ins ten at a time with load-more, reloading on a sign-in event, joining from the
 * menu, and signing in today from the ring. It also covers how a failed join or a failed sign-in
 * leaves the page. The helpers sign in with a note, start Home, open a page and wait for it, count
 * the list's items without its header, and scroll to the end. AppHost.follow picks up the screen
 * that a click or navigateTo has just started.
 */
package xyz.zalrenia.ihabit.ui.habit.detail;

import static xyz.zalrenia.ihabit.AppHost.await;
import static xyz.zalrenia.ihabit.AppHost.join;
import static xyz.zalrenia.ihabit.AppHost.createHabit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.event.SignInEvent;
import xyz.zalrenia.ihabit.ui.habit.add.AddHabitActivity;
import xyz.zalrenia.ihabit.ui.habit.setting.HabitSettingActivity;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

/** J22 a habit's page, J23 joining from it, J24 signing in today from its ring. */
@RunWith(RobolectricTestRunner.class)
public class HabitDetailActivityTest {

    private final HabitService mHabitService = new HabitService();
    private final CommunityService mCommunityService = new CommunityService();

    /** Signs in with a note, as the sign-in ring and SignInActivity do. */
    private void signInWithNote(UserHabit userHabit, String note) {
        // signIn's response carries the stored cloud object, which is mapped to a SignInDynamic so
        // the note can be set and saved with a second call. Both calls are awaited, so the
        // sign-ins are stored in loop order.
        SignInDynamic signIn = SignInDynamicMapper.transformToSignInDynamic(
                await(mCommunityService.signIn(userHabit)).getAvObj());
        signIn.setSignInContent(note);
        await(mCommunityService.updateSignInDynamic(signIn));
    }

    private static HomeActivity home() {
        return (HomeActivity) AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
    }

    private static HabitDetailActivity open(Activity from, UserHabit userHabit) {
        HabitDetailActivity.navigateTo(from, userHabit);
        return AppHost.follow(HabitDetailActivity.class);
    }

    private static int shownSignIns(HabitDetailActivity page) {
        RecyclerView list = page.findViewById(R.id.habit_recycler_view);
        // The wrapped adapter's count leaves out the header, so it equals the number of sign-ins
        // shown.
        return ((xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter) list.getAdapter())
                .getWrapAdapter().getItemCount();
    }

    /**
     * Scrolling far past the list's height reaches its end, and that asks for the next page.
     */
    private static void scrollToEnd(HabitDetailActivity page) {
        ((RecyclerView) page.findViewById(R.id.habit_recycler_view)).scrollBy(0, 100000);
    }

    @Test
    public void aHabitsPageFromTheHabitListShowsItsSignInsPagedWithLoadMore() {
        User author = AppHost.signUpAndLogIn("runner@example.com", "secret1");
        UserHabit authorsHabit = join(createHabit(author, "晨跑", null));
        for (int i = 1; i <= 12; i++) {
            signInWithNote(authorsHabit, "第" + i + "次");
        }
        // Logging in a second user makes the page show a habit this user has not joined.
        AppHost.signUpAndLogIn("walker@example.com", "secret1");

        home().findViewById(R.id.fab).performClick();
        AddHabitActivity add = AppHost.follow(AddHabitActivity.class);
        RecyclerView hot = add.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.add_habit_habits_content_vp + ":0")
                .getView().findViewById(R.id.habit_recy_view);
        // The hot tab lists only the author's habit, so its one row is the row to tap.
        AppHost.waitFor(() -> hot.getChildCount() == 1);
        hot.getChildAt(0).performClick();

        HabitDetailActivity page = AppHost.follow(HabitDetailActivity.class);
        assertEquals("晨跑", page.getSupportActionBar().getTitle());
        assertEquals("1人在坚持", page.getSupportActionBar().getSubtitle());
        AppHost.waitFor(() -> shownSignIns(page) == 10);
        // The twelfth note is among the first ten, so the list does not start from the oldest
        // sign-in.
        assertTrue(AppHost.texts(page).contains("第12次"));

        scrollToEnd(page);
        // The second page brings the two remaining sign-ins: 10 + 2 = 12.
        AppHost.waitFor(() -> shownSignIns(page) == 12);
        // the last page is followed by an empty one
        scrollToEnd(page);
        AppHost.waitFor(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // The empty third page adds nothing and only shows the toast.
        assertEquals(12, shownSignIns(page));
    }

    @Test
    public void aNewSignInReloadsTheFirstPageInPlaceOfTheLoadedOnes() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit userHabit = join(createHabit(me, "晨跑", null));
        for (int i = 1; i <= 12; i++) {
            signInWithNote(userHabit, "第" + i + "次");
        }
        HabitDetailActivity page = open(home(), userHabit);
        AppHost.waitFor(() -> shownSignIns(page) == 10);
        scrollToEnd(page);
        AppHost.waitFor(() -> shownSignIns(page) == 12);

        // A sign-in event makes the page drop the twelve loaded items and fetch the first page
        // again, which brings the count back to ten.
        EventBus.getDefault().post(new SignInEvent());
        AppHost.settle();
        AppHost.waitFor(() -> shownSignIns(page) == 10);
        // paging starts over: the next scroll asks for page 1 again
        ((RecyclerView) page.findViewById(R.id.habit_recycler_view)).scrollToPosition(0);
        AppHost.settle();
        scrollToEnd(page);
        // Reaching twelve shows that the page index was reset. Had the index stayed past page two,
        // the next load would be empty and the count would stay at ten.
        AppHost.waitFor(() -> shownSignIns(page) == 12);
    }

    @Test
    public void joiningFromTheMenuTurnsThePageToJoinedAndOpensItsSettings() {
        User author = AppHost.signUpAndLogIn("runner@example.com", "secret1");
        Habit habit = createHabit(author, "晨跑", null);
        AppHost.signUpAndLogIn("walker@example.com", "secret1");

        // Opened with a Habit instead of a UserHabit, the page takes its unjoined form, with no
        // sign-in ring.
        HabitDetailActivity.navigateTo(home(), habit);
        HabitDetailActivity page = AppHost.follow(HabitDetailActivity.class);
        assertNull(page.findViewById(R.id.sign_in_img));
        shadowOf(page).clickMenuItem(R.id.action_habit_join);

        // the host hands out the last started screen first
        AppHost.follow(HabitSettingActivity.class);
        HabitDetailActivity joined = AppHost.follow(HabitDetailActivity.class);
        // Joining replaces the unjoined page with a new joined page, so the old one finishes.
        assertTrue(page.isFinishing());
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已坚持0天", joined.getSupportActionBar().getSubtitle());
        AppHost.waitFor(() -> AppHost.texts(joined).contains("这周已坚持0天"));
        // The join writes a local user habit keyed by the habit id, and the cloud's count of
        // persisting people becomes 1.
        assertEquals(habit.getId(), mHabitService.getUserHabitDataStore(habit.getId()).getHabit());
        assertEquals(1, await(mHabitService.fetchHabit(habit.getId())).getPersistPeopleAmount());
    }

    @Test
    public void aFailedJoinLeavesThePageUnjoined() {
        AppHost.signUpAndLogIn("walker@example.com", "secret1");
        Habit gone = new Habit();
        // No habit is stored under this id, so the cloud join fails.
        gone.setId("0123456789abcdef01234567");
        gone.setName("晨跑");

        HabitDetailActivity.navigateTo(home(), gone);
        HabitDetailActivity page = AppHost.follow(HabitDetailActivity.class);
        shadowOf(page).clickMenuItem(R.id.action_habit_join);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        AppHost.settle();

        // A toast appears, but not the success toast, and the page neither finishes nor starts
        // another screen.
        assertNotEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(AppHost.nextStarted(500));
        assertNull(page.findViewById(R.id.sign_in_img));
    }

    @Test
    public void signingInTodayFromTheRingMarksTodayCountsADayAndOpensTheNoteScreen() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit userHabit = join(createHabit(me, "晨跑", null));
        HomeActivity home = home();
        HabitDetailActivity page = open(home, userHabit);
        View ring = page.findViewById(R.id.sign_in_img);
        AppHost.waitFor(ring::isEnabled);

        // The tap disables the ring and opens SignInActivity for the note. The page then shows
        // today signed and one day this week, and the cloud's persist days become 1.
        ring.performClick();
        AppHost.follow(SignInActivity.class);
        assertFalse(ring.isEnabled());
        List<String> texts = AppHost.texts(page);
        assertTrue(texts.toString(), texts.contains("今天已签到"));
        assertTrue(texts.toString(), texts.contains("这周已坚持1天"));
        assertEquals(1, await(mHabitService.getCurrentUserAllUserHabit()).get(0).getPersistDays());

        // the same day, the page opens with today signed
        HabitDetailActivity again = open(home, userHabit);
        // A page opened again the same day finds today's sign-in, so its ring starts disabled.
        AppHost.waitFor(() -> AppHost.texts(again).contains("今天已签到"));
        assertFalse(again.findViewById(R.id.sign_in_img).isEnabled());
    }

    @Test
    public void theOlderJoinedHabitScreenKeepsTheRingOffWhenTodayIsSigned() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit userHabit = join(createHabit(me, "晨跑", null));
        signInWithNote(userHabit, "早");
        MineHabitDetailActivity page = (MineHabitDetailActivity) AppHost.start(new Intent(AppHost.app(),
                MineHabitDetailActivity.class).putExtra(MineHabitDetailActivity.EXTRA_USER_HABIT, userHabit));
        // The presenter's sign-in load is called directly, and the sign-in made beforehand must
        // keep the ring off.
        page.mMineHabitDetailPresenter.initSignInData(userHabit);
        AppHost.waitFor(() -> AppHost.texts(page).contains("今天已签到"));
        assertFalse(page.findViewById(R.id.sign_in_img).isEnabled());
    }

    @Test
    public void aFailedSignInEnablesTheRingAgain() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        // a joined habit whose cloud row is gone
        UserHabit gone = join(createHabit(me, "早睡", null));
        // The id changes after joining, so the sign-in request for this user habit fails.
        gone.setId("0123456789abcdef01234567");

        HabitDetailActivity page = open(home(), gone);
        View ring = page.findViewById(R.id.sign_in_img);
        AppHost.waitFor(ring::isEnabled);
        ring.performClick();
        // The ring is disabled right after the tap, before the failure is reported.
        assertFalse(ring.isEnabled());
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure toast the ring is enabled again, no note screen is started, and today
        // is not shown as signed.
        AppHost.waitFor(ring::isEnabled);

        assertNull(AppHost.nextStarted(500));
        assertFalse(AppHost.texts(page).contains("今天已签到"));
    }
}
