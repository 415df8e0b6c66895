package xyz.zalrenia.ihabit.ui.event.im;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * Posted when a chat message from another user arrives on the open client.
 */
public class ImTypeMessageEvent {

    public AVIMMessage message;
    public AVIMConversation conversation;
    public AVIMClient client;
}
