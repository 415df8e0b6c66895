package xyz.zalrenia.ihabit.ui.event;

import xyz.zalrenia.ihabit.ui.model.MessageDetail;

/**
 * Posted when a message of the message center has been opened and is now read.
 */
public class ReadMessageEvent {

    public MessageDetail mMessageDetail;

    public ReadMessageEvent(MessageDetail messageDetail) {
        this.mMessageDetail = messageDetail;
    }
}
