/*
 * Shows a notification for the UserHabit passed in the start intent, titled with the habit name
 * and carrying its remind remark, that opens HomeActivity when tapped. The service stops itself
 * after each request.
 */
package xyz.zalrenia.ihabit.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.NotifyUtils;

/**
 * 发送习惯提醒Notification 的 Service
 */
@Deprecated
public class HabitNotifyService extends Service {

    private static final int REQUEST_CODE_NOTIFICATION = 1;
    public static String EXTRA_USER_HABIT = "userHabit";
    public static String EXTRA_HABIT_NAME = "habitName";
    public static String EXTRA_HABIT_REMARK = "habitRemark";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.V("--->> flags: " + flags + " startId: " + startId + " intent: " + intent + " extra: " + intent.getExtras());
        UserHabit extraUserHabit = intent.getParcelableExtra(EXTRA_USER_HABIT);
        sendHabitNotification(extraUserHabit);
        // stopSelf(startId) stops the service only if no later start request has arrived;
        // START_REDELIVER_INTENT has the intent delivered again if the process dies before that.
        stopSelf(startId);
        return START_REDELIVER_INTENT;
    }

    private void sendHabitNotification(UserHabit userHabit) {
        Intent intent = new Intent(getBaseContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A fixed request code with FLAG_UPDATE_CURRENT makes every notification sent from here
        // share one PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(getBaseContext(),
                REQUEST_CODE_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int smallIcon = R.mipmap.ic_launcher;
        String ticker = "iHabit提醒";
        String title = userHabit.getHabitName();
        String content = userHabit.getRemindRemark();
        // 取习惯 id 第 17 位之后的十六进制部分作为通知 id
        int notifyId = Integer.parseInt(
                userHabit.getId().substring(17, userHabit.getId().length()), 16);

        // The id parsed above gives one notification slot per habit, so reminding the same habit
        // again replaces its earlier notification; for example, an id whose characters from index
        // 17 on are 1f maps to 31.
        NotifyUtils notify = new NotifyUtils(getBaseContext(), notifyId);

        notify.notifyNormalSingline(pIntent, smallIcon, ticker, title, content, true, true, true);
    }
}
