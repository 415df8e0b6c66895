/*
 * Drives the habit detail screen. Each public method starts one call on the habit, community or
 * message service, runs it through applySchedulers, registers it with addSubscription and reports
 * the outcome to the HabitDetailView. The habit service's data-store methods keep a local record
 * of joined habits that these calls share: joinHabit saves to it, deleteUserHabit removes from it,
 * and dispatchUi reads it to decide whether a habit is already joined. Like and unlike change the
 * passed CommunityDynamic in place, and unlike needs the Like object that a successful like stored
 * on it. Server replies branch on NetStatus.OK, and other codes take a failure path or a tips-only
 * path.
 */
package xyz.zalrenia.ihabit.ui.habit.detail;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.LikeMapper;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.leancloud.PushService;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.domain.service.user.MessageService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;

public class HabitDetailPresenter extends BaseRxPresenter<HabitDetailView> {

    @VisibleForTesting
    HabitService mHabitService = new HabitService();
    @VisibleForTesting
    CommunityService mCommunityService = new CommunityService();
    @VisibleForTesting
    PushService mPushService = new PushService();
    @VisibleForTesting
    AccountService mAccountService = new AccountService();
    @VisibleForTesting
    MessageService mMessageService = new MessageService();

    /**
     * The view is handed to BaseRxPresenter, which exposes it to the callbacks below as mView.
     */
    public HabitDetailPresenter(@NonNull HabitDetailView viewInstance) {
        super(viewInstance);
    }

    /**
     * Chooses which object the view shows. When a Habit is passed and the local store holds a
     * UserHabit for that habit's id, the stored UserHabit replaces the argument and habit becomes
     * null. Otherwise both arguments pass through unchanged, including a null habit. Example:
     * opening a habit whose id joinHabit saved yields (storedUserHabit, null).
     */
    public void dispatchUi(UserHabit userHabit, Habit habit) {
        if (habit != null) {
            UserHabit resultHabit = mHabitService.getUserHabitDataStore(habit.getId());
            if (resultHabit != null) {
                userHabit = resultHabit;
                habit = null;
            }
        }
        mView.dispathUiResult(userHabit, habit);
    }

    public void habitSettingSelected() {
        mView.showHabitSettingUi();
    }

