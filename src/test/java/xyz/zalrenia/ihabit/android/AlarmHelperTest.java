/*
 * Robolectric tests of AlarmHelper's reminder scheduling, read back from the shadow AlarmManager.
 * Habits get an id and an "HH:mm" remind time taken from the current clock, so the expected
 * triggers depend on when the test runs: a time still ahead rings today, and one already passed
 * moves to the next day. Each alarm must wake the device and repeat daily. Scheduling the same id
 * twice must leave a single alarm that carries the newer habit.
 */
package xyz.zalrenia.ihabit.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.data.model.UserHabit;

/** Reminder scheduling: the first trigger and one repeating alarm per habit. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {

    private static UserHabit habit(String id, String remindTime) {
        UserHabit userHabit = new UserHabit();
        userHabit.setId(id);
        userHabit.setRemindTime(remindTime);
        return userHabit;
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        AlarmManager alarmManager = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    /** The minute that lies the given hours from now, and its "HH:mm". */
    private static Calendar hoursFromNow(int hours) {
        // Zeroing seconds and milliseconds makes the value equal a trigger built from hour and
        // minute alone; the minute stays that of now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static String hourMinute(Calendar calendar) {
        // Zero-padded 24-hour form, e.g. five past seven in the evening gives "19:05".
        return String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    @Test
    public void aTimeStillAheadRingsTodayAPassedOneFromTomorrowThenDaily() {
        Calendar ahead = hoursFromNow(1);
        Calendar passed = hoursFromNow(-1);
        AlarmHelper.getInstance().startAlarmHabitNotify(habit("5a1b2c3d4e5f600000000001", hourMinute(ahead)));
        AlarmHelper.getInstance().startAlarmHabitNotify(habit("5a1b2c3d4e5f600000000002", hourMinute(passed)));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(2, alarms.size());
        // A time an hour back has already passed today, so its expected trigger is the same minute
        // tomorrow.
        passed.add(Calendar.DAY_OF_MONTH, 1);
        Set<Long> triggers = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            triggers.add(alarm.triggerAtTime);
        }
        // Compared as a set, so the order of the scheduled list does not matter.
        assertEquals(new HashSet<>(Arrays.asList(ahead.getTimeInMillis(), passed.getTimeInMillis())), triggers);
    }

    @Test
    public void savingAHabitAgainMovesItsAlarmInsteadOfAddingOne() {
        Calendar ahead = hoursFromNow(2);
        AlarmHelper.getInstance().startAlarmHabitNotify(habit("5a1b2c3d4e5f600000000001", hourMinute(hoursFromNow(1))));
        AlarmHelper.getInstance().startAlarmHabitNotify(habit("5a1b2c3d4e5f600000000001", hourMinute(ahead)));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        // Both calls use the same id, so the second replaces the first alarm rather than adding
        // one beside it.
        assertEquals(1, alarms.size());
        assertEquals(ahead.getTimeInMillis(), alarms.get(0).triggerAtTime);
        // The pending intent's saved extra must carry the newer remind time, not the first one.
        UserHabit carried = shadowOf(alarms.get(0).operation).getSavedIntent().getParcelableExtra("userHabit");
        assertEquals(hourMinute(ahead), carried.getRemindTime());
    }
}
