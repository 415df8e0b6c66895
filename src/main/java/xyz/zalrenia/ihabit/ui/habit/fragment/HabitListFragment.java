/*
 * Shows one tag's habit list. newInstance stores the tag name in the fragment arguments, lazyLoad
 * reads it back and passes it to HabitListPresenter, and the presenter answers through
 * showProgress, hideProgress and showHabits. LazyLoadFragment decides when lazyLoad first runs. A
 * pull-to-refresh reruns the same query through onRefresh.
 */
package xyz.zalrenia.ihabit.ui.habit.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.databinding.HabitListFragmentBinding;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.habit.adapter.HabitListAdapter;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class HabitListFragment extends LazyLoadFragment<HabitListFragmentBinding>
        implements HabitListView, SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_HABIT_TAG_NAME = "habitTagName";
    private static final String STATE_HABITS = "habits";
    @VisibleForTesting
    HabitListPresenter mHabitListPresenter;

    /**
     * Created with the fragment instance, so the same adapter and its data are reattached whenever
     * onCreateView builds a new list view.
     */
    private HabitListAdapter mHabitListAdapter = new HabitListAdapter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach, so the presenter exists before onCreateView and before any lazyLoad
        // call.
        mHabitListPresenter = new HabitListPresenter(this);
    }

    /**
     * The tag name is kept in the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static HabitListFragment newInstance(String habitTagName) {
        HabitListFragment fragment = new HabitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_HABIT_TAG_NAME, habitTagName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment returns the root itself from this
        // method.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.habit_list_fragment, container, false);

        mBinding.habitRecyView.setHasFixedSize(true);
        mBinding.habitRecyView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.habitRecyView.setAdapter(mHabitListAdapter);

        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);
        mBinding.refreshLayout.setOnRefreshListener(this);

        // Called only after mBinding and the refresh listener are set up. Its return value is
        // ignored, and the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }


    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mBinding.refreshLayout;
    }

    @Override
    protected void lazyLoad() {
        // Assumes the arguments are present, which holds only for fragments made through
        // newInstance.
        final String habitTagName = getArguments().getString(ARG_HABIT_TAG_NAME);
        mHabitListPresenter.dispatchQueryHabit(habitTagName);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }


    @Override
    public void showProgress() {
        // Posted to the refresh layout's queue instead of called directly, so the spinner starts
        // after the current UI pass.
        mBinding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mBinding.refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideProgress() {
        // 延迟 500 毫秒后停止刷新动画
        mBinding.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.refreshLayout.setRefreshing(false);
            }
        }, 500);
    }


    @Override
    public void showHabits(List<Habit> habits) {
        // The first result goes through setData, and each later result, such as one from a
        // refresh, goes through resetData.
        if (mHabitListAdapter.hasData()) {
            mHabitListAdapter.resetData(habits);
        } else {
            mHabitListAdapter.setData(habits);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reuses lazyLoad, so it repeats the query for the same tag, and the presenter
        // shows progress again.
        lazyLoad();
    }
}
