/*
 * Runs a user search for a keyword through AccountService and reports it to a SearchView. Progress
 * is shown before the request, then the results or a failure tip are passed back, and progress is
 * hidden on either outcome. The subscription is registered with the base presenter's
 * addSubscription.
 */
package xyz.zalrenia.ihabit.ui.search;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.util.TextUtils;

public class SearchFriendPresenter extends BaseRxPresenter<SearchView> {

    @VisibleForTesting
    AccountService mAccountService = new AccountService();


    public SearchFriendPresenter(@NonNull SearchView viewInstance) {
        super(viewInstance);
    }

    /**
     * 根据关键字搜索用户
     *
     * @param keyWord 用户账号信息
     */
    public void searchUser(@NonNull String keyWord) {
        // A keyword that TextUtils.isEmpty accepts returns at once, with no progress shown and no
        // request made.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        mView.showProgress();
        Subscription subscription = mAccountService.searchUser(keyWord)
                .compose(this.<List<User>>applySchedulers())
                .subscribe(new DefaultSubscriber<List<User>>() {
                    @Override
                    public void onNext(List<User> users) {
                        // The list is handed to the view before progress is hidden.
                        mView.showSearchResultUi(users);
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showTips("搜索失败");
                        mView.hideProgress();
                    }
                });
        addSubscription(subscription);
    }
}
