// Stand-in for the LeanCloud SDK's AVIMMessageManager: holds the one handler that every open
// client's incoming messages go to.
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {

    private static volatile AVIMMessageHandler sDefaultHandler;

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        sDefaultHandler = handler;
    }

    static AVIMMessageHandler defaultHandler() {
        return sDefaultHandler;
    }
}
