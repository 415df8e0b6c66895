package xyz.zalrenia.ihabit.ui.event;

import xyz.zalrenia.ihabit.data.model.UserHabit;

/**
 * Posted when a user habit has changed; mUserHabit is the changed one, when known.
 */
public class UserHabitUpdateEvent {

    public UserHabit mUserHabit;
}
