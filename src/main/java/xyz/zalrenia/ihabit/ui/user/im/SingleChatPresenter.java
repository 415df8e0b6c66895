/*
 * Serves SingleChatView with the target user's profile and the chat history. fetchUserData runs
 * AccountService.fetchUser through applySchedulers and registers the subscription with the base
 * presenter. It then hands a non-null user to showLoadTargetUserSuccessUi, and otherwise shows a
 * tip. loadHistory queries the conversation in batches of 20, brackets the query with
 * showRefresh/stopRefresh, and picks a display callback based on whether an anchor message
 * existed.
 */
package xyz.zalrenia.ihabit.ui.user.im;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.util.Log;

public class SingleChatPresenter extends BaseRxPresenter<SingleChatView> {
    @VisibleForTesting
    AccountService mAccountService;
    final User targetUser;


    public SingleChatPresenter(@NonNull SingleChatView viewInstance, @NonNull User targetUser) {
        super(viewInstance);
        this.targetUser = targetUser;
        mAccountService = new AccountService();
    }

    /**
     * Gives the activity the current login user, whose id is one of the two conversation members.
     */
    public User getCurrentLoginUser() {
        return mAccountService.getCurUser();
    }

    public void fetchUserData(@NonNull User user) {
        Subscription subscription = mAccountService.fetchUser(user)
                .compose(applySchedulers())
                .subscribe(new DefaultSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        if (user != null) {
                            mView.showLoadTargetUserSuccessUi(user);
                        } else {
                            mView.showTips("用户信息同步失败");
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void fetchHistory() {

    }

    /**
     * A null conversation does nothing, not even showRefresh. With an anchor, it asks for 20
     * messages before the anchor's id and its timestamp minus 1. Without an anchor, it asks for
     * the latest 20. An empty or null result stops the spinner and shows nothing, and an error
     * shows a tip.
     */
    public void loadHistory(AVIMConversation conversation, AVIMMessage firstMessage) {
        if (null != conversation) {
            mView.showRefresh();
            if (firstMessage != null) {
                conversation.queryMessages(firstMessage.getMessageId(),
                        firstMessage.getTimestamp() - 1, 20, new AVIMMessagesQueryCallback() {
                            @Override
                            public void done(List<AVIMMessage> list, AVIMException e) {
                                mView.stopRefresh();
                                if (e == null) {
                                    if (null != list && list.size() > 0) {
                                        mView.showLoadHistoryWithContent(list);
                                    }
                                } else {
                                    mView.showTips("消息加载异常");
                                }
                            }
                        });
            } else {
                conversation.queryMessages(20, new AVIMMessagesQueryCallback() {
                    @Override
                    public void done(List<AVIMMessage> list, AVIMException e) {
                        Log.V("fetch history " + list);
                        mView.stopRefresh();
                        if (e == null) {
                            if (null != list && list.size() > 0) {
                                mView.showLoadHistoryWithNoContent(list);
                            }
                        } else {
                            mView.showTips("消息加载异常");
                        }
                    }
                });
            }
        }
    }
}
