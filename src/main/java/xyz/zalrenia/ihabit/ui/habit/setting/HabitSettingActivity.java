/*
 * Lets the user edit the reminder and visibility settings of one UserHabit passed in the launching
 * intent, and optionally pick a tag for it. initUi fills the widgets from that intent extra, and
 * click handlers open pickers and dialogs that write each choice back into a text view. The done
 * menu action reads those views back into the habit and hands it, with the tag, to
 * HabitSettingPresenter, which answers through the HabitSettingView callbacks. Every destroy posts
 * a UserHabitUpdateEvent carrying the intent's habit.
 */
package xyz.zalrenia.ihabit.ui.habit.setting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import org.greenrobot.eventbus.EventBus;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.databinding.HabitSettingActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.FinishActivityEvent;
import xyz.zalrenia.ihabit.ui.event.UserHabitUpdateEvent;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;

public class HabitSettingActivity extends BaseActivity<HabitSettingActivityBinding>
        implements HabitSettingView, View.OnClickListener {
    /**
     * Intent extra keys shared by navigateTo and by the reads in initUi, buildHabitInfo and
     * onDestroy; the habit travels as a Parcelable.
     */
    public static final String EXTRA_HABIT = "extraHabit";
    public static final String EXTRA_SHOW_SELECT_TAG = "showSelectTag";

    /**
     * isShowSelectTag decides whether the tag row is visible; when it is false, the done action
     * sends an empty tag.
     */
    public static void navigateTo(Context context, @NonNull UserHabit userHabit, boolean isShowSelectTag) {
        Intent intent = new Intent(context, HabitSettingActivity.class);
        intent.putExtra(EXTRA_HABIT, userHabit);
        intent.putExtra(EXTRA_SHOW_SELECT_TAG, isShowSelectTag);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate after initUi and registered with the base activity through
     * addCompositePresenter; package-visible for tests.
     */
    @VisibleForTesting
    HabitSettingPresenter mHabitSettingPresenter;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initUi, because every widget access goes through
        // getBinding or mBinding.
        setBinding(DataBindingUtil.setContentView(this, R.layout.habit_setting_activity));
        initUi();

        mHabitSettingPresenter = new HabitSettingPresenter(this);
        addCompositePresenter(mHabitSettingPresenter);
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);

        // Without the extra, the widgets keep their layout defaults and the tag row's visibility
        // is left as the layout declares it.
        UserHabit extraUserHabit = getIntent().getParcelableExtra(EXTRA_HABIT);
        if (extraUserHabit != null) {
            Log.V("extraUserHabit: " + extraUserHabit);
            getBinding().remindSwitch.setChecked(extraUserHabit.isRemind());
            getBinding().remindTimeTv.setText(extraUserHabit.getRemindTime());
            getBinding().remindDaysSelectView.setState(extraUserHabit.getRemindDays());
            // remindType 0 shows the first label and any other value the second; buildHabitInfo
            // maps the text back by exact comparison, so this label must match the one compared
            // there.
            getBinding().remindTypeTv.setText(extraUserHabit.getRemindType() == 0 ? "闹钟" : "通知栏提醒");
            getBinding().remindRemarkTv.setText(extraUserHabit.getRemindRemark());
            // Only publicType 0 and 1 change the text; any other value leaves the layout's text,
            // which buildHabitInfo later reads as 1 unless it equals the type-0 label.
            switch (extraUserHabit.getPublicType()) {
                case 0:
                    getBinding().publicTypeTv.setText("对所有人公开");
                    break;
                case 1:
                    getBinding().publicTypeTv.setText("完全不公开");
                    break;
            }

            // When the tag row is shown, the spinner is clicked programmatically so its choices
            // open without user action; the runnable goes through a runOnUiThread overload that
            // also takes 600.
            boolean show = getIntent().getBooleanExtra(EXTRA_SHOW_SELECT_TAG, false);
            if (show) {
                mBinding.habitTagRl.setVisibility(View.VISIBLE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.habitTagSpinner.callOnClick();
                    }
                }, 600);
            } else {
                mBinding.habitTagRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_habit_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // The spinner's item is read first; if the row is hidden it is replaced by an
                // empty string, so the presenter gets "" rather than whatever the spinner holds.
                String habitTag = (String) mBinding.habitTagSpinner.getSelectedItem();
                if (mBinding.habitTagRl.getVisibility() == View.GONE) {
                    habitTag = "";
                }
                mHabitSettingPresenter.doneHabitSetting(buildHabitInfo(), habitTag);
                break;
        }
        // Every item, including the done action, still falls through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onHomeAsUpClick() {
        super.onHomeAsUpClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, whether after a successful save, an error or back navigation, so
        // subscribers are notified even when nothing changed.
        Log.V("Post event: UserHabitUpdateEvent");
        UserHabitUpdateEvent event = new UserHabitUpdateEvent();
        event.mUserHabit = getIntent().getParcelableExtra(EXTRA_HABIT);
        EventBus.getDefault().post(event);
    }

    /**
     * Writes the current widget state into the habit taken from the intent and returns it; all
     * texts are trimmed, and labels become ints by string comparison.
     */
    private UserHabit buildHabitInfo() {
        UserHabit userHabit = getIntent().getParcelableExtra(EXTRA_HABIT);
        userHabit.setRemind(getBinding().remindSwitch.isChecked());
        userHabit.setRemindTime(getBinding().remindTimeTv.getText().toString().trim());
        userHabit.setRemindDays(getBinding().remindDaysSelectView.getSelectedDays());
        // For example, any remind type text other than the type-0 label, including an empty one,
        // becomes 1.
        userHabit.setRemindType(("闹钟".equals(getBinding().remindTypeTv.getText().toString().trim()) ? 0 : 1));
        userHabit.setRemindRemark(getBinding().remindRemarkTv.getText().toString().trim());

        String publicTypeText = getBinding().publicTypeTv.getText().toString().trim();
        // As with the remind type, any text other than the type-0 label yields 1.
        int publicType = ("对所有人公开".equals(publicTypeText) ? 0 : 1);
        userHabit.setPublicType(publicType);

        return userHabit;
    }

    @Override
    public void onClick(View v) {
        // Views are dispatched here by id; each case opens a picker whose callback only changes a
        // text view, and nothing is saved until the done action.
        switch (v.getId()) {

            case R.id.remind_time_tv:
                // The picker always opens at 21:00 rather than at the displayed time; the chosen
                // time replaces the text via TimeUtils.formatHourMinute.
                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(new RadialTimePickerDialogFragment.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
                                Log.V("hourOfDay: " + hourOfDay + " minute: " + minute);
                                getBinding().remindTimeTv.setText(TimeUtils.formatHourMinute(hourOfDay, minute));
                            }
                        })
                        .setStartTime(21, 0);
                rtpd.show(getSupportFragmentManager(), rtpd.getClass().getSimpleName());
                break;

            case R.id.remind_type_rl:
                // Index -1 opens the list with nothing preselected; returning true accepts the
                // choice, and empty text is ignored so the label is never blanked.
                new MaterialDialog.Builder(mContext)
                        .title("选择提醒方式")
                        .items(R.array.remind_types)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (!TextUtils.isEmpty(text)) {
                                    getBinding().remindTypeTv.setText(text);
                                }
                                return true;
                            }
                        })
                        .positiveText("确定")
                        .show();
                break;

            case R.id.remind_remark_rl:
                // The input is prefilled with the current remark, and whatever is entered, even
                // empty text, replaces it.
                new MaterialDialog.Builder(mContext)
                        .title("提醒备注")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入提醒备注", getBinding().remindRemarkTv.getText().toString().trim(),
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        getBinding().remindRemarkTv.setText(input);
                                    }

                                })
                        .show();
                break;

            case R.id.public_type_rl:
                // The chosen text becomes the label that buildHabitInfo compares against the
                // type-0 text.
                new MaterialDialog.Builder(mContext)
                        .title("设置私密")
                        .items(R.array.public_type)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (!TextUtils.isEmpty(text)) {
                                    getBinding().publicTypeTv.setText(text);
                                }
                                return true;
                            }
                        })
                        .positiveText("确定")
                        .show();
                break;
        }
    }

    // ==================================== HabitSettingView ====================================

    @Override
    public void showErrorHabitStateUi(@NonNull Habit habit) {
        // Shows a toast and closes without saving; checkoutHabitState calls this when the habit id
        // is empty.
        showShortToast("Habit状态错误");
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("提交中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showFinishUi() {
        // FinishActivityEvent is posted before finishing so other subscribed screens can close
        // too; onDestroy then adds the update event.
        EventBus.getDefault().post(new FinishActivityEvent());
        finish();
    }

    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }
}
