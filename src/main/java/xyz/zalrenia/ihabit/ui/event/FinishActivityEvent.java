package xyz.zalrenia.ihabit.ui.event;

/**
 * Posted when habit settings are done, so the screens that led there close.
 */
public class FinishActivityEvent {
}
