/*
 * Stores, pages through and marks as read rows of the backend's Message table, each wrapped in an
 * Observable whose blocking save or find call runs only when something subscribes, on the
 * subscribing thread. Saving and marking report both success and failure as an ApiResponse handed
 * to completeAction1Subscriber, with failure details filled in by convertAVException. The query
 * instead sends an AVException to onError. Both write paths also update the passed model objects,
 * setting the new id or the read flag.
 */
package xyz.zalrenia.ihabit.data.net;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.RxUtils;
import rx.Subscriber;

import xyz.zalrenia.ihabit.data.BaseData;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.mapper.MessageMapper;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserMapper;
import xyz.zalrenia.ihabit.data.net.avos.AvosTables;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;

public class MessageApiImpl extends BaseData implements MessageApi {

  @Override
  public Observable<ApiResponse> saveSendMessage(@NonNull  final Message message) {
    Log.V("=====> 保存发送的消息");
    return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
      @Override
      public void call(Subscriber<? super ApiResponse> subscriber) {
        ApiResponse response = new ApiResponse();
        AVObject msgAvObj = AvosTables.Message.getMessage();
        msgAvObj.put("content", message.getContent());
        // createWithoutData builds a pointer to an existing user row from its id alone, so neither
        // user is fetched before saving.
        msgAvObj.put("fromUser", AVObject.createWithoutData("_User", message.getFromUser()));
        msgAvObj.put("toUser", AVObject.createWithoutData("_User", message.getToUser()));
        msgAvObj.put("type", message.getType());
        msgAvObj.put("read", message.isRead());
        // The dynamic pointer is set only for a non-empty id, so other messages lack the field
        // entirely. queryMessage treats a missing field as having no community dynamic.
        if (TextUtils.isNotEmpty(message.getSignInDynamic())) {
          msgAvObj.put("signInDynamic", AVObject.createWithoutData("SignInDynamic", message.getSignInDynamic()));
        }
        try {
          msgAvObj.save();
          // The id is written back only after save returns, so on failure the caller's message
          // keeps whatever id it had.
          message.setId(msgAvObj.getObjectId());
          response.setResponseCode(NetStatus.OK);
          response.setResponseText("发送成功");
          RxUtils.completeAction1Subscriber(subscriber, response);
          Log.V("消息保存成功");
        } catch (AVException e) {
          e.printStackTrace();
          Log.E("保存失败 " + e.getMessage());
          // Failures go to convertAVException with the response, which is then emitted. onError is
          // never called here.
          convertAVException(e, response);
          RxUtils.completeAction1Subscriber(subscriber, response);
        }
      }
    });
  }

  @Override
  public Observable<List<MessageDetail>> queryMessage(final String userId, final int page) {
    Log.V("====> 查询消息");
    return Observable.create(new Observable.OnSubscribe<List<MessageDetail>>() {
      @Override
      public void call(Subscriber<? super List<MessageDetail>> subscriber) {
        List<MessageDetail> messageDetails = new ArrayList<>();
        AVQuery<AVObject> messageAvQuery = AVQuery.getQuery("Message");
        // Pages are zero-based. With a page size of 20, page 0 skips nothing and page 2 skips 40
        // rows.
        messageAvQuery.setLimit(DEFAULT_LOAD_PAGE_SIZE);
        messageAvQuery.skip(page * DEFAULT_LOAD_PAGE_SIZE);
        try {
          messageAvQuery.whereEqualTo("toUser", AVUser.createWithoutData(AVUser.class, userId));
          // Newest first, so higher page numbers reach older messages.
          messageAvQuery.orderByDescending("createdAt");
          // The includes load the pointed-to users, the dynamic and the dynamic's own user, habit
          // and userHabit in this same query, so the mappers below read filled objects.
          messageAvQuery.include("fromUser");
          messageAvQuery.include("toUser");
          messageAvQuery.include("signInDynamic");
          messageAvQuery.include("signInDynamic.userHabit");
          messageAvQuery.include("signInDynamic.userHabit.user");
          messageAvQuery.include("signInDynamic.user");
          messageAvQuery.include("signInDynamic.habit");
          List<AVObject> messageAvQueryResults = messageAvQuery.find();
          for (AVObject messageAvQueryResult : messageAvQueryResults) {
            MessageDetail messageDetail = new MessageDetail();
            User fromUser = UserMapper.transformToUser(messageAvQueryResult.getAVUser("fromUser"));
            messageDetail.setFromUser(fromUser);

            messageDetail.setMessage(MessageMapper.transformToMessage(messageAvQueryResult));

            // 查询signindynamic
            AVObject signInAvObj = null;
            // Any exception here leaves signInAvObj null. The message is still added, just without
            // a community dynamic, instead of failing the whole page.
            try {
              signInAvObj = messageAvQueryResult.getAVObject("signInDynamic");
            } catch (Exception e) {
              e.printStackTrace();
              Log.E("message 没有signin 是 follow的");
            }
            if (signInAvObj != null){
              CommunityDynamic communityDynamic = SignInDynamicMapper.transformToCommunityDynamic(
                      messageAvQueryResult.getAVObject("signInDynamic"));
              messageDetail.setCommunityDynamic(communityDynamic);
            }
            messageDetails.add(messageDetail);
          }
          Log.V("查询成功: " + messageDetails);
          RxUtils.completeAction1Subscriber(subscriber, messageDetails);
        } catch (AVException e) {
          e.printStackTrace();
          Log.E("查询失败");
          // Unlike the other two methods, a failed query reaches the subscriber as an error, not
          // as a response object.
          subscriber.onError(e);
        }
      }
    });
  }

  @Override
  public Observable<ApiResponse> markMessageRead(final List<MessageDetail> messages) {
    Log.V("标记消息已读 " + messages);
    return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
      @Override
      public void call(Subscriber<? super ApiResponse> subscriber) {

        ApiResponse response = new ApiResponse();
        try {

          // Messages are saved one at a time. If one fails, the earlier ones are already read on
          // the server and locally, the later ones are untouched, and the response carries the
          // error.
          for (MessageDetail messageDetail : messages) {
            Message message = messageDetail.getMessage();
            // This is a reference to the existing row by id, so read can be set without fetching
            // the message first.
            AVObject msgAvObj = AVObject.createWithoutData("Message", message.getId());
            msgAvObj.put("read", true);
            // The local read flag is changed only after this save succeeds, keeping the model in
            // step with the server.
            msgAvObj.save();
            // 修改Message 对象状态
            message.setRead(true);
          }
          response.setResponseCode(NetStatus.OK);
          response.setResponseText("成功");
          Log.V("标记消息已读成功");
          RxUtils.completeAction1Subscriber(subscriber, response);
        } catch (AVException e) {
          e.printStackTrace();
          Log.E("消息标记已读失败 " + e.getMessage());
          convertAVException(e, response);
          RxUtils.completeAction1Subscriber(subscriber, response);
        }
      }
    });
  }
}
