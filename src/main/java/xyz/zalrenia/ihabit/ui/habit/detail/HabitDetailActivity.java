/*
 * Shows the detail screen for a habit in one of two modes, and the mode depends on which intent
 * extra is present. A plain Habit gives a read-only community view with a join action. A UserHabit
 * gives the same list plus a sign-in header with a week view, a progress ring and settings and
 * delete actions. onCreate creates the presenter and passes both extras to dispatchUi; the
 * presenter can answer through dispathUiResult, which writes the extras back into the intent that
 * every getter reads. initUi then builds the toolbar, a header-wrapped HabitDetailAdapter with a
 * loading footer, and an endless scroll listener, and initLoadData requests page 0 of sign-in
 * dynamics. The shared loadDataType field tells the presenter callbacks whether a result replaces
 * the list or is appended to it, and EventBus events reload the list or update single rows.
 */
package xyz.zalrenia.ihabit.ui.habit.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.databinding.FooterLoadingBinding;
import xyz.zalrenia.ihabit.databinding.HabitDetailActivityBinding;
import xyz.zalrenia.ihabit.databinding.HeaderSignInBinding;
import xyz.zalrenia.ihabit.databinding.ItemHabitCommunityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.CommunityDynamicUpdateEvent;
import xyz.zalrenia.ihabit.ui.event.SignInEvent;
import xyz.zalrenia.ihabit.ui.event.UserHabitUpdateEvent;
import xyz.zalrenia.ihabit.ui.habit.ranking.RankingActivity;
import xyz.zalrenia.ihabit.ui.habit.setting.HabitSettingActivity;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInActivity;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInDetailActivity;
import xyz.zalrenia.ihabit.ui.habit.statistics.UserHabitStatisticsActivity;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.CircularProgressDrawable;
import xyz.zalrenia.ihabit.ui.widget.scoll.EndlessRecyclerOnScrollListener;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;
import xyz.zalrenia.ihabit.viewholder.CommonViewHolder;

/**
 * 习惯： 自己未加入习惯，别人习惯分享详情
 * 用户习惯 自己加入的习惯，详情
 */
