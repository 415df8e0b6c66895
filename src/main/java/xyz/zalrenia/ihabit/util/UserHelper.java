/*
 * Helpers for User values: a validity check on the id and conversion of an id string to an int.
 */
package xyz.zalrenia.ihabit.util;

import android.support.annotation.NonNull;

import xyz.zalrenia.ihabit.data.model.User;

public final class UserHelper {
    // check if user info is valid
    public static boolean checkIsValid(@NonNull User user) {
        return user != null && !TextUtils.isEmpty(user.getId());
    }

    public static int parseUserIntegerId(String avUserId){
        // Parses the text after the first 17 characters as hexadecimal; shorter strings or non-hex
        // text throw.
        return Integer.parseInt(avUserId.substring(17, avUserId.length()), 16);
    }
}
