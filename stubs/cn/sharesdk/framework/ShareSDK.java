/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (a third-party sign-in service that
 * cannot be reached here): keeps the context and hands out a Platform for each platform name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

public class ShareSDK {

    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Platform getPlatform(Context context, String name) {
        Context ctx = context != null ? context.getApplicationContext() : sContext;
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(ctx);
        }
        if (QQ.NAME.equals(name)) {
            return new QQ(ctx);
        }
        return new Platform(ctx, name);
    }
}
