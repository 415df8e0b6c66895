/*
 * Fires the reminder alarm that AlarmHelper arms and checks what the receiver does. It reads the
 * user habit again from the local store, shows a ringing dialog instead of a notification, and
 * vibrates or stays still according to the saved preference. Each test stores a user habit, turns
 * voice off, arms the alarm, then sends the scheduled PendingIntent and settles before it checks
 * the dialog and the vibrator. The positive button opens the habit's detail page, and the dialog's
 * buttons and the back key stop the vibration.
 */
package xyz.zalrenia.ihabit.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.android.AlarmHelper;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.domain.pref.DefaultPref;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;

/** A reminder of the alarm type rings by the stored row and the sound/vibration settings. */
@RunWith(RobolectricTestRunner.class)
public class HabitNotifyReceiverTest {

    @Test
    public void theAlarmTypeShowsTheRingingDialogWhichOpensTheHabit() throws Exception {
        UserHabit userHabit = new UserHabit();
        userHabit.setId("5a1b2c3d4e5f600000000001");
        userHabit.setHabitName("跑步");
        userHabit.setUser("5a1b2c3d4e5f600000000009");
        userHabit.setHabit("5a1b2c3d4e5f600000000005");
        userHabit.setRemind(true);
        userHabit.setRemindType(1);
        // The row is stored before the alarm is armed because the receiver looks up this row when
        // the alarm fires.
        new HabitService().saveUserHabitDataStore(userHabit);
        AlarmHelper.getInstance().startAlarmHabitNotify(userHabit);
        // the settings changed after the alarm was armed: the stored row decides
        userHabit.setRemindType(0);
        userHabit.setRemindRemark("热身");
        new HabitService().updateUserHabitDataStore(userHabit);
        new DefaultPref().putVoiceEnable(false);

        AlarmManager alarmManager = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled alarm's operation delivers the broadcast the alarm would deliver,
        // and settle lets the receiver's queued work run.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        AppHost.settle();

        NotificationManager notifications = (NotificationManager) AppHost.app()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification appears: the stored row's type now decides, even though the alarm was
        // armed while the type was 1.
        assertEquals(0, shadowOf(notifications).size());
        // Vibration was not switched off, so the dialog vibrates while voice stays silent.
        assertTrue(shadowOf((Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("iHabit提醒", dialog.getTitleView().getText().toString());
        // The content joins the remark, which was set after arming, with a time, so this text
        // shows that the receiver read the updated row.
        assertEquals("热身 22:00", dialog.getContentView().getText().toString());
        // The positive button stops the vibration and starts HabitDetailActivity with the user
        // habit as a parcelable extra.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(shadowOf((Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        Intent opened = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(HabitDetailActivity.class.getName(), opened.getComponent().getClassName());
        UserHabit shown = opened.getParcelableExtra(HabitDetailActivity.EXTRA_USER_HABIT);
        assertEquals("5a1b2c3d4e5f600000000001", shown.getId());
    }

    @Test
    public void vibrationOffDoesNotVibrate() throws Exception {
        UserHabit userHabit = new UserHabit();
        userHabit.setId("5a1b2c3d4e5f600000000001");
        userHabit.setHabitName("跑步");
        userHabit.setUser("5a1b2c3d4e5f600000000009");
        userHabit.setHabit("5a1b2c3d4e5f600000000005");
        userHabit.setRemind(true);
        userHabit.setRemindType(0);
        new HabitService().saveUserHabitDataStore(userHabit);
        new DefaultPref().putVoiceEnable(false);
        new DefaultPref().putVibrationEnable(false);
        AlarmHelper.getInstance().startAlarmHabitNotify(userHabit);

        AlarmManager alarmManager = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        AppHost.settle();

        assertFalse(shadowOf((Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // With no remark set, the dialog shows a fixed fallback text.
        assertEquals(":-)", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void theCancelButtonAndTheBackKeyStopTheVibration() throws Exception {
        UserHabit userHabit = new UserHabit();
        userHabit.setId("5a1b2c3d4e5f600000000001");
        userHabit.setUser("5a1b2c3d4e5f600000000009");
        userHabit.setRemind(true);
        new HabitService().saveUserHabitDataStore(userHabit);
        new DefaultPref().putVoiceEnable(false);
        AlarmHelper.getInstance().startAlarmHabitNotify(userHabit);
        AlarmManager alarmManager = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
        // The same PendingIntent is kept and sent twice, so the second ring shows that vibration
        // starts again after a cancel.
        PendingIntent ring = shadowOf(alarmManager).getNextScheduledAlarm().operation;
        Vibrator vibrator = (Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE);

        ring.send();
        AppHost.settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());

        ring.send();
        AppHost.settle();
        assertTrue(shadowOf(vibrator).isVibrating());
        // Pressing back on the dialog must stop the vibration that the second ring started.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppHost.settle();
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
