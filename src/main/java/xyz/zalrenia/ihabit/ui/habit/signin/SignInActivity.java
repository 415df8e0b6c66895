package xyz.zalrenia.ihabit.ui.habit.signin;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.databinding.SignInActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.SignInEvent;
import xyz.zalrenia.ihabit.util.FileUtils;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * Adds a note and a photo to today's sign-in (EXTRA_SIGN_IN_DYNAMIC) of a habit (EXTRA_USER_HABIT).
 */
public class SignInActivity extends BaseActivity<SignInActivityBinding> implements SignInView {
    public static final String EXTRA_SIGN_IN_DYNAMIC = "extraSignInDynamic";
    public static final String EXTRA_USER_HABIT = "extraUserHabit";
    private static final int REQUEST_PICK_PHOTO = 1;

    @VisibleForTesting
    SignInPresenter mSignInPresenter;

    private String mPhotoLocalPath;

    public static void navigateTo(Context context, SignInDynamic signInDynamic, UserHabit userHabit) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra(EXTRA_SIGN_IN_DYNAMIC, signInDynamic);
        intent.putExtra(EXTRA_USER_HABIT, userHabit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(DataBindingUtil.setContentView(this, R.layout.sign_in_activity));
        setUpDisplayHomeAsUpToolbar(false);
        UserHabit userHabit = getExtraParcelable(EXTRA_USER_HABIT);
        getSupportActionBar().setTitle(userHabit != null ? userHabit.getHabitName() : "签到");

        mSignInPresenter = new SignInPresenter(this);
        addCompositePresenter(mSignInPresenter);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_photo_sdv:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case R.id.record_btn:
                String content = mBinding.signInContentEt.getText().toString().trim();
                // Nothing to add: today's sign-in is already saved, so the screen just closes.
                if (TextUtils.isEmpty(content) && mPhotoLocalPath == null) {
                    finish();
                    return;
                }
                SignInDynamic signInDynamic = getExtraParcelable(EXTRA_SIGN_IN_DYNAMIC);
                signInDynamic.setSignInContent(content);
                signInDynamic.setPhotoLocalPath(mPhotoLocalPath);
                mSignInPresenter.record(signInDynamic);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mPhotoLocalPath = FileUtils.copyToCache(this, data.getData());
            if (mPhotoLocalPath != null) {
                mBinding.signInPhotoSdv.setImageURI(Uri.fromFile(new File(mPhotoLocalPath)));
            }
        }
    }


    @Override
    public void showRecordSuccessUi() {
        EventBus.getDefault().post(new SignInEvent());
        finish();
    }

    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }

    @Override
    public void showLoading(@NonNull String tips) {
        showLoadingDialog(tips);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
