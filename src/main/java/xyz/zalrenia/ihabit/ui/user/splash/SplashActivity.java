/*
 * Runs the splash screen. It animates the app name and a description, and shows the logged-in
 * user's avatar, then leaves for the home or login screen. onCreate binds the layout, creates the
 * presenter, registers it with the base activity and calls nextScreen. The presenter first calls
 * showSplashUi, and after its delay it calls showHome or showLogin. Both of those start the next
 * activity and finish this one, so the back button does not return to the splash. The description
 * is the user's intro when there is one and a fixed text otherwise.
 */
package xyz.zalrenia.ihabit.ui.user.splash;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.hanks.htextview.HTextViewType;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.SplashActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.user.login.LoginActivity;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class SplashActivity extends BaseActivity<SplashActivityBinding> implements SplashView {
    @VisibleForTesting
    SplashPresenter mSplashPresenter ;

    /**
     * Static launcher that starts the splash with a plain intent from any context.
     */
    public static void navigateTo(Context context){
        Intent intent = new Intent(context,SplashActivity.class) ;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setBinding(DataBindingUtil.setContentView(this , R.layout.splash_activity));
        mSplashPresenter = new SplashPresenter(this) ;
        // The presenter is registered with the base activity before nextScreen starts its delayed
        // subscription.
        addCompositePresenter(mSplashPresenter);

        mSplashPresenter.nextScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showHome() {
        HomeActivity.navigateTo(mContext);
        // finish removes the splash from the back stack once the next screen is opened.
        finish();
    }

    @Override
    public void showLogin() {
        LoginActivity.navigateTo(mContext);
        finish();
    }

    @Override
    public void showSplashUi(@Nullable User loginUser) {
        // post defers the animations until after the current UI-thread pass, by which point the
        // text views have been laid out.
        mBinding.ihabitTv.post(new Runnable() {
            @Override
            public void run() {
                getBinding().ihabitTv.setAnimateType(HTextViewType.LINE);
                getBinding().ihabitTv.animateText("iHabit");

                getBinding().descriptionTv.setAnimateType(HTextViewType.ANVIL);
                String description = "iHabit, 持之以恒" ;
                // The default text is replaced only when a user is logged in and their intro is
                // non-empty.
                if (loginUser != null && TextUtils.isNotEmpty(loginUser.getIntro())){
                    description = loginUser.getIntro() ;
                }
                getBinding().descriptionTv.animateText(description) ;
            }
        });

        // With no logged-in user the avatar view is not touched and keeps what the layout gives
        // it. A logged-in user gets their avatar URL at size 100, or the default drawable when the
        // URL is empty.
        if (loginUser != null) {
            String avatar = loginUser.getAvatar();
            if (TextUtils.isNotEmpty(avatar)) {
                ViewUtils.setDrwaeeImage(mContext, 100, Uri.parse(avatar), mBinding.avatarSdv);
            } else {
                ViewUtils.setDrwaeeImage(mBinding.avatarSdv, R.drawable.ic_default_avatar);
            }
        }

    }
}
