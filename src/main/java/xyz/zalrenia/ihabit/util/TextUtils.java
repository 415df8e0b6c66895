/*
 * Null-safe text checks: emptiness, plus whole-string matches against precompiled email and
 * mobile-number patterns.
 */
package xyz.zalrenia.ihabit.util;

import java.util.regex.Pattern;

public final class TextUtils {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * A mainland China mobile number: 11 digits, "1" then 3-9, e.g. "13812345678".
     */
    private static final Pattern MOBILE_PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Treats null the same as a text with no characters.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmail(String text) {
        // The emptiness check runs first and keeps null away from the matcher.
        return !isEmpty(text) && EMAIL_PATTERN.matcher(text).matches();
    }

    public static boolean isMobilePhoneNumber(String text) {
        return !isEmpty(text) && MOBILE_PHONE_PATTERN.matcher(text).matches();
    }
}
