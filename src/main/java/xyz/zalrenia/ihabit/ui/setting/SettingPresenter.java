/*
 * Presenter for the settings screen. It reads three boolean preferences into the view, hands the
 * current account's user to the view on user-center clicks, and stores each switch change in the
 * matching preference.
 */
package xyz.zalrenia.ihabit.ui.setting;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import xyz.zalrenia.ihabit.domain.pref.DefaultPref;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

public class SettingPresenter extends BaseRxPresenter<SettingView> {

    /**
     * Both collaborators are created per presenter and left package-visible, so tests can
     * substitute fakes.
     */
    @VisibleForTesting AccountService mAccountService = new AccountService();

    @VisibleForTesting
    DefaultPref mDefaultPref = new DefaultPref();

    public SettingPresenter(@NonNull SettingView viewInstance) {
        super(viewInstance);
    }

    public void initUserSetting() {
        mView.showNoPictureSettingUi(mDefaultPref.getNoPictureMode().getValue());
        mView.showNoVoiceSettingUi(mDefaultPref.getVoiceEnable().getValue());
        mView.showNoVibrationSettingUi(mDefaultPref.getVibrationEnable().getValue());
    }

    public void userCenterItemClick() {
        mView.showUserCenterUi(mAccountService.getCurUser());
    }

    /**
     * Stores the switch state as-is into the voice-enable preference, without inverting it.
     */
    public void saveNoVoiceMode(boolean isChecked) {
        mDefaultPref.putVoiceEnable(isChecked);
    }

    public void saveNoPictureMode(boolean isChecked) {
        mDefaultPref.putNoPictureMode(isChecked);
    }

    public void saveNoVibrationMode(boolean isChecked) {
        mDefaultPref.putVibrationEnable(isChecked);
    }
}
