/*
 * Robolectric tests for the hot and newest discovery pages opened from the home screen's drawer,
 * and for the community service rules behind the hot feed. Set-up goes through signIn, which
 * creates, joins and signs in to a habit as the current user and keeps the joined user habit in
 * mLastUserHabit. openDiscovery and page open the drawer item and wait until a page of the
 * requested kind has its list adapter. contents reads the sign-in notes straight from the
 * adapter's data list. The tests check ordering, paging by tens, refresh, the hot period tabs and
 * privacy.
 */
package xyz.zalrenia.ihabit.ui.home.discovery;

import static xyz.zalrenia.ihabit.AppHost.await;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.net.HabitApiImpl;
import xyz.zalrenia.ihabit.databinding.ItemHabitCommunityBinding;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInDetailActivity;
import xyz.zalrenia.ihabit.ui.habit.statistics.UserHabitStatisticsActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;
import xyz.zalrenia.ihabit.viewholder.CommonViewHolder;

/** J33: the discovery pages from Home's drawer, and the feed rules beneath them. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /** The habit joined by the last signIn. */
    private UserHabit mLastUserHabit;

    @Test
    public void hotAndNewestFromDrawerWithRowTaps() {
        // Bob signs in to three habits, the third with no note; Amy then likes the running
        // sign-in.
        AppHost.signUpAndLogIn("bob@example.com", "secret1");
        SignInDynamic run = signIn("跑步", "五公里", null);
        signIn("读书", "三十页", null);
        signIn("早起", null, null);
        AppHost.signUpAndLogIn("amy@example.com", "secret1");
        await(new CommunityService().likeSignInDynamic(run));

        HomeActivity home = openDiscovery();
        DiscoveryFragment hot = page(home, DiscoveryFragment.NAVIGATE_TO_HOT);
        // The hot page shows the liked sign-in first and leaves out the one with neither note nor
        // photo.
        assertEquals(asList("五公里", "三十页"), contents(hot));
        assertTrue(AppHost.texts(home).containsAll(asList("bob@example.com", "#跑步#", "五公里", "1")));

        // The same row is tapped in several places, and each tap must open a different screen.
        ItemHabitCommunityBinding row = row(hot.getBinding().recyView, 1);
        row.getRoot().performClick();
        assertOpens(SignInDetailActivity.class);
        row.avatarSdv.performClick();
        AppHost.follow(UserProfileActivity.class);
        row.persistHabitTv.performClick();
        AppHost.follow(HabitDetailActivity.class);
        row.statisticsImg.performClick();
        AppHost.follow(UserHabitStatisticsActivity.class);

        // The second tab holds the newest page, latest first, so the reading sign-in comes before
        // the running one.
        home.getBinding().homeTabLayout.getTabAt(1).select();
        assertEquals(asList("三十页", "五公里"), contents(page(home, DiscoveryFragment.NAVIGATE_TO_NEW)));
    }

    @Test
    public void newestRefreshAndHotPeriodTabsRestartLoadMore() {
        AppHost.signUpAndLogIn("bob@example.com", "secret1");
        List<String> all = new ArrayList<>();
        // Each new note is inserted at index 0, so all matches the newest page's order. After 11
        // sign-ins it runs from 第10天 down to 第0天.
        for (int i = 0; i < 11; i++) {
            all.add(0, "第" + i + "天");
            signIn("习惯" + i, all.get(0), null);
        }
        HomeActivity home = openDiscovery();
        home.getBinding().homeTabLayout.getTabAt(1).select();
        DiscoveryFragment newest = page(home, DiscoveryFragment.NAVIGATE_TO_NEW);
        // The first load shows 10 of the 11.
        assertEquals(all.subList(0, 10), contents(newest));

        // Scrolling to the end loads the 11th.
        loadMore(newest, 11);
        assertEquals(all, contents(newest));

        // After one more sign-in, refresh drops the loaded pages and shows the first 10 again, now
        // headed by the new note.
        all.add(0, "新的一天");
        signIn("新习惯", all.get(0), null);
        refresh(newest.getBinding().recyView, newest.getBinding().refreshLayout);
        AppHost.waitFor(() -> contents(newest).size() == 10);
        assertEquals(all.subList(0, 10), contents(newest));

        // A second load brings all 12. Scrolling further shows the no-more-data toast and leaves
        // 12 rows.
        loadMore(newest, 12);
        assertEquals(all, contents(newest));
        newest.getBinding().recyView.scrollBy(0, 100000);
        AppHost.waitFor(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, contents(newest).size());

        // on the hot page a period tab restarts paging as a refresh does
        home.getBinding().homeTabLayout.getTabAt(0).select();
        DiscoveryFragment hot = page(home, DiscoveryFragment.NAVIGATE_TO_HOT);
        // The hot page is paged out to all 12. A period tab then reloads it back to 10, and
        // loading more reaches 12 again.
        loadMore(hot, 12);
        hot.getBinding().recyView.scrollToPosition(0);
        AppHost.settle();
        hot.getView().findViewById(R.id.hot_yestoday_tv).performClick();
        AppHost.waitFor(() -> contents(hot).size() == 10);
        loadMore(hot, 12);
    }

    @Test
    public void hotPeriodTabsKeepSignInsFromThePeriodsStart() throws AVException {
        AppHost.signUpAndLogIn("bob@example.com", "secret1");
        signIn("跑步", "今天", null);
        // Nothing in the app dates a sign-in in the past, so these rows of the stand-in are moved back.
        LocalDate today = LocalDate.now();
        // One sign-in is moved to yesterday and one 40 days back, so the 40-day one falls outside
        // every period checked.
        backdate(signIn("读书", "昨天", null), today.minusDays(1));
        backdate(signIn("早起", "上上月", null), today.minusDays(40));
        List<String> yesterdayToo = asList("今天", "昨天");
        List<String> todayOnly = asList("今天");

        DiscoveryFragment hot = page(openDiscovery(), DiscoveryFragment.NAVIGATE_TO_HOT);
        // Sorting makes the comparison independent of the hot order.
        assertEquals(todayOnly, sorted(contents(hot)));
        assertPeriod(hot, R.id.hot_yestoday_tv, "热门动态48小时榜", yesterdayToo);
        // The week tab includes yesterday unless today is Monday, and the month tab unless today
        // is the 1st. The reason is that these periods count from their start rather than a fixed
        // length back.
        assertPeriod(hot, R.id.hot_week_tv, "热门动态周榜", today.getDayOfWeek() == DayOfWeek.MONDAY ? todayOnly : yesterdayToo);
        assertPeriod(hot, R.id.hot_month_tv, "热门动态月榜", today.getDayOfMonth() == 1 ? todayOnly : yesterdayToo);
        // Returning to the 24-hour tab shows today's sign-in only, as on first load.
        assertPeriod(hot, R.id.hot_today_tv, "热门动态24小时榜", todayOnly);
    }

    @Test
    public void hotRanksByPopularityWithTextOrPhotoAndHidesOthersPrivateHabits() throws IOException {
        User bob = AppHost.signUpAndLogIn("bob@example.com", "secret1");
        SignInDynamic open = signIn("跑步", "公开", null);
        signIn("读书", null, photo());
        signIn("日记", "私密", null);
        // The remembered user habit of the third sign-in is made private afterwards by setting
        // publicType 1 and updating it.
        UserHabit secret = mLastUserHabit;
        secret.setPublicType(1);
        await(new HabitService().updateUserHabit(secret));
        SignInDynamic popular = signIn("早起", "热门", null);
        signIn("喝水", null, null);
        User amy = AppHost.signUpAndLogIn("amy@example.com", "secret1");
        // popularity: a like or a comment counts one
        await(new CommunityService().likeSignInDynamic(open));
        await(new CommunityService().likeSignInDynamic(popular));
        Comment comment = new Comment();
        comment.setContent("加油");
        await(new CommunityService().commentSignInDynamic(popular, amy.getId(), comment));

        // Amy's list has the liked and commented sign-in first with 2, the liked one with 1, then
        // the photo-only one. Her list leaves out Bob's private note and the sign-in with neither
        // text nor photo.
        List<CommunityDynamic> seenByAmy = await(new CommunityService().getHotCommunityDynamics(0, amy, 0));
        assertEquals(asList("热门", "公开", null), contentsOf(seenByAmy));
        assertTrue(seenByAmy.get(2).getSignInDynamic().getPhotoUrl().startsWith("file:"));
        // Bob owns the private habit, so his list also holds its sign-in, 4 in all, still without
        // the bare one.
        List<CommunityDynamic> seenByBob = await(new CommunityService().getHotCommunityDynamics(0, bob, 0));
        assertTrue(contentsOf(seenByBob).containsAll(asList("热门", "公开", "私密", null)));
        assertEquals(4, seenByBob.size());
    }

    // ---- the app's paths

    private static HomeActivity openDiscovery() {
        // Home is reached through navigateTo. The drawer is opened without animation and the
        // discovery item is triggered, and the wait ends once the view pager has its adapter.
        HomeActivity.navigateTo(AppHost.app());
        HomeActivity home = AppHost.follow(HomeActivity.class);
        home.getBinding().drawer.openDrawer(GravityCompat.START, false);
        home.getBinding().navView.getMenu().performIdentifierAction(R.id.menu_discovery, 0);
        AppHost.waitFor(() -> home.getBinding().discoveryViewPage.getAdapter() != null);
        return home;
    }

    /** The discovery page, once its first result is shown. */
    private static DiscoveryFragment page(HomeActivity home, int navigateTo) {
        // A one-element array lets the lambda record the fragment it finds.
        final DiscoveryFragment[] found = new DiscoveryFragment[1];
        AppHost.waitFor(() -> {
            // Scans every fragment on each poll and keeps the last one whose navigate argument
            // matches.
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DiscoveryFragment
                        && fragment.getArguments().getInt(DiscoveryFragment.ARGUMENT_NAVIGATE_TO) == navigateTo) {
                    found[0] = (DiscoveryFragment) fragment;
                }
            }
            // The binding and the list's adapter are waited on too, since a fragment can exist
            // before its view is made.
            return found[0] != null && found[0].getBinding() != null
                    && found[0].getBinding().recyView.getAdapter() != null;
        });
        return found[0];
    }

    private static void assertPeriod(DiscoveryFragment hot, int tab, String label, List<String> expected) {
        // Clicking a period tab starts a refresh. Once it stops, the description label and the
        // sorted notes are checked.
        hot.getView().findViewById(tab).performClick();
        AppHost.waitFor(() -> !hot.getBinding().refreshLayout.isRefreshing());
        assertEquals(label, ((android.widget.TextView) hot.getView().findViewById(R.id.description_tv)).getText().toString());
        assertEquals(expected, sorted(contents(hot)));
    }

    /**
     * The screen that the app starts next. Used for the sign-in page (J30), which cannot be shown
     * yet: its fragments are non-static inner classes, which the FragmentManager refuses.
     */
    private static void assertOpens(Class<?> screen) {
        assertEquals(screen.getName(), AppHost.nextStarted(10000).getComponent().getClassName());
    }

    private static void loadMore(DiscoveryFragment fragment, int rows) {
        // Scrolling far past the end triggers the next page; the wait ends only at the given row
        // count.
        fragment.getBinding().recyView.scrollBy(0, 100000);
        AppHost.waitFor(() -> contents(fragment).size() == rows);
    }

    /**
     * Scrolls back to the top and starts the pull-to-refresh that the page set on its refresh
     * layout, as a pull does.
     */
    private static void refresh(RecyclerView list, SwipeRefreshLayout layout) {
        list.scrollToPosition(0);
        AppHost.settle();
        AppHost.pull(layout);
    }

    @SuppressWarnings("unchecked")
    private static ItemHabitCommunityBinding row(RecyclerView list, int position) {
        // Waits for the holder at the position to be bound, then returns its data binding through
        // the CommonViewHolder cast.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((CommonViewHolder<ItemHabitCommunityBinding>) list.findViewHolderForAdapterPosition(position)).binding;
    }

    private static List<String> contents(DiscoveryFragment fragment) {
        RecyclerView list = fragment.getBinding().recyView;
        // Reads the data list of the adapter wrapped by the header adapter, so header rows are not
        // counted.
        return contentsOf(((HeaderViewRecyclerAdapter) list.getAdapter()).getWrapAdapter().getDataList());
    }

    private static List<String> contentsOf(List<?> dynamics) {
        List<String> texts = new ArrayList<>();
        for (Object dynamic : dynamics) {
            // A null note stays null in the result, and tests compare against null explicitly.
            texts.add(((CommunityDynamic) dynamic).getSignInDynamic().getSignInContent());
        }
        return texts;
    }

    private static List<String> sorted(List<String> texts) {
        // Sorts a copy so that the caller's list keeps its order.
        List<String> copy = new ArrayList<>(texts);
        Collections.sort(copy);
        return copy;
    }

    // ---- preconditions, made as the app's screens make them

    /**
     * The current user creates and joins a habit (as the add-habit screen does), signs in to it
     * and adds the text or photo (as the sign-in screen does).
     */
    private SignInDynamic signIn(String habitName, String text, File photo) {
        Habit habit = new Habit();
        habit.setName(habitName);
        // The habit is created for the user that AccountService reports as current, so the
        // intended user must be logged in first.
        await(new HabitApiImpl().createHabit(new AccountService().getCurUser().getId(), habit));
        // The join is kept in mLastUserHabit so that a test can change the habit's settings after
        // signing in.
        mLastUserHabit = UserHabitMapper.transformToUserHabit(await(new HabitService().joinHabit(habit)).getAvObj());
        AvApiResponse signed = await(new CommunityService().signIn(mLastUserHabit));
        SignInDynamic signInDynamic = SignInDynamicMapper.transformToSignInDynamic(signed.getAvObj());
        // The update is skipped when both text and photo are null, which leaves a bare sign-in
        // that the hot feed hides.
        if (text != null || photo != null) {
            signInDynamic.setSignInContent(text);
            // The photo is stored as a local path; tests later see it as a file: URL.
            signInDynamic.setPhotoLocalPath(photo == null ? null : photo.getPath());
            await(new CommunityService().updateSignInDynamic(signInDynamic));
        }
        return signInDynamic;
    }

    private static File photo() throws IOException {
        // Writes a three-byte file in the cache folder, replacing any earlier file of that name.
        File file = new File(AppHost.app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        return file;
    }

    private static void backdate(SignInDynamic signInDynamic, LocalDate day) throws AVException {
        AVObject row = AVObject.createWithoutData("SignInDynamic", signInDynamic.getId());
        // Sets createdAt on the cloud row to one hour after local midnight of the given day, then
        // saves it.
        row.put("createdAt", Date.from(day.atStartOfDay(ZoneId.systemDefault()).plusHours(1).toInstant()));
        row.save();
    }

}
