package xyz.zalrenia.ihabit.ui.analytics;

/**
 * Description:Analytics event interface.
 *
 */
public interface AnalyticsEvent {

    /**
     * Interface fields are implicitly public static final, so every implementer inherits this
     * constant.
     */
    String EVENT_ = "";
}
