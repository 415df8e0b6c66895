package xyz.zalrenia.ihabit.ui.event;

/**
 * Tells the fragments whether their pull-to-refresh may be used.
 */
public class RefreshLayoutResetEvent {

    public boolean enable;

    public RefreshLayoutResetEvent(boolean enable) {
        this.enable = enable;
    }
}
