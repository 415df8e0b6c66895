package xyz.zalrenia.ihabit.ui.event;

/**
 * Asks every registered lazy-loading fragment to reload its data.
 */
public class FragmentRefreshEvent {
}
