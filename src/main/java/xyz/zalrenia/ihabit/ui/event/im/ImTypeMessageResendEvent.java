package xyz.zalrenia.ihabit.ui.event.im;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * Posted when a sent chat message that failed is tapped, to send it again.
 */
public class ImTypeMessageResendEvent {

    public AVIMMessage message;
}
