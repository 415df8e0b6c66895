package xyz.zalrenia.ihabit.ui.event;

import xyz.zalrenia.ihabit.data.model.User;

/**
 * Posted when the logged-in user's profile has been saved; user holds the new values.
 */
public class UserInfoUpdateEvent {

    public User user;

    public UserInfoUpdateEvent(User user) {
        this.user = user;
    }
}
