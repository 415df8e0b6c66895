/*
 * Builds string keys by prefixing short names with the app's package name, and holds one fixed
 * conversation id.
 */
package xyz.zalrenia.ihabit.config;

import xyz.zalrenia.ihabit.app.App;

/**
 * App global constants
 */
public class Constants {
    // 广场的会话ID
    public static final String SQUARE_CONVERSATION_ID = "55cd829e60b2b52cda834469";
    
    /**
     * Must stay above the keys below, since static fields initialize in order. App.onCreate must
     * have run before this class loads, or getContext() is null here.
     */
    private static final String IHABIT_CONSTANTS_PREFIX = App.getContext().getPackageName();

    public static final String USER_ID = getPrefixConstant("userId");

    public static final String CONVERSATION_ID = getPrefixConstant("conversation_id");

    public static final String AVIMMESSAGE = getPrefixConstant("avIMMessage");

    private static String getPrefixConstant(final String name) {
        return IHABIT_CONSTANTS_PREFIX + name;
    }
}
