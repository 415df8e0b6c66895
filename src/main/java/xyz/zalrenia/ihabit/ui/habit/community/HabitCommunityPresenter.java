/*
 * Sends like and unlike requests through CommunityService for one community post. On the result it
 * updates that post's model in place and tells the view, using the list position it was given. A
 * like writes both the returned Like object and the liked flag to the model. An unlike reads that
 * stored Like back, so it depends on a like having succeeded first. Each request's Subscription
 * goes to the base presenter through addSubscription.
 */
package xyz.zalrenia.ihabit.ui.habit.community;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.mapper.LikeMapper;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

@Deprecated
public class HabitCommunityPresenter extends BaseRxPresenter<HabitCommunityView> {

    @VisibleForTesting
    CommunityService mCommunityService = new CommunityService();

    /**
     * The view given here is the one the callbacks reach through mView.
     */
    public HabitCommunityPresenter(@NonNull HabitCommunityView viewInstance) {
        super(viewInstance);
    }

    public void loadUserHabitSignInDynamic(@NonNull String habitId) {
    }

    /**
     * Only response code 200 counts as success; any other code or an error reports failure.
     */
    public void likeSignInDynamic(@NonNull final CommunityDynamic communityDynamic, final int
            pos) {

        // Only the SignInDynamic part of the model is sent for a like.
        Subscription subscription = mCommunityService.likeSignInDynamic(communityDynamic
                .getSignInDynamic())
                .compose(applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {

                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK: {
                                // The count is changed locally rather than reloaded. For example,
                                // 4 likes becomes 5 on success.
                                communityDynamic.getSignInDynamic().setLikeCount(communityDynamic
                                        .getSignInDynamic().getLikeCount() + 1);
                                // Both setLike calls are needed. One stores the Like built from
                                // the response, which a later unlike sends. The other sets the
                                // flag that the like button and the listener's guards read.
                                Like like = LikeMapper.transformToLike(avApiResponse.getAvObj());
                                communityDynamic.setLike(like);
                                communityDynamic.setLike(true);
                                mView.showLikeSuccessUi(like, pos);
                            }
                            break;
                            default: {
                                // On failure the flag goes back to unliked, so the rebind that
                                // showLikeFailUi triggers clears the button.
                                communityDynamic.setLike(false);
                                mView.showLikeFailUi(pos);
                            }
                            break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request error is treated like a non-200 code: the flag is reset and
                        // the row redrawn.
                        communityDynamic.setLike(false);
                        mView.showLikeFailUi(pos);
                    }
                });
        // Registered with the base presenter like every other request this presenter starts.
        addSubscription(subscription);
    }

    /**
     * This sends the Like that a successful like stored earlier. On 200 it lowers the count by one
     * and clears the flag. Any other code or an error sets the flag back to liked.
     */
    public void unLikeSignInDynamic(@NonNull final CommunityDynamic communityDynamic, final int
            pos) {
        Subscription subscription = mCommunityService.unLikeSignInDynamic(communityDynamic
                .getLike())
                .compose(applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK: {
                                // For example, 5 likes becomes 4 on success.
                                communityDynamic.getSignInDynamic().setLikeCount(communityDynamic
                                        .getSignInDynamic().getLikeCount() - 1);
                                communityDynamic.setLike(false);
                                mView.showUnLikeSuccessUi(pos);
                            }
                            break;
                            default: {
                                communityDynamic.setLike(true);
                                mView.showLikeFailUi(pos);
                            }
                            break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error restores the liked state, just as a non-200 code does.
                        communityDynamic.setLike(true);
                        mView.showLikeFailUi(pos);
                    }
                });
        addSubscription(subscription);
    }

}
