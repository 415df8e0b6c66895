/*
 * Copies a habit AVObject's stored fields into a Habit, either for one object or for a list in
 * input order.
 */
package xyz.zalrenia.ihabit.data.model.mapper;

import com.avos.avoscloud.AVObject;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.data.model.Habit;

public class HabitMapper {
    public static Habit transformToHabit(AVObject habitAvObj) {
        Habit habit = new Habit();
        // Unlike the other mappers, no id check is made here, so an object without an id still
        // maps. createTime below comes from a stored field, not from the object's creation
        // timestamp.
        habit.setId(habitAvObj.getObjectId());
        habit.setTag(habitAvObj.getString("tag"));
        habit.setIcon(habitAvObj.getString("icon"));
        habit.setName(habitAvObj.getString("name"));
        habit.setCreateTime(habitAvObj.getLong("createTime"));
        habit.setCreateUser(habitAvObj.getString("createUser"));
        habit.setPersistPeopleAmount(habitAvObj.getInt("persistPeopleAmount"));
        return habit;
    }

    public static List<Habit> transformToHabit(List<AVObject> habitAvObjs) {
        List<Habit> habits = new ArrayList<>();
        for (AVObject habitAvObj : habitAvObjs) {
            Habit habit = transformToHabit(habitAvObj);
            habits.add(habit);
        }
        return habits;
    }
}
