/*
 * Converts LeanCloud AVObject rows from a comment query into the app's Comment model, and into
 * CommentDetail view items that pair each comment with its author. transformToCommentDetails
 * builds on transformToComment and hands the author object to UserMapper.
 */
package xyz.zalrenia.ihabit.data.model.mapper;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.ui.model.CommentDetail;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * @description 将AVObject转换为java对象
 */
public final class CommentMapper {

    /**
     * 转换为评论对象
     */
    public static Comment transformToComment(@NonNull AVObject commentAvObj) {
        // An object with a null or empty id is rejected before any field is read.
        if (TextUtils.isEmpty(commentAvObj.getObjectId()))
            throw new IllegalArgumentException("commentAvObj id is null! " + commentAvObj);

        Comment comment = new Comment();
        comment.setId(commentAvObj.getObjectId());
        comment.setContent(commentAvObj.getString("content"));
        // Only the ids of the signInDynamic and user pointers are kept. Both pointers are
        // dereferenced without a null check, so both must be present.
        comment.setSignInDynamic(commentAvObj.getAVObject("signInDynamic").getObjectId());
        comment.setUser(commentAvObj.getAVObject("user").getObjectId());
        comment.setTime(commentAvObj.getCreatedAt().getTime());
        return comment;
    }

    public static List<Comment> transformToComments(@NonNull List<AVObject> commentAvObjs) {
        List<Comment> comments = new ArrayList<>();
        for (AVObject commentAvObj : commentAvObjs) {

        }

        return comments;
    }

    /**
     * 转换为前端展现的评论实体
     *
     * @param commentAvObjs 线上获取的评论AvObjs, User与Comment实体都可以从中解析出来
     * @return comment与user组合的评论的展现实体
     */
    public static List<CommentDetail> transformToCommentDetails(@NonNull List<AVObject> commentAvObjs) {
        List<CommentDetail> commentDetails = new ArrayList<>();
        for (AVObject commentAvObj : commentAvObjs) {
            CommentDetail commentDetail = new CommentDetail();
            commentDetail.setComment(CommentMapper.transformToComment(commentAvObj));

            // The user pointer was already read as an id inside the Comment. Here it is read again
            // as an AVUser so the full profile can be copied.
            AVUser avUser = commentAvObj.getAVUser("user");
            commentDetail.setUser(UserMapper.transformToUser(avUser));

            commentDetails.add(commentDetail);
        }
        return commentDetails;
    }
}
