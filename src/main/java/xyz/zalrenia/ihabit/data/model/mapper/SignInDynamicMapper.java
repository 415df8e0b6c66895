/*
 * Converts sign-in dynamics between the SignInDynamic model and LeanCloud AVObjects in both
 * directions, and assembles CommunityDynamic view items. For display, transformToCommunityDynamic
 * first maps the dynamic itself. It then passes the embedded user, userHabit and habit objects to
 * UserMapper, UserHabitMapper and HabitMapper. The list methods apply the single-object methods in
 * input order. Every path requires a non-empty id and throws IllegalArgumentException otherwise.
 */
package xyz.zalrenia.ihabit.data.model.mapper;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * @description 将AVObject转换为java对象
 */
public final class SignInDynamicMapper {

    /**
     * 转换为AVObject
     */
    public static AVObject transformToAVObject(@NonNull SignInDynamic signInDynamic) {
        if (TextUtils.isEmpty(signInDynamic.getId()))
            throw new IllegalArgumentException("SignInDynamic无id，无法转换为AvObj : " + signInDynamic.toString());

        // createWithoutData makes an object that refers to an existing row by id without loading
        // it. Only photoUrl and signInContent are put, and only when non-empty. For example, a
        // dynamic with no photo leaves photoUrl absent from the object rather than set to an empty
        // value.
        AVObject signInDynamicAvObj = AVObject.createWithoutData("SignInDynamic", signInDynamic.getId());
        if (!TextUtils.isEmpty(signInDynamic.getPhotoUrl()))
            signInDynamicAvObj.put("photoUrl", signInDynamic.getPhotoUrl());
        if (!TextUtils.isEmpty(signInDynamic.getSignInContent()))
            signInDynamicAvObj.put("signInContent", signInDynamic.getSignInContent());

        return signInDynamicAvObj;
    }

    /**
     * 转换为打卡动态表对象
     */
    public static SignInDynamic transformToSignInDynamic(@NonNull AVObject signInDynamicAvObj) {
        if (TextUtils.isEmpty(signInDynamicAvObj.getObjectId()))
            throw new IllegalArgumentException("signInDynamicAvObj无id，无法转换为AvObj : " + signInDynamicAvObj.toString());

        SignInDynamic signInDynamic = new SignInDynamic();
        signInDynamic.setSignInContent(signInDynamicAvObj.getString("signInContent"));
        signInDynamic.setId(signInDynamicAvObj.getObjectId());
        signInDynamic.setPhotoUrl(signInDynamicAvObj.getString("photoUrl"));
        signInDynamic.setSignInTime(signInDynamicAvObj.getCreatedAt().getTime());
        signInDynamic.setLikeCount(signInDynamicAvObj.getInt("likeCount"));
        signInDynamic.setCommentCount(signInDynamicAvObj.getInt("commentCount"));
        signInDynamic.setPopularIndex(signInDynamicAvObj.getInt("popularIndex"));
        // The user, habit and userHabit pointers are reduced to ids. They are dereferenced without
        // null checks, so all three must be set on the row.
        signInDynamic.setUser(signInDynamicAvObj.getAVObject("user").getObjectId());
        signInDynamic.setHabit(signInDynamicAvObj.getAVObject("habit").getObjectId());
        signInDynamic.setUserHabit(signInDynamicAvObj.getAVObject("userHabit").getObjectId());
        return signInDynamic;
    }

    /**
     * 转换为打卡动态表对象
     */
    public static List<SignInDynamic> transformToSignInDynamics(@NonNull List<AVObject> signInDynamicAvObjs) {
        List<SignInDynamic> signInDynamics = new ArrayList<>();
        for (AVObject avObject : signInDynamicAvObjs) {
            signInDynamics.add(transformToSignInDynamic(avObject));
        }

        return signInDynamics;
    }

    /**
     * 转换为前端展现的动态实体
     *
     * @param signInDynamicFetchAvObjs 线上获取的动态AvObjs, 用户、打卡、习惯三实体都可以从中解析出来
     * @return 打卡动态实体集合
     */
    public static List<CommunityDynamic> transformToCommunityDynamics(@NonNull List<AVObject> signInDynamicFetchAvObjs) {
        List<CommunityDynamic> communityDynamics = new ArrayList<>();
        for (AVObject signInDynamicFetchAvObj : signInDynamicFetchAvObjs) {
            communityDynamics.add(transformToCommunityDynamic(signInDynamicFetchAvObj));
        }
        return communityDynamics;
    }

    /**
     * 转换为前端展现的动态实体
     *
     * @param signInDynamicFetchAvObj 线上获取的动态AvObj, 用户、打卡、习惯三实体都可以从中解析出来
     * @return 打卡动态实体
     */
    public static CommunityDynamic transformToCommunityDynamic(@NonNull AVObject signInDynamicFetchAvObj) {
        if (TextUtils.isEmpty(signInDynamicFetchAvObj.getObjectId()))
            throw new IllegalArgumentException("signInDynamicFetchAvObj id空，无法转换为AvObj : " + signInDynamicFetchAvObj.toString());

        CommunityDynamic communityDynamic = new CommunityDynamic();

        // The dynamic is mapped first, so a missing user, habit or userHabit pointer throws here,
        // before any nested mapper runs.
        SignInDynamic signInDynamic = transformToSignInDynamic(signInDynamicFetchAvObj);
        communityDynamic.setSignInDynamic(signInDynamic);

        // The user pointer already checked in transformToSignInDynamic is read again as an AVUser,
        // so UserMapper can copy its profile fields.
        AVUser avUser = signInDynamicFetchAvObj.getAVUser("user");
        User user = UserMapper.transformToUser(avUser);
        communityDynamic.setUser(user);

        // UserHabitMapper also requires the embedded object's class name to be UserHabit. A
        // pointer of any other class throws IllegalArgumentException here.
        AVObject userHabitAvObj = signInDynamicFetchAvObj.getAVObject("userHabit");
        UserHabit userHabit = UserHabitMapper.transformToUserHabit(userHabitAvObj);
        communityDynamic.setUserHabit(userHabit);

        // HabitMapper makes no id check of its own and copies whatever fields the embedded habit
        // object holds.
        AVObject habitAvObj = signInDynamicFetchAvObj.getAVObject("habit");
        Habit habit = HabitMapper.transformToHabit(habitAvObj);
        communityDynamic.setHabit(habit);

        return communityDynamic;
    }
}
