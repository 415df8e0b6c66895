/*
 * Sends in-app messages and lists or marks them read, combining a message API that saves data with
 * a push service that notifies the recipient. Sending is a chain: the message is saved first, and
 * the push goes out only after the save reports success.
 */
package xyz.zalrenia.ihabit.domain.service.user;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.net.MessageApi;
import xyz.zalrenia.ihabit.data.net.MessageApiImpl;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.leancloud.PushService;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;

public class MessageService {

    @VisibleForTesting PushService mPushService;
    @VisibleForTesting MessageApi mMessageApi;

    /**
     * Default wiring; the two-argument constructor lets tests pass in fakes.
     */
    public MessageService(){
        this(new PushService(), new MessageApiImpl());
    }

    public MessageService(PushService pushService, MessageApi messageApi) {
        this.mPushService = pushService;
        this.mMessageApi = messageApi;
    }

    public Observable<ApiResponse> sendMessageNotify(@NonNull final Message message) {
        return mMessageApi.saveSendMessage(message).flatMap(new Func1<ApiResponse, Observable<ApiResponse>>() {
            @Override
            public Observable<ApiResponse> call(ApiResponse apiResponse) {
                // Only an OK save triggers the push, which goes to the message's recipient with
                // its content. Any other code is rewritten to COMMON_ERROR with empty text, so
                // callers see one failure code whatever the API returned. The response passed on
                // is always the save's, not the push's.
                switch (apiResponse.getResponseCode()) {
                    case NetStatus.OK:
                        mPushService.sendMessageNotify(message.getContent(), message.getToUser());
                        break;
                    default:
                        apiResponse.setResponseCode(NetStatus.COMMON_ERROR);
                        apiResponse.setResponseText("");
                }
                return Observable.just(apiResponse);
            }
        });
    }

    public Observable<List<MessageDetail>> getMessage(@NonNull String userId, int page) {
        return mMessageApi.queryMessage(userId, page);
    }

    public Observable<ApiResponse> markMessageRead(List<MessageDetail> messages) {
        return mMessageApi.markMessageRead(messages);
    }

}
