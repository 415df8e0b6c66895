package xyz.zalrenia.ihabit.ui.event;

/**
 * Posted when the user has logged out; open screens close.
 */
public class UserLogoutEvent {
}
