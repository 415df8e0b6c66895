/*
 * Converts UserHabit records between the app model and LeanCloud AVObjects. transformToAvObject
 * builds a partial object that carries reminder and visibility settings for writing.
 * transformToUserHabit reads a full row back, and transformToUserHabits applies it over a list in
 * input order. Both single-object conversions reject a missing id.
 */
package xyz.zalrenia.ihabit.data.model.mapper;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVObject;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.util.TextUtils;

public final class UserHabitMapper {


    public static AVObject transformToAvObject(@NonNull UserHabit userHabit) {
        if (TextUtils.isEmpty(userHabit.getId()))
            throw new IllegalArgumentException("当期UserHabit无id，无法转换为AvObj : " + userHabit.toString());

        // remind is always put. The other settings are put only when they hold a value, with -1
        // marking remindType and publicType as unset. For example, remindType -1 is left off the
        // object, while remindType 0 is written.
        AVObject avObject = AVObject.createWithoutData("UserHabit", userHabit.getId());
        avObject.put("remind", userHabit.isRemind());
        if (!TextUtils.isEmpty(userHabit.getRemindTime()))
            avObject.put("remindTime", userHabit.getRemindTime());
        if (userHabit.getRemindDays() != null)
            avObject.put("remindDays", userHabit.getRemindDays());
        if (userHabit.getRemindType() != -1)
            avObject.put("remindType", userHabit.getRemindType());
        if (!TextUtils.isEmpty(userHabit.getRemindRemark()))
            avObject.put("remindRemark", userHabit.getRemindRemark());
        if (userHabit.getPublicType() != -1) // 默认-1,未指定
            avObject.put("publicType", userHabit.getPublicType());

        return avObject;
    }

    public static List<UserHabit> transformToUserHabits(@NonNull List<AVObject> userHabitAvObj) {
        List<UserHabit> userHabits = new ArrayList<>();
        for (AVObject avObject : userHabitAvObj) {
            userHabits.add(transformToUserHabit(avObject));
        }
        return userHabits;
    }

    /**
     * 转换为习惯-用户 表实体对象
     *
     * @param userHabitAvObj AvObject
     * @return java对象
     */
    public static UserHabit transformToUserHabit(@NonNull AVObject userHabitAvObj) {

        // Besides having an id, the object must be of class UserHabit. Passing a Habit row, for
        // example, throws with both its id and its class name in the message.
        if (TextUtils.isEmpty(userHabitAvObj.getObjectId())
                || !"UserHabit".equals(userHabitAvObj.getClassName())) {
            throw new IllegalArgumentException("id: " + userHabitAvObj.getObjectId() + "\t className: " + userHabitAvObj.getClassName());
        }

        UserHabit userHabit = new UserHabit();
        userHabit.setId(userHabitAvObj.getObjectId());
        // A missing user or habit pointer is tolerated. The exception is printed, that id stays
        // unset, and the remaining fields are still mapped.
        try {
            userHabit.setUser(userHabitAvObj.getAVObject("user").getObjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            userHabit.setHabit(userHabitAvObj.getAVObject("habit").getObjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        userHabit.setHabitIcon(userHabitAvObj.getString("habitIcon"));
        userHabit.setHabitName(userHabitAvObj.getString("habitName"));
        userHabit.setPublicType(userHabitAvObj.getInt("publicType"));
        // remindDays is copied only when the stored value is a List. Each element is unboxed into
        // a boolean array of the same length, so [true, false, true] becomes a three-element
        // array. Because of the unboxing, elements must be non-null. Any other stored type leaves
        // remindDays unset.
        if (userHabitAvObj.get("remindDays") != null) {
            if (userHabitAvObj.get("remindDays") instanceof List) {
                @SuppressWarnings("unchecked")
                List<Boolean> daysSelected = (List<Boolean>) userHabitAvObj.get("remindDays");
                boolean[] results = new boolean[daysSelected.size()];
                for (int i = 0; i < daysSelected.size(); i++) {
                    results[i] = daysSelected.get(i);
                }
                userHabit.setRemindDays(results);
            }
        }
        userHabit.setRemind(userHabitAvObj.getBoolean("remind"));
        // joinTime is the row's creation timestamp in epoch milliseconds. persistTime and
        // persistDays, by contrast, are read from stored fields.
        userHabit.setJoinTime(userHabitAvObj.getCreatedAt().getTime());
        userHabit.setPersistTime(userHabitAvObj.getLong("persistTime"));
        userHabit.setRemindRemark(userHabitAvObj.getString("remindRemark"));
        // remindTime is set only when the stored string is non-empty, so an empty value leaves the
        // UserHabit's own default in place.
        if (!TextUtils.isEmpty(userHabitAvObj.getString("remindTime")))
            userHabit.setRemindTime(userHabitAvObj.getString("remindTime"));
        userHabit.setRemindType(userHabitAvObj.getInt("remindType"));
        userHabit.setPersistDays(userHabitAvObj.getInt("persistDays"));
        return userHabit;
    }
}
