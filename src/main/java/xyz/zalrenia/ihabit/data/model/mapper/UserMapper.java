/*
 * Converts between the app's User model and LeanCloud AVUser objects in both directions, for
 * single objects or for lists in input order. The AVUser built for writing carries the credentials
 * plus only those optional profile fields that are non-empty. Reading tolerates a null AVUser by
 * returning null.
 */
package xyz.zalrenia.ihabit.data.model.mapper;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * @description : User与AvUser转换器
 */
public class UserMapper {


    public static AVUser transformToAvUser(User user) {
        AVUser avUser;
        try {
            // createWithoutData with the AVUser class declares a checked AVException. It is
            // rethrown here as an unchecked RuntimeException with a fixed message.
            avUser = AVObject.createWithoutData(AVUser.class, user.getId());
        } catch (AVException e) {
            throw new RuntimeException("user无法转换为AvUser");
        }
        avUser.setUsername(user.getUserName());
        avUser.setPassword(user.getPasswd());
        // Empty optional fields are skipped rather than put. For example, a user with no phone
        // leaves the mobile number unset on the AVUser.
        if (!TextUtils.isEmpty(user.getEmail())) // 可选
            avUser.setEmail(user.getEmail());
        if (!TextUtils.isEmpty(user.getPhone())) // 可选
            avUser.setMobilePhoneNumber(user.getPhone()); // 手机号码
        if (TextUtils.isNotEmpty(user.getNickName())) // 昵称 可选
            avUser.put("nickName", user.getNickName());
        if (TextUtils.isNotEmpty(user.getIntro())) // 简介
            avUser.put("intro", user.getIntro());
        return avUser;
    }

    public static List<AVUser> transformToAvUsers(List<User> users) {
        List<AVUser> avUsers = new ArrayList<>();
        for (User user : users)
            avUsers.add(transformToAvUser(user));
        return avUsers;
    }

    /**
     * 容错-avUser可能为空, 此时返回null
     */
    public static User transformToUser(@NonNull AVUser avUser) {
        User user;
        if (avUser == null) {
            user = null;
        } else {
            user = new User();
            user.setUserName(avUser.getUsername()); // 用户名
            user.setId(avUser.getObjectId()); // id
            user.setEmail(avUser.getEmail()); // 邮箱
            user.setPhone(avUser.getMobilePhoneNumber()); // 手机号码
            user.setNickName(avUser.getString("nickName")); // 昵称 可选
            user.setAvatar(avUser.getString("avatar")); // 头像
            user.setInstallationId(avUser.getString("installationId")); // 安装id
            user.setIntro(avUser.getString("intro")); // 简介
            // avatar, installationId and signInDynamicCount are read here, but transformToAvUser
            // never writes them back.
            user.setSignInDynamicCount(avUser.getInt("signInDynamicCount")); // 打卡记录个数
        }

        return user;
    }

    /**
     * 转换为java对象
     *
     * @param avUsers AvUser集合
     * @return java对象元素
     */
    public static List<User> transformToUsers(@NonNull List<AVUser> avUsers) {
        List<User> users = new ArrayList<>();
        for (AVUser avUser : avUsers) {

            // A null element is passed through and becomes a null entry, so the result always has
            // the same size as the input.
            users.add(transformToUser(avUser));
        }
        return users;
    }
}
