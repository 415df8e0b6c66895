package xyz.zalrenia.ihabit.ui.event;

/**
 * Posted when today's sign-in has been updated with a note or a photo.
 */
public class SignInEvent {
}
