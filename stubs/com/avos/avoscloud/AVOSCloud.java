// Stand-in for the LeanCloud SDK's AVOSCloud: initialize keeps the application context and opens
// the in-process cloud (the rows file, the stored current user and the device installation).
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVOSCloud {

    private static Context sContext;
    private static boolean sDebugLog;

    public static void initialize(Context context, String applicationId, String clientKey) {
        Context appContext = context.getApplicationContext();
        sContext = appContext != null ? appContext : context;
        LocalCloud.load(sContext);
        AVUser.reset();
        AVInstallation.reset();
    }

    public static void setDebugLogEnabled(boolean enabled) {
        sDebugLog = enabled;
    }

    static Context context() {
        return sContext;
    }

    static void log(String text) {
        if (sDebugLog) {
            Log.d("AVOSCloud", text);
        }
    }
}
