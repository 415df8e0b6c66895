/*
 * String constants for local preferences: a preference file name and the keys stored under it, all
 * nested in Default.
 */
package xyz.zalrenia.ihabit.data.local.pref;

@SuppressWarnings("unused")
public interface Pref {
    interface Default {
        String NAME = "_IHABIT";

        String KEY_INSTALLATION_ID = "installationId";
        String KEY_BOOLEAN_IS_FIRST_ENTER_APP = "IS_FIRST_ENTER_APP";
        String KEY_NO_PICTURE_MODE = "noPictureMode";
        String KEY_NO_VIBRATION = "noVibration";
        String KEY_NO_VOICE = "noVoice";
    }
}
