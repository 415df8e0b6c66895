/*
 * Callbacks SignInPresenter uses while saving a sign-in record: loading indicator, tips and
 * success.
 */
package xyz.zalrenia.ihabit.ui.habit.signin;

import android.support.annotation.NonNull;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface SignInView extends BaseMvpView {

  void showRecordSuccessUi();

  void showTips(String tips);

  void showLoading(@NonNull String tips);

  void hideLoading();
}
