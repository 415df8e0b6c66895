/*
 * Checks the cloud query behind the current user's habit list. Three habits are created and
 * joined, one is updated and one is deleted, and the remaining names must come back in update
 * order with the deleted one left out. Each cloud call is awaited before the next, so every step
 * sees the previous one stored.
 */
package xyz.zalrenia.ihabit.data.net;

import static xyz.zalrenia.ihabit.AppHost.await;
import static xyz.zalrenia.ihabit.AppHost.join;
import static xyz.zalrenia.ihabit.AppHost.createHabit;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;

/** The cloud's list of my habits, which Home's first page shows. */
@RunWith(RobolectricTestRunner.class)
public class MyHabitsQueryTest {

    private final HabitService mHabitService = new HabitService();

    @Test
    public void myHabitsComeLeastRecentlyUpdatedFirstWithoutTheQuitOnes() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit run = join(createHabit(me, "晨跑", null));
        join(createHabit(me, "读书", null));
        UserHabit quit = join(createHabit(me, "早睡", null));
        // Saving a changed remark makes this habit the more recently updated of the two that
        // remain, so it has to come last.
        run.setRemindRemark("慢跑");
        assertEquals(200, await(mHabitService.updateUserHabit(run)).getResponseCode());
        assertEquals(200, await(mHabitService.deleteUserHabit(quit)).getResponseCode());

        List<String> names = new ArrayList<>();
        for (UserHabit userHabit : await(mHabitService.getCurrentUserAllUserHabit())) {
            names.add(userHabit.getHabitName());
        }
        // Traced: 读书 was last touched when it was created, 晨跑 by the update, and 早睡 was deleted.
        assertEquals(Arrays.asList("读书", "晨跑"), names);
    }
}
