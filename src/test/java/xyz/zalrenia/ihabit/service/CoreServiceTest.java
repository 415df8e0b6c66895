/*
 * Checks the background service's lifecycle. Opening Home starts it, and it returns START_STICKY.
 * A start that carries a user habit arms a daily wake-up alarm at the habit's remind time, aimed
 * at HabitNotifyReceiver. Destroying the service starts it again. Robolectric only records started
 * services, so the test builds the service itself and feeds it each recorded intent through
 * onStartCommand.
 */
package xyz.zalrenia.ihabit.service;

import static xyz.zalrenia.ihabit.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.net.HabitApiImpl;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.receiver.HabitNotifyReceiver;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    @Test
    public void startsWithHomeKeepsRunningAndArmsHabitReminder() {
        String userId = AppHost.signUpAndLogIn("amy@ihabit.xyz", "secret12").getId();
        Habit habit = new Habit();
        habit.setName("Run");
        await(new HabitApiImpl().createHabit(userId, habit));
        await(new HabitService().joinHabit(habit));
        UserHabit userHabit = await(new HabitService().getCurrentUserAllUserHabit()).get(0);
        // The remind time is set only on this local copy, and this copy is what the service
        // receives below.
        userHabit.setRemindTime("07:30");

        HomeActivity.navigateTo(AppHost.app());
        AppHost.follow(HomeActivity.class);
        Intent started = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class, started).create();
        CoreService service = controller.get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
        // The plain start from Home carries no user habit, and nothing gets scheduled.
        assertNull(alarms().getNextScheduledAlarm());

        // Clearing the queue drops the start from Home, so the next CoreService intent found is
        // the one that carries the habit.
        shadowOf(AppHost.app()).clearStartedServices();
        CoreService.startCoreServiceNotify(AppHost.app(), userHabit);
        service.onStartCommand(nextCoreServiceIntent(), 0, 2);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        // Only the hour and minute are compared, so the check holds on whatever day the trigger
        // falls: 07:30 gives 7 and 30.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(HabitNotifyReceiver.class.getName(), reminder.getComponent().getClassName());
        assertEquals(userHabit.getId(), ((UserHabit) reminder.getParcelableExtra("userHabit")).getId());

        controller.destroy();
        // After destroy, a fresh CoreService start must have been recorded.
        assertNotNull(nextCoreServiceIntent());
    }

    /**
     * Drains Robolectric's queue of started services, skipping other components. It returns the
     * first CoreService intent, or null once the queue is empty. Every intent read here is
     * consumed.
     */
    private static Intent nextCoreServiceIntent() {
        Intent intent;
        while ((intent = shadowOf(AppHost.app()).getNextStartedService()) != null) {
            if (CoreService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE));
    }

}
