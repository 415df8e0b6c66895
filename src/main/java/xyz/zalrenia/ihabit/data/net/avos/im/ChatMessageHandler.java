/*
 * Receives incoming chat messages and routes each one. A message from someone else to the current
 * client is posted on EventBus for open chat screens. When ChatNotificationUtils allows it for
 * that sender, it is also shown as a notification whose intent targets
 * ChatNotificationBroadcastReceiver. A message delivered to a client whose id differs from the one
 * AVImClientManager holds makes that client close. Delivery receipts are only logged.
 */
package xyz.zalrenia.ihabit.data.net.avos.im;

import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import org.greenrobot.eventbus.EventBus;

import xyz.zalrenia.ihabit.config.Constants;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.receiver.ChatNotificationBroadcastReceiver;
import xyz.zalrenia.ihabit.ui.event.im.ImTypeMessageEvent;
import xyz.zalrenia.ihabit.util.ChatNotificationUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.UserHelper;

/**
 * 聊天回调
 */

public class ChatMessageHandler extends AVIMMessageHandler {

  private Context mContext;
  private User mCurrentLoginUser;

  public ChatMessageHandler(Context context) {
    mContext = context;
    // The logged-in user is read once, when the handler is built, and is not refreshed afterwards.
    mCurrentLoginUser = new AccountService().getCurUser();
  }

  @Override
  public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    super.onMessageReceipt(message, conversation, client);

    if (message != null) {
      Log.V("==========================> 消息 = " + message.getClass().getSimpleName() + " content: "
          + message.getContent());
    }

    try {
      // 判断是不需要显示该消息
      // 不是该账号的 isRunning 以及消息是自己发送的过滤
      String clientID = AVImClientManager.getInstance().getClientId();
      // Only the client that AVImClientManager currently tracks keeps working. Any other client is
      // closed with no callback, and so is this one if the lookup throws IllegalStateException.
      if (client.getClientId().equals(clientID)) {
        // 过滤自己发送的消息
        if (!message.getFrom().equals(clientID)) {
          // The event is always posted first. The notification is an extra step, decided per
          // sender.
          sendEvent(message, conversation, client);
          if (ChatNotificationUtils.isShowNotification(message.getFrom())) {
            sendNotification(message, conversation, client);
          }
        }
      } else {
        // 不是该账号的 isRunning
        client.close(null);
      }
    } catch (IllegalStateException e) {
      client.close(null);
    }
  }

  @Override
  public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation,
      AVIMClient client) {
    Log.V("==============> onMessageReceipt");
    super.onMessageReceipt(message, conversation, client);

    if (message != null) {
      Log.V("==========================> 对方接受到消息 = " + message);
    }
  }

  /**
   * 聊天界面收到消息
   */
  private void sendEvent(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    ImTypeMessageEvent event = new ImTypeMessageEvent();
    event.message = message;
    event.conversation = conversation;
    event.client = client;
    EventBus.getDefault().post(event);
  }

  /**
   * 非聊天界面收到消息
   */
  private void sendNotification(AVIMMessage message, AVIMConversation conversation,
      AVIMClient client) {

    // Text messages show their text and audio messages show a fixed label. Any other type leaves
    // the body empty.
    String notificationContent = "";
    if (message instanceof AVIMTextMessage) {
      notificationContent = ((AVIMTextMessage) message).getText();
    } else if (message instanceof AVIMAudioMessage) {
      notificationContent = "语音消息";
    }
    Intent intent = new Intent(mContext, ChatNotificationBroadcastReceiver.class);
    intent.putExtra(Constants.CONVERSATION_ID, conversation.getConversationId());
    intent.putExtra(Constants.USER_ID, message.getFrom());
    // The receiver gets three extras: the conversation id, the sender id and the message itself.
    intent.putExtra(Constants.AVIMMESSAGE, message);

    // The notification id is derived from the sender's id, so all messages from one sender share
    // one id.
    int notifyId = UserHelper.parseUserIntegerId(message.getFrom());
    ChatNotificationUtils.showNotification(mContext, "新消息", notificationContent, null, intent, notifyId);
  }
}
