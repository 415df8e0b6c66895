/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one sign-in platform. authorize() does
 * no OAuth: it answers on the main thread with onComplete and this platform's account on this
 * device (a random user id and token made once and kept in the app's SharedPreferences).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    private static final String PREFS = "sharesdk_accounts";
    private static final int ACTION_AUTHORIZING = 1;
    private static final long TOKEN_LIFETIME = 90L * 24 * 60 * 60 * 1000;

    private final Context mContext;
    private final String mName;
    private PlatformActionListener mListener;

    public Platform(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** The account stored for this platform (empty until the first authorize). */
    public PlatformDb getDb() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new PlatformDb(prefs.getString(mName + ".userId", null), prefs.getString(mName + ".token", null),
                prefs.getString(mName + ".userName", null), prefs.getLong(mName + ".expiresTime", 0), null);
    }

    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                if (prefs.getString(mName + ".userId", null) == null) {
                    prefs.edit()
                            .putString(mName + ".userId", UUID.randomUUID().toString().replace("-", ""))
                            .putString(mName + ".token", UUID.randomUUID().toString().replace("-", ""))
                            .putString(mName + ".userName", mName + " user")
                            .putLong(mName + ".expiresTime", System.currentTimeMillis() + TOKEN_LIFETIME)
                            .commit();
                }
                if (mListener != null) {
                    mListener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                }
            }
        });
    }
}
