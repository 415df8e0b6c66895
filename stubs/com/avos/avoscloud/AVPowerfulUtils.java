// Stand-in for the LeanCloud SDK's AVPowerfulUtils: maps the SDK's built-in class names to the
// class names of their rows in the in-process cloud.
package com.avos.avoscloud;

public class AVPowerfulUtils {

    public static String getAVClassName(String simpleClassName) {
        if ("AVUser".equals(simpleClassName)) {
            return "_User";
        }
        if ("AVInstallation".equals(simpleClassName)) {
            return "_Installation";
        }
        return simpleClassName;
    }
}
