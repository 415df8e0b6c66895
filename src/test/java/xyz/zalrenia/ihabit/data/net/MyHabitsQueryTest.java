package xyz.zalrenia.ihabit.data.net;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;

/** The cloud's list of my habits, which Home's first page shows. */
@RunWith(RobolectricTestRunner.class)
public class MyHabitsQueryTest {

    private final HabitService mHabitService = new HabitService();

    private static <T> T await(Observable<T> observable) {
        final Object[] result = new Object[1];
        observable.subscribeOn(Schedulers.io()).subscribe(r -> result[0] = r);
        AppHost.waitFor(() -> result[0] != null);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private UserHabit createAndJoin(User user, String name) {
        Habit habit = new Habit();
        habit.setName(name);
        await(new HabitApiImpl().createHabit(user.getId(), habit));
        return UserHabitMapper.transformToUserHabit(await(mHabitService.joinHabit(habit)).getAvObj());
    }

    @Test
    public void myHabitsComeLeastRecentlyUpdatedFirstWithoutTheQuitOnes() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit run = createAndJoin(me, "晨跑");
        createAndJoin(me, "读书");
        UserHabit quit = createAndJoin(me, "早睡");
        run.setRemindRemark("慢跑");
        assertEquals(200, await(mHabitService.updateUserHabit(run)).getResponseCode());
        assertEquals(200, await(mHabitService.deleteUserHabit(quit)).getResponseCode());

        List<String> names = new ArrayList<>();
        for (UserHabit userHabit : await(mHabitService.getCurrentUserAllUserHabit())) {
            names.add(userHabit.getHabitName());
        }
        assertEquals(Arrays.asList("读书", "晨跑"), names);
    }
}
