package xyz.zalrenia.ihabit.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import java.util.Calendar;
import java.util.List;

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

    private static Calendar dayAfter(int days, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Test
    public void aTimeStillAheadRingsTodayAPassedOneFromTomorrowThenDaily() {
        AlarmHelper.getInstance().startAlarmHabitNotify(habit("5a1b2c3d4e5f600000000001", "23:59"));
        AlarmHelper.getInstance().startAlarmHabitNotify(habit("5a1b2c3d4e5f600000000002", "00:00"));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(2, alarms.size());
        long today2359 = dayAfter(0, 23, 59).getTimeInMillis();
        long tomorrow0000 = dayAfter(1, 0, 0).getTimeInMillis();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            assertTrue(alarm.triggerAtTime == today2359 || alarm.triggerAtTime == tomorrow0000);
        }
        assertTrue(alarms.get(0).triggerAtTime != alarms.get(1).triggerAtTime);
    }

    @Test
    public void savingAHabitAgainMovesItsAlarmInsteadOfAddingOne() {
        AlarmHelper.getInstance().startAlarmHabitNotify(habit("5a1b2c3d4e5f600000000001", "23:58"));
        AlarmHelper.getInstance().startAlarmHabitNotify(habit("5a1b2c3d4e5f600000000001", "23:59"));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        assertEquals(dayAfter(0, 23, 59).getTimeInMillis(), alarms.get(0).triggerAtTime);
        UserHabit carried = shadowOf(alarms.get(0).operation).getSavedIntent().getParcelableExtra("userHabit");
        assertEquals("23:59", carried.getRemindTime());
    }
}
