package xyz.zalrenia.ihabit.ui.model;

import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.User;

/**
 * A notice as the message center shows it: the message, its sender and the sign-in it is about.
 * A follow notice has no sign-in, so communityDynamic stays null.
 */
public class MessageDetail {

    private Message message;
    private User fromUser;
    private CommunityDynamic communityDynamic;

    public MessageDetail() {
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public User getFromUser() {
        return fromUser;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    public CommunityDynamic getCommunityDynamic() {
        return communityDynamic;
    }

    public void setCommunityDynamic(CommunityDynamic communityDynamic) {
        this.communityDynamic = communityDynamic;
    }
}