    /**
     * Deletes on the server first; the local store entry is removed only after the server answers
     * OK.
     */
    public void deleteUserHabit(@NonNull final UserHabit userHabit) {
        mView.showLoading("删除中...");
        Subscription subscription = mHabitService.deleteUserHabit(userHabit)
                .compose(this.<ApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        mView.hideLoading();
                        // The server's text is shown for every code, so a non-OK reply only shows
                        // a tip and leaves the store and the screen as they are.
                        mView.showTips(apiResponse.getResponseText());
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK: {
                                // Removed before showDeletedSuccessUi so the store no longer holds
                                // the habit when the view reacts to the deletion.
                                mHabitService.deleteUserHabitDataStore(userHabit);
                                mView.showDeletedSuccessUi();
                            }
                            break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error, as distinct from a non-OK code, ends with a fixed
                        // failure tip.
                        super.onError(e);
                        mView.hideLoading();
                        mView.showTips("删除失败");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Both branches below reach showSignInUi, so the view can settle its sign-in control whatever
     * the code.
     */
    public void signIn(@NonNull UserHabit userHabit) {
        Subscription subscription = mCommunityService.signIn(userHabit)
                .compose(this.<AvApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        mView.showTips(avApiResponse.getResponseText());
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK: {
                                // The service returns the created record as a raw object, and the
                                // mapper turns it into the SignInDynamic the view receives.
                                SignInDynamic signInDynamic = SignInDynamicMapper.transformToSignInDynamic(avApiResponse.getAvObj());
                                mView.showSignInUi(signInDynamic, true);
                            }
                            break;
                            default:
                                // Any other code sends null with false, so the view must not read
                                // the dynamic when isSuccess is false.
                                mView.showSignInUi(null, false);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Loads this week's sign-ins for the habit's user and folds them into seven flags, one per day
     * of the week.
     */
    public void initSignInData(@NonNull UserHabit userHabit) {
        mView.showProgress();
        Subscription subscription = mCommunityService.getUserCurrentWeekSignInDynamic(userHabit.getUser(), userHabit.getId())
                .compose(this.<List<SignInDynamic>>applySchedulers())
                .subscribe(new DefaultSubscriber<List<SignInDynamic>>() {
                    @Override
                    public void onNext(List<SignInDynamic> signInDynamics) {
                        mView.hideProgress();
                        // Slot i stands for day i + 1 as returned by
                        // TimeUtils.getTimeWhichDayOfWeek, which must lie in 1..7. Example: a
                        // single sign-in on day 3 gives {false, false, true, false, false, false,
                        // false}. Two sign-ins on the same day set one slot, and an empty or null
                        // list leaves all seven false.
                        boolean[] daySignStatus = new boolean[7];
                        if (!CollectionUtils.isEmptyCollection(signInDynamics)) {
                            for (SignInDynamic signInDynamic : signInDynamics) {
                                int dayOfWeek = TimeUtils.getTimeWhichDayOfWeek(signInDynamic.getSignInTime());
                                daySignStatus[dayOfWeek - 1] = true;
                            }
                        }
                        mView.showInitUserSignInSuccessUi(daySignStatus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the progress indicator is hidden;
                        // showInitUserSignInSuccessUi is not called.
                        mView.hideProgress();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Joins a public habit. On OK the returned object becomes a UserHabit, which is saved locally
     * before the view is told, so a later dispatchUi for that habit id finds it.
     */
    public void joinHabit(@NonNull Habit habit) {
        mView.showLoading("加入中...");
        Subscription subscription = mHabitService.joinHabit(habit)
                .compose(this.<AvApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        mView.hideLoading();
                        mView.showTips(avApiResponse.getResponseText());
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK: {
                                UserHabit userHabit = UserHabitMapper.transformToUserHabit(avApiResponse.getAvObj());
                                mHabitService.saveUserHabitDataStore(userHabit);
                                mView.showJoinSuccessUi(userHabit);
                            }
                            break;
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void loadUserHabitSignInDynamic(@NonNull String habitId, int page) {
        mView.showProgress();
        Subscription subscription = mCommunityService.getCommunityDynamic(habitId, page)
                .compose(this.<List<CommunityDynamic>>applySchedulers())
                .subscribe(new DefaultSubscriber<List<CommunityDynamic>>() {
                    @Override
                    public void onNext(List<CommunityDynamic> communityDynamics) {
                        mView.showLoadDynamicsSuccessUi(communityDynamics);
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadDynamicsFailUi();
                        mView.hideProgress();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Likes the dynamic's sign-in record. On OK it notifies the record's owner, raises the local
     * like count and stores the returned Like on communityDynamic for a later unlike. pos is only
     * passed back so the view can find the row.
     */
    public void likeSignInDynamic(@NonNull final CommunityDynamic communityDynamic, final int pos) {
        Subscription subscription = mCommunityService.likeSignInDynamic(communityDynamic.getSignInDynamic())
                .compose(this.<AvApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK: {
                                // The text is the current user's display name, a fixed phrase and
                                // the habit name. It is addressed to the owner's installation id
                                // and linked to the sign-in record id.
                                String notify = User.getShowName(mAccountService.getCurUser()) + "赞" +
                                        "了你的习惯动态：" + communityDynamic.getUserHabit().getHabitName();
                                Message message = new Message();
                                message.setContent(notify);
                                message.setFromUser(mAccountService.getCurUser().getId());
                                message.setToUser(communityDynamic.getUser().getInstallationId());
                                message.setType(1);
                                message.setSignInDynamic(communityDynamic.getSignInDynamic().getId());
                                message.setRead(false);
                                // Sent without addSubscription, so its result is ignored (a
                                // failure is only logged) and the presenter does not unsubscribe it.
                                mMessageService.sendMessageNotify(message)
                                        .compose(applySchedulers())
                                        .subscribe(new DefaultSubscriber<ApiResponse>());

                                // The count is adjusted locally instead of being reloaded: one
                                // like adds exactly 1, so 4 becomes 5.
                                communityDynamic.getSignInDynamic().setLikeCount(communityDynamic.getSignInDynamic().getLikeCount() + 1);
                                Like like = LikeMapper.transformToLike(avApiResponse.getAvObj());
                                // The Like object and the boolean liked flag are set through
                                // separate overloads, and unlike relies on the stored Like.
                                communityDynamic.setLike(like);
                                communityDynamic.setLike(true);

                                mView.showLikeSuccessUi(like, pos);
                            }
                            break;
                            default: {
                                communityDynamic.setLike(false);
                                mView.showLikeFailUi(pos);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Removes the Like stored on communityDynamic, so a Like must already be set there.
     */
    public void unLikeSignInDynamic(@NonNull final CommunityDynamic communityDynamic, final int pos) {
        Subscription subscription = mCommunityService.unLikeSignInDynamic(communityDynamic.getLike())
                .compose(this.<ApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK: {
                                // Mirrors the like path: the count drops by 1, so 5 becomes 4.
                                communityDynamic.getSignInDynamic().setLikeCount(communityDynamic.getSignInDynamic().getLikeCount() - 1);
                                communityDynamic.setLike(false);
                                mView.showUnLikeSuccessUi(pos);
                            }
                            break;
                            default: {
                                // A non-OK reply sets the flag back to liked and reuses the same
                                // showLikeFailUi as a failed like.
                                communityDynamic.setLike(true);
                                mView.showLikeFailUi(pos);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
}
