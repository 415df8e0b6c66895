// Stand-in for the LeanCloud SDK's AVIMMessageHandler: receives, on the main thread, the chat
// messages that other clients send to an open client; the base does nothing.
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler {

    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
