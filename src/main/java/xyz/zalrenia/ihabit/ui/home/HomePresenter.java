package xyz.zalrenia.ihabit.ui.home;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import rx.Subscription;
import rx.functions.Action1;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.util.UserHelper;

/**
 * Presenter behind HomeView. It turns menu, fab and avatar actions into view callbacks. Section
 * switches and friend search call the view directly. Adding a habit and checking the account first
 * wait for AccountService's current-user observable, which runs on the threads set by
 * applySchedulers. Their subscriptions are passed to addSubscription. getCurrentUser answers
 * synchronously, so the activity can decide before building any UI.
 */
public class HomePresenter extends BaseRxPresenter<HomeView> {

    @VisibleForTesting
    AccountService mAccountService = new AccountService();

    public HomePresenter(@NonNull HomeView viewInstance) {
        super(viewInstance);
    }

    public void habitItemSelected() {
        // This is the only method that checks for a null view first. The others dereference mView
        // directly.
        if (mView != null){
            mView.showHabitUi();
        }
    }

    public void friendItemSelected () {
        mView.showFriendUi();
    }

    public void discoveryItemSelected() {
        mView.showDiscoveryUi();
    }

    public User getCurrentUser() {
        // A synchronous lookup, separate from the observable used by addNewHabit and
        // checkAccountStatus.
        return mAccountService.getCurUser();
    }

    public void addNewHabit () {
        Subscription subscription = mAccountService.getCurrentUser()
                .compose(this.<User>applySchedulers())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        // Opens the add-habit screen only when UserHelper accepts the emitted
                        // user, otherwise shows a tip.
                        if (UserHelper.checkIsValid(user)) {
                            mView.showAddHabit();
                        } else {
                            mView.showTips("用户未登录!");
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void searchFriend (){
        mView.showSearchFriendUi();
    }

    public void checkAccountStatus () {
        Subscription subscription = mAccountService.getCurrentUser()
                .compose(this.<User>applySchedulers())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        // A null user leads to the login screen.
                        if (user == null) {
                            mView.showLoginUi();
                        } else {
                            // The profile receives the synchronous getCurUser() value, not the
                            // user that was just emitted.
                            mView.showMineUi(mAccountService.getCurUser());
                        }
                    }
                });
        // The subscription is handed to the base presenter to be kept with the others.
        addSubscription(subscription);
    }
}
