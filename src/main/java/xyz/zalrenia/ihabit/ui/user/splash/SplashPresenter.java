/*
 * Decides where the app goes after the splash. nextScreen reads the current user once and has the
 * view show the splash content at once. It then subscribes to the first-enter flag, delays the
 * value by LOADING_TIME_SECOND seconds and applies the base schedulers. On each value it clears
 * the flag and sends the view to login or home. The subscription is handed to addSubscription on
 * the base presenter.
 */
package xyz.zalrenia.ihabit.ui.user.splash;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.pref.DefaultPref;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

public class SplashPresenter extends BaseRxPresenter<SplashView> {
    /**
     * Delay in seconds between showing the splash and choosing the next screen.
     */
    public static final int LOADING_TIME_SECOND = 2 ;

    @VisibleForTesting
    DefaultPref mDefaultPref ;
    @VisibleForTesting
    AccountService mAccountService ;

    public SplashPresenter(@NonNull SplashView viewInstance) {
        this(viewInstance,new DefaultPref());
    }

    /**
     * Lets a DefaultPref be passed in, and the one-argument constructor creates a new one.
     */
    public SplashPresenter(@NonNull SplashView viewInstance, DefaultPref defaultPref) {
        super(viewInstance);
        this.mDefaultPref = defaultPref ;

        mAccountService = new AccountService();
    }

    public void nextScreen(){
        // Read once and captured, so the routing decision uses the user as it was before the
        // delay.
        final User loginUser = mAccountService.getCurUser() ;
        mView.showSplashUi(loginUser);

        Subscription subscription = mDefaultPref.getIsFirstEnterApp()
                .asObservable()
                .delay(LOADING_TIME_SECOND, TimeUnit.SECONDS)
                .compose(applySchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isFirstEnterApp) {
                        mDefaultPref.putIsFirstEnterApp(false);

                        // A first launch goes to login even with a user, and a later launch with a
                        // user goes home. For example, true with a user means login, false with a
                        // user means home, and false with null means login.
                        if (isFirstEnterApp || loginUser == null){
                            mView.showLogin();
                        }else {
                            mView.showHome();
                        }
                    }
                });

        addSubscription(subscription);
    }

}
