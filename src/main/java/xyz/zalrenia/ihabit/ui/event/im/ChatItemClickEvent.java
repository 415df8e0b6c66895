package xyz.zalrenia.ihabit.ui.event.im;

/**
 * Posted when a received chat message is tapped; userId is its sender.
 */
public class ChatItemClickEvent {

    public String userId;
}
