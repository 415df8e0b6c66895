/*
 * Keeps the app running in the background and passes habit-reminder commands on to AlarmHelper.
 * Callers use startCoreService or startCoreServiceNotify, which both start the service and bind it
 * through the application context. Each onStartCommand first dispatches the intent's flag, then
 * puts the service in the foreground. On API 18 and later it also starts InnerServices, which
 * takes and drops the foreground state under the same id. Five seconds after creation a 1×1
 * transparent window is added; onDestroy removes it and starts the service again.
 */
package xyz.zalrenia.ihabit.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import xyz.zalrenia.ihabit.android.AlarmHelper;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.util.Log;

/**
 * 核心服务 保持程序正常运行，提供提醒闹钟的启动
 */
public class CoreService extends Service {

    public static final String ACTION = "xyz.zalrenia.ihabit.CoreService";

    /**
     * service 启动 时 Intent 附带的操作标志位 extra key
     */
    public static final String EXTRA_FLAG = "flag";

    /**
     * 1：习惯通知 命令
     */
    public static final int FLAG_USER_HABIT_NOTIFY = 1;

    /**
     * Intent extra key
     */
    public static final String EXTRA_USER_HABIT = "userHabit";

    /**
     * Set only by createView, so wm stays null if the service is destroyed before the five-second
     * delay has run; onDestroy checks it for that case.
     */
    WindowManager wm = null;
    WindowManager.LayoutParams ballWmParams = null;
    private View ballView;

    /**
     * 启动 CoreService
     * @param context
     */
    public static void startCoreService(Context context) {
        // The service is both started and bound. The bind goes through the application context
        // with BIND_AUTO_CREATE, so it does not depend on the caller's context. mIgnoreServiceConn
        // is one static instance with empty callbacks, shared by every bind.
        Intent intent = new Intent(context, CoreService.class);
        context.startService(intent);
        context.getApplicationContext().bindService(intent, mIgnoreServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 启动 CoreService，并发送一条 习惯提醒通知命令
     * @param context
     * @param userHabit 从哪个习惯得到的通知
     */
    public static void startCoreServiceNotify(Context context, UserHabit userHabit) {
        Intent intent = new Intent(context, CoreService.class);
        // The flag selects the branch in dispatchCommand; without it getIntExtra falls back to -1
        // and the habit extra is not read.
        intent.putExtra(EXTRA_USER_HABIT, userHabit);
        intent.putExtra(EXTRA_FLAG, FLAG_USER_HABIT_NOTIFY);
        context.startService(intent);
        context.getApplicationContext().bindService(intent, mIgnoreServiceConn, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static final int GRAY_SERVICE_ID = 1001;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.V("CoreService Create.");

        // 启动延迟加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createView();
            }
        }, 5000);


        android.os.Process.setThreadPriority(12);
        android.os.Process.setThreadPriority(android.os.Process.myTid(), 12);
    }

    private void createView() {
        // The window is 1×1, transparent, pinned to the top-left corner and not focusable, so it
        // does not take input focus from other windows.
        ballView = new View(this);
        ballView.setBackgroundColor(Color.TRANSPARENT);//设置球的背景

        wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        ballWmParams = new WindowManager.LayoutParams();
        ballWmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        ballWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        ballWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        ballWmParams.x = 0;
        ballWmParams.y = 0;
        //设置悬浮球的长和宽
        ballWmParams.width = 1;
        ballWmParams.height = 1;
        ballWmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        wm.addView(ballView, ballWmParams);
        Log.V("add view finish.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.V("CoreService onStartCommand: flags: " + flags
                + " startId: " + startId
                + " intent: " + intent);

        dispatchCommand(intent);

        // Both branches enter the foreground with an empty Notification under GRAY_SERVICE_ID. On
        // API 18 and later InnerServices is started first and uses the same id, as its class note
        // on hiding the icon describes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification()); //API < 18 ，此方法能有效隐藏Notification上的图标
        } else {
            Intent innerIntent = new Intent(this, InnerServices.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        }

        // START_STICKY lets the system recreate the service after killing it and call
        // onStartCommand again with a null intent, which dispatchCommand returns early on.
        return START_STICKY;
    }

    /**
     * 处理接收到的命令
     * @param intent
     */
    private void dispatchCommand(Intent intent) {
        if (intent == null) {
            Log.V("Intent is null, exit dispatchCommand!");
            return;
        }

        // Intents with no flag, such as those from startCoreService, read -1 and fall through to
        // the default no-op.
        int commandFlag = intent.getIntExtra(EXTRA_FLAG, -1);
        Log.V("commandFlag: " + commandFlag);

        switch (commandFlag) {
            case FLAG_USER_HABIT_NOTIFY:
                UserHabit extraUserHabit = intent.getParcelableExtra(EXTRA_USER_HABIT);
                Log.V("extraUserHabit: " + extraUserHabit);
                AlarmHelper.getInstance().startAlarmHabitNotify(extraUserHabit);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.V("CoreService Destory.");
        if (wm != null) {
            wm.removeView(ballView);
        }
        // Starts the service again right after it is destroyed, through the same start-and-bind
        // path.
        startCoreService(getBaseContext());
    }

    // ----------------------- 辅助类 ----------------------- //
    // ----------------------- Inner Class ----------------------- //

    /**
     * 用来隐藏前台运行服务在通知栏显示通知图标的服务
     */
    public static class InnerServices extends Service {

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.V("intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
            // Uses the same id as CoreService, so stopForeground(true) removes the notification
            // posted under that id before this helper stops itself.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    // ----------------------- 辅助类 ----------------------- //
    // ----------------------- Inner ServiceConn ----------------------- //
    private static ServiceConnection mIgnoreServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
