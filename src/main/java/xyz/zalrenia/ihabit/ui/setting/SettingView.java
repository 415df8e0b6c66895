/*
 * Callbacks the settings presenter uses to open the user center and set the three setting
 * switches.
 */
package xyz.zalrenia.ihabit.ui.setting;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface SettingView extends BaseMvpView {
    void showUserCenterUi(User curUser);

    void showNoPictureSettingUi(Boolean value);

    void showNoVoiceSettingUi(Boolean value);

    void showNoVibrationSettingUi(Boolean value);
}
