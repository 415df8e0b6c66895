/*
 * Saves habit settings in two sequential network calls: first the habit's tag, then, only if that
 * returns OK, the full UserHabit. A final OK stores the habit locally, closes the view and starts
 * the core service notification. A non-OK code from the second call shows its response text, while
 * a failed first call or any error shows a generic failure tip. Loading is shown before the
 * request and hidden on both the success and error paths.
 */
package xyz.zalrenia.ihabit.ui.habit.setting;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import rx.DefaultSubscriber;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import xyz.zalrenia.ihabit.app.App;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.service.CoreService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.util.TextUtils;

public class HabitSettingPresenter extends BaseRxPresenter<HabitSettingView> {

    /**
     * Package-visible so tests can replace it.
     */
    @VisibleForTesting
    HabitService mHabitService = new HabitService();

    public HabitSettingPresenter(@NonNull HabitSettingView viewInstance) {
        super(viewInstance);
    }

    /**
     * Reports an error state only when the habit id is empty; otherwise it does nothing.
     */
    public void checkoutHabitState(@NonNull Habit habit) {
        if (TextUtils.isEmpty(habit.getId())) {
            mView.showErrorHabitStateUi(habit);
        }
    }

    public void doneHabitSetting(@NonNull final UserHabit userHabit, String habitTag) {
        mView.showLoading();
        // The tag is sent even when empty, because the activity passes "" when the tag row is
        // hidden; applySchedulers from the base presenter sets the threads for the chain.
        Subscription subscription = mHabitService.updateHabitTag(userHabit.getHabit(), habitTag)
                .flatMap(new Func1<ApiResponse, Observable<ApiResponse>>() {
                    @Override
                    public Observable<ApiResponse> call(ApiResponse apiResponse) {
                        Observable<ApiResponse> observable;
                        switch (apiResponse.getResponseCode()) {
                            case NetStatus.OK:
                                observable = mHabitService.updateUserHabit(userHabit);
                                break;
                            default:
                                // Turning a non-OK tag update into an error skips updateUserHabit
                                // and goes to onError, so the user sees the generic tip instead of
                                // the server's text.
                                observable = Observable.error(new Throwable());
                                break;
                        }
                        return observable;
                    }
                })
                .compose(this.<ApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        mView.hideLoading();
                        switch (response.getResponseCode()) {
                            case NetStatus.OK:
                                // The local store is updated only after the server has confirmed;
                                // showFinishUi finishes the activity before the success tip is
                                // shown.
                                mHabitService.updateUserHabitDataStore(userHabit);

                                mView.showFinishUi();
                                mView.showTips("设置成功");

                                CoreService.startCoreServiceNotify(App.getContext(), userHabit);
                                break;
                            default:
                                mView.showTips(response.getResponseText());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                        mView.showTips("提交失败");
                    }
                });
        // Handed to the base presenter through addSubscription.
        addSubscription(subscription);
    }
}
