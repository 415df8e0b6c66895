package xyz.zalrenia.ihabit.domain.pref;

import rx.RxObject;

import xyz.zalrenia.ihabit.data.local.pref.Pref;
import xyz.zalrenia.ihabit.data.local.pref.SharePrefrenceManager;

/**
 * The app's settings in the default preference file. Each key keeps the meaning its name gives:
 * noVoice and noVibration are stored true when sound or vibration is off, so both are on until
 * the user turns them off. Each put is committed at once.
 */
public class DefaultPref {

    private SharePrefrenceManager mPrefrenceManager;

    public DefaultPref() {
        mPrefrenceManager = new SharePrefrenceManager();
        mPrefrenceManager.open(Pref.Default.NAME);
    }

    /**
     * True until putIsFirstEnterApp(false) is stored.
     */
    public RxObject<Boolean> getIsFirstEnterApp() {
        return mPrefrenceManager.getBoolean(Pref.Default.KEY_BOOLEAN_IS_FIRST_ENTER_APP, true);
    }

    public void putIsFirstEnterApp(boolean isFirstEnterApp) {
        mPrefrenceManager.putBoolean(Pref.Default.KEY_BOOLEAN_IS_FIRST_ENTER_APP, isFirstEnterApp).commit();
    }

    /**
     * True when pictures are not to be loaded; false by default.
     */
    public RxObject<Boolean> getNoPictureMode() {
        return mPrefrenceManager.getBoolean(Pref.Default.KEY_NO_PICTURE_MODE, false);
    }

    public void putNoPictureMode(boolean noPictureMode) {
        mPrefrenceManager.putBoolean(Pref.Default.KEY_NO_PICTURE_MODE, noPictureMode).commit();
    }

    public RxObject<Boolean> getVoiceEnable() {
        return RxObject.get(!mPrefrenceManager.getBoolean(Pref.Default.KEY_NO_VOICE, false).getValue());
    }

    public void putVoiceEnable(boolean voiceEnable) {
        mPrefrenceManager.putBoolean(Pref.Default.KEY_NO_VOICE, !voiceEnable).commit();
    }

    public RxObject<Boolean> getVibrationEnable() {
        return RxObject.get(!mPrefrenceManager.getBoolean(Pref.Default.KEY_NO_VIBRATION, false).getValue());
    }

    public void putVibrationEnable(boolean vibrationEnable) {
        mPrefrenceManager.putBoolean(Pref.Default.KEY_NO_VIBRATION, !vibrationEnable).commit();
    }
}
