/*
 * Drives the add-habit screen, reached from Home's fab, against the cloud: its fixed tabs, the hot
 * and tag lists, search by name, and creating a missing habit. Creating joins the habit, opens its
 * settings and, on done, closes both screens. The helpers find each tab's list through the pager's
 * fragment tags, read names from the rows laid out on screen, and search by typing and sending the
 * keyboard's search action. Lists load asynchronously, so the checks poll with AppHost.waitFor.
 */
package xyz.zalrenia.ihabit.ui.habit.add;

import static xyz.zalrenia.ihabit.AppHost.await;
import static xyz.zalrenia.ihabit.AppHost.createHabit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.habit.setting.HabitSettingActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

/** J21: Home's fab opens AddHabitActivity; its tabs and search list habits, or create one and join it. */
@RunWith(RobolectricTestRunner.class)
public class AddHabitActivityTest {

    private final HabitService mHabitService = new HabitService();

    /** App keeps its LiteOrm in a static field, so the local store outlives a test method. */
    @Before
    public void emptyTheLocalStore() {
        mHabitService.clearUserHabitDataStore();
    }

    /**
     * The one-element array hands the started Home activity back to the caller, which reads Home's
     * texts later.
     */
    private static AddHabitActivity openFromHomeFab(Activity[] home) {
        home[0] = AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
        home[0].findViewById(R.id.fab).performClick();
        return AppHost.follow(AddHabitActivity.class);
    }

    /** The habit names that a list shows. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // getChildCount counts only the rows laid out, not the adapter's items, so a long list is
        // cut to what fits on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_habit_name_tv)).getText().toString());
        }
        return names;
    }

    private static RecyclerView tabList(AddHabitActivity screen, int position) {
        // The tag follows the android:switcher:<pager id>:<position> naming that
        // FragmentPagerAdapter gives its pages. The fragment exists only after the pager has
        // created that page.
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.add_habit_habits_content_vp + ":" + position)
                .getView().findViewById(R.id.habit_recy_view);
    }

    private static void search(AddHabitActivity screen, String name) {
        EditText input = screen.findViewById(R.id.toolbar_search_text_et);
        input.setText(name);
        // The editor action sends the search, as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void tabsListHotAllAndTaggedHabitsAndSearchFindsByName() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        createHabit(me, "读书", "阅读");
        // Only 晨跑 is joined, so it has one person persisting and 读书 has none, and that difference
        // fixes the hot order checked below.
        await(mHabitService.joinHabit(createHabit(me, "晨跑", "运动")));

        AddHabitActivity screen = openFromHomeFab(new Activity[1]);
        TabLayout tabs = screen.findViewById(R.id.add_habit_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("热门", "全部", "运动", "学习", "健康", "阅读", "生活"), titles);
        // hot: most people persisting first
        AppHost.waitFor(() -> names(tabList(screen, 0)).equals(Arrays.asList("晨跑", "读书")));

        ((ViewPager) screen.findViewById(R.id.add_habit_habits_content_vp)).setCurrentItem(5);
        // Selecting position 5, the 阅读 tab, made the pager create that page, and only 读书 carries
        // that tag.
        AppHost.waitFor(() -> names(tabList(screen, 5)).equals(Arrays.asList("读书")));

        search(screen, "读");
        RecyclerView related = screen.findViewById(R.id.related_habit_recy_view);
        AppHost.waitFor(() -> names(related).equals(Arrays.asList("读书")));
        // A search replaces the pager with the search results.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_contetn_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.add_habit_habits_content_vp).getVisibility());
        // an existing name offers no creation
        search(screen, "读书");
        // Settling lets the exact-name search finish, so the create button is checked after the
        // result arrives.
        AppHost.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.create_with_join_btn).getVisibility());
    }

    @Test
    public void aNewNameIsCreatedJoinedAndTaggedAndSavingClosesBothScreens() {
        AppHost.signUpAndLogIn("walker@example.com", "secret1");
        Activity[] home = new Activity[1];
        AddHabitActivity screen = openFromHomeFab(home);

        search(screen, "冥想");
        TextView create = screen.findViewById(R.id.create_with_join_btn);
        AppHost.waitFor(() -> create.getVisibility() == View.VISIBLE);
        // A name with no match shows the not-found text with the name quoted and offers the
        // create-and-join button.
        assertEquals("没有找到「冥想」", ((TextView) screen.findViewById(R.id.result_description_tv)).getText());
        create.performClick();

        HabitSettingActivity settings = AppHost.follow(HabitSettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.habit_tag_rl).getVisibility());
        // Creating joins at once: the local store holds the new user habit before the settings are
        // saved.
        assertEquals("冥想", mHabitService.getAllUserHabitDataStore().get(0).getHabitName());
        shadowOf(settings).clickMenuItem(R.id.action_done);
        // Done on the settings screen finishes the add screen as well.
        AppHost.waitFor(() -> settings.isFinishing() && screen.isFinishing());

        List<UserHabit> joined = await(mHabitService.getCurrentUserAllUserHabit());
        assertEquals("冥想", joined.get(0).getHabitName());
        // No tag was picked, yet the created habit is listed under 运动.
        List<Habit> tagged = await(mHabitService.getHabitHabitByTag("运动"));
        assertEquals("冥想", tagged.get(0).getName());
        // my habits on Home show the new habit
        assertTrue(AppHost.texts(home[0]).contains("冥想"));
    }
}