public class HabitDetailActivity extends BaseActivity<HabitDetailActivityBinding> implements HabitDetailView,
        View.OnClickListener {

    /**
     * The presence of the EXTRA_USER_HABIT extra alone decides the mode (see isUserHabitState), so
     * both keys must stay in step with navigateTo and dispathUiResult.
     */
    private static final String EXTRA_HABIT = "habit";
    public static final String EXTRA_USER_HABIT = "userHabit";

    /**
     * Created in initUi and reset before every page-0 request; it reports the next page to
     * onLoadMore and owns the footer's loading state.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Wraps HabitDetailAdapter with an optional header and a loading footer. Adapter positions
     * therefore include the header, and a data index is the adapter position minus
     * getHeaderCount().
     */
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private FooterLoadingBinding mFooterLoadingBinding;

    /**
     * Registered with addCompositePresenter in onCreate; tests may reach it directly.
     */
    @VisibleForTesting
    HabitDetailPresenter mHabitDetailPresenter;
    /**
     * Inflated only in user-habit mode. The methods that touch it, such as showSignInUi,
     * showInitUserSignInSuccessUi and showCurrentWeekSignInDaysDes, rely on that mode.
     */
    private HeaderSignInBinding mHeaderSignInBinding;

    /**
     * Rebuilt on each sign-in tap and null until the first one; showSignInUi ends it and onDestroy
     * cancels it.
     */
    private AnimatorSet animation;
    private ObjectAnimator indeterminateAnimation;
    private ObjectAnimator innerCircleAnimation;

    /**
     * Values for loadDataType, which showProgress and showLoadDynamicsSuccessUi read to decide how
     * a load is shown and merged.
     */
    private static final int LOAD_TYPE_INIT = 0;
    private static final int LOAD_TYPE_REFRESH = 1;
    private static final int LOAD_TYPE_LOAD_MORE = 2;

    /**
     * Sign-in ring created in initSignInUi, so it is null in plain habit mode.
     */
    private CircularProgressDrawable drawable;
    /**
     * Starts as INIT so the first load shows the progress bar and replaces the list. Refresh and
     * load-more overwrite it before they request, and nothing sets it back to INIT.
     */
    private int loadDataType = LOAD_TYPE_INIT;

    /**
     * Opens the screen in plain habit mode with the Habit stored under EXTRA_HABIT.
     */
    public static void navigateTo(Context context, Habit habit) {
        Intent intent = new Intent(context, HabitDetailActivity.class);
        intent.putExtra(EXTRA_HABIT, habit);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in user-habit mode; only EXTRA_USER_HABIT is set, so isUserHabitState is
     * true.
     */
    public static void navigateTo(Context context, UserHabit userHabit) {
        Intent intent = new Intent(context, HabitDetailActivity.class);
        intent.putExtra(EXTRA_USER_HABIT, userHabit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initUi, because every getBinding() call below depends on
        // it.
        setBinding(DataBindingUtil.setContentView(this, R.layout.habit_detail_activity));

        mHabitDetailPresenter = new HabitDetailPresenter(this);
        addCompositePresenter(mHabitDetailPresenter);

        // One of the two extras is usually null here; the presenter receives both as they stand.
        mHabitDetailPresenter.dispatchUi(getUserHabit(), getHabit());
        // initUi must run before initLoadData, because initLoadData resets the scroll listener
        // that initUi creates.
        initUi();
        initLoadData();
    }

    private void initLoadData() {
        // Paging starts over so the next onLoadMore follows page 0 again.
        mEndlessRecyclerOnScrollListener.reset();
        mHabitDetailPresenter.loadUserHabitSignInDynamic(getHabitId(), 0);
        // Week sign-in state exists only for a joined habit; its result arrives in
        // showInitUserSignInSuccessUi.
        if (isUserHabitState()) {
            mHabitDetailPresenter.initSignInData(getUserHabit());
        }
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);

        Habit extraHabit = getHabit();
        UserHabit extraUserHabit = getUserHabit();

        // The Habit extra is checked first, so if both extras are present the title and people
        // count come from the Habit. For example, a count of 12 gives the subtitle "12人在坚持".
        if (extraHabit != null) {
            String title = extraHabit.getName();
            int persistPeopleAmount = extraHabit.getPersistPeopleAmount();
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(persistPeopleAmount + "人在坚持");
        } else if (extraUserHabit != null) {
            String title = extraUserHabit.getHabitName();
            int persistDays = extraUserHabit.getPersistDays();
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle("已坚持" + persistDays + "天");
        } else {
            // With neither extra the activity cannot work, so onCreate fails here before any load
            // is requested.
            throw new IllegalArgumentException("参数错误： extraHabit extraUserHabit both null");
        }

        ViewUtils.setSwipeRefreshLayoutColors(getBinding().refreshLayout);
        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting REFRESH first means the result replaces the list and showProgress keeps
                // the centre progress bar hidden, since the swipe indicator is already showing.
                loadDataType = LOAD_TYPE_REFRESH;
                initLoadData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        getBinding().habitRecyclerView.setLayoutManager(layoutManager);
        ViewUtils.disableRecylerViewItemAnimator(getBinding().habitRecyclerView);

        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(new HabitDetailAdapter());
        getBinding().habitRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        // The footer is added before the listener is built, because the listener is given the
        // footer's root view.
        mFooterLoadingBinding = mHeaderViewRecyclerAdapter.addLoadingFooterView(getBinding().habitRecyclerView);

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mFooterLoadingBinding.getRoot()) {
            @Override
            public void onLoadMore(int loadPage) {
                // The type is set before the request so showLoadDynamicsSuccessUi appends the page
                // and stops the footer.
                loadDataType = LOAD_TYPE_LOAD_MORE;
                mHabitDetailPresenter.loadUserHabitSignInDynamic(getHabitId(), loadPage);
            }
        };
        getBinding().habitRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Only user-habit mode adds a header view; plain habit mode adds none.
        if (isUserHabitState()) {
            initSignInUi();
        } else {
            initHabitSiginDynamicUi();
        }

        // Must stay after the header is added, so the listener counts both the header and the
        // footer when it decides it has reached the end.
        mEndlessRecyclerOnScrollListener.setHeaderFooterCount(mHeaderViewRecyclerAdapter.getFooterCount() + mHeaderViewRecyclerAdapter.getHeaderCount());
    }

    private void initSignInUi() {
        mHeaderSignInBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.header_sign_in, getBinding().habitRecyclerView, false);
        mHeaderViewRecyclerAdapter.addHeaderView(mHeaderSignInBinding.getRoot());

        // The header starts dimmed and disabled until showInitUserSignInSuccessUi has loaded this
        // week's sign-ins and restores it.
        mHeaderSignInBinding.signInContentRl.setEnabled(false);
        mHeaderSignInBinding.signInContentRl.setAlpha(0.3f);

        // Sign-in stays disabled until the init data shows whether today is already signed.
        mHeaderSignInBinding.signInImg.setEnabled(false);

        mHeaderSignInBinding.currentWeekHistoryRl.setEnabled(true);
        mHeaderSignInBinding.currentWeekHistoryRl.setAlpha(0.3f);

        // Ring width is 5dp converted to pixels; the outline is transparent and the centre uses
        // the primary colour, turning light gray while loading.
        drawable =
                new CircularProgressDrawable.Builder()
                        .setRingWidth(ViewUtils.dip2px(mContext, 5f))
                        .setOutlineColor(getResources().getColor(R.color.transparent))
                        .setCenterColor(getResources().getColor(R.color.primary))
                        .setCenterLoadingColor(getResources().getColor(R.color.light_gray))
                        .setRingColor(getResources().getColor(R.color.primary_light))
                        .create();
        mHeaderSignInBinding.signInImg.setImageDrawable(drawable);

        // Copies the progress bar's current layout params and anchors the bar at bottom centre,
        // 56dp above the edge, in this mode.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getBinding().progressBar.getLayoutParams());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, 0, 0, ViewUtils.dip2px(mContext, 56f));
        getBinding().progressBar.setLayoutParams(params);

        mHeaderSignInBinding.currentWeekHistoryRl.setOnClickListener(this);
    }

    private void initHabitSiginDynamicUi() {
        // In plain habit mode the progress bar is centred in its parent instead.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getBinding().progressBar.getLayoutParams());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        getBinding().progressBar.setLayoutParams(params);

    }

    @Override
    protected void onToolbarClick() {
        // A toolbar tap scrolls the list back to the first position, which is the header when one
        // is present.
        getBinding().habitRecyclerView.smoothScrollToPosition(0);
    }

    private Animator startSignInAnimation() {
        // A new set is built per tap and replaces the field, so showSignInUi and onDestroy always
        // act on the latest one.
        animation = new AnimatorSet();

        // Progress runs from 0 to 1800 over 3600 ms, 500 units per second. Infinite repeats keep
        // it going until animation.end() in showSignInUi.
        indeterminateAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0.0f, 1800.0f);
        indeterminateAnimation.setDuration(3600);
        indeterminateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        indeterminateAnimation.setRepeatMode(ValueAnimator.RESTART);

        // Same 3600 ms restarting cycle as the progress animation, so the circle's scale (0.1 to
        // 0.8) stays in step with the ring.
        innerCircleAnimation = ObjectAnimator.ofFloat(drawable, "circleScale", 0.1f, 0.8f);
        innerCircleAnimation.setDuration(3600);
        innerCircleAnimation.setRepeatCount(ValueAnimator.INFINITE);
        innerCircleAnimation.setRepeatMode(ValueAnimator.RESTART);
        innerCircleAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the set starts, the ring switches to indeterminate and the button is
                // disabled; showSignInUi enables it again on failure.
                drawable.setIndeterminate(true);
                mHeaderSignInBinding.signInImg.setEnabled(false);
            }
        });
        animation.playTogether(innerCircleAnimation, indeterminateAnimation);
        // The set is handed to the drawable rather than started here; the returned value is not
        // used by onClick.
        drawable.playCheckAnimator(animation);
        return animation;
    }

    /**
     * The extra is read each time, so after dispathUiResult changes the intent the mode follows
     * the new extras.
     */
    private boolean isUserHabitState() {
        UserHabit userHabit = getExtraParcelable(EXTRA_USER_HABIT);
        return userHabit != null;
    }

    /**
     * In user-habit mode the id is the UserHabit's habit reference, otherwise the Habit's own id.
     * With neither extra, initUi has already thrown.
     */
    private String getHabitId() {
        UserHabit userHabit = getExtraParcelable(EXTRA_USER_HABIT);
        String habit;
        if (userHabit != null) {
            habit = userHabit.getHabit();
        } else {
            Habit extraHabit = getExtraParcelable(EXTRA_HABIT);
            habit = extraHabit.getId();
        }
        return habit;
    }

    private UserHabit getUserHabit() {
        return getExtraParcelable(EXTRA_USER_HABIT);
    }

    private Habit getHabit() {
        return getExtraParcelable(EXTRA_HABIT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A joined habit gets the settings and delete menu; otherwise the join and ranking menu is
        // used.
        if (isUserHabitState()) {
            getMenuInflater().inflate(R.menu.menu_mine_habit_detail, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_habit_detail, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_habit_join:
                // Reads the same extra as getHabit(). In user-habit mode this is null unless
                // dispathUiResult stored one.
                Habit habit = getIntent().getParcelableExtra(EXTRA_HABIT);
                mHabitDetailPresenter.joinHabit(habit);
                break;
            case R.id.action_habit_ranking:
                String habitId = getHabitId();
                RankingActivity.navigateTo(mContext, habitId);
                break;
            case R.id.action_mine_habit_setting:
                mHabitDetailPresenter.habitSettingSelected();
                break;
            case R.id.action_mine_habit_delete:
                // Deletion runs only from the dialog's positive button; cancelling does nothing.
                new MaterialDialog.Builder(this)
                        .title("确定放弃坚持?")
                        .content("数据将全部清空...")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mHabitDetailPresenter.deleteUserHabit(getUserHabit());
                            }
                        })
                        .show();
                break;
        }
        // The call is always passed on to super, even for handled items, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sign-in ring's endless animation ends with the screen.
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.sign_in_img:
                // The request is sent before the ring starts. The presenter's reply arrives in
                // showSignInUi, which ends the animation built here.
                mHabitDetailPresenter.signIn(getUserHabit());
                startSignInAnimation();
                break;
            case R.id.current_week_history_rl:
                // The first loaded dynamic supplies the Habit when the list has items; with an
                // empty list the statistics screen receives null.
                Habit habit = null;
                if (mHeaderViewRecyclerAdapter.getWrapAdapter().getDataList().size() > 0) {
                    habit = ((CommunityDynamic) mHeaderViewRecyclerAdapter.getWrapAdapter().getDataList().get(0)).getHabit();
                }
                UserHabitStatisticsActivity.navigateTo(this, getUserHabit(), habit);
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(CommunityDynamicUpdateEvent communityDynamicUpdateEvent) {
        Log.V("收到事件通知： CommunityDynamicUpdateEvent " + communityDynamicUpdateEvent);
        // Matching uses indexOf, so it depends on CommunityDynamic equality. The item is replaced
        // and its adapter row redrawn; for example, with one header, data index 2 is adapter row
        // 3.
        int index = mHeaderViewRecyclerAdapter.getWrapAdapter()
                .getDataList().indexOf(communityDynamicUpdateEvent.getCommunityDynamic());
        // The updated dynamic may not be shown in this list
        if (index < 0) {
            return;
        }
        mHeaderViewRecyclerAdapter.getWrapAdapter()
                .getDataList().set(index, communityDynamicUpdateEvent.getCommunityDynamic());
        mHeaderViewRecyclerAdapter.notifyItemChanged(index + mHeaderViewRecyclerAdapter.getHeaderCount());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(SignInEvent signInEvent) {
        Log.V("收到事件通知： signInEvent " + signInEvent);
        // A new sign-in reloads only the first page, as a refresh, and paging starts over.
        loadDataType = LOAD_TYPE_REFRESH;
        mEndlessRecyclerOnScrollListener.reset();
        mHabitDetailPresenter.loadUserHabitSignInDynamic(getHabitId(), 0);
    }

    @Override
    public void dispathUiResult(UserHabit userHabit, Habit habit) {
        // Both extras are overwritten, including with null. Every later getter, and the mode
        // check, read these values.
        getIntent().putExtra(HabitDetailActivity.EXTRA_HABIT, habit);
        getIntent().putExtra(HabitDetailActivity.EXTRA_USER_HABIT, userHabit);
    }

    /**
     * Counts the true entries; for example, {true,false,true,false,false,false,false} gives
     * "这周已坚持2天".
     */
    private void showCurrentWeekSignInDaysDes(boolean[] signInDaysOfWeek) {
        int currentWeekSignDays = 0;
        for (int i = 0; i < signInDaysOfWeek.length; i++) {
            if (signInDaysOfWeek[i]) {
                currentWeekSignDays++;
            }
        }
        mHeaderSignInBinding.persistDaysTv.setText("这周已坚持" + currentWeekSignDays + "天");
    }

    @Override
    public void showLoading(String tips) {
        showLoadingDialog(tips);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }

    @Override
    public void showJoinSuccessUi(@NonNull UserHabit userHabit) {
        // 刷新getIntent中Habit数据
        startActivity(getIntent());
        HabitSettingActivity.navigateTo(mContext, userHabit, false);
        EventBus.getDefault().post(new UserHabitUpdateEvent());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void showLoadDynamicsSuccessUi(List<CommunityDynamic> communityDynamics) {
        // INIT and REFRESH replace the list without touching the footer. LOAD_MORE stops the
        // footer, then appends the page, or only shows a toast when the page is null or empty.
        switch (loadDataType) {
            case LOAD_TYPE_INIT:
            case LOAD_TYPE_REFRESH:
                mHeaderViewRecyclerAdapter.getWrapAdapter().resetData(communityDynamics);
                break;
            case LOAD_TYPE_LOAD_MORE:
                mEndlessRecyclerOnScrollListener.stopLoadingMore();
                if (CollectionUtils.isEmptyCollection(communityDynamics)) {
                    showShortToast("已无更多数据");
                } else {
                    mHeaderViewRecyclerAdapter.getWrapAdapter().appendData(communityDynamics);
                }
                break;
        }
    }

    @Override
    public void showLoadDynamicsFailUi() {
        // Guards against a failure reported before initUi has created the listener.
        if (mEndlessRecyclerOnScrollListener != null) {
            mEndlessRecyclerOnScrollListener.stopLoadingMore();
        }
    }

    @Override
    public void showLikeFailUi(int pos) {
        // pos is the adapter position the holder passed to the presenter, so rebinding that row
        // resets the like button from isLike().
        showDebugShortToast("fail");
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showLikeSuccessUi(@NonNull Like like, int pos) {
        showDebugShortToast("Like Success");
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showUnLikeSuccessUi(int pos) {
        showDebugShortToast("UnLike Success");
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showProgress() {
        // Only the first load shows the progress bar; refresh uses the swipe indicator and
        // load-more uses the footer.
        if (loadDataType == LOAD_TYPE_INIT) {
            getBinding().progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        // Both indicators are cleared whichever one was showing.
        getBinding().progressBar.setVisibility(View.GONE);
        getBinding().refreshLayout.setRefreshing(false);
    }

    @Override
    public void showHabitSettingUi() {
        HabitSettingActivity.navigateTo(mContext, getUserHabit(), false);
    }

    @Override
    public void showDeletedSuccessUi() {
        // The update event lets other screens reload before this one closes.
        EventBus.getDefault().post(new UserHabitUpdateEvent());
        finish();
    }

    @Override
    public void showSignInUi(final SignInDynamic signInDynamic, final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinning set ends and the ring shows its check mark whether or not sign-in
                // succeeded.
                animation.end();
                drawable.checkSuccess();

                if (isSuccess) {
                    final boolean[] dayOfWeekStatus = mHeaderSignInBinding.dayOfWeekStatusView.getSelectedDays();
                    // The day value minus one is the array index; for example, day 3 marks index
                    // 2. The array from getSelectedDays is changed and passed back to setState.
                    dayOfWeekStatus[TimeUtils.getCurrentDayOfWeek() - 1] = true;
                    mHeaderSignInBinding.dayOfWeekStatusView.setState(dayOfWeekStatus);

                    mHeaderSignInBinding.signInDescTv.setText("今天已签到");
                    // After success the button stays disabled and the sign-in screen opens with
                    // the new dynamic.
                    mHeaderSignInBinding.signInImg.setEnabled(false);
                    showCurrentWeekSignInDaysDes(dayOfWeekStatus);

                    SignInActivity.navigateTo(mContext, signInDynamic, getUserHabit());
                } else {
                    // After a failure the button is enabled again so the user can retry.
                    mHeaderSignInBinding.signInImg.setEnabled(true);
                }
            }
        }, 1000);
    }

    @Override
    public void showInitUserSignInSuccessUi(final boolean[] signInDaysOfWeek) {
        // Shows the loaded week, then uses today's entry (day value minus one) to decide between
        // the done state and an enabled button.
        mHeaderSignInBinding.dayOfWeekStatusView.setState(signInDaysOfWeek);

        mHeaderSignInBinding.signInContentRl.setAlpha(1);
        if (signInDaysOfWeek[TimeUtils.getCurrentDayOfWeek() - 1]) {
            mHeaderSignInBinding.signInImg.setEnabled(false);
            drawable.checkSuccess();
            mHeaderSignInBinding.signInDescTv.setText("今天已签到");
        } else {
            mHeaderSignInBinding.signInImg.setEnabled(true);
        }

        showCurrentWeekSignInDaysDes(signInDaysOfWeek);
        mHeaderSignInBinding.signInContentRl.animate()
                .alpha(1)
                .setDuration(1500)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        mHeaderSignInBinding.signInContentRl.setEnabled(true);

        // Fades the history row from the 0.3 set in initSignInUi to full opacity over 1500 ms.
        mHeaderSignInBinding.currentWeekHistoryRl.animate()
                .alpha(1)
                .setDuration(1500)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        mHeaderSignInBinding.currentWeekHistoryRl.setEnabled(true);
    }

    /**
     * Items come from the base class's mDataList. onBindViewHolder indexes it with its position
     * directly, so it expects data positions without the header offset.
     */
    class HabitDetailAdapter extends RecyclerViewAdapter<CommonViewHolder<ItemHabitCommunityBinding>, CommunityDynamic> {

        @Override
        public CommonViewHolder<ItemHabitCommunityBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemHabitCommunityBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_habit_community, parent, false);
            final CommonViewHolder<ItemHabitCommunityBinding> holder = new CommonViewHolder<>(binding);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are made once per holder, so the position is read at click time
                    // and the header count is subtracted to get the data index.
                    int dataPos = holder.getAdapterPosition() - mHeaderViewRecyclerAdapter.getHeaderCount();
                    SignInDetailActivity.navigateTo(mContext, mDataList.get(dataPos));
                }
            });

            holder.binding.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    int dataPos = holder.getAdapterPosition() - mHeaderViewRecyclerAdapter.getHeaderCount();
                    // The request is sent only when the item is not yet liked. The adapter
                    // position, not the data index, goes to the presenter so the result callback
                    // can redraw that row.
                    if (!mDataList.get(dataPos).isLike()) {
                        mHabitDetailPresenter.likeSignInDynamic(mDataList.get(dataPos),
                                holder.getAdapterPosition());
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    int dataPos = holder.getAdapterPosition() - mHeaderViewRecyclerAdapter.getHeaderCount();
                    // Mirrors liked: unlike is requested only when the item is currently liked.
                    if (mDataList.get(dataPos).isLike()) {
                        mHabitDetailPresenter.unLikeSignInDynamic(mDataList.get(dataPos),
                                holder.getAdapterPosition());
                    }
                }
            });

            holder.binding.avatarSdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPos = holder.getAdapterPosition() - mHeaderViewRecyclerAdapter.getHeaderCount();
                    UserProfileActivity.navigateToFromLocation(mContext,
                            mDataList.get(dataPos).getUser(),
                            UserProfileActivity.generateStartingLocation(v));
                }
            });

            holder.binding.statisticsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPos = holder.getAdapterPosition() - mHeaderViewRecyclerAdapter.getHeaderCount();
                    UserHabitStatisticsActivity.navigateTo(holder.getContext(),
                            mDataList.get(dataPos).getUserHabit(),
                            mDataList.get(dataPos).getHabit());
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(CommonViewHolder<ItemHabitCommunityBinding> holder, int position) {
            // A non-empty avatar URL loads at size 45 through ViewUtils; otherwise the default
            // avatar drawable is shown.
            String avatar = mDataList.get(position).getUser().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                ViewUtils.setDrwaeeImage(mContext, 45, Uri.parse(avatar), holder.binding.avatarSdv);
            } else {
                ViewUtils.setDrwaeeImage(holder.binding.avatarSdv, R.drawable.ic_default_avatar);
            }

            holder.binding.userNameTv.setText(User.getShowName(mDataList.get(position).getUser()));

            String habitName = mDataList.get(position).getUserHabit().getHabitName();
            holder.binding.persistHabitTv.setText("#" + habitName + "#");

            // Sign-in time is a millisecond timestamp shown as month-day and hour:minute.
            String signInTime = TimeUtils.formatDate(new Date(mDataList.get(position).getSignInDynamic().getSignInTime()), "MM-dd HH:mm");
            holder.binding.signInTimeTv.setText(signInTime);

            // Persist days shown with the 天 suffix; for example, 15 becomes "15天".
            String persistDays = "" + mDataList.get(position).getUserHabit().getPersistDays();
            holder.binding.persistDaysTv.setText(persistDays + "天");

            // Visibility is set both ways because recycled holders may carry the previous item's
            // state.
            if (TextUtils.isEmpty(mDataList.get(position).getSignInDynamic().getSignInContent())) {
                holder.binding.signInContentTv.setVisibility(View.GONE);
            } else {
                holder.binding.signInContentTv.setVisibility(View.VISIBLE);
                holder.binding.signInContentTv.setText(mDataList.get(position).getSignInDynamic().getSignInContent());
            }

            String photoUrl = mDataList.get(position).getSignInDynamic().getPhotoUrl();
            if (!TextUtils.isEmpty(photoUrl)) {
                holder.binding.siginInPhotoSdv.setVisibility(View.VISIBLE);
                // The photo is requested square at screen width minus 16dp; for example, a 1080px
                // screen where 16dp is 48px gives a 1032×1032 resize.
                int width = ViewUtils.getDisplayMetrics(selfActivity).widthPixels - ViewUtils.dip2px(selfActivity, 16);

                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoUrl))
                        .setResizeOptions(new ResizeOptions(width, width))
                        .build();

                // Passing the view's old controller lets Fresco reuse it when a holder is
                // recycled.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.binding.siginInPhotoSdv.getController())
                        .setImageRequest(request)
                        .build();

                holder.binding.siginInPhotoSdv.setController(controller);
            } else {
                holder.binding.siginInPhotoSdv.setVisibility(View.GONE);
            }

            String likeCount = "" + mDataList.get(position).getSignInDynamic().getLikeCount();
            holder.binding.likeCountTv.setText(likeCount);

            String commentCount = "" + mDataList.get(position).getSignInDynamic().getCommentCount();
            holder.binding.commentCountTv.setText(commentCount);

            // Sets the button from the data on every bind, which is how like results take effect
            // after notifyItemChanged.
            holder.binding.likeButton.setLiked(mDataList.get(position).isLike());
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }
}
