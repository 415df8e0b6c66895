/*
 * Robolectric tests that drive the habit detail page, and the screens it opens, against the cloud
 * backend and the local store. Users, habits, joins and sign-ins are set up through the app's own
 * services and API. Each test logs a fresh user in through logIn, which first clears the locally
 * stored user habits, so any set-up done for a user must follow that user's logIn. Pages are
 * opened through the activity's navigateTo, the recorded intent is started, and later screens are
 * reached with AppHost.follow after a tap. Small view helpers find list rows, toolbar items, the
 * latest dialog, texts and calendar cells.
 */
package xyz.zalrenia.ihabit.ui.habit.detail;

import static xyz.zalrenia.ihabit.AppHost.await;
import static org.junit.Assert.assertArrayEquals;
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
import android.support.v7.widget.Toolbar;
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
import org.robolectric.shadows.ShadowToast;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.android.AlarmHelper;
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

    /**
     * Creates a habit with a fixed tag for the given user through the habit API and fails the test
     * unless the response code is 200. It returns the same Habit object it sent.
     */
    private static Habit createHabit(User user, String name) {
        Habit habit = new Habit();
        habit.setName(name);
        habit.setTag("运动");
        assertEquals(200, await(new HabitApiImpl().createHabit(user.getId(), habit)).getResponseCode());
        return habit;
    }

    /** Logs another user in; the local store is cleared as logging out does. */
    private static User logIn(String name) {
        // Clearing first keeps user habits joined by the previous user out of the new user's local
        // store.
        new HabitService().clearUserHabitDataStore();
        return AppHost.signUpAndLogIn(name, "secret123");
    }

    /** The current user joins the habit, kept locally as the page's join does. */
    private static UserHabit join(Habit habit) {
        // The join's cloud object is mapped to a UserHabit and then saved locally, so pages that
        // read the local store see the membership.
        UserHabit userHabit = UserHabitMapper.transformToUserHabit(
                await(new HabitService().joinHabit(habit)).getAvObj());
        new HabitService().saveUserHabitDataStore(userHabit);
        return userHabit;
    }

    /** Signs the user habit in today, with a note. */
    private static SignInDynamic signIn(UserHabit userHabit, String note) {
        // The sign-in is created with no note. The note is then set on the mapped object and saved
        // by a second update, whose 200 code is asserted.
        CommunityService communityService = new CommunityService();
        SignInDynamic signInDynamic = SignInDynamicMapper.transformToSignInDynamic(
                await(communityService.signIn(userHabit)).getAvObj());
        signInDynamic.setSignInContent(note);
        assertEquals(200, await(communityService.updateSignInDynamic(signInDynamic)).getResponseCode());
        return signInDynamic;
    }

    /**
     * Opens the page for a joined user habit; the overload below opens it from the Habit alone.
     */
    private static HabitDetailActivity openPage(UserHabit userHabit) {
        HabitDetailActivity.navigateTo(AppHost.app(), userHabit);
        return open();
    }

    private static HabitDetailActivity openPage(Habit habit) {
        HabitDetailActivity.navigateTo(AppHost.app(), habit);
        return open();
    }

    /**
     * navigateTo starts the activity from the application context, which Robolectric records
     * rather than launches. The recorded intent is started through AppHost and settled before the
     * page is used.
     */
    private static HabitDetailActivity open() {
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        HabitDetailActivity page = (HabitDetailActivity) AppHost.start(intent);
        AppHost.settle();
        return page;
    }

    /** The page's list row of data index 0, after the loaded sign-ins. */
    private static View row(Activity page, int headers) {
        // Waits until the adapter holds more than headers + 1 items and the holder at position
        // headers is bound. With headers 1 that means at least 3 items and a bound holder at
        // position 1, whose view is returned.
        RecyclerView list = page.findViewById(R.id.habit_recycler_view);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > headers + 1
                && list.findViewHolderForAdapterPosition(headers) != null);
        return list.findViewHolderForAdapterPosition(headers).itemView;
    }

    /**
     * Runs the query synchronously for rows whose key equals the value. Any failure becomes an
     * AssertionError carrying the cause, so the test fails there.
     */
    private static List<AVObject> rows(String className, String key, Object value) {
        AVQuery<AVObject> query = new AVQuery<>(className);
        query.whereEqualTo(key, value);
        try {
            return query.find();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item of the menu that the screen's toolbar shows. */
    private static void tapMenu(Activity screen, int itemId) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Asserting that the item exists makes a missing menu item fail clearly, since
        // performIdentifierAction only returns false for it.
        assertNotNull(toolbar.getMenu().findItem(itemId));
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /**
     * The latest shown dialog must exist and be a MaterialDialog, otherwise the assertion or the
     * cast fails.
     */
    private static MaterialDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (MaterialDialog) dialog;
    }

    @Test
    public void statisticsShowTheWeekHeaderAndTheMarkedMonth() {
        User me = logIn("stat@ihabit.xyz");
        UserHabit userHabit = join(createHabit(me, "跑步"));
        signIn(userHabit, "5 km");
        HabitDetailActivity page = openPage(userHabit);
        // The page header's week count shows that the sign-in has loaded before the list row is
        // used.
        AppHost.waitFor(() -> AppHost.texts(page).contains("这周已坚持1天"));

        // The statistics icon sits in the row at adapter position 1, just after the single header.
        row(page, 1).findViewById(R.id.statistics_img).performClick();
        UserHabitStatisticsActivity statistics = AppHost.follow(UserHabitStatisticsActivity.class);
        // Waits until today's cell in the shown month is drawn highlighted, which shows the
        // sign-in calendar has loaded.
        AppHost.waitFor(() -> !todayCells(statistics, true).isEmpty());

        // All three counts are 1: the user is the habit's only member and signed in once.
        assertEquals("1", ((TextView) statistics.findViewById(R.id.join_days_tv)).getText().toString());
        assertEquals("1", ((TextView) statistics.findViewById(R.id.persist_days_tv)).getText().toString());
        assertEquals("1", ((TextView) statistics.findViewById(R.id.join_people_tv)).getText().toString());
        // the previous month has no sign-in; the next one shows today marked again
        clickText(statistics, "上月");
        // Settling lets the calendar redraw for the new month before its cells are read.
        AppHost.settle();
        assertTrue(todayCells(statistics, true).isEmpty());
        clickText(statistics, "下月");
        AppHost.settle();
        assertFalse(todayCells(statistics, true).isEmpty());
    }

    @Test
    public void settingsSaveToTheCloudAndTheLocalRowAndArmTheReminder() throws Exception {
        User me = logIn("remind@ihabit.xyz");
        UserHabit userHabit = join(createHabit(me, "读书"));
        HabitDetailActivity page = openPage(userHabit);

        // The settings screen is reached from the page's toolbar item for the user's own habit.
        tapMenu(page, R.id.action_mine_habit_setting);
        HabitSettingActivity settings = AppHost.follow(HabitSettingActivity.class);
        settings.findViewById(R.id.remind_type_rl).performClick();
        MaterialDialog types = latestDialog();
        // Index 1 in the remind type dialog is read back below as remindType 1 in both stores.
        types.setSelectedIndex(1);
        types.getActionButton(DialogAction.POSITIVE).performClick();
        settings.findViewById(R.id.remind_remark_rl).performClick();
        MaterialDialog remark = latestDialog();
        remark.getInputEditText().setText("读十页");
        remark.getActionButton(DialogAction.POSITIVE).performClick();
        // Tapping the day labelled 日 turns it off. The expected remind days then hold false only
        // in the last of the seven slots.
        clickText(settings, "日");
        settings.findViewById(R.id.public_type_rl).performClick();
        MaterialDialog privacy = latestDialog();
        // Index 1 in the privacy dialog is read back as publicType 1.
        privacy.setSelectedIndex(1);
        privacy.getActionButton(DialogAction.POSITIVE).performClick();
        tapMenu(settings, R.id.action_done);
        // The checks below wait until the screen is finishing after done is tapped.
        AppHost.waitFor(settings::isFinishing);

        // A fresh object is fetched by id so that the values checked are the stored ones, not the
        // in-memory UserHabit.
        AVObject cloudRow = AVObject.createWithoutData("UserHabit", userHabit.getId());
        cloudRow.fetch();
        assertEquals(1, cloudRow.getInt("remindType"));
        assertEquals("读十页", cloudRow.getString("remindRemark"));
        assertEquals(1, cloudRow.getInt("publicType"));
        boolean[] weekdaysOnly = {true, true, true, true, true, true, false};
        assertArrayEquals(weekdaysOnly, UserHabitMapper.transformToUserHabit(cloudRow).getRemindDays());
        // The local row, read by id, must carry the same four settings as the cloud row.
        UserHabit localRow = new HabitService().getUserHabitDataStoreById(userHabit.getId());
        assertEquals(1, localRow.getRemindType());
        assertEquals("读十页", localRow.getRemindRemark());
        assertEquals(1, localRow.getPublicType());
        assertArrayEquals(weekdaysOnly, localRow.getRemindDays());

        // the service the settings start arms a daily alarm at the remind time
        Intent command = shadowOf(AppHost.app()).getNextStartedService();
        // The settings screen must have started CoreService. Its recorded command is replayed into
        // a service built by Robolectric, so that the service arms the alarm.
        assertEquals(CoreService.class.getName(), command.getComponent().getClassName());
        Robolectric.buildService(CoreService.class, command).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The next scheduled alarm must repeat daily. Its trigger time, formatted as zero-padded
        // HH:mm, must equal the row's remind time; a trigger at 7:05 gives 07:05.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(localRow.getRemindTime(), String.format("%02d:%02d",
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));

        // at that time the notification type shows a notification that opens the habit
        alarm.operation.send();
        AppHost.settle();
        NotificationManager notifications = (NotificationManager) AppHost.app()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // (the other one is the service's foreground notification)
        Notification reminder = null;
        // The reminder is picked out by its content title, which is the habit's name, because more
        // than one notification is posted.
        for (Notification posted : shadowOf(notifications).getAllNotifications()) {
            if ("读书".equals(String.valueOf(shadowOf(posted).getContentTitle()))) {
                reminder = posted;
            }
        }
        assertNotNull(reminder);
        // The content text is the remark, one space, then the remind time, for example 读十页
        // followed by 07:05.
        assertEquals("读十页 " + localRow.getRemindTime(), shadowOf(reminder).getContentText().toString());
        // The saved intent inside the notification's PendingIntent shows which activity a tap
        // opens.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(HabitDetailActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void rankingListsTheHabitsMembersByDaysKept() {
        // The first member joins and signs in once, and the second joins without signing in. A
        // third user who never joins then opens the page from the Habit alone.
        User first = logIn("first@ihabit.xyz");
        Habit habit = createHabit(first, "早起");
        signIn(join(habit), "6:00");
        logIn("second@ihabit.xyz");
        join(habit);
        logIn("viewer@ihabit.xyz");
        HabitDetailActivity page = openPage(habit);

        tapMenu(page, R.id.action_habit_ranking);
        RankingActivity ranking = AppHost.follow(RankingActivity.class);
        // Waiting for the zero-day entry means both members are listed before their order is
        // checked.
        AppHost.waitFor(() -> AppHost.texts(ranking).contains("坚持0天"));

        List<String> texts = AppHost.texts(ranking);
        // Texts come in screen order, so a lower index is higher on screen. The one-day member
        // must come before the zero-day one, and the first user's name before the second's.
        assertTrue(texts.toString(), texts.indexOf("坚持1天") < texts.indexOf("坚持0天"));
        assertTrue(texts.toString(), texts.indexOf("first@ihabit.xyz") < texts.indexOf("second@ihabit.xyz"));

        // a member reaches it from the joined page's menu too
        logIn("member@ihabit.xyz");
        // This time the page is opened from a fresh join, so the ranking item must also exist on a
        // member's menu.
        tapMenu(openPage(join(habit)), R.id.action_habit_ranking);
        AppHost.follow(RankingActivity.class);
    }

    @Test
    public void quittingAfterConfirmingMarksTheCloudRowAndDropsTheLocalOne() throws Exception {
        User me = logIn("quit@ihabit.xyz");
        UserHabit userHabit = join(createHabit(me, "戒糖"));
        // An alarm is armed for the habit before quitting, so that the end of the test can fire
        // it.
        AlarmHelper.getInstance().startAlarmHabitNotify(userHabit);
        HabitDetailActivity page = openPage(userHabit);

        tapMenu(page, R.id.action_mine_habit_delete);
        // Quitting asks for confirmation; the positive button confirms it, and the page then
        // finishes.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.waitFor(page::isFinishing);

        AVObject cloudRow = AVObject.createWithoutData("UserHabit", userHabit.getId());
        cloudRow.fetch();
        // The cloud row is kept and marked deleted. The local row is gone, and the user's habit
        // list comes back empty.
        assertTrue(cloudRow.getBoolean("deleted"));
        assertNull(new HabitService().getUserHabitDataStoreById(userHabit.getId()));
        assertTrue(await(new HabitService().getCurrentUserAllUserHabit()).isEmpty());

        // the quit habit's alarm, still armed, shows nothing
        ShadowDialog.reset();
        shadowOf((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation.send();
        AppHost.settle();
        // Neither a dialog nor any notification may appear for the quit habit.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, shadowOf((NotificationManager) AppHost.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** Another user's sign-in with a note on a habit; returns the habit. */
    private static Habit othersSignIn(String author) {
        // Logs the author in, so the caller must log its own user in afterwards.
        User user = logIn(author);
        Habit habit = createHabit(user, "晨跑");
        signIn(join(habit), "五公里");
        return habit;
    }

    @Test
    public void likeAndUnlikeInThePagesListChangeTheCountAndNoticeTheAuthor() throws Exception {
        Habit habit = othersSignIn("author@ihabit.xyz");
        User me = logIn("fan@ihabit.xyz");
        // The fan joins before opening the page, so the row at position 1 shows the author's
        // sign-in.
        HabitDetailActivity page = openPage(join(habit));
        View row = row(page, 1);
        TextView count = row.findViewById(R.id.like_count_tv);
        // The count starts at 0 because nobody has liked the sign-in yet.
        assertEquals("0", count.getText().toString());

        row.findViewById(R.id.like_button).performClick();
        // A like raises the count to 1. It also adds one Message of type 1 sent from the fan and
        // one Like row pointing at the fan's user.
        AppHost.waitFor(() -> "1".equals(count.getText().toString()));
        List<AVObject> notices = rows("Message", "type", 1);
        assertEquals(1, notices.size());
        assertEquals(me.getId(), notices.get(0).getAVObject("fromUser").getObjectId());
        assertEquals(1, rows("Like", "user", AVObject.createWithoutData("_User", me.getId())).size());

        // A second tap on the same button undoes the like: the count returns to 0 and the fan's
        // Like row is gone.
        row.findViewById(R.id.like_button).performClick();
        AppHost.waitFor(() -> "0".equals(count.getText().toString()));
        assertTrue(rows("Like", "user", AVObject.createWithoutData("_User", me.getId())).isEmpty());
    }

    @Test
    public void aSignInsPageCommentsLikesListsLikersAndShares() throws Exception {
        Habit habit = othersSignIn("writer@ihabit.xyz");
        User me = logIn("reader@ihabit.xyz");
        // The reader opens the page from the Habit without joining. Here the sign-in row is at
        // position 0, so the headers argument is 0.
        HabitDetailActivity page = openPage(habit);
        row(page, 0).performClick();
        SignInDetailActivity detail = AppHost.follow(SignInDetailActivity.class);
        assertTrue(AppHost.texts(detail).contains("五公里"));

        // A comment saved from the input dialog appears on the page and leaves one Message of type
        // 2.
        detail.findViewById(R.id.comment_img).performClick();
        MaterialDialog input = latestDialog();
        input.getInputEditText().setText("加油");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.waitFor(() -> AppHost.texts(detail).contains("加油"));
        assertEquals(1, rows("Message", "type", 2).size());

        // Liking the sign-in from its page adds one Message of type 1.
        detail.findViewById(R.id.like_img).performClick();
        AppHost.waitFor(() -> rows("Message", "type", 1).size() == 1);
        ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.waitFor(() -> AppHost.texts(detail).contains(me.getUserName()));
        detail.findViewById(R.id.like_img).performClick();
        AppHost.waitFor(() -> rows("Like", "user", AVObject.createWithoutData("_User", me.getId())).isEmpty());
        AppHost.waitFor(() -> !AppHost.texts(detail).contains(me.getUserName()));

        detail.findViewById(R.id.share_img).performClick();
        Intent share = AppHost.nextStarted(1000);
        // Sharing must start a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // a comment that the cloud cannot store (the sign-in is gone) sends the author no notice
        rows("SignInDynamic", "signInContent", "五公里").get(0).delete();
        detail.findViewById(R.id.comment_img).performClick();
        latestDialog().getInputEditText().setText("再来");
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The failure shows a toast that starts with the cloud's not-found text. Settling
        // afterwards gives any notice time to be written before it is counted.
        AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Object not found"));
        AppHost.settle();
        // The count of type 2 Messages stays at 1, the one from the first comment.
        assertEquals(1, rows("Message", "type", 2).size());
    }

    /**
     * Clicks the first view in the window whose TextView text equals the given text exactly. The
     * assertion message names the text that was not found.
     */
    private static void clickText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        found.performClick();
    }

    /**
     * A depth-first search that checks a view before its children and returns the first match in
     * child order. It returns null when nothing in the tree matches.
     */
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
        // The day is built without padding, so the 5th is compared as "5".
        String day = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (CalendarCellView cell : cells) {
            boolean marked = false;
            // A cell counts as marked when any entry of its drawable state is the library's
            // highlighted state attribute.
            for (int state : cell.getDrawableState()) {
                marked |= state == com.squareup.timessquare.R.attr.tsquare_state_highlighted;
            }
            // isCurrentMonth drops cells outside the shown month, which may repeat today's day
            // number.
            if (cell.isCurrentMonth() && day.equals(cell.getDayOfMonthTextView().getText().toString())
                    && marked == highlighted) {
                today.add(cell);
            }
        }
        return today;
    }

    /**
     * Gathers calendar cells depth-first and does not look inside a cell once it is found.
     */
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
