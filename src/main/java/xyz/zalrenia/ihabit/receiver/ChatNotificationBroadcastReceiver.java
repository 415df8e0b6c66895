/*
 * Routes a tapped chat notification broadcast to the right screen. If the instant-messaging client
 * is not set up, the user is sent to login. Otherwise the conversation id in the intent decides
 * between the public square conversation and a one-to-one chat, and the chat screen gets the user
 * id and message forwarded from the broadcast.
 */
package xyz.zalrenia.ihabit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import xyz.zalrenia.ihabit.config.Constants;
import xyz.zalrenia.ihabit.data.net.avos.im.AVImClientManager;
import xyz.zalrenia.ihabit.ui.user.im.SingleChatActivity;
import xyz.zalrenia.ihabit.ui.user.login.LoginActivity;
import xyz.zalrenia.ihabit.util.Log;

public class ChatNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        Log.V("=================> Chat广播， intent " + intent);
        if (AVImClientManager.getInstance().getClient() == null) {
            gotoLoginActivity(context);
        } else {
            String conversationId = intent.getStringExtra(Constants.CONVERSATION_ID);
            // A missing or empty conversation id opens nothing.
            if (!TextUtils.isEmpty(conversationId)) {
                if (Constants.SQUARE_CONVERSATION_ID.equals(conversationId)) {
                    gotoSquareActivity(context, intent);
                } else {
                    gotoSingleChatActivity(context, intent);
                }
            }
        }
    }

    private void gotoLoginActivity(Context context) {
        Intent startActivityIntent = new Intent(context, LoginActivity.class);
        // NEW_TASK is required because a receiver's context is not an activity and has no task to
        // start into.
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startActivityIntent);
    }

    private void gotoSquareActivity(Context context, Intent intent) {

    }

    private void gotoSingleChatActivity(Context context, Intent intent) {
        Intent startActivityIntent = new Intent(context, SingleChatActivity.class);
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityIntent.putExtra(Constants.USER_ID, intent.getStringExtra(Constants.USER_ID));
        // The cast selects the Parcelable overload of putExtra, so the message object is forwarded
        // as is.
        startActivityIntent.putExtra(Constants.AVIMMESSAGE, (Parcelable) intent.getParcelableExtra(Constants.AVIMMESSAGE));
        context.startActivity(startActivityIntent);
    }
}
