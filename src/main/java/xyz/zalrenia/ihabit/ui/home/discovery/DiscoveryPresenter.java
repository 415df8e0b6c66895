/*
 * Runs the discovery screen's network work over Rx subscriptions and reports the results to a
 * DiscoveryView. The two load methods fetch a page of hot or new dynamics for the current account
 * user and pass each emitted list straight to showLoadFinishUi. The like and unlike methods change
 * the CommunityDynamic passed in, in place (its count, flag and stored Like), before telling the
 * view which row to rebind. Every subscription except the fire-and-forget message notification is
 * registered with addSubscription from the base presenter.
 */
package xyz.zalrenia.ihabit.ui.home.discovery;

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

public class DiscoveryPresenter extends BaseRxPresenter<DiscoveryView> {

    @VisibleForTesting
            CommunityService mCommunityService = new CommunityService();
    @VisibleForTesting
            AccountService mAccountService = new AccountService();
    @VisibleForTesting
            PushService mPushService = new PushService();

    @VisibleForTesting
            MessageService mMessageService = new MessageService();

    public DiscoveryPresenter(@NonNull DiscoveryView viewInstance) {
        super(viewInstance);
    }

    /**
     * Only onNext is overridden, so each emitted list reaches the view; hotType and loadpage are
     * passed through unchanged.
     */
    public void loadHotSignInDynamic(int hotType,int loadpage){
        Subscription subcrition = mCommunityService.getHotCommunityDynamics(hotType,mAccountService.getCurUser(),loadpage)
                .compose(applySchedulers())
                .subscribe(new DefaultSubscriber<List<CommunityDynamic>>() {

                    @Override
                    public void onNext(List<CommunityDynamic> communityDynamics) {
                        mView.showLoadFinishUi(communityDynamics);
                    }

                });
        addSubscription(subcrition);
    }

    public void loadNewSignInDynamic(int page){
        Subscription subscription = mCommunityService.getNewCommunityDynamics(mAccountService.getCurUser(),page)
                .compose(applySchedulers())
                .subscribe(new DefaultSubscriber<List<CommunityDynamic>>() {
                    @Override
                    public void onNext(List<CommunityDynamic> communityDynamics) {
                        mView.showLoadFinishUi(communityDynamics);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Sends the like for the item's sign-in dynamic. On an OK response code it notifies the
     * dynamic's owner and updates the item in place; any other code marks the item unliked and
     * reports failure.
     */
    public void likeSignInDynamic(@NonNull final CommunityDynamic communityDynamic,final int pos) {
        Subscription subscription = mCommunityService.likeSignInDynamic(communityDynamic.getSignInDynamic())
                .compose(applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // The notification text joins the liker's display name with the
                                // habit name. It is addressed to the owner's installation id, and
                                // the sender is the current user's id.
                                String notify = User.getShowName(mAccountService.getCurUser()) + "赞了你的习惯动态：" + communityDynamic.getUserHabit().getHabitName();
                                Message message = new Message();
                                message.setContent(notify);
                                message.setFromUser(mAccountService.getCurUser().getId());
                                message.setToUser(communityDynamic.getUser().getInstallationId());
                                message.setType(1);
                                message.setSignInDynamic(communityDynamic.getSignInDynamic().getId());
                                message.setRead(false);
                                // Sent fire-and-forget: the result is ignored and the subscription
                                // is not added, so it is not tracked with the others.
                                mMessageService.sendMessageNotify(message).compose(applySchedulers()).subscribe(new DefaultSubscriber<ApiResponse>());
                                // The count rises by one locally, for example from 5 to 6, without
                                // refetching the item.
                                communityDynamic.getSignInDynamic().setLikeCount(communityDynamic.getSignInDynamic().getLikeCount() + 1);
                                // The Like built from the response object is stored on the item
                                // because unLikeSignInDynamic later sends this stored Like to
                                // remove it. The boolean overload then sets the liked flag.
                                Like like = LikeMapper.transformToLike(avApiResponse.getAvObj());
                                communityDynamic.setLike(like);
                                communityDynamic.setLike(true);
                                mView.showLikeSuccessUi(like,pos);
                                break;
                            default:
                                communityDynamic.setLike(false);
                                mView.showLikeFailUi(pos);
                                break;
                        }

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Removes the Like that an earlier like stored on the item, so that call must have succeeded
     * first.
     */
    public void unLikeSignInDynamic(@NonNull final CommunityDynamic communityDynamic,final int pos) {
        Subscription subscription = mCommunityService.unLikeSignInDynamic(communityDynamic.getLike())
                .compose(applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {

                    @Override
                    public void onNext(ApiResponse apiResponse) {

                        // On OK the count drops by one, for example from 6 to 5, and the item is
                        // marked unliked. Otherwise the item is marked liked again and the shared
                        // like-failure callback is used.
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                communityDynamic.getSignInDynamic().setLikeCount(communityDynamic.getSignInDynamic().getLikeCount() - 1);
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
