/*
 * Application entry point that, at process start, sets up date handling, the local LiteOrm
 * database, the LeanCloud SDK, Fresco and an uncaught-exception handler, in that order. The
 * running App is kept in a static field so that code without a Context can reach it through
 * getContext or getInstance; both return null until onCreate has set it. When a cached LeanCloud
 * user exists, AvPrepareHelper.prepare runs, and only in the process whose name equals the package
 * name.
 */
package xyz.zalrenia.ihabit.app;

import android.app.ActivityManager;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.litesuits.orm.LiteOrm;
import com.mob.tools.log.MobUncaughtExceptionHandler;

import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import xyz.zalrenia.ihabit.data.net.avos.AvPrepareHelper;
import xyz.zalrenia.ihabit.ui.cash.CashActivity;
import xyz.zalrenia.ihabit.util.Log;

public class App extends MultiDexApplication {

    public static LiteOrm liteOrm;
    private static App instance;

    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.I("<--<");

        JodaTimeAndroid.init(this);
        // Set before the crash handler is installed, because that handler passes instance to
        // CashActivity.
        instance = this;// 把当前的上下文对象赋值给instance变量

        // The static database outlives this App object within the same process, so it is opened
        // only once and later onCreate calls in that process reuse it.
        if(liteOrm == null){
            liteOrm = LiteOrm.newSingleInstance(this, "iHabit.db");
        }
        liteOrm.setDebugged(true); //开启开发者日志

        setUpLeanClound();

        // Fresco初始化一定需要在在setContentView()之前
        Fresco.initialize(this);
        // 程序性崩溃处理
        installCashActivity();
    }

    private void setUpLeanClound() {
        AVOSCloud.initialize(this, ConfigSetting.LeanCloud.APP_ID, ConfigSetting.LeanCloud.APP_KEY);
        
        AVCloud.setProductionMode(false);      //发布版true  开发版false
        // 关闭调试日志
        AVOSCloud.setDebugLogEnabled(false);
        // 启用崩溃错误报告
        AVAnalytics.enableCrashReport(this, true);

        // Preparation runs only when a logged-in user is cached locally; with no such user nothing
        // runs here.
        if(AVUser.getCurrentUser() != null) {
            // 只在应用主进程中执行预处理
            postProcessToRun(getPackageName(), new Runnable() {
                @Override
                public void run() {
                    AvPrepareHelper.prepare();
                }
            });
        }
    }

    /**
     * Runs action on the calling thread only if this process's name equals processName, ignoring
     * case, and returns whether it ran. It returns false when ActivityManager or its process list
     * is null, or when no entry has this pid, so secondary processes named like package:service
     * skip the action.
     */
    private boolean postProcessToRun(@NonNull String processName, @NonNull final Runnable action) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if(am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                final int curPid =  android.os.Process.myPid();
                Log.V("当前进程 PID: " + curPid);
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == curPid) {
                        String appProcessName =  process.processName.toLowerCase();
                        if(appProcessName.equalsIgnoreCase(processName)) {
                            action.run();
                            Log.V("成功在进程中执行action, " + processName);
                            return true;
                        }
                    }
                }
            }
        } else {
            Log.E("failed to get ActivityManager service");
        }
        Log.W("无法找到指定进程执行action: " + processName);
        return false;
    }
    
    /**
     * 程序闪退监听与处理
     */
    public static void installCashActivity() {
        MobUncaughtExceptionHandler.disable();
        // Captured before the replacement so the new handler can delegate to it; each call of this
        // method wraps whatever default handler is installed at that moment.
        final Thread.UncaughtExceptionHandler olderUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Log.I("Older UncaughtExceptionHandler: " + olderUncaughtExceptionHandler);
        
        // Replaces the process-wide default handler. Any uncaught exception from any thread opens
        // the crash screen, is passed on to the handler installed before, and then ends the
        // process.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.E("UncaughtException\n" + ex.getMessage());
                Log.I("App: " + String.valueOf(instance));
                CashActivity.navigateTo(instance, ex);

                // With no earlier handler, the process is ended directly by exit().
                if (olderUncaughtExceptionHandler != null) {
                    olderUncaughtExceptionHandler.uncaughtException(thread, ex);
                }

                App.exit();
            }
        });
    }

    /**
     * Ends the current process by killing its own pid.
     */
    public static void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
