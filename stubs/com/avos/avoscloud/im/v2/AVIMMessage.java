// Stand-in for the LeanCloud SDK's AVIMMessage: a chat message (sender, conversation, time, id,
// status) whose typed content the subclasses write as a JSON text. It is Parcelable; its concrete
// class travels with it, so a text or audio message comes back as one.
package com.avos.avoscloud.im.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;

import java.lang.reflect.Constructor;

public class AVIMMessage implements Parcelable {

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone,
        AVIMMessageStatusSending,
        AVIMMessageStatusSent,
        AVIMMessageStatusFailed
    }

    volatile String mMessageId;
    volatile String mConversationId;
    volatile String mFrom;
    volatile long mTimestamp;
    volatile AVIMMessageStatus mStatus = AVIMMessageStatus.AVIMMessageStatusNone;
    private String mContent;

    protected AVIMMessage() {
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public String getFrom() {
        return mFrom;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return mStatus;
    }

    public String getContent() {
        return writeContent();
    }

    /** The typed content as text (JSON in the subclasses). */
    protected String writeContent() {
        return mContent;
    }

    protected void readContent(String content) {
        mContent = content;
    }

    /** Work a message needs before it is stored, on the chat thread (audio: the file upload). */
    protected void beforeSend() throws AVException {
    }

    /** A copy as the receiving side sees it: the same class, content, ids and time. */
    AVIMMessage copy() {
        AVIMMessage copy = instantiate(getClass().getName());
        copy.readContent(writeContent());
        copy.mMessageId = mMessageId;
        copy.mConversationId = mConversationId;
        copy.mFrom = mFrom;
        copy.mTimestamp = mTimestamp;
        copy.mStatus = mStatus;
        return copy;
    }

    /** A message of the chat history, from its stored row. */
    static AVIMMessage fromRow(AVObject row) {
        AVIMMessage message = instantiate(row.getString("type"));
        message.readContent(row.getString("content"));
        message.mMessageId = row.getObjectId();
        message.mConversationId = row.getString("conversation");
        message.mFrom = row.getString("from");
        message.mTimestamp = row.getLong("timestamp");
        message.mStatus = AVIMMessageStatus.AVIMMessageStatusSent;
        return message;
    }

    private static AVIMMessage instantiate(String className) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (AVIMMessage) constructor.newInstance();
        } catch (Exception e) {
            return new AVIMMessage();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(mMessageId);
        dest.writeString(mConversationId);
        dest.writeString(mFrom);
        dest.writeLong(mTimestamp);
        dest.writeString(mStatus.name());
        dest.writeString(writeContent());
    }

    public static final Creator<AVIMMessage> CREATOR = new Creator<AVIMMessage>() {
        @Override
        public AVIMMessage createFromParcel(Parcel source) {
            AVIMMessage message = instantiate(source.readString());
            message.mMessageId = source.readString();
            message.mConversationId = source.readString();
            message.mFrom = source.readString();
            message.mTimestamp = source.readLong();
            message.mStatus = AVIMMessageStatus.valueOf(source.readString());
            message.readContent(source.readString());
            return message;
        }

        @Override
        public AVIMMessage[] newArray(int size) {
            return new AVIMMessage[size];
        }
    };

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + mMessageId + ", conversation=" + mConversationId
                + ", from=" + mFrom + ", timestamp=" + mTimestamp + ", status=" + mStatus
                + ", content=" + writeContent() + "}";
    }
}
