/*
 * Drives a habit-detail screen through MineHabitDetailView. It reads the current week's sign-in
 * records from CommunityService and turns them into seven per-day flags. It also submits a
 * sign-in, deletes the habit first on the server and then from local storage, and reloads a habit
 * from local storage. Each network call is composed with applySchedulers, and its Subscription
 * goes to addSubscription on the base presenter. The presenter reports results only through view
 * callbacks, and it shows the progress or loading indicator before each request that uses one.
 */
package xyz.zalrenia.ihabit.ui.habit.detail;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;

@Deprecated
public class MineHabitDetailPresenter extends BaseRxPresenter<MineHabitDetailView> {

    /**
     * Package-visible, so a test in the same package can replace the service before calling any
     * presenter method.
     */
    @VisibleForTesting
    HabitService mHabitService = new HabitService();
    @VisibleForTesting
    CommunityService mCommunityService = new CommunityService();

    public MineHabitDetailPresenter(@NonNull MineHabitDetailView viewInstance) {
        super(viewInstance);
    }

    /**
     * Forwards straight to the view without making any request.
     */
    public void habitSettingSelected() {
        mView.showHabitSettingUi();
    }

    /**
     * 初始化当前用户签到的数据
     *
     * @param userHabit 当前习惯
     */
    public void initSignInData(@NonNull UserHabit userHabit) {
        // Shown before subscribing, and hidden again in either onNext or onError.
        mView.showProgress();

        Subscription subscription = mCommunityService.getUserCurrentWeekSignInDynamic(userHabit.getUser(),
                userHabit.getId()).compose(applySchedulers()).subscribe(new DefaultSubscriber<List<SignInDynamic>>() {
            @Override
            public void onNext(List<SignInDynamic> signInDynamics) {
                mView.hideProgress();

                // One flag per weekday, indexed 0 to 6. A day with several records sets the same
                // flag again, and a day with no record stays false.
                boolean[] daySignStatus = new boolean[7];
                // When the list is reported empty, the loop is skipped and the view still gets
                // seven false flags.
                if (!CollectionUtils.isEmptyCollection(signInDynamics)) {
                    for (SignInDynamic signInDynamic : signInDynamics) {
                        // The weekday number is shifted down by one to index the array, so
                        // getTimeWhichDayOfWeek must return 1 to 7. A return of 3, for example,
                        // sets daySignStatus[2].
                        int dayOfWeek = TimeUtils.getTimeWhichDayOfWeek(signInDynamic.getSignInTime()) - 1;
                        daySignStatus[dayOfWeek] = true;
                    }
                }
                mView.showInitSuccessUi(daySignStatus);
            }

            @Override
            public void onError(Throwable e) {
                // On failure, showInitSuccessUi is never called, so the view gets no flags. It
                // only loses the progress indicator.
                super.onError(e);
                mView.hideProgress();
            }
        });
        addSubscription(subscription);
    }

    /**
     * 签到功能
     *
     * @param userHabit 签到的习惯
     */
    public void signIn(@NonNull UserHabit userHabit) {
        Subscription subscription = mCommunityService.signIn(userHabit).compose(applySchedulers())
                .subscribe(new DefaultSubscriber<AvApiResponse>() {
                    @Override
                    public void onNext(AvApiResponse avApiResponse) {
                        // The server's text is shown before the branch, so it appears for every
                        // response code.
                        mView.showTips(avApiResponse.getResponseText());
                        switch (avApiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // On OK, the returned AV object is mapped to a SignInDynamic. Any
                                // other code passes null with false, so the view must accept a
                                // null dynamic whenever success is false.
                                SignInDynamic signInDynamic = SignInDynamicMapper.transformToSignInDynamic(avApiResponse.getAvObj());
                                mView.showSignInUi(signInDynamic, true);
                                break;
                            default:
                                mView.showSignInUi(null, false);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 删除当前用户正在进行的习惯
     *
     * @param userHabit 当前的习惯
     */
    public void deleteUserHabit(@NonNull final UserHabit userHabit) {
        // This loading indicator is separate from showProgress. It stays up until onNext or
        // onError hides it.
        mView.showLoading("删除中...");

        Subscription subscription = mHabitService.deleteUserHabit(userHabit).compose(applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        mView.hideLoading();
                        mView.showTips(apiResponse.getResponseText());
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                // The local copy is removed only after the server answers OK. For
                                // any other code the user only sees the tip, and local data is
                                // unchanged.
                                mHabitService.deleteUserHabitDataStore(userHabit);
                                mView.showDeletedSuccessUi();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                        // A fixed failure text is shown after DefaultSubscriber's own error
                        // handling runs.
                        mView.showTips("删除失败");
                    }
                });
        addSubscription(subscription);
    }

    public void reloadUserHabit(@NonNull String userHabitId) {
        UserHabit userHabit = mHabitService.getUserHabitDataStoreById(userHabitId);
        mView.showReloadUserHabitUi(userHabit);
    }
}
