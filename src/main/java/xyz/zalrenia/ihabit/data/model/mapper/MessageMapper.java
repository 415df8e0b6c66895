/*
 * Maps a message AVObject to a Message. The sender, the recipient and the optional signInDynamic
 * pointers are reduced to their ids.
 */
package xyz.zalrenia.ihabit.data.model.mapper;

import com.avos.avoscloud.AVObject;

import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.util.Log;

/**
 * @description 将AVObject转换为java对象
 */
public class MessageMapper {

    public static Message transformToMessage(AVObject messageAvObj) {
        Message message = new Message();
        message.setId(messageAvObj.getObjectId());
        message.setRead(messageAvObj.getBoolean("read"));
        message.setType(messageAvObj.getInt("type"));
        // toUser and fromUser are dereferenced without a null check, so both are required on every
        // message row.
        message.setToUser(messageAvObj.getAVUser("toUser").getObjectId());
        message.setFromUser(messageAvObj.getAVUser("fromUser").getObjectId());
        message.setContent(messageAvObj.getString("content"));
        AVObject avObject = null;
        // Only the signInDynamic lookup is guarded. If it throws, the error is logged and the
        // field stays unset. If it returns null, the field is also left unset.
        try {
            avObject = messageAvObj.getAVObject("signInDynamic");
        } catch (Exception e) {
            e.printStackTrace();
            Log.E("message 没有signin 是 follow的");
        }
        if (avObject != null) {
            message.setSignInDynamic(avObject.getObjectId());
        }
        message.setTime(messageAvObj.getCreatedAt().getTime());
        return message;
    }
}
