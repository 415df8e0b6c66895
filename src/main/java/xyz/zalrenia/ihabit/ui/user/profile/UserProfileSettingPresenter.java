/*
 * Backs the profile settings screen. logout calls AccountService logout and then clears the user's
 * habit data. updateUserInfo sends the edited user, with an optional local avatar path, through
 * AccountService. It shows loading while the request runs and reports the outcome as a tip.
 */
package xyz.zalrenia.ihabit.ui.user.profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

/**
 * 用户信息设置
 */
public class UserProfileSettingPresenter extends BaseRxPresenter<UserProfileSettingView> {

    /**
     * 帐户管理相关 domain Service
     */
    @VisibleForTesting
    AccountService mAccountService;

    /**
     * 习惯数据处理 domain Service
     */
    @VisibleForTesting
    HabitService mHabitService;

    public UserProfileSettingPresenter(@NonNull UserProfileSettingView viewInstance) {
        super(viewInstance);
        mAccountService = new AccountService();
        mHabitService = new HabitService();
    }

    /**
     * 用户注销
     */
    public void logout() {
        mAccountService.logout();
        // 清除用户的习惯数据
        mHabitService.clearUserHabitDataStore();
    }

    /**
     * 处理更新用户信息
     *
     * @param user
     * @param avatarLocalPath
     */
    public void updateUserInfo(@NonNull User user
            , @Nullable String avatarLocalPath) {
        // Loading is shown before subscribing, and both callbacks hide it.
        mView.showLoading();
        // A null avatar path is passed to the service unchanged.
        Subscription subscription = mAccountService.updateUserInfo(user, avatarLocalPath)
                .compose(this.<AvApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        // Every response shows its text; only OK goes on to showUpdateSuccessUi,
                        // and any other code changes nothing on screen but the tip.
                        mView.showTips(avApiResponse.getResponseText());
                        mView.hideLoading();
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // 更新成功
                                mView.showUpdateSuccessUi();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request shows a fixed tip instead of the response text.
                        mView.showTips("修改失败");
                        mView.hideLoading();
                    }
                });
        addSubscription(subscription);
    }

}
