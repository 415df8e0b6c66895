/*
 * Shows a habit the user has joined: its name, this week's sign-in days, a sign-in ring and the
 * habit's community feed in an embedded fragment. The UserHabit comes in through the
 * EXTRA_USER_HABIT intent extra. User actions go to MineHabitDetailPresenter, which answers
 * through the view methods below. Swipe-to-refresh reaches the feed only through EventBus events.
 * A tap on the ring sends the sign-in and starts an endless ring animation, which showSignInUi
 * ends when the result arrives.
 */
package xyz.zalrenia.ihabit.ui.habit.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.databinding.MineHabitDetailActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.FragmentRefreshEvent;
import xyz.zalrenia.ihabit.ui.event.FragmentRefreshFinishEvent;
import xyz.zalrenia.ihabit.ui.event.UserHabitUpdateEvent;
import xyz.zalrenia.ihabit.ui.habit.community.HabitCommunityFragment;
import xyz.zalrenia.ihabit.ui.habit.setting.HabitSettingActivity;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInActivity;
import xyz.zalrenia.ihabit.ui.widget.CircularProgressDrawable;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

@Deprecated
public class MineHabitDetailActivity extends BaseActivity<MineHabitDetailActivityBinding> implements MineHabitDetailView, View.OnClickListener {

    /**
     * The key under which navigateTo stores the UserHabit, getUserHabit reads it and
     * showReloadUserHabitUi replaces it.
     */
    public static final String EXTRA_USER_HABIT = "userHabit";
    private CircularProgressDrawable drawable;
    @VisibleForTesting
    MineHabitDetailPresenter mMineHabitDetailPresenter;
    private HabitCommunityFragment mHabitCommunityFragment;

    /**
     * Kept as fields so showSignInUi can end the current sign-in animation and onDestroy can
     * cancel it.
     */
    private AnimatorSet animation;
    private ObjectAnimator indeterminateAnimation;
    private ObjectAnimator innerCircleAnimation;

