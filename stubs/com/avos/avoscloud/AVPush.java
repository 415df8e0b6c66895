// Stand-in for the LeanCloud SDK's AVPush: a push can only reach this device. The query is
// evaluated against this device's current installation; when it matches, a notification with the
// message is shown whose tap opens the screen set by PushService.setDefaultPushCallback.
package com.avos.avoscloud;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class AVPush {

    private static final String CHANNEL = "avoscloud-push";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static void sendMessageInBackground(final String message, AVQuery<? extends AVInstallation> query) {
        final Context context = AVOSCloud.context();
        if (context == null || !"_Installation".equals(query.className())
                || !query.matches(AVInstallation.getCurrentInstallation().asRow())) {
            AVOSCloud.log("push not for this device: " + query);
            return;
        }
        // The notification is posted directly by this process through NotificationManager, unlike
        // the SDK, where a push goes out through the cloud push service and reaches the device
        // through the SDK's push service.
        LocalCloud.onMain(() -> notify(context, message));
    }

    private static void notify(Context context, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = PushService.defaultPushCallback() != null
                ? new Intent(context, PushService.defaultPushCallback())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = NEXT_ID.getAndIncrement();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, flags))
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
