package xyz.zalrenia.ihabit.ui.event.im;

/**
 * Posted by the chat input bar when text is sent. tag is the bar's tag, the id of its
 * conversation.
 */
public class InputBottomBarTextEvent {

    /**
     * 3 for text.
     */
    public int eventAction;
    public String sendContent;
    public Object tag;

    public InputBottomBarTextEvent(int eventAction, String sendContent, Object tag) {
        this.eventAction = eventAction;
        this.sendContent = sendContent;
        this.tag = tag;
    }
}
