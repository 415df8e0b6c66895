package xyz.zalrenia.ihabit.ui.event.im;

/**
 * Posted by the chat input bar when a voice recording is finished. tag is the bar's tag, the
 * id of its conversation.
 */
public class InputBottomBarAudioEvent {

    /**
     * 4 for audio.
     */
    public int eventAction;
    public String sendAudioFilePath;
    public Object tag;

    public InputBottomBarAudioEvent(int eventAction, String sendAudioFilePath, Object tag) {
        this.eventAction = eventAction;
        this.sendAudioFilePath = sendAudioFilePath;
        this.tag = tag;
    }
}
