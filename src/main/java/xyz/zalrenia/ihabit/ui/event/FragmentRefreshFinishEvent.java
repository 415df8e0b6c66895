package xyz.zalrenia.ihabit.ui.event;

/**
 * Posted by a fragment when its reload has finished.
 */
public class FragmentRefreshFinishEvent {
}
