/*
 * Callbacks that SplashPresenter drives: the splash content first, then home or login after the
 * delay.
 */
package xyz.zalrenia.ihabit.ui.user.splash;

import android.support.annotation.Nullable;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface SplashView extends BaseMvpView {
    void showHome() ;
    void showLogin() ;

    /**
     * loginUser is null when AccountService reports no current user, and the splash then falls
     * back to the default description.
     */
    void showSplashUi(@Nullable User loginUser);
}
