package xyz.zalrenia.ihabit.ui.habit.signin;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

public class SignInPresenter extends BaseRxPresenter<SignInView> {

  @VisibleForTesting CommunityService mCommunityService = new CommunityService();

  public SignInPresenter(@NonNull SignInView viewInstance) {
    super(viewInstance);
  }

  /**
   * Saves the updated dynamic. The loading indicator is hidden and the server's text is shown for
   * every response code, but showRecordSuccessUi is called only on 200. An error hides the
   * loading indicator and shows a tip.
   */
  public void record(@NonNull SignInDynamic signInDynamic) {
    mView.showLoading("记录中...");
    Subscription subscription = mCommunityService.updateSignInDynamic(signInDynamic)
        .compose(applySchedulers()).subscribe(new DefaultSubscriber<ApiResponse>() {
          @Override public void onNext(ApiResponse apiResponse) {
            mView.hideLoading();
            mView.showTips(apiResponse.getResponseText());
            switch (apiResponse.getResponseCode()) {
              case NetStatus.OK:
                mView.showRecordSuccessUi();
                break;
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            mView.hideLoading();
            mView.showTips("记录失败");
          }
        });
    addSubscription(subscription);
  }
}
