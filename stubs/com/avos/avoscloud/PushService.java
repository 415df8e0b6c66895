// Stand-in for the LeanCloud SDK's PushService: remembers the screen that a push notification
// (shown by AVPush on this device) opens when tapped.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    private static volatile Class<? extends Activity> sDefaultCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> callback) {
        sDefaultCallback = callback;
    }

    static Class<? extends Activity> defaultPushCallback() {
        return sDefaultCallback;
    }
}
