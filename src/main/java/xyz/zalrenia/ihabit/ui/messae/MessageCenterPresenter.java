/*
 * Presents the message center: it fetches one page of messages for the current account and marks a
 * list of messages as read, passing progress, results and errors to a MessageCenterView. Each call
 * builds an observable from MessageService and runs it through the base presenter's
 * applySchedulers. It then subscribes with callbacks that drive the view and registers the
 * resulting Subscription through addSubscription. mView is inherited from BaseRxPresenter and is
 * the view passed to the constructor.
 */
package xyz.zalrenia.ihabit.ui.messae;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.net.HttpURLConnection;
import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.domain.service.user.MessageService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;
import xyz.zalrenia.ihabit.util.CollectionUtils;

public class MessageCenterPresenter extends BaseRxPresenter<MessageCenterView> {

    /**
     * Package-visible and non-final so a test can put its own service in place of the default one.
     */
    @VisibleForTesting
    MessageService mMessageService = new MessageService();
    /**
     * Supplies the current account whose id scopes the message request, and can be replaced by a
     * test in the same way.
     */
    @VisibleForTesting
    AccountService mAccountService = new AccountService();

    public MessageCenterPresenter(@NonNull MessageCenterView viewInstance) {
        super(viewInstance);
    }

    /**
     * 拉取消息
     *
     * @param page 页数
     */
    public void loadMessage(int page) {
        // The request is keyed by this account's id, so the page fetched always belongs to whoever
        // is the current user at call time.
        User user = mAccountService.getCurUser();
        Subscription subscription = mMessageService.getMessage(user.getId(), page)
                .compose(this.<List<MessageDetail>>applySchedulers())
                .subscribe(new DefaultSubscriber<List<MessageDetail>>() {

                    @Override
                    public void onNext(List<MessageDetail> messageDetails) {
                        // Progress is hidden before the list is shown here and also in onError, so
                        // the indicator is cleared on both outcomes.
                        mView.hideProgress();
                        mView.showLoadSuccessUi(messageDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 标记消息为已读
     *
     * @param messageDetails 需要标记为已读的消息
     * @param showLoading    是否显示加载框
     */
    public void markMessageRead(final List<MessageDetail> messageDetails, boolean showLoading) {
        // An empty list returns before any loading text is shown or any request is made, so the
        // view gets no callback at all.
        if (CollectionUtils.isEmptyCollection(messageDetails)) {
            return;
        }
        if (showLoading) {
            mView.showLoading("标记已读...");
        }
        Subscription subscription = mMessageService.markMessageRead(messageDetails)
                .compose(this.<ApiResponse>applySchedulers())
                .subscribe(new DefaultSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        mView.stopLoading();
                        // Only a response code of 200 counts as success; any other code from a
                        // response that did arrive ends in the same error tip as a failed request.
                        switch (apiResponse.getResponseCode()) {
                            case HttpURLConnection.HTTP_OK:
                                // The view receives the caller's own list, not data from the
                                // response, so it learns exactly which items were submitted.
                                mView.showMarkReadSuccessUi(messageDetails);
                                break;
                            default:
                                mView.showTips("发生错误");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // stopLoading is called on both paths whatever showLoading was.
                        mView.stopLoading();
                        mView.showTips("发生错误");
                    }
                });
        addSubscription(subscription);
    }
}
