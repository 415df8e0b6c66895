/* Stand-in for Mob's com.mob.tools.log.MobUncaughtExceptionHandler (ShareSDK's crash reporter): installs nothing, so disable() has nothing to do. */
package com.mob.tools.log;

public class MobUncaughtExceptionHandler {

    public static void disable() {
    }
}
