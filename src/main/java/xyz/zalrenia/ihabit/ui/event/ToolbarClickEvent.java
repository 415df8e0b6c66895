package xyz.zalrenia.ihabit.ui.event;

import android.support.v7.widget.Toolbar;

/**
 * Posted when the toolbar is tapped; the visible list scrolls back to its top.
 */
public class ToolbarClickEvent {

    public Toolbar toolbar;

    public ToolbarClickEvent(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
