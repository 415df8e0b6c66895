package xyz.zalrenia.ihabit.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

public final class PhoneUtils {

    /**
     * Starts the device's default tone of the given RingtoneManager type (e.g. 1 =
     * TYPE_RINGTONE), looping until the caller stops and releases the returned player. Returns
     * null when there is no such tone or it cannot be played.
     */
    public static MediaPlayer PlayRingTone(Context context, int type) {
        Uri uri = RingtoneManager.getDefaultUri(type);
        if (uri == null) {
            return null;
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        return mediaPlayer;
    }
}
