/*
 * Settings screen in a view–presenter pair. The activity inflates its binding, creates a
 * SettingPresenter bound to itself, shows the passed user's avatar and wires three switches. The
 * presenter pushes stored preference values into the switches through the SettingView callbacks,
 * and writes each toggle back. Row clicks either go to the presenter, which answers with
 * showUserCenterUi, or open the about screen directly.
 */
package xyz.zalrenia.ihabit.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.view.View;
import android.widget.CompoundButton;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.SettingActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileSettingActivity;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity<SettingActivityBinding> implements SettingView, View.OnClickListener {

    /** 传入的参数：当前用户 */
    public static final String EXTRA_USER = "user";

    /**
     * Package-visible for tests, so a test can read or replace the presenter after onCreate.
     */
    @VisibleForTesting SettingPresenter mSettingPresenter;

    /**
     * The caller must pass the user; getExtraUser reads it back and initUi dereferences it without a
     * null check.
     */
    public static void navigateTo(Context context, User user) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    /**
     * Reads the parcelable user put in by navigateTo; null when the intent carries no such extra.
     */
    private User getExtraUser() {
        return getIntent().getParcelableExtra(EXTRA_USER);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be set before initUi and setListerner, since both use mBinding.
        setBinding(DataBindingUtil.setContentView(this, R.layout.setting_activity));

        mSettingPresenter = new SettingPresenter(this);
        // Handed to the base activity's composite presenter list.
        addCompositePresenter(mSettingPresenter);

        initUi();

        setListerner();

        // Runs after the listeners are attached. Any switch whose stored value differs from its
        // current state fires its listener, and that same value is written back to the preference.
        mSettingPresenter.initUserSetting();
    }

    private void setListerner() {
        mBinding.noPictureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingPresenter.saveNoPictureMode(isChecked);
            }
        });
        mBinding.notifyVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingPresenter.saveNoVoiceMode(isChecked);
            }
        });

        mBinding.notifyVibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingPresenter.saveNoVibrationMode(isChecked);
            }
        });
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);
        getSupportActionBar().setTitle("设置");

        String avatarUrl = getExtraUser().getAvatar();
        // A non-empty avatar URL is loaded into the avatar view, with the extra argument 50 passed
        // through; otherwise the bundled default avatar drawable is shown.
        if(TextUtils.isNotEmpty(avatarUrl)) {
            ViewUtils.setDrwaeeImage(mContext, 50, Uri.parse(avatarUrl), mBinding.avatarSdv);
        } else {
            ViewUtils.setDrwaeeImage(mBinding.avatarSdv, R.drawable.ic_default_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the user-center and about rows are handled; clicks from any other view id fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.user_center_rl:
                mSettingPresenter.userCenterItemClick();
                break;

            case R.id.about_item_rl:
                AboutActivity.navigateTo(mContext);
                break;
        }
    }

    @Override
    public void showUserCenterUi(User curUser) {
        UserProfileSettingActivity.navigateTo(mContext, curUser);
    }

    @Override
    public void showNoPictureSettingUi(Boolean value) {
        // The Boolean is unboxed by setChecked, so the presenter must not pass null.
        mBinding.noPictureSwitch.setChecked(value);
    }

    @Override
    public void showNoVoiceSettingUi(Boolean value) {
        mBinding.notifyVoiceSwitch.setChecked(value);
    }

    @Override
    public void showNoVibrationSettingUi(Boolean value) {
        mBinding.notifyVibrationSwitch.setChecked(value);
    }
}
