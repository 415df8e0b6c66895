package xyz.zalrenia.ihabit.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

import xyz.zalrenia.ihabit.R;

/**
 * Chat notifications. A tag is the id of a user whose chat is on screen; messages from a tagged
 * user are shown in the chat itself, so no notification is posted for them.
 */
public final class ChatNotificationUtils {

    private static final Set<String> sNotificationTags = new HashSet<>();

    public static synchronized void addTag(String tag) {
        sNotificationTags.add(tag);
    }

    public static synchronized void removeTag(String tag) {
        sNotificationTags.remove(tag);
    }

    /**
     * False while the chat with this user is open.
     */
    public static synchronized boolean isShowNotification(String tag) {
        return !sNotificationTags.contains(tag);
    }

    /**
     * Posts a notification whose tap broadcasts intent. sound is the URI of the sound to play;
     * null plays the default one. A later call with the same notifyId replaces it.
     */
    public static void showNotification(Context context, String title, String content, String sound,
                                        Intent intent, int notifyId) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (sound == null) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            builder.setSound(Uri.parse(sound));
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyId, builder.build());
    }
}
