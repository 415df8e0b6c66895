package xyz.zalrenia.ihabit.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Posts notifications under one id, so a later notify with the same id replaces the earlier one.
 */
public class NotifyUtils {

    private final Context mContext;
    private final int mNotifyId;
    private final NotificationManager mNotificationManager;

    public NotifyUtils(Context context, int notifyId) {
        mContext = context;
        mNotifyId = notifyId;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A one-line notification that opens pendingIntent when tapped and then goes away. sound,
     * vibrate and lights each switch on the device's default alert of that kind.
     */
    public void notifyNormalSingline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                     String title, String content,
                                     boolean sound, boolean vibrate, boolean lights) {
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(defaults);
        mNotificationManager.notify(mNotifyId, builder.build());
    }
}
