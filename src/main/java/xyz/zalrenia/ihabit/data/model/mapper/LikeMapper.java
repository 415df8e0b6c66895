/*
 * Turns a like AVObject into a Like that holds only its own id and the ids of the user and
 * signInDynamic it points to.
 */
package xyz.zalrenia.ihabit.data.model.mapper;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVObject;

import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * @description 将AVObject转换为java对象
 */
public final class LikeMapper {

    public static Like transformToLike(@NonNull AVObject likeAvObj) {
        // Objects with a null or empty id are rejected. Both pointers are then dereferenced
        // directly, so both must be present.
        if (TextUtils.isEmpty(likeAvObj.getObjectId()))
            throw new IllegalArgumentException("当期likeAvObj无id，无法转换Like : " + likeAvObj.toString());

        Like like = new Like();
        like.setId(likeAvObj.getObjectId());
        like.setUser(likeAvObj.getAVObject("user").getObjectId());
        like.setSignInDynamic(likeAvObj.getAVObject("signInDynamic").getObjectId());
        return like;
    }
}
