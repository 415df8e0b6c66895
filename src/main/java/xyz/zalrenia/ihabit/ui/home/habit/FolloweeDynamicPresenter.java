/*
 * Loads the check-in posts of the logged-in user's followees and handles liking and unliking them,
 * reporting the results to a FolloweeDynamicView. Loading chains two requests: first the user's
 * friendship record, then one page of posts from those followees. A successful like also sends a
 * notification message to the post's author and updates the post's like count and state in memory,
 * and a successful unlike reverses the count and the flag. Each main request goes through
 * applySchedulers and is registered with addSubscription.
 */
package xyz.zalrenia.ihabit.ui.home.habit;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.avos.avoscloud.AVFriendship;
import com.avos.avoscloud.AVUser;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.mapper.LikeMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserMapper;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.leancloud.PushService;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.domain.service.user.MessageService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

/**
 * 读取当前登陆用户 关注的人的签到动态
 */
public class FolloweeDynamicPresenter extends BaseRxPresenter<FolloweeDynamicView> {

    @VisibleForTesting
    CommunityService mCommunityService = new CommunityService();

    @VisibleForTesting
    AccountService mAccountService = new AccountService();

    @VisibleForTesting
    PushService mPushService = new PushService();

    @VisibleForTesting
    MessageService mMessageService = new MessageService();


    public FolloweeDynamicPresenter(@NonNull FolloweeDynamicView viewInstance) {
        super(viewInstance);
    }

    /**
     * 读取当前登陆用户 关注的人的签到动态
     *
     * @param loadpage
     */
    public void loadFolloweeCommunityDynamic(final int loadpage) {

        // Without a logged-in user nothing is requested; only a tip is shown.
        final User loginUser = mAccountService.getCurUser();
        if (loginUser == null) {
            mView.showTips("参数异常");
            return;
        }

        // flatMap turns the followees of the friendship record into the request for one page of
        // their posts, so the post query starts only after the friend list has arrived.
        Subscription subscription = mAccountService.getUserFriends(loginUser)
                .flatMap(new Func1<AVFriendship<AVUser>, Observable<List<CommunityDynamic>>>() {
                    @Override
                    public Observable<List<CommunityDynamic>> call(AVFriendship<AVUser> avUserAVFriendship) {
                        List<User> followees = UserMapper.transformToUsers(avUserAVFriendship.getFollowees());
                        // The inner request is subscribed on the io scheduler; the fragment asks
                        // for page 0 on the first load and on a refresh.
                        return mCommunityService.getFolloweeCommunityDynamics(loginUser.getId(),
                                followees, loadpage).subscribeOn(Schedulers.io());
                    }
                }).compose(this.<List<CommunityDynamic>>applySchedulers())
                .subscribe(new DefaultSubscriber<List<CommunityDynamic>>() {
                    @Override
                    public void onNext(List<CommunityDynamic> communityDynamics) {
                        mView.showLoadFolloweeDynamicSuccessUi(communityDynamics);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the default error handling first, then shows a generic tip.
                        super.onError(e);
                        mView.showTips("加载失败");

                    }
                });

        addSubscription(subscription);

    }


    /**
     * 赞 签到动态
     *
     * @param communityDynamic
     */
    public void likeSignInDynamic(@NonNull final CommunityDynamic communityDynamic, final int pos) {

        Subscription subscription = mCommunityService.likeSignInDynamic(communityDynamic.getSignInDynamic())
                .compose(this.<AvApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        // Only NetStatus.OK counts as success; any other code sets the like flag
                        // back to false and reports the like as failed.
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                //赞了之后，更新 SignInDynamic ,设置 like 为 true, likeCount ++
                                String notify = User.getShowName(mAccountService.getCurUser()) + "赞了你的习惯动态："
                                        + communityDynamic.getUserHabit().getHabitName();
                                // Builds a message from the current user to the author's
                                // installation id that refers to the liked post and starts out
                                // unread; its text names the current user and the habit.
                                Message message = new Message();
                                message.setContent(notify);
                                message.setFromUser(mAccountService.getCurUser().getId());
                                message.setToUser(communityDynamic.getUser().getInstallationId());
                                message.setType(1);
                                message.setSignInDynamic(communityDynamic.getSignInDynamic().getId());
                                message.setRead(false);


                                // Fire and forget: its result is never seen, a failure is only
                                // logged, and it is not added to the subscriptions.
                                mMessageService.sendMessageNotify(message).compose(
                                        FolloweeDynamicPresenter.this.applySchedulers())
                                        .subscribe(new DefaultSubscriber<ApiResponse>());


                                // The count is changed by one in memory and not reloaded from the
                                // server, so 4 likes become 5; the view redraws the row from this
                                // object.
                                communityDynamic.getSignInDynamic().setLikeCount(
                                        communityDynamic.getSignInDynamic().getLikeCount() + 1);

                                // The created Like record comes back as the response object and is
                                // stored on the post, because unLikeSignInDynamic later passes it
                                // to remove the like.
                                Like like = LikeMapper.transformToLike(avApiResponse.getAvObj());
                                communityDynamic.setLike(like);
                                // setLike is overloaded: the call above stores the Like record,
                                // and this one sets the liked flag.
                                communityDynamic.setLike(true);
                                mView.showLikeSuccessUi(like, pos);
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
     * 取消赞 签到动态
     *
     * @param communityDynamic
     */
    public void unLikeSignInDynamic(@NonNull final CommunityDynamic communityDynamic, final int pos) {
        // Sends the Like record stored on the post by an earlier successful like.
        Subscription subscription = mCommunityService.unLikeSignInDynamic(communityDynamic.getLike()).
                compose(this.<ApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // The count goes down by one, so 5 likes become 4; the stored Like
                                // record stays on the object while the flag turns false.
                                communityDynamic.getSignInDynamic().setLikeCount(
                                        communityDynamic.getSignInDynamic().getLikeCount() - 1);
                                communityDynamic.setLike(false);
                                mView.showUnLikeSuccessUi(pos);
                                break;
                            default:
                                // A failed unlike keeps the post marked as liked and uses the same
                                // failure callback as a failed like.
                                communityDynamic.setLike(true);
                                mView.showLikeFailUi(pos);
                                break;
                        }
                    }
                });
        addSubscription(subscription);
    }

}
