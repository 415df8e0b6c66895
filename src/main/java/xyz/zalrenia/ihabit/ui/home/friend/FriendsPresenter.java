/*
 * Loads a user's friendship data through AccountService.getUserFriends and passes either the
 * followees or the followers, mapped to User models, to a FriendsView. Both load methods run the
 * same request through applySchedulers and differ only in which list they take from the
 * AVFriendship result. Each registers its subscription with addSubscription of the base presenter.
 * An error ends in hideProgress and a generic tip.
 */
package xyz.zalrenia.ihabit.ui.home.friend;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.avos.avoscloud.AVFriendship;
import com.avos.avoscloud.AVUser;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.mapper.UserMapper;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;

public class FriendsPresenter extends BaseRxPresenter<FriendsView> {

    @VisibleForTesting
    AccountService mAccountService = new AccountService();

    public FriendsPresenter(@NonNull FriendsView viewInstance) {
        super(viewInstance);
    }

    /**
     * 加载我关注的人
     *
     * @param user
     */
    public void loadFollowee(@NonNull User user) {
        // Fetches the whole friendship record of the given user, then keeps only the followees
        // from it.
        Subscription subscription = mAccountService.getUserFriends(user)
                .compose(this.<AVFriendship<AVUser>>applySchedulers())
                .subscribe(new DefaultSubscriber<AVFriendship<AVUser>>() {
                    @Override
                    public void onNext(AVFriendship<AVUser> avUserAVFriendship) {
                        List<User> followeeUsees = UserMapper.transformToUsers(avUserAVFriendship.getFollowees());
                        mView.showLoadFriendsSuccessUi(followeeUsees);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error stops the spinner and gives one generic tip, and
                        // showLoadFriendsSuccessUi is not called.
                        mView.hideProgress();
                        mView.showTips("加载失败");
                    }
                });
        // The subscription is handed to the base presenter's addSubscription and is not stored
        // here.
        addSubscription(subscription);
    }

    /**
     * 加载关注我的人
     *
     * @param user
     */
    public void loadFollower(@NonNull User user) {
        // The same request as loadFollowee; only the followers are taken from the result.
        Subscription subscription = mAccountService.getUserFriends(user)
                .compose(this.<AVFriendship<AVUser>>applySchedulers())
                .subscribe(new DefaultSubscriber<AVFriendship<AVUser>>() {
                    @Override
                    public void onNext(AVFriendship<AVUser> avUserAVFriendship) {
                        List<User> followerUsers = UserMapper.transformToUsers(avUserAVFriendship.getFollowers());
                        mView.showLoadFriendsSuccessUi(followerUsers);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as the error path of loadFollowee: the spinner stops and a
                        // single generic tip is shown.
                        mView.hideProgress();
                        mView.showTips("加载失败");
                    }
                });
        addSubscription(subscription);

    }
}
