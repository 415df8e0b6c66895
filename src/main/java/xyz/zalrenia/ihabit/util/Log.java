/*
 * Wraps android.util.Log so that each message gets the calling method, file and line, read from a
 * fresh stack trace. The one-argument overloads tag with the caller's class name. The two-argument
 * overloads overwrite that tag with the given one. All output is gated by the DEBUG constant,
 * which is false here, so log writes nothing. The stack trace is still built on every call.
 */
package xyz.zalrenia.ihabit.util;

import android.support.annotation.Nullable;

import java.util.regex.Pattern;

public final class Log {

    private static final boolean DEBUG = false;
    private static final String TAG = Log.class.getSimpleName();

    private static final int TYPE_V = 0x00;
    private static final int TYPE_I = 0x01;
    private static final int TYPE_W = 0x02;
    private static final int TYPE_D = 0x03;
    private static final int TYPE_E = 0x04;

    /**
     * Matches digit-only names such as the "1" in Outer$1; empty names are excluded separately.
     */
    private static final Pattern anonymousInnerClassPattern = Pattern.compile("[0-9]*");

    static class Param {
        public String tag = "";
        public String classFileName = "";
        public String methodName = "";
        public int lineNumber = -1;
        public String logMsg = "";
    }

    private static Param getLParam(boolean defaultTagIsClassName, @Nullable String msg) {
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        // Frame 0 is getLParam, frame 1 is the public V/I/D/W/E method, and frame 2 is its caller.
        // Adding another wrapper layer would shift this to the wrong frame.
        int stackTracePosition = 2;

        Param param = new Param();
        String[] classNameArray = sElements[stackTracePosition].getClassName().split("\\.");
        // Keeps the simple name, so "a.b.Foo$Bar" becomes "Foo$Bar".
        param.tag = classNameArray[classNameArray.length - 1];
        if (param.tag.contains("$")) {
            String[] innerClassNameArray = param.tag.split("\\$");
            String endClassNameString = innerClassNameArray[innerClassNameArray.length - 1];
            // "Foo$1" is anonymous and takes the outer name "Foo"; "Foo$Bar" takes the inner name
            // "Bar".
            if (isAnonymousInnerClass(endClassNameString)) {
                String[] outerClassNameArray = innerClassNameArray[0].split("\\.");
                param.tag = outerClassNameArray[outerClassNameArray.length - 1];
            } else {
                param.tag = endClassNameString;
            }
        }
        param.classFileName = sElements[stackTracePosition].getFileName();
        param.methodName = sElements[stackTracePosition].getMethodName();
        param.lineNumber = sElements[stackTracePosition].getLineNumber();
        param.logMsg = msg;

        return param;
    }

    private static boolean isAnonymousInnerClass(String className) {
        return !android.text.TextUtils.isEmpty(className) && anonymousInnerClassPattern.matcher(className).matches();
    }

    private static String createLog(Param param) {
        String log = "";
        // Builds for example "onCreate()#(Main.java:42)>> msg".
        log += param.methodName + "()#";
        log += "(" + param.classFileName + ":" + param.lineNumber + ")";
        log += ">> " + param.logMsg;
        return log;
    }

    public static void V(String tag, String msg) {
        Param param = getLParam(false, msg);
        // The derived tag is replaced by the explicit one; the caller's method, file and line are
        // kept.
        param.tag = tag;
        log(param, TYPE_V);
    }

    public static void V(String msg) {
        log(getLParam(true, msg), TYPE_V);
    }

    public static void I(String tag, String msg) {
        Param param = getLParam(false, msg);
        param.tag = tag;
        log(param, TYPE_I);
    }

    public static void I(String msg) {
        log(getLParam(true, msg), TYPE_I);
    }

    public static void D(String tag, String msg) {
        Param param = getLParam(false, msg);
        param.tag = tag;
        log(param, TYPE_D);
    }

    public static void D(String msg) {
        log(getLParam(true, msg), TYPE_D);
    }

    public static void W(String tag, String msg) {
        Param param = getLParam(false, msg);
        param.tag = tag;
        log(param, TYPE_W);
    }

    public static void W(String msg) {
        log(getLParam(true, msg), TYPE_W);
    }

    public static void E(String tag, String msg) {
        Param param = getLParam(false, msg);
        param.tag = tag;
        log(param, TYPE_E);
    }

    public static void E(String msg) {
        log(getLParam(true, msg), TYPE_E);
    }

    private static void log(Param param, int type) {
        // A compile-time constant, so when false the whole switch is skipped.
        if (DEBUG) {
            switch (type) {
                case TYPE_V:
                    android.util.Log.v(param.tag, createLog(param));
                    break;
                case TYPE_I:
                    android.util.Log.i(param.tag, createLog(param));
                    break;
                case TYPE_W:
                    android.util.Log.w(param.tag, createLog(param));
                    break;
                case TYPE_D:
                    android.util.Log.d(param.tag, createLog(param));
                    break;
                case TYPE_E:
                    android.util.Log.e(param.tag, createLog(param));
                    break;
                default:
                    android.util.Log.e(TAG, createLog(param));
                    break;
            }
        }
    }
}
