/*
 * Turns a scheduled habit reminder broadcast into either a status-bar notification or an alarm
 * dialog. onReceive stores the context and creates a habit service and preference reader.
 * sendHabitNotification then re-reads the habit, builds the text and an intent for the habit
 * detail screen, and picks the form from the habit's remind type. Sound and vibration in both
 * forms follow the user's voice and vibration preferences. The alarm form keeps ringing and
 * vibrating until the dialog is confirmed, dismissed or cancelled, and each of those paths stops
 * both.
 */
package xyz.zalrenia.ihabit.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.domain.pref.DefaultPref;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.NotifyUtils;
import xyz.zalrenia.ihabit.util.PhoneUtils;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * Description : 接收习惯提醒广播，显示通知栏或闹铃提醒
 */
public class HabitNotifyReceiver extends BroadcastReceiver {

    /**
     * Extra key used both to read the incoming habit and to pass the habit on to the detail
     * screen.
     */
    public static final String EXTRA_USER_HABIT = "userHabit";

    private static final int REQUEST_CODE_NOTIFICATION = 1;

    /**
     * Set anew on each broadcast before sendHabitNotification runs, which reads all three.
     */
    private Context mContext;
    private HabitService mHabitService;
    private DefaultPref mDefaultPref;
    protected MaterialDialog mRemindDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.V("intent: " + intent);
        mHabitService = new HabitService();
        mDefaultPref = new DefaultPref();
        mContext = context;
        UserHabit extraUserHabit = intent.getParcelableExtra(EXTRA_USER_HABIT);
        Log.V("extraUserHabit: " + extraUserHabit);
        sendHabitNotification(extraUserHabit);
    }

    private void sendHabitNotification(UserHabit userHabitSrc) {
        // Re-reads the habit by id from the current user's habits rather than using the parcelled
        // copy, so the latest remind settings apply. Nothing is shown when the habit is gone (it
        // was quit) or its reminder is switched off.
        UserHabit userHabit = mHabitService.getUserHabitDataStoreById(userHabitSrc.getId());
        if (userHabit == null || !userHabit.isRemind()) {
            return;
        }

        Intent intent = new Intent(mContext, HabitDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_USER_HABIT, userHabit);
        // With no remark the text is just ":-)" and the remind time is left out. Otherwise remark
        // and time are joined by a space, e.g. "Run" and "07:30" give "Run 07:30".
        String content;
        if (TextUtils.isEmpty(userHabit.getRemindRemark())) {
            content = ":-)";
        } else {
            content = userHabit.getRemindRemark() + " " + userHabit.getRemindTime();
        }

        // A remind type of 1 gives a notification; every other value falls through to the alarm
        // dialog.
        if (1 == userHabit.getRemindType()) {
            Log.V("=================> 通知栏提醒");
            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
            // extras instead of keeping its old ones.
            PendingIntent pIntent = PendingIntent.getActivity(mContext, REQUEST_CODE_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int smallIcon = R.mipmap.ic_launcher;
            String ticker = "iHabit提醒";
            String title = userHabit.getHabitName();
            // The id's characters from index 17 to the end are parsed as base 16, e.g. a tail of
            // "ff" gives 255. A tail that is not hex, or is too large for an int, throws
            // NumberFormatException.
            int notifyId = Integer.parseInt(userHabit.getId().substring(17, userHabit.getId().length()), 16);
            NotifyUtils notify = new NotifyUtils(mContext, notifyId);
            notify.notifyNormalSingline(pIntent, smallIcon, ticker, title, content,
                    mDefaultPref.getVoiceEnable().getValue(),
                    mDefaultPref.getVibrationEnable().getValue(),
                    true);
        } else {
            Log.V("==================> 闹铃提醒");
            MediaPlayer mediaPlayer = null;
            // Ringtone playback starts only when the voice preference is on; otherwise the player
            // stays null and the callbacks skip it.
            if (mDefaultPref.getVoiceEnable().getValue()){
                mediaPlayer = PhoneUtils.PlayRingTone(mContext, RingtoneManager.TYPE_RINGTONE);
            }
            final Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (mDefaultPref.getVibrationEnable().getValue()) {
                long[] pattern = {100, 400, 100, 400};
                // The pattern alternates off and on in milliseconds: 100 off, 400 on, 100 off, 400
                // on. It repeats from index 3 until the dialog's buttons or back key cancel it.
                vibrator.vibrate(pattern, 3);
            }
            // Final copy so the anonymous callbacks can capture it.
            final MediaPlayer finalMediaPlayer = mediaPlayer;
            mRemindDialog = new MaterialDialog.Builder(mContext)
                    .title("iHabit提醒")
                    .content(content)
                    .cancelable(true)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only the confirm button opens the habit detail screen. All three
                            // callbacks then stop vibration and stop and release the player, so it
                            // cannot be restarted afterwards.
                            mContext.startActivity(intent);
                            vibrator.cancel();
                            if (finalMediaPlayer != null) {
                                finalMediaPlayer.stop();
                                finalMediaPlayer.release();
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            vibrator.cancel();
                            if (finalMediaPlayer != null) {
                                finalMediaPlayer.stop();
                                finalMediaPlayer.release();
                            }
                        }
                    })
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            vibrator.cancel();
                            if (finalMediaPlayer != null) {
                                finalMediaPlayer.stop();
                                finalMediaPlayer.release();
                            }
                        }
                    })
                    .positiveText("确定")
                    .negativeText("取消")
                    .theme(Theme.LIGHT)
                    .build();
            // A receiver has no activity window, so the dialog is raised as a system alert window
            // to appear over other apps.
            mRemindDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mRemindDialog.show();
            // Outside touches do not dismiss the dialog, but cancelable(true) still lets the back
            // key cancel it, which stops the ringing as the buttons do.
            mRemindDialog.setCanceledOnTouchOutside(false);
        }

    }

}
