/*
 * Declares local storage operations for Habit and UserHabit records: single and list saves, a
 * partial update, lookups by id or by habit, deletion and clearing.
 */
package xyz.zalrenia.ihabit.data.local;

import android.support.annotation.NonNull;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;

/**
 * 操作Habit相关数据
 * 包括Habit和UserHabit
 */
public interface HabitDataStore {

    /**
     * Column names in the UserHabit table, for callers building queries against it.
     */
    String USER_HABIT_COLUMN_ID = "id";
    String USER_HABIT_COLUMN_JOIN_TIME = "joinTime";

    /**
     * 添加用户养成习惯计划记录
     */
    long saveUserHabit(@NonNull UserHabit userHabit);

    /**
     * 添加用户养成习惯计划记录 @see saveUserHabit
     */
    long saveUserHabit(@NonNull List<UserHabit> userHabit);

    /**
     * 更新用户养成习惯数据
     */
    long updateUserHabit(@NonNull UserHabit userHabit);

    /**
     * 查询所有用户养成习惯计划记录
     */
    List<UserHabit> queryAllUserHabit();

    /**
     * 查询用户养成习惯计划记录
     */
    UserHabit queryUserHabit(@NonNull String userHabitId);

    /**
     * 查询用户养成习惯计划记录
     */
    UserHabit queryUserHabitByHabit(@NonNull String habitId);

    /**
     * 删除用户养成习惯计划记录
     */
    int deleteUserHabit(@NonNull UserHabit userHabit);

    /**
     * 删除全部用户养成习惯计划记录
     */
    int clearUserHabit();

    long saveHabit(@NonNull Habit habit);

    long saveHabit(@NonNull List<Habit> habits);

    Habit queryHabit(@NonNull String habitId);
}
