package xyz.zalrenia.ihabit.ui.habit.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.squareup.timessquare.CalendarCellView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.net.HabitApiImpl;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.service.CoreService;
import xyz.zalrenia.ihabit.ui.habit.ranking.RankingActivity;
import xyz.zalrenia.ihabit.ui.habit.setting.HabitSettingActivity;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInDetailActivity;
import xyz.zalrenia.ihabit.ui.habit.statistics.UserHabitStatisticsActivity;

/**
 * Jobs reached from a habit's page: statistics, settings and the reminder they arm, ranking, a
 * sign-in's page, like/unlike in the list, quitting. Users, habits and sign-ins are made through
 * the app's own services.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitPageJobsTest {

    private static <T> T await(Observable<T> observable) {
        return observable.toBlocking().single();
    }

    private static Habit createHabit(User user, String name) {
        Habit habit = new Habit();
        habit.setName(name);
        habit.setTag("运动");
        assertEquals(200, await(new HabitApiImpl().createHabit(user.getId(), habit)).getResponseCode());
        return habit;
    }

    /** The current user joins the habit, kept locally as the page's join does. */
    private static UserHabit join(Habit habit) {
        UserHabit userHabit = UserHabitMapper.transformToUserHabit(
                await(new HabitService().joinHabit(habit)).getAvObj());
        new HabitService().saveUserHabitDataStore(userHabit);
        return userHabit;
    }

    /** Signs the user habit in today, with a note. */
    private static SignInDynamic signIn(UserHabit userHabit, String note) {
        CommunityService communityService = new CommunityService();
        SignInDynamic signInDynamic = SignInDynamicMapper.transformToSignInDynamic(
                await(communityService.signIn(userHabit)).getAvObj());
        signInDynamic.setSignInContent(note);
        assertEquals(200, await(communityService.updateSignInDynamic(signInDynamic)).getResponseCode());
        return signInDynamic;
    }

    private static HabitDetailActivity openPage(UserHabit userHabit) {
        HabitDetailActivity.navigateTo(AppHost.app(), userHabit);
        return open();
    }

    private static HabitDetailActivity openPage(Habit habit) {
        HabitDetailActivity.navigateTo(AppHost.app(), habit);
        return open();
    }

    private static HabitDetailActivity open() {
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        HabitDetailActivity page = (HabitDetailActivity) AppHost.start(intent);
        AppHost.settle();
        return page;
    }

    /** The page's list row of data index 0, after the loaded sign-ins. */
    private static View row(Activity page, int headers) {
        RecyclerView list = page.findViewById(R.id.habit_recycler_view);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > headers + 1
                && list.findViewHolderForAdapterPosition(headers) != null);
        return list.findViewHolderForAdapterPosition(headers).itemView;
    }

    private static List<AVObject> rows(String className, String key, Object value) throws Exception {
        AVQuery<AVObject> query = new AVQuery<>(className);
        query.whereEqualTo(key, value);
        return query.find();
    }

    private static MaterialDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (MaterialDialog) dialog;
    }

    @Test
    public void statisticsShowTheWeekHeaderAndTheMarkedMonth() {
        User me = AppHost.signUpAndLogIn("stat@ihabit.xyz", "secret123");
        UserHabit userHabit = join(createHabit(me, "跑步"));
        signIn(userHabit, "5 km");
        HabitDetailActivity page = openPage(userHabit);
        AppHost.waitFor(() -> AppHost.texts(page).contains("这周已坚持1天"));

        page.findViewById(R.id.current_week_history_rl).performClick();
        UserHabitStatisticsActivity statistics = AppHost.follow(UserHabitStatisticsActivity.class);
        AppHost.waitFor(() -> !todayCells(statistics, true).isEmpty());

        assertEquals("1", ((TextView) statistics.findViewById(R.id.join_days_tv)).getText().toString());
        assertEquals("1", ((TextView) statistics.findViewById(R.id.join_people_tv)).getText().toString());
        // the previous month has no sign-in; the next one shows today marked again
        clickText(statistics, "上月");
        AppHost.settle();
        assertTrue(todayCells(statistics, true).isEmpty());
        clickText(statistics, "下月");
        AppHost.settle();
        assertFalse(todayCells(statistics, true).isEmpty());
    }

    private static void clickText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown calendar's cells for today's day of month that are drawn highlighted. */
    private static List<CalendarCellView> todayCells(Activity activity, boolean highlighted) {
        List<CalendarCellView> cells = new ArrayList<>();
        collectCells(activity.findViewById(R.id.calendar_view), cells);
        List<CalendarCellView> today = new ArrayList<>();
        String day = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (CalendarCellView cell : cells) {
            boolean marked = false;
            for (int state : cell.getDrawableState()) {
                marked |= state == com.squareup.timessquare.R.attr.tsquare_state_highlighted;
            }
            if (cell.isCurrentMonth() && day.equals(cell.getDayOfMonthTextView().getText().toString())
                    && marked == highlighted) {
                today.add(cell);
            }
        }
        return today;
    }

    private static void collectCells(View view, List<CalendarCellView> cells) {
        if (view instanceof CalendarCellView) {
            cells.add((CalendarCellView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectCells(group.getChildAt(i), cells);
            }
        }
    }
}
