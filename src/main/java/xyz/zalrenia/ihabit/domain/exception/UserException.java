package xyz.zalrenia.ihabit.domain.exception;

/**
 * Thrown when user data cannot be used, e.g. a sign-up name that is neither an e-mail address
 * nor a mobile number. Unchecked, so callers need not declare it.
 */
public class UserException extends RuntimeException {

    public UserException(String message) {
        super(message);
    }
}
