/*
 * Backs the user profile screen: it tells the view whether the profile belongs to the logged-in
 * user, loads the profile, follows and unfollows, and logs out. Each network call is an observable
 * passed through applySchedulers, subscribed with a DefaultSubscriber and kept through
 * addSubscription. Results reach UserProfileView as a tip plus either a success callback or
 * followError, which restores the follow UI. A successful follow also sends a message to the
 * followed user through MessageService. The current login user is read from AccountService on each
 * call.
 */
package xyz.zalrenia.ihabit.ui.user.profile;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.leancloud.PushService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.domain.service.user.MessageService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.UserProfile;

/**
 * 用户信息界面
 */
public class UserProfilePresenter extends BaseRxPresenter<UserProfileView> {

    /**
     * 帐户管理相关 Service
     */
    @VisibleForTesting
    AccountService mAccountService;
    /**
     * LeanCloud 推送相关的 Service
     */
    @VisibleForTesting
    PushService mPushService;
    /**
     * Sends the notification message after a successful follow.
     */
    @VisibleForTesting
    MessageService mMessageService;
    /**
     * Used on logout to clear the user's habit data store.
     */
    @VisibleForTesting
    HabitService mHabitService;

    public UserProfilePresenter(@NonNull UserProfileView viewInstance) {
        super(viewInstance);
        mAccountService = new AccountService();
        mPushService = new PushService();
        mMessageService = new MessageService();
        mHabitService = new HabitService();
    }

    /**
     * 用户注销
     */
    public void logout() {
        // Both steps are direct calls with no subscription and no view callback, so the view gets
        // no notice from this method.
        mAccountService.logout();
        // 清除用户的习惯数据
        mHabitService.clearUserHabitDataStore();
    }

    /**
     * 设置对应界面的 UI
     */
    public void preUserUi(@NonNull User user) {
        // 判断将要显示的用户信息是否是当前登录用户，以显示对应的UI
        mView.preUserUiFinish(user.equals(mAccountService.getCurUser()));
    }

    /**
     * 加载用户相关信息
     */
    public void loadUserProfile(@NonNull User user) {
        // Passes both the profile owner and the current login user, read fresh on every load.
        Subscription subscription = mAccountService.getUserProfile(user, mAccountService.getCurUser())
                .compose(this.<UserProfile>applySchedulers())
                .subscribe(new DefaultSubscriber<UserProfile>() {
                    @Override
                    public void onNext(UserProfile userProfile) {
                        mView.showLoadUserProfileSuccessUi(userProfile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showTips("用户信息加载失败");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 处理关注事件
     *
     * @param followeeUser
     */
    public void followUser(@NonNull final User followeeUser) {
        // Captured once before the request; this is the user handed to showFollowSuccessUi, while
        // the message below reads the current user again.
        final User currentLoginUser = mAccountService.getCurUser();
        Subscription subscription = mAccountService.followUser(currentLoginUser, followeeUser)
                .compose(this.<ApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        // The response text is shown for every code, success included, before the
                        // branch; any code other than OK calls followError to put the UI back.
                        mView.showTips(apiResponse.getResponseText());
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // 关注成功，通知被关注的用户
                                String msg = User.getShowName(mAccountService.getCurUser()) + "关注了你";
                                final Message message = new Message();
                                message.setContent(msg);
                                message.setFromUser(mAccountService.getCurUser().getId());
                                message.setToUser(followeeUser.getId());
                                message.setType(3);
                                message.setRead(false);
                                // The notification's failure is only logged and it is not added to
                                // the subscriptions, so its outcome never changes the follow
                                // result shown.
                                mMessageService.sendMessageNotify(message).compose(UserProfilePresenter.this.applySchedulers()).subscribe(new DefaultSubscriber<ApiResponse>());
                                mView.showFollowSuccessUi(currentLoginUser);
                                break;
                            default:
                                mView.followError();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request gets a fixed tip and the same followError recovery as a
                        // non-OK code.
                        mView.showTips("关注失败");
                        mView.followError();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 处理取关事件
     *
     * @param followeeUser
     */
    public void unFollowUser(@NonNull final User followeeUser) {
        // Same flow as following, except that success sends no message and calls the unfollow
        // success UI.
        final User currentLoginUser = mAccountService.getCurUser();
        Subscription subscription = mAccountService.unFollowUser(currentLoginUser, followeeUser)
                .compose(this.<ApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        // As with following, the response text is shown for every code and only OK
                        // counts as success.
                        mView.showTips(apiResponse.getResponseText());
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // 取关成功
                                mView.showUnFollowSuccessUi(currentLoginUser);
                                break;
                            default:
                                mView.followError();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showTips("取消关注失败");
                        mView.followError();
                    }
                });
        addSubscription(subscription);
    }
}
