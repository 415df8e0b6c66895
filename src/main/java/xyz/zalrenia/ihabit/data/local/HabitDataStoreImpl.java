/*
 * Stores Habit and UserHabit records in the shared LiteOrm database taken from BaseData, logging
 * each call and its result. Saves, deletes and id lookups pass straight to LiteOrm.
 * updateUserHabit builds a map of only the set fields and writes just those columns, treating
 * null, empty and -1 as unset. queryUserHabitByHabit filters on the habit column and keeps the
 * last match.
 */
package xyz.zalrenia.ihabit.data.local;

import android.support.annotation.NonNull;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.HashMap;
import java.util.List;

import xyz.zalrenia.ihabit.data.BaseData;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;

public class HabitDataStoreImpl extends BaseData implements HabitDataStore {

    @Override
    public long saveUserHabit(@NonNull UserHabit userHabit) {
        Log.V("Saving UserHabit: " + userHabit);
        long result = getLiteOrm().save(userHabit);
        Log.V("UserHabit save result: " + result);
        return result;
    }

    @Override
    public long saveUserHabit(@NonNull List<UserHabit> userHabits) {
        Log.V("Saving UserHabits: " + userHabits);
        long result = getLiteOrm().save(userHabits);
        Log.V("UserHabits save result: " + result);
        return result;
    }

    @Override
    public long updateUserHabit(@NonNull UserHabit userHabit) {
        Log.V("Updating UserHabit: " + userHabit);
        // The row is found by its id, so a null or empty id throws NullPointerException before any
        // database work.
        if (TextUtils.isEmpty(userHabit.getId())) {
            throw new NullPointerException("UserHabit's id is null: " + userHabit);
        }
        // Example: a UserHabit with its id set, habitName "Read", publicType -1 and a remindDays
        // array of length 5 updates habitName and remind, plus any other set fields, but keeps the
        // stored publicType and remindDays.
        HashMap<String, Object> userHabitMap = new HashMap<>();
        if (!TextUtils.isEmpty(userHabit.getHabitName())) {
            userHabitMap.put("habitName", userHabit.getHabitName());
        }
        if (!TextUtils.isEmpty(userHabit.getHabit())) {
            userHabitMap.put("habit", userHabit.getHabit());
        }
        if (!TextUtils.isEmpty(userHabit.getUser())) {
            userHabitMap.put("user", userHabit.getUser());
        }
        // -1 marks an unset int or long here, so a real value of -1 can never be written by this
        // method.
        if (userHabit.getPublicType() != -1) {
            userHabitMap.put("publicType", userHabit.getPublicType());
        }
        // remind is always written, so false on a partly filled object overwrites a stored true.
        userHabitMap.put("remind", userHabit.isRemind());
        if (!TextUtils.isEmpty(userHabit.getRemindTime())) {
            userHabitMap.put("remindTime", userHabit.getRemindTime());
        }
        if (!TextUtils.isEmpty(userHabit.getRemindRemark())) {
            userHabitMap.put("remindRemark", userHabit.getRemindRemark());
        }
        if (userHabit.getRemindType() != -1) {
            userHabitMap.put("remindType", userHabit.getRemindType());
        }
        if (userHabit.getPersistTime() != -1L) {
            userHabitMap.put("persistTime", userHabit.getPersistTime());
        }
        // remindDays is written only as an array of exactly seven entries; null or any other
        // length is skipped.
        if (userHabit.getRemindDays() != null && userHabit.getRemindDays().length == 7) {
            userHabitMap.put("remindDays", userHabit.getRemindDays());
        }
        if (userHabit.getJoinTime() != -1L) {
            userHabitMap.put("joinTime", userHabit.getJoinTime());
        }
        // Fail aborts the statement on a constraint conflict rather than replacing or ignoring the
        // row.
        long result = getLiteOrm().update(userHabit, new ColumnsValue(userHabitMap), ConflictAlgorithm.Fail);
        Log.V("UserHabit update result: " + result);
        return result;
    }

    @Override
    public List<UserHabit> queryAllUserHabit() {
        Log.V("开始查询所有UserHabit");
        List<UserHabit> result = getLiteOrm().query(UserHabit.class);
        Log.V("查询所有UserHabit结果：" + result);
        return result;
    }

    @Override
    public UserHabit queryUserHabit(@NonNull String userHabitId) {
        Log.V("开始查询UserHabit: id: " + userHabitId);
        UserHabit userHabit = getLiteOrm().queryById(userHabitId, UserHabit.class);
        Log.V("查询UserHabit结果： " + userHabit);
        return userHabit;
    }

    @Override
    public UserHabit queryUserHabitByHabit(@NonNull String habitId) {
        Log.V("开始查询UserHabit: habitId: " + habitId);
        // Filters on the habit column, which holds the habit id; more than one UserHabit can
        // match.
        List<UserHabit> userHabits = getLiteOrm().query(new QueryBuilder<>(UserHabit.class).whereEquals("habit", habitId));
        Log.V("查询UserHabit结果： " + userHabits);
        // Returns null when nothing matches, otherwise the last row in the order the query
        // returned; with three matches that is index 2.
        return CollectionUtils.isEmptyCollection(userHabits) ? null : userHabits.get(userHabits.size() - 1);
    }

    @Override
    public int deleteUserHabit(@NonNull UserHabit userHabit) {
        Log.V("Deleting UserHabit...");
        int result = getLiteOrm().delete(userHabit);
        Log.V("Deleted UserHabit result: " + result);
        return result;
    }

    @Override
    public int clearUserHabit() {
        Log.V("Clearing UserHabit...");
        // Deletes every UserHabit row, whatever the user.
        int result = getLiteOrm().deleteAll(UserHabit.class);
        Log.V("Cleared UserHabit result: " + result);
        return result;
    }

    @Override
    public long saveHabit(@NonNull Habit habit) {
        Log.V("Saving habit: " + habit);
        long result = getLiteOrm().save(habit);
        Log.V("habit save result: " + result);
        return result;
    }

    @Override
    public long saveHabit(@NonNull List<Habit> habits) {
        Log.V("Saving habits: " + habits);
        long result = getLiteOrm().save(habits);
        Log.V("habits save result: " + result);
        return result;
    }

    @Override
    public Habit queryHabit(@NonNull String habitId) {
        Log.V("开始查询Habit: id: " + habitId);
        Habit habit = getLiteOrm().queryById(habitId, Habit.class);
        Log.V("查询Habit结果： " + habit);
        return habit;
    }
}
