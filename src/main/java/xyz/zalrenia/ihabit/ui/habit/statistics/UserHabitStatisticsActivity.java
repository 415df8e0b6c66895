/*
 * Shows statistics for one user habit: join and persistence days, the number of people keeping the
 * habit, and a calendar marking the signed-in days. The user habit and an optional habit arrive as
 * parcelable intent extras; a missing habit is fetched and then written back into the intent. The
 * activity keeps the start Date of the month on screen and passes that same instance to the
 * presenter on each load. The presenter compares it by reference to decide whether a reply is
 * still current. Month changes and pull-to-refresh both trigger month loads.
 */
package xyz.zalrenia.ihabit.ui.habit.statistics;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.squareup.timessquare.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class UserHabitStatisticsActivity extends BaseActivity<ViewDataBinding> implements UserHabitStatistView, View.OnClickListener {

  public static final String EXTRA_USER_HABIT = "userHabit";
  public static final String EXTRA_HABIT = "habit";

  @VisibleForTesting UserHabitStatistPresenter mUserHabitStatistPresenter;

  private CalendarView mCalendarView;
  private SwipeRefreshLayout mSwipeRefreshLayout;

  private Date currentMonthStartDate;

  /**
   * The habit may be null; initUi then loads it by the id held on the user habit.
   */
  public static void navigateTo(Context context, UserHabit userHabit, Habit habit) {
    Intent intent = new Intent(context, UserHabitStatisticsActivity.class);
    intent.putExtra(EXTRA_USER_HABIT, userHabit);
    intent.putExtra(EXTRA_HABIT, habit);

    context.startActivity(intent);
  }

  private UserHabit getUserHabit() {
    return getIntent().getParcelableExtra(EXTRA_USER_HABIT);
  }

  private Habit getHabit() {
    return getIntent().getParcelableExtra(EXTRA_HABIT);
  }


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_habit_statist_activity);

    // The presenter must exist before initUi, which calls loadHabit when no habit extra was given.
    mUserHabitStatistPresenter = new UserHabitStatistPresenter(this);
    addCompositePresenter(mUserHabitStatistPresenter);

    initUi();
    setListener();

    // The field is set before the load and the same object is passed in, so the presenter's
    // identity check matches when this first month's result arrives.
    currentMonthStartDate = TimeUtils.getMonthFirstDate(new Date());
    mUserHabitStatistPresenter.loadMonthSignInDynamic(getUserHabit(), currentMonthStartDate,
        TimeUtils.getMonthLastDate(currentMonthStartDate));
  }

  private void initUi() {
    setUpDisplayHomeAsUpToolbar(true);
    getSupportActionBar().setTitle("统计");
    getSupportActionBar().setSubtitle(getUserHabit().getHabitName());

    mSwipeRefreshLayout = findView(R.id.refresh_layout);
    ViewUtils.setSwipeRefreshLayoutColors(mSwipeRefreshLayout);
    mCalendarView = findView(R.id.calendar_view);
    TextView joinDayTv = findView(R.id.join_days_tv);
    TextView persistDayTv = findView(R.id.persist_days_tv);
    TextView joinPeopleTv = findView(R.id.join_people_tv);

    joinDayTv.setText("" + (TimeUtils.getDay(getUserHabit().getJoinTime()) + 1));
    persistDayTv.setText("" + getUserHabit().getPersistDays());
    if(null != getHabit()) {
      joinPeopleTv.setText("" + getHabit().getPersistPeopleAmount());
    } else {
      mUserHabitStatistPresenter.loadHabit(getUserHabit().getHabit());
    }
  }

  private void setListener() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // Refresh reloads the habit, which stops the spinner, and reloads the month. A month
        // already cached with sign-ins is served from the cache rather than fetched again.
        mUserHabitStatistPresenter.loadHabit(getUserHabit().getHabit());
        mUserHabitStatistPresenter.loadMonthSignInDynamic(getUserHabit(), currentMonthStartDate, TimeUtils.getMonthLastDate(currentMonthStartDate));
      }
    });
    mCalendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
      @Override public void onDateUnselected(Date date) {

      }

      @Override public void onDateSelected(Date date) {

      }
    });
    mCalendarView.setOnMonthChangedListener(new CalendarView.OnMonthChangedListener() {
      @Override public void onChangedToPreMonth(Date dateOfMonth) {
        // A new Date replaces the field before the load, so a reply still pending for the previous
        // month fails the presenter's identity check and is not drawn.
        currentMonthStartDate = TimeUtils.getMonthFirstDate(dateOfMonth);
        mUserHabitStatistPresenter.loadMonthSignInDynamic(getUserHabit(), currentMonthStartDate, TimeUtils.getMonthLastDate(dateOfMonth));
      }

      @Override public void onChangedToNextMonth(Date dateOfMonth) {
        currentMonthStartDate = TimeUtils.getMonthFirstDate(dateOfMonth);
        mUserHabitStatistPresenter.loadMonthSignInDynamic(getUserHabit(), currentMonthStartDate, TimeUtils.getMonthLastDate(dateOfMonth));
      }
    });
  }

  @Override public void onClick(View v) {
  }

  @Override public Date getCurrentMonthStartDate() {
    return currentMonthStartDate;
  }

  @Override public void showSignInDatas(List<SignInDynamic> signInDynamics) {
    if(!CollectionUtils.isEmptyCollection(signInDynamics)) {
      List<Calendar> calsList = new ArrayList<>();
      for (SignInDynamic signInDynamic : signInDynamics) {
        Calendar cal = Calendar.getInstance();
        // Each sign-in time is read as a millisecond timestamp and placed in a Calendar for the
        // default time zone.
        cal.setTime(new Date(signInDynamic.getSignInTime()));
        calsList.add(cal);
      }
      // The year and month passed to markDatesOfMonth come from the first sign-in only; an empty
      // list marks nothing.
      mCalendarView.markDatesOfMonth(calsList.get(0).get(Calendar.YEAR), calsList.get(0).get(Calendar.MONTH), true, true, calsList);
    }
  }

  @Override public void showRefresh(boolean refresh) {
    mSwipeRefreshLayout.setRefreshing(refresh);
  }

  @Override public void showLoadHabitSuccessUi(Habit habit) {
    TextView joinPeopleTv = findView(R.id.join_people_tv);
    joinPeopleTv.setText("" + habit.getPersistPeopleAmount());
    // Storing the fetched habit in the intent makes later getHabit calls return it instead of
    // null.
    getIntent().putExtra(EXTRA_HABIT, habit);
  }
}
