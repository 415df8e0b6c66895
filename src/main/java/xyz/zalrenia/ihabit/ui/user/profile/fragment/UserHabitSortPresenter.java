/*
 * Fetches one page of a user's sorted habits from CommunityService, runs it through the base
 * schedulers and reports back to the view. It calls showProgress first, then the success or
 * failure callback, then hideProgress. Every subscription is registered with the base presenter,
 * and the newest is kept so a page 0 request can drop the latest earlier request.
 */
package xyz.zalrenia.ihabit.ui.user.profile.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.SortedHabit;

public class UserHabitSortPresenter extends BaseRxPresenter<UserHabitSortView> {

    @VisibleForTesting
    CommunityService mCommunityService;

    @VisibleForTesting
    AccountService mAccountService;

    /**
     * Holds the newest request of any page. Requests for pages above 0 overwrite it without
     * cancelling the one before.
     */
    private Subscription mLoadSubscription;

    public UserHabitSortPresenter(@NonNull UserHabitSortView viewInstance) {
        super(viewInstance);
        mCommunityService = new CommunityService();
        mAccountService = new AccountService();
    }

    public void loadUserSortedHabits(@NonNull User user, int page) {
        // Called for every page, load-more included.
        mView.showProgress();
        // A reload of page 0 drops a page still on its way, so that page can't replace the list.
        if (page == 0 && mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        Subscription subscription = mCommunityService.getUserSortedHabitsSignInDynamic(user, page)
                .compose(this.<List<SortedHabit>>applySchedulers())
                .subscribe(new DefaultSubscriber<List<SortedHabit>>() {
                    @Override
                    public void onNext(List<SortedHabit> sortedHabits) {
                        mView.showloadUserSortHabitsSuccessUi(sortedHabits);
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs before the view is told.
                        super.onError(e);
                        mView.loadUserSortHabitsFailUi();
                        mView.hideProgress();
                    }
                });
        addSubscription(subscription);
        mLoadSubscription = subscription;
    }

}
