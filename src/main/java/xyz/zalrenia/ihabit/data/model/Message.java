package xyz.zalrenia.ihabit.data.model;

/**
 * A notice from one user to another. fromUser, toUser and signInDynamic hold ids; a follow notice
 * has no signInDynamic. time is the creation time in epoch milliseconds.
 */
public class Message {

    private String id;
    /**
     * 1 like, 2 comment, 3 follow.
     */
    private int type;
    private String fromUser;
    private String toUser;
    private String content;
    private String signInDynamic;
    private boolean read;
    private long time;

    public Message() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSignInDynamic() {
        return signInDynamic;
    }

    public void setSignInDynamic(String signInDynamic) {
        this.signInDynamic = signInDynamic;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
