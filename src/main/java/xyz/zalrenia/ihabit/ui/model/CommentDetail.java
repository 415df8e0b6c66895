package xyz.zalrenia.ihabit.ui.model;

import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.data.model.User;

/**
 * A comment together with the user who wrote it, as a sign-in's page shows it.
 */
public class CommentDetail {

    private Comment comment;
    /**
     * 评论者
     */
    private User user;

    public CommentDetail() {
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
