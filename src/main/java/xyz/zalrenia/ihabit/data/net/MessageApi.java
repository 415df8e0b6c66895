/*
 * Declares the message operations as RxJava Observables: paged message details for a user, marking
 * a batch of messages read, and saving a sent message; it extends Api for the page size constant.
 */
package xyz.zalrenia.ihabit.data.net;

import android.support.annotation.NonNull;

import java.util.List;

import rx.Observable;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;

public interface MessageApi extends Api {

    Observable<ApiResponse> markMessageRead(List<MessageDetail> messageList);

    Observable<List<MessageDetail>> queryMessage(String userId, int page);

    Observable<ApiResponse> saveSendMessage(@NonNull Message message);
}
