package xyz.zalrenia.ihabit.data.model;

/**
 * A comment on a sign-in. user and signInDynamic hold object ids, and time is the creation time
 * in epoch milliseconds.
 */
public class Comment {

    private String id;
    private String content;
    private String user;
    private String signInDynamic;
    private long time;

    public Comment() {

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setSignInDynamic(String signInDynamic) {
        this.signInDynamic = signInDynamic;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
