// Stand-in for the LeanCloud SDK's AVAnalytics (an analytics service): it only writes the
// reported page events to android.util.Log and installs no crash handler.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVAnalytics {

    private static final String TAG = "AVAnalytics";

    public static void enableCrashReport(Context context, boolean enabled) {
        Log.d(TAG, "crash report " + (enabled ? "on" : "off") + " (logged only)");
    }

    public static void onResume(Context context) {
        Log.v(TAG, "page start: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.v(TAG, "page end: " + context.getClass().getSimpleName());
    }

    public static void onFragmentStart(String pageName) {
        Log.v(TAG, "fragment start: " + pageName);
    }

    public static void onFragmentEnd(String pageName) {
        Log.v(TAG, "fragment end: " + pageName);
    }
}
