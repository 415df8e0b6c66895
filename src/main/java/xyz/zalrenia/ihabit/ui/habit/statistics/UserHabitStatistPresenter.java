/*
 * Loads a habit's sign-ins for one month, and the habit's details, for the statistics screen.
 * Month results are cached in memory per start and end time, so revisiting a month that had
 * sign-ins is answered from the map without a request. A month response is shown only if the view
 * still reports the same start Date object that was requested. That drops results for a month the
 * user has already left. loadHabit also ends the view's refresh state on both success and error.
 */
package xyz.zalrenia.ihabit.ui.habit.statistics;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.util.CollectionUtils;

public class UserHabitStatistPresenter extends BaseRxPresenter<UserHabitStatistView> {

  /**
   * The key is the start and end millis joined with a dash, e.g. "1000-2000"; only non-empty lists
   * are stored.
   */
  private HashMap<String, List<SignInDynamic>> queryMonthSignInDynamicResults = new HashMap<>();

  @VisibleForTesting CommunityService mCommunityService = new CommunityService();
  @VisibleForTesting HabitService mHabitService = new HabitService();

  public UserHabitStatistPresenter(@NonNull UserHabitStatistView viewInstance) {
    super(viewInstance);
  }

  public void loadMonthSignInDynamic(UserHabit userHabit, final Date startDate, final Date endDate) {
    final String storeKey = startDate.getTime() + "-" + endDate.getTime();
    List<SignInDynamic> signInDynamics = queryMonthSignInDynamicResults.get(storeKey);
    // A missing or empty entry falls through to a request, so months without sign-ins are queried
    // again every time.
    if(!CollectionUtils.isEmptyCollection(signInDynamics)) {
      mView.showSignInDatas(signInDynamics);
    } else {
      Subscription subscription = mCommunityService.getMonthSignInDynamic(userHabit.getUser(), userHabit.getId(), startDate, endDate)
          .compose(applySchedulers())
          .subscribe(new DefaultSubscriber<List<SignInDynamic>>() {
            @Override public void onNext(List<SignInDynamic> signInDynamics) {
              if(!CollectionUtils.isEmptyCollection(signInDynamics)) {
                // Results are cached even when they arrive for a month no longer on screen. The
                // display check below uses ==, so it passes only for the exact Date instance the
                // activity still holds, not for an equal date.
                queryMonthSignInDynamicResults.put(storeKey, signInDynamics);
              }
              // only show the results if the queried month is still the one on screen
              if(mView.getCurrentMonthStartDate() == startDate) {
                mView.showSignInDatas(signInDynamics);
              }
            }

            // Errors go only to the base subscriber; nothing is shown and no cache entry is made.
            @Override public void onError(Throwable e) {
              super.onError(e);
            }
          });
      addSubscription(subscription);
    }
  }


  /**
   * Fetches the habit by id and turns the refresh indicator off on both success and error, so this
   * call is what ends a pull-to-refresh.
   */
  public void loadHabit(@NonNull String habitId) {
    Subscription subscription = mHabitService.fetchHabit(habitId)
        .compose(applySchedulers())
        .subscribe(new DefaultSubscriber<Habit>() {
          @Override public void onNext(Habit habit) {
            mView.showRefresh(false);
            mView.showLoadHabitSuccessUi(habit);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            mView.showRefresh(false);
          }
        });
    addSubscription(subscription);
  }
}
