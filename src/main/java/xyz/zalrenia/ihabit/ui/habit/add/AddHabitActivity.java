/*
 * Finds a habit to join by switching between two views: tabs of habit lists and a search result
 * panel. Submitting a search hides the tabs and asks AddHabitPresenter to search. The presenter
 * answers through showSearchResultUi, which keeps the searched name and offers to create and join
 * it unless a result has exactly that name. After a successful create-and-join the screen posts
 * UserHabitUpdateEvent and opens habit settings. It then closes when a FinishActivityEvent
 * arrives.
 */
package xyz.zalrenia.ihabit.ui.habit.add;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.databinding.AddHabitActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.FinishActivityEvent;
import xyz.zalrenia.ihabit.ui.event.UserHabitUpdateEvent;
import xyz.zalrenia.ihabit.ui.habit.adapter.HabitListAdapter;
import xyz.zalrenia.ihabit.ui.habit.fragment.HabitListFragment;
import xyz.zalrenia.ihabit.ui.habit.setting.HabitSettingActivity;
import xyz.zalrenia.ihabit.ui.widget.text.SimpleTextWatcher;

/**
 * Finds a habit to join: tabs of hot, all and tagged habits, and a search by name that offers to
 * create (and join) the habit when none has that name.
 */
public class AddHabitActivity extends BaseActivity<AddHabitActivityBinding> implements AddHabitView {

    @VisibleForTesting
    AddHabitPresenter mAddHabitPresenter;

    private HabitListAdapter mRelatedHabitAdapter = new HabitListAdapter();
    /**
     * The name searched last; create_with_join_btn creates a habit with it.
     */
    private String mSearchHabitName;

    public static void navigateTo(Context context) {
        context.startActivity(new Intent(context, AddHabitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(DataBindingUtil.setContentView(this, R.layout.add_habit_activity));
        mAddHabitPresenter = new AddHabitPresenter(this);
        addCompositePresenter(mAddHabitPresenter);
        initUi();
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(false);
        getSearchToolbar().setSearchHintText("搜索或创建习惯");

        // The pages run hot, then all, then each tag from R.array.habit_tags. The same string is
        // both the page title and the argument given to HabitListFragment, so position 0 builds
        // the list for "热门".
        final List<String> habitTags = new ArrayList<>(Arrays.asList("热门", "全部"));
        habitTags.addAll(Arrays.asList(getResources().getStringArray(R.array.habit_tags)));
        // The pager calls getItem only for a position whose fragment the fragment manager does not
        // already hold, so each tab's fragment is built from its tag string.
        mBinding.addHabitHabitsContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return HabitListFragment.newInstance(habitTags.get(position));
            }

            @Override
            public int getCount() {
                return habitTags.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return habitTags.get(position);
            }
        });
        mBinding.addHabitTabLayout.setupWithViewPager(mBinding.addHabitHabitsContentVp);

        mBinding.relatedHabitRecyView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.relatedHabitRecyView.setAdapter(mRelatedHabitAdapter);

        getSearchToolbar().setInputTextOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String habitName = getSearchToolbar().getSearchText();
                // An empty field starts no search. The action is consumed (true) either way.
                if (!habitName.isEmpty()) {
                    showSearchContent(true);
                    mAddHabitPresenter.searchHabit(habitName);
                }
                return true;
            }
        });
        // Clearing the search field brings the tabs back.
        getSearchToolbar().addInputTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that becomes blank hides the panel. Typing never shows the panel; only a
                // submitted search does.
                if (s.toString().trim().isEmpty()) {
                    showSearchContent(false);
                }
            }
        });
    }

    /**
     * The search panel and the tabs with their pager are never visible together: one is always
     * VISIBLE while the others are GONE.
     */
    private void showSearchContent(boolean show) {
        mBinding.searchContetnLl.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.addHabitTabLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mBinding.addHabitHabitsContentVp.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The create_with_join_btn.
     */
    public void onClick(View v) {
        // mSearchHabitName is set only in showSearchResultUi, so the new habit takes the name of
        // the last search that returned results, not the field's current text.
        Habit habit = new Habit();
        habit.setName(mSearchHabitName);
        mAddHabitPresenter.createWithJoinHabit(habit);
    }

    /**
     * Habit settings are done for the habit created here.
     */
    @Subscribe
    public void onEventMainThread(FinishActivityEvent event) {
        // This screen closes along with the settings screen it opened.
        finish();
    }

    @Override
    public void showProgress() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResultUi(@NonNull String habitName, List<Habit> habits) {
        // The name is kept here and not when the search starts, so it always matches the list
        // shown.
        mSearchHabitName = habitName;
        mRelatedHabitAdapter.setData(habits);
        boolean found = false;
        for (Habit habit : habits) {
            // The match is exact and case-sensitive. A search for "Run" that returns "Running" and
            // "Run" hides the button, while "Running" alone shows it.
            found |= habitName.equals(habit.getName());
        }
        // With no results the text reads "没有找到「Run」" for a search of "Run". With results it reads
        // "相关习惯", even when none matches exactly.
        mBinding.resultDescriptionTv.setText(habits.isEmpty() ? "没有找到「" + habitName + "」" : "相关习惯");
        mBinding.createWithJoinBtn.setText("创建并加入「" + habitName + "」");
        mBinding.createWithJoinBtn.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading(@NonNull String tips) {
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

    /**
     * The new habit's settings open with the tag row shown, so the creator picks its tag.
     */
    @Override
    public void showCreateWithJoinSuccessUi(@NonNull UserHabit userHabit) {
        // The event is posted before the settings screen opens, so screens listing the user's
        // habits can take in the new one.
        UserHabitUpdateEvent event = new UserHabitUpdateEvent();
        event.mUserHabit = userHabit;
        EventBus.getDefault().post(event);
        HabitSettingActivity.navigateTo(mContext, userHabit, true);
    }
}
