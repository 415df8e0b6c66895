// Stand-in for the LeanCloud SDK's AVIMConversation: a conversation as seen by one client. A sent
// message is stored as a "_ConversationMessage" row of the in-process cloud and handed to the
// default message handler of every other member whose client is open in this process.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.List;

public class AVIMConversation {

    private static final String MESSAGE = "_ConversationMessage";
    private static long sLastTimestamp;

    private final AVIMClient mClient;
    private final String mConversationId;
    private final List<String> mMembers;

    AVIMConversation(AVIMClient client, String conversationId, List<String> members) {
        mClient = client;
        mConversationId = conversationId;
        mMembers = members;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /**
     * Sets sender, conversation, time and status Sending before it returns; then, on the chat
     * thread, stores and delivers the message and calls back on the main thread. A client that is
     * not open cannot send: the message turns Failed (and may be sent again).
     */
    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        message.mFrom = mClient.getClientId();
        message.mConversationId = mConversationId;
        message.mTimestamp = nextTimestamp();
        message.mStatus = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending;
        AVIMClient.onChatThread(() -> {
            AVIMException error = null;
            try {
                if (!mClient.isOpen()) {
                    throw new AVIMException(4303, "Client " + mClient.getClientId() + " is not open");
                }
                message.beforeSend();
                AVObject row = new AVObject(MESSAGE);
                row.put("conversation", mConversationId);
                row.put("from", message.mFrom);
                row.put("timestamp", message.mTimestamp);
                row.put("type", message.getClass().getName());
                row.put("content", message.writeContent());
                row.save();
                message.mMessageId = row.getObjectId();
                message.mStatus = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
                deliver(message);
            } catch (AVException e) {
                message.mStatus = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed;
                error = AVIMException.wrap(e);
            }
            final AVIMException failure = error;
            if (callback != null) {
                AVIMClient.onMain(() -> callback.done(failure));
            }
        });
    }

    private void deliver(AVIMMessage message) {
        for (String member : mMembers) {
            if (member.equals(message.mFrom)) {
                continue;
            }
            final AVIMClient receiver = AVIMClient.openClient(member);
            if (receiver != null) {
                final AVIMMessage received = message.copy();
                final AVIMConversation conversation = new AVIMConversation(receiver, mConversationId, mMembers);
                AVIMClient.onMain(() -> {
                    AVIMMessageHandler handler = AVIMMessageManager.defaultHandler();
                    if (handler != null && receiver.isOpen()) {
                        handler.onMessage(received, conversation, receiver);
                    }
                });
            }
        }
    }

    /** The latest messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        query(null, Long.MAX_VALUE, limit, callback);
    }

    /** The messages before message msgId (before timestamp when that id is unknown), oldest first. */
    public void queryMessages(String msgId, long timestamp, int limit, AVIMMessagesQueryCallback callback) {
        query(msgId, timestamp, limit, callback);
    }

    private void query(final String msgId, final long timestamp, final int limit,
                       final AVIMMessagesQueryCallback callback) {
        AVIMClient.onChatThread(() -> {
            List<AVIMMessage> messages = new ArrayList<>();
            AVIMException error = null;
            try {
                long before = timestamp;
                if (msgId != null) {
                    List<AVObject> known = new AVQuery<>(MESSAGE).whereEqualTo("objectId", msgId).find();
                    if (!known.isEmpty()) {
                        before = known.get(0).getLong("timestamp");
                    }
                }
                AVQuery<AVObject> query = new AVQuery<>(MESSAGE);
                query.whereEqualTo("conversation", mConversationId).whereLessThan("timestamp", before);
                query.orderByDescending("timestamp").setLimit(limit);
                for (AVObject row : query.find()) {
                    messages.add(0, AVIMMessage.fromRow(row));
                }
            } catch (AVException e) {
                error = AVIMException.wrap(e);
            }
            final AVIMException failure = error;
            AVIMClient.onMain(() -> callback.done(messages, failure));
        });
    }

    private static synchronized long nextTimestamp() {
        sLastTimestamp = Math.max(System.currentTimeMillis(), sLastTimestamp + 1);
        return sLastTimestamp;
    }

    @Override
    public String toString() {
        return "AVIMConversation{" + mConversationId + ", members=" + mMembers + ", client=" + mClient.getClientId() + "}";
    }
}
