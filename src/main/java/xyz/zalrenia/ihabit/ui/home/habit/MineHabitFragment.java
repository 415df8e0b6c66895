/*
 * Shows the current user's habits in a pull-to-refresh list. On the first lazy load it shows the
 * habits held in the local store at once, and two seconds later asks the presenter to fetch a
 * fresh list. A swipe refresh fetches directly. A UserHabitUpdateEvent only reloads the stored
 * list. Both kinds of result come back through showUserHabit, which stops the spinner and then
 * fills or replaces the adapter's data. Tapping a row opens that habit's detail screen.
 */
package xyz.zalrenia.ihabit.ui.home.habit;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.databinding.ItemMineHabitBinding;
import xyz.zalrenia.ihabit.databinding.MineHabitFragmentBinding;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.event.UserHabitUpdateEvent;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class MineHabitFragment extends LazyLoadFragment<MineHabitFragmentBinding> implements MineHabitView, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Created in onAttach, so it exists before onCreateView, lazyLoad or any event uses it. It is
     * package-visible so tests can replace it.
     */
    @VisibleForTesting
    MineHabitPresenter mMineHabitPresenter;
    /**
     * Created with the fragment rather than with its view, so its data outlives a recreated view
     * and is attached again in onCreateView.
     */
    private MineHabitAdapter mMineHabitAdapter = new MineHabitAdapter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mMineHabitPresenter = new MineHabitPresenter(this);
    }

    /**
     * Event bus handler that rereads only the locally stored habits and does not start a fetch.
     */
    @Subscribe
    public void onEventMainThread(UserHabitUpdateEvent event) {
        Log.V("Receviced event: UserHabitUpdateEvent");
        mMineHabitPresenter.loadUserHabit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.mine_habit_fragment, container, false);
        mBinding.recyclerView.setHasFixedSize(true);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.recyclerView.setAdapter(mMineHabitAdapter);

        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }

    /**
     * Hands the refresh layout to the base class.
     */
    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mBinding.refreshLayout;
    }

    /**
     * Loads in two steps. The stored list appears at once. The delayed runnable, posted on the
     * root view, fetches a fresh list about 2000 ms later, and that list replaces the stored one
     * through showUserHabit.
     */
    @Override
    protected void lazyLoad() {
        mMineHabitPresenter.loadUserHabit();
        mBinding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMineHabitPresenter.fetchAndRefreshUserHabit();
            }
        }, 2000);
    }



    /**
     * Both the stored load and the fetched load end here. The spinner is stopped first. The list
     * is replaced if the adapter already holds items, and set otherwise. For example, a stored
     * list of 3 arrives through setData, and a fetched list of 4 later goes through resetData.
     */
    @Override
    public void showUserHabit(List<UserHabit> userHabits) {
        mBinding.refreshLayout.setRefreshing(false);
        if (mMineHabitAdapter.hasData()) {
            mMineHabitAdapter.resetData(userHabits);
        } else {
            mMineHabitAdapter.setData(userHabits);
        }
    }

    /**
     * Called when a fetch fails, because showUserHabit is not reached in that case and the spinner
     * would keep turning.
     */
    @Override
    public void hideRefreshProgress() {
        mBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showTips(@NonNull String tips) {
        getBaseActivity().showShortToast(tips);
    }

    /**
     * A swipe refresh fetches straight away and does not show the stored list first.
     */
    @Override
    public void onRefresh() {
        mMineHabitPresenter.fetchAndRefreshUserHabit();
    }

    /**
     * Binds UserHabit items to item_mine_habit rows, using the mDataList held by
     * RecyclerViewAdapter.
     */
    public static class MineHabitAdapter extends RecyclerViewAdapter<ViewHolder, UserHabit> {

        public MineHabitAdapter() {
        }

        public MineHabitAdapter(@NonNull List<UserHabit> dataList) {
            super(dataList);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemMineHabitBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_mine_habit, parent, false);
            final ViewHolder holder = new ViewHolder(binding);
            // The listener reads the holder's adapter position when the click happens, not the
            // position from bind time, so it opens the item currently shown in that row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HabitDetailActivity.navigateTo(holder.binding.getRoot().getContext(), mDataList.get(holder.getAdapterPosition()));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.binding.itemHabitNameTv.setText(mDataList.get(position).getHabitName());
            mDataList.get(position).getJoinTime();
            // The labels are built from literal text. For example, 12 persist days gives 已坚持12天,
            // and the remind line is 提醒 followed by the remind time.
            holder.binding.itemHabitPersistTimeTv.setText("已坚持" + mDataList.get(position).getPersistDays() + "天");
            holder.binding.itemHabitRemindTimeTv.setText("提醒 " + mDataList.get(position).getRemindTime());
            String habitIcon = mDataList.get(position).getHabitIcon();
            // A row with a non-empty icon URL loads that image at size 45; otherwise it shows the
            // default habit drawable.
            if (TextUtils.isNotEmpty(habitIcon)) {
                ViewUtils.setDrwaeeImage(holder.binding.getRoot().getContext(), 45, Uri.parse(habitIcon) , holder.binding.itemHabitImg);
            } else {
                ViewUtils.setDrwaeeImage(holder.binding.itemHabitImg, R.drawable.ic_habit_default);
            }

        }

        @Override
        public int getItemCount() {
            return this.mDataList.size();
        }
    }

    /**
     * Keeps the row's data binding so onBindViewHolder and the click listener can reach its views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ItemMineHabitBinding binding;

        public ViewHolder(ItemMineHabitBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
