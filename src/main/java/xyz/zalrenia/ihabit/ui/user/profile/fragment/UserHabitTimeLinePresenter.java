/*
 * Loads pages of a user's sign-in dynamics and sends like and unlike requests for them, reporting
 * each result to the UserHabitTimeLineView it was built with. Every request runs through
 * applySchedulers and is registered with addSubscription from BaseRxPresenter. Like and unlike
 * answers change the passed CommunityDynamic directly, both its flag and its like count, before
 * the view is asked to redraw the given position, so view and presenter share those item objects.
 */
package xyz.zalrenia.ihabit.ui.user.profile.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.mapper.LikeMapper;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.leancloud.PushService;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.domain.service.user.MessageService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

/**
 * 习惯时间轴
 */
public class UserHabitTimeLinePresenter extends BaseRxPresenter<UserHabitTimeLineView> {

    /**
     * Created in the constructor; package-visible so tests can swap them after construction.
     */
    @VisibleForTesting CommunityService mCommunityService;
    @VisibleForTesting AccountService mAccountService;
    @VisibleForTesting MessageService mMessageService;
    @VisibleForTesting PushService mPushService;
    /**
     * The most recent load request for any page; only a new page-0 load cancels it.
     */
    private Subscription mLoadSubscription;

    public UserHabitTimeLinePresenter(@NonNull UserHabitTimeLineView viewInstance) {
        super(viewInstance);

        mCommunityService = new CommunityService();
        mPushService = new PushService();
        mAccountService = new AccountService();
        mMessageService = new MessageService();
    }

    /**
     * Page 0 means a fresh load, and higher pages come from the fragment's endless-scroll
     * listener. Progress is shown before the request and hidden after either outcome.
     */
    public void loadUserHabitSignInDynamic(User user, int page) {
        mView.showProgress();
        // A reload of page 0 drops a page still on its way, so that page can't replace the list.
        if (page == 0 && mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        Subscription subscription = mCommunityService.getUserCommunityDynamics(user,
                mAccountService.getCurUser(), page).compose(this.<List<CommunityDynamic>>
                applySchedulers()).subscribe(new DefaultSubscriber<List<CommunityDynamic>>() {
            // The list is shown before hideProgress, so the refresh spinner stops only once the
            // new rows are in place.
            @Override public void onNext(List<CommunityDynamic> communityDynamics) {
                mView.showLoadDynamicsSuccessUi(communityDynamics);
                mView.hideProgress();
            }

            // After DefaultSubscriber's own handling, the view stops load-more and hides progress.
            @Override public void onError(Throwable e) {
                super.onError(e);
                mView.showLoadDynamicsFailUi();
                mView.hideProgress();
            }
        });
        addSubscription(subscription);
        mLoadSubscription = subscription;
    }

    /**
     * 喜欢别人的分享动态
     */
    public void likeSignInDynamic(@NonNull final CommunityDynamic communityDynamic, final int pos) {
        // The request targets the sign-in dynamic inside the item; any response code other than
        // NetStatus.OK counts as a failure.
        Subscription subscription = mCommunityService.likeSignInDynamic(communityDynamic.getSignInDynamic())
                .compose(this.<AvApiResponse>applySchedulers()).subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override public void onNext(AvApiResponse avApiResponse) {
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // notify the owner of the dynamic
                                String notify = User.getShowName(mAccountService.getCurUser()) + "赞了你的习惯动态：" +
                                        communityDynamic.getUserHabit().getHabitName();
                                // The message names the current user as sender and the dynamic
                                // owner's installation ID as receiver, with type 1, unread, and
                                // linked to this dynamic.
                                Message message = new Message();
                                message.setContent(notify);
                                message.setFromUser(mAccountService.getCurUser().getId());
                                message.setToUser(communityDynamic.getUser().getInstallationId());
                                message.setType(1);
                                message.setSignInDynamic(communityDynamic.getSignInDynamic().getId());
                                message.setRead(false);
                                // This is fire-and-forget. Its result is not observed (a failure is
                                // only logged) and does not affect the like.
                                mMessageService.sendMessageNotify(message).compose(applySchedulers())
                                        .subscribe(new DefaultSubscriber<ApiResponse>());

                                // The count is changed locally rather than reloaded, so 4 becomes
                                // 5, and showLikeSuccessUi then redraws it.
                                communityDynamic.getSignInDynamic().setLikeCount(communityDynamic.getSignInDynamic()
                                        .getLikeCount() + 1);
                                //like success, set community dynamic is liked
                                Like like = LikeMapper.transformToLike(avApiResponse.getAvObj());
                                // The Like record kept on the item is what unLikeSignInDynamic
                                // later sends to undo the like.
                                communityDynamic.setLike(like);
                                communityDynamic.setLike(true);
                                mView.showLikeSuccessUi(like, pos);
                                break;
                            default:
                                // On a refused like the flag goes back to false, so the redraw
                                // returns the button to unliked.
                                communityDynamic.setLike(false);
                                mView.showLikeFailUi(pos);
                                break;
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 取消喜欢
     */
    public void unLikeSignInDynamic(@NonNull final CommunityDynamic communityDynamic, final int pos) {
        // Sends the Like stored by a successful like, so unliking depends on that record being on
        // the item.
        Subscription subscription = mCommunityService.unLikeSignInDynamic(communityDynamic.getLike())
                .compose(this.<ApiResponse>applySchedulers()).subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override public void onNext(ApiResponse apiResponse) {
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // A count of 5 becomes 4; on failure the flag is set back to true
                                // and the row is redrawn, which reverts the button.
                                communityDynamic.getSignInDynamic().setLikeCount(communityDynamic.getSignInDynamic()
                                        .getLikeCount() - 1);
                                communityDynamic.setLike(false);
                                mView.showUnLikeSuccessUi(pos);
                                break;
                            default:
                                communityDynamic.setLike(true);
                                mView.showLikeFailUi(pos);
                                break;
                        }
                    }
                });
        addSubscription(subscription);
    }
}