    /**
     * The UserHabit goes into the extra that getUserHabit later reads back with
     * getExtraParcelable.
     */
    public static void navigateTo(Context context, UserHabit userHabit) {
        Intent intent = new Intent(context, MineHabitDetailActivity.class);
        intent.putExtra(EXTRA_USER_HABIT, userHabit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(DataBindingUtil.setContentView(this, R.layout.mine_habit_detail_activity));
        // initUi reads views through getBinding(), so it must run after setBinding.
        initUi();
        mMineHabitDetailPresenter = new MineHabitDetailPresenter(this);
        addCompositePresenter(mMineHabitDetailPresenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sign-in ring's endless animation ends with the screen.
        if (animation != null) {
            animation.cancel();
        }
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);
        ViewUtils.setSwipeRefreshLayoutColors(getBinding().refreshLayout);
        mHabitCommunityFragment = (HabitCommunityFragment) getSupportFragmentManager()
                .findFragmentById(R.id.habit_community_fragment);
        // The feed fragment comes from the layout and must already carry an arguments bundle; the
        // habit id is added to it before the fragment is made visible.
        mHabitCommunityFragment.getArguments().putString("habitId",
                getUserHabit().getHabit());
        mHabitCommunityFragment.setUserVisibleHint(true);
        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is only announced here; the spinner stops when a
                // FragmentRefreshFinishEvent reaches the handler below.
                EventBus.getDefault().post(new FragmentRefreshEvent());
            }
        });

        getSupportActionBar().setTitle(getUserHabit().getHabitName());
        // The sign-in and week-history areas start disabled and dimmed to 0.3 alpha until
        // showInitSuccessUi fades them in and enables them.
        getBinding().signInContentRl.setEnabled(false);
        getBinding().signInContentRl.setAlpha(0.3f);
        getBinding().signInImg.setEnabled(true);
        getBinding().currentWeekHistoryRl.setEnabled(false);
        getBinding().currentWeekHistoryRl.setAlpha(0.3f);

        // The drawable is kept in a field because the animators, showSignInUi and
        // showInitSuccessUi drive its progress, scale and check state.
        drawable = new CircularProgressDrawable.Builder()
                .setRingWidth(ViewUtils.dip2px(mContext, 5))
                .setOutlineColor(getResources().getColor(R.color.transparent))
                .setCenterColor(getResources().getColor(R.color.primary))
                .setCenterLoadingColor(getResources().getColor(R.color.light_gray))
                .setRingColor(getResources().getColor(R.color.primary_light))
                .create();
        getBinding().signInImg.setImageDrawable(drawable);
    }

    /**
     * Builds two 3600 ms animators on the drawable: progress from 0 to 1800 and inner-circle scale
     * from 0.1 to 0.8. Each restarts up to Integer.MAX_VALUE times, so both run until ended. The
     * combined set is handed to the drawable's playCheckAnimator.
     */
    private Animator startSignInAnimation(){
        animation = new AnimatorSet();
        indeterminateAnimation = ObjectAnimator
                .ofFloat(drawable, "progress", 0, 1800);
        indeterminateAnimation.setDuration(3600);
        indeterminateAnimation.setRepeatCount(Integer.MAX_VALUE);
        indeterminateAnimation.setRepeatMode(ObjectAnimator.RESTART);

        innerCircleAnimation = ObjectAnimator
                .ofFloat(drawable, "circleScale", .1f, .8f);
        innerCircleAnimation.setDuration(3600);
        innerCircleAnimation.setRepeatCount(Integer.MAX_VALUE);
        innerCircleAnimation.setRepeatMode(ObjectAnimator.RESTART);
        // When the animation starts, the ring turns indeterminate and the button is disabled, so a
        // second tap cannot send another sign-in while one is pending.
        innerCircleAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                drawable.setIndeterminate(true);
                getBinding().signInImg.setEnabled(false);
            }
        });
        animation.playTogether(innerCircleAnimation, indeterminateAnimation);
        drawable.playCheckAnimator(animation);
        return animation;
    }
    @Subscribe
    public void onEventMainThread(UserHabitUpdateEvent event) {
        // Reloads the habit by id, so the event must carry a UserHabit.
        assert event.mUserHabit != null;
        mMineHabitDetailPresenter.reloadUserHabit(event.mUserHabit.getId());
    }

    @Subscribe
    public void onEventMainThread(FragmentRefreshFinishEvent event) {
        getBinding().refreshLayout.setRefreshing(false);
    }

    private UserHabit getUserHabit() {
        // Read from the intent on each call rather than cached, so the extra replaced in
        // showReloadUserHabitUi is what later calls see.
        return getExtraParcelable(EXTRA_USER_HABIT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mine_habit_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_mine_habit_setting:
                mMineHabitDetailPresenter.habitSettingSelected();
                break;
            case R.id.action_mine_habit_delete:
                // Deletion runs only from the dialog's positive button; the negative button does
                // nothing.
                new MaterialDialog.Builder(this)
                        .title("确定放弃坚持?")
                        .content("数据将全部清空...")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mMineHabitDetailPresenter.deleteUserHabit(getUserHabit());
                            }
                        }).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The request is sent and the animation then started; startSignInAnimation sets the
            // animation field that showSignInUi ends.
            case R.id.sign_in_img:
                mMineHabitDetailPresenter.signIn(getUserHabit());
                startSignInAnimation();
                break;
        }
    }

    @Override
    public void showLoading(String loadingTips) {
        showLoadingDialog(loadingTips);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBinding().refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideProgress() {
        getBinding().refreshLayout.setRefreshing(false);
    }

    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }

    @Override
    public void showHabitSettingUi() {
        HabitSettingActivity.navigateTo(mContext, getUserHabit(), false);
    }

    @Override
    public void showDeletedSuccessUi() {
        // Listeners of UserHabitUpdateEvent are notified before this screen finishes.
        EventBus.getDefault().post(new UserHabitUpdateEvent());
        finish();
    }

    @Override
    public void showReloadUserHabitUi(@NonNull UserHabit userHabit) {
        Log.V("Reload UserHabit: " + userHabit);
        // Replacing the extra makes settings, delete and sign-in use the reloaded habit from now
        // on.
        getIntent().putExtra(EXTRA_USER_HABIT, userHabit);
    }

    @Override
    public void showSignInUi(final SignInDynamic signInDynamic, final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both outcomes stop the ring and show its check state. Only success marks today
                // in the week view and opens SignInActivity, while failure re-enables the button
                // for another try.
                animation.end();
                drawable.checkSuccess();
                if (isSuccess) {
                    boolean[] dayOfWeekStatus = getBinding().dayOfWeekStatusView.getSelectedDays();
                    // getCurrentDayOfWeek returns 1..7 and the array is 0-based, so on day 5 slot
                    // 4 is set.
                    dayOfWeekStatus[TimeUtils.getCurrentDayOfWeek() - 1] = true;
                    getBinding().dayOfWeekStatusView.setState(dayOfWeekStatus); // 展示装饰打卡动画
                    getBinding().signInImg.setEnabled(false);
                    // 显示启动打卡成功activity
                    SignInActivity.navigateTo(mContext, signInDynamic, getUserHabit());
                } else {
                    getBinding().signInImg.setEnabled(true);
                }
            }
        }, 1000);
    }

    /**
     * Expects seven day flags, where index i is day i + 1.
     */
    @Override
    public void showInitSuccessUi(boolean[] signInDaysOfWeek) {
        getBinding().dayOfWeekStatusView.setState(signInDaysOfWeek);

        // 初始化 历史这周打卡显示
        if (signInDaysOfWeek[TimeUtils.getCurrentDayOfWeek() - 1]) {
            // Today is already signed in, so the ring stays off, as after a sign-in.
            getBinding().signInImg.setEnabled(false);
            drawable.checkSuccess();
            getBinding().signInDescTv.setText("今天已签到");
        } else {
            getBinding().signInImg.setEnabled(true);
        }
        // Counts the true slots for the text; for example, {true, false, true, false, false,
        // false, false} gives 2 days.
        int currentWeekSignDays = 0;
        for (int i = 0; i < signInDaysOfWeek.length; i++) {
            if (signInDaysOfWeek[i]) currentWeekSignDays++;
        }
        getBinding().persistDaysTv.setText("这周已坚持" + currentWeekSignDays + "天");
        // Fades both areas from the 0.3 alpha set in initUi to 1.0 over 1500 ms, and enables them.
        getBinding().signInContentRl.animate().alpha(1.0f)
                .setDuration(1500)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        getBinding().signInContentRl.setEnabled(true);
        getBinding().currentWeekHistoryRl.animate().alpha(1.0f)
                .setDuration(1500)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        getBinding().currentWeekHistoryRl.setEnabled(true);
    }


}
