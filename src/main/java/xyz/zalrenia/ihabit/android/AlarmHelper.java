/*
 * Schedules a daily repeating wake-up broadcast to HabitNotifyReceiver for one UserHabit, with the
 * habit carried as an intent extra. The first trigger is the habit's remind time today, or
 * tomorrow if that time has already passed. Each helper reads the application context from App, so
 * App.onCreate must have run before one is built.
 */
package xyz.zalrenia.ihabit.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Locale;

import xyz.zalrenia.ihabit.app.App;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.receiver.HabitNotifyReceiver;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.UserHelper;

public class AlarmHelper {

    private AlarmManager mAlarmManager;
    private Context mContext;
    public static final int REQUEST_CODE_HABIT_NOTIFY = 1;

    public static AlarmHelper getInstance() {
        return new AlarmHelper();
    }

    public AlarmHelper() {
        mContext = App.getContext();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }
    
    public void startAlarmHabitNotify(UserHabit userHabit) {
        // The habit id, turned into an int, is the request code, so each habit gets its own
        // PendingIntent. Scheduling the same habit again matches the earlier one,
        // FLAG_UPDATE_CURRENT swaps in the new extras, and setRepeating replaces the earlier
        // alarm.
        int id = UserHelper.parseUserIntegerId(userHabit.getId());
        Intent it = new Intent(mContext, HabitNotifyReceiver.class);
        it.putExtra("userHabit", userHabit);
        PendingIntent pit = PendingIntent.getBroadcast(mContext, id, it, PendingIntent.FLAG_UPDATE_CURRENT);

        long nowMill = System.currentTimeMillis();
        // 先获取日历实例
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(nowMill);
        // remindTime must be "H:M" with integer parts; a value with no colon or with non-numeric
        // parts throws here.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(userHabit.getRemindTime().split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(userHabit.getRemindTime().split(":")[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Log.V("Alarm setting time: " + TimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm"));

        long tarTime = calendar.getTimeInMillis();
        // Example: at 21:30 with remindTime "08:15", the target is today at 08:15:00.000, which is
        // already past, so it moves to tomorrow at 08:15. A target exactly equal to now is kept.
        if(nowMill > tarTime)  {
            // 如果当前时间超过设定时间,那么从第二天开始.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            tarTime = calendar.getTimeInMillis();
        }

        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, tarTime, AlarmManager.INTERVAL_DAY, pit);
    }
}
