/*
 * Shows one user's habits as a paged list with sign-in previews, for a User passed in the "user"
 * argument. The first lazy load and each swipe refresh ask UserHabitSortPresenter for page 0, and
 * the presenter answers through UserHabitSortView. The first successful result builds the adapter,
 * the loading footer and the endless scroll listener. Later results replace the list, or are
 * appended when loadDataType says a load-more is running. Tapping a row opens that habit's detail
 * screen.
 */
package xyz.zalrenia.ihabit.ui.user.profile.fragment;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.Date;
import java.util.List;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.CommonEmptyLoadingRecylerListBinding;
import xyz.zalrenia.ihabit.databinding.FooterLoadingBinding;
import xyz.zalrenia.ihabit.databinding.ItemHabitSortBinding;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.model.SortedHabit;
import xyz.zalrenia.ihabit.ui.widget.scoll.EndlessRecyclerOnScrollListener;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class UserHabitSortFragment extends LazyLoadFragment<CommonEmptyLoadingRecylerListBinding> implements UserHabitSortView {

    /**
     * Bundle key for a Parcelable User that must be set before loading starts, since lazyLoad and
     * every load-more read it back.
     */
    public static final String ARGMENT_USER = "user";

    @VisibleForTesting
    UserHabitSortPresenter mUserHabitSortPresenter;

    /**
     * Wraps the habit adapter and adds the loading footer, and stays null until the first
     * successful load.
     */
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * Created together with the adapter, so it stays null until then; lazyLoad and
     * loadUserSortHabitsFailUi check for that.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private static final int LOAD_TYPE_INIT = 0;
    private static final int LOAD_TYPE_REFRESH = 1;
    private static final int LOAD_TYPE_LOAD_MORE = 2;
    /**
     * Read in showloadUserSortHabitsSuccessUi to choose between replacing and appending. lazyLoad
     * sets INIT and onLoadMore sets LOAD_MORE.
     */
    private int loadDataType = LOAD_TYPE_INIT;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.common_empty_loading_recyler_list, container, false);
        mBinding.recyView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.disableRecylerViewItemAnimator(mBinding.recyView);
        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);
        // Pull-to-refresh takes the same path as the first load, so it reloads page 0 and replaces
        // the list.
        mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                lazyLoad();
            }
        });
        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mBinding.refreshLayout;
    }

    @Override
    protected void lazyLoad() {
        // The presenter is created on the first load and reused afterwards, so its tracked request
        // carries over across refreshes.
        if (mUserHabitSortPresenter == null) {
            mUserHabitSortPresenter = new UserHabitSortPresenter(this);
        }
        loadDataType = LOAD_TYPE_INIT;
        User user = getArguments().getParcelable(ARGMENT_USER);
        loadDataType = LOAD_TYPE_INIT;
        // A reload also ends a load-more still on its way and pages again from page 0.
        if (mEndlessRecyclerOnScrollListener != null) {
            mEndlessRecyclerOnScrollListener.reset();
        }
        // Always page 0 here; later pages come only from the scroll listener's onLoadMore.
        mUserHabitSortPresenter.loadUserSortedHabits(user, 0);
    }

    @Override
    public void showProgress() {
        // Shows the progress bar and stops the swipe spinner, so a refresh shows only the bar.
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.refreshLayout.setRefreshing(false);

    }

    @Override
    public void hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        mBinding.progressBar.setVisibility(View.INVISIBLE);
        mBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showloadUserSortHabitsSuccessUi(List<SortedHabit> sortedHabits) {
        // A missing adapter marks the first successful result, whatever loadDataType is. That
        // result becomes the starting list even when it is empty.
        if (mBinding.recyView.getAdapter() == null) {
            mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(new UserHabitSortedAdapter(sortedHabits));
            mBinding.recyView.setAdapter(mHeaderViewRecyclerAdapter);
            // The footer is added to the wrapper, and its root view is handed to the scroll
            // listener.
            FooterLoadingBinding footerLoadingBinding = mHeaderViewRecyclerAdapter.addLoadingFooterView(mBinding.recyView);
            mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(footerLoadingBinding.getRoot()) {
                @Override
                public void onLoadMore(int loadPage) {
                    loadDataType = LOAD_TYPE_LOAD_MORE;
                    // The User is read from the arguments again for each page, and loadPage is
                    // supplied by the listener.
                    mUserHabitSortPresenter.loadUserSortedHabits(getArguments().<User>getParcelable(ARGMENT_USER), loadPage);
                }
            };
            mBinding.recyView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
            // The listener receives the wrapper's header plus footer count, that is, the rows that
            // are not habits.
            mEndlessRecyclerOnScrollListener.setHeaderFooterCount(mHeaderViewRecyclerAdapter.getFooterCount() +
                    mHeaderViewRecyclerAdapter.getHeaderCount());
            // Starting one list-height down and animating to 0 over 300 ms after a 500 ms delay
            // slides the first page up into place.
            mBinding.recyView.setTranslationY(mBinding.recyView.getHeight());
            mBinding.recyView.animate().translationY(0).setDuration(300).setStartDelay(500)
                    .setInterpolator(new DecelerateInterpolator()).start();
        } else if (loadDataType == LOAD_TYPE_REFRESH || loadDataType == LOAD_TYPE_INIT) {
            // A reload swaps the new page 0 in for the old rows instead of adding to them.
            mHeaderViewRecyclerAdapter.getWrapAdapter().resetData(sortedHabits);
        } else if (loadDataType == LOAD_TYPE_LOAD_MORE) {
            // The listener is told the page arrived before anything is added, whether the page is
            // empty or not.
            mEndlessRecyclerOnScrollListener.stopLoadingMore();
            // An empty page shows a short toast and leaves the list unchanged.
            if (CollectionUtils.isEmptyCollection(sortedHabits)) {
                getBaseActivity().showShortToast("已无更多数据");
            } else {
                mHeaderViewRecyclerAdapter.getWrapAdapter().appendData(sortedHabits);
            }
        }

    }

    @Override
    public void loadUserSortHabitsFailUi() {
        // the scroll listener only exists after the first successful load
        if (mEndlessRecyclerOnScrollListener != null) {
            mEndlessRecyclerOnScrollListener.stopLoadingMore();
        }
    }

    /**
     * Binds each SortedHabit to a row showing its name, its persistence span and up to three
     * sign-in previews.
     */
    class UserHabitSortedAdapter extends RecyclerViewAdapter<ViewHolder, SortedHabit> {
        int screenWidth;
        int photoDpSize;

        public UserHabitSortedAdapter(List<SortedHabit> sortedHabits) {
            super(sortedHabits);
            screenWidth = ViewUtils.getDisplayMetrics(getActivity()).widthPixels;
            // The photo size is computed once per adapter from a third of the screen width. For
            // example, a 1080 px wide screen passes 360 px to px2dip.
            photoDpSize = ViewUtils.px2dip(getContext(), screenWidth / 3);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemHabitSortBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_habit_sort, parent, false);
            final ViewHolder holder = new ViewHolder(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the row opens the habit it shows now,
                    // even after the list was reset or appended to.
                    HabitDetailActivity.navigateTo(getContext(), mDataList.get(holder.getAdapterPosition()).getUserHabit());
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SortedHabit sortedHabit = mDataList.get(position);
            holder.binding.itemHabitNameTv.setText(sortedHabit.getHabitName());
            // The span runs from the habit's start date to the current day at bind time, followed
            // by the count of persisted days.
            String persist = TimeUtils.formatDate(new Date(sortedHabit.getSince()), "yyyy-MM-dd") + " ~ " +
                    TimeUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd") + " 共坚持" +
                    sortedHabit.getPersistDays() + "天";
            holder.binding.persistWholeTimeTv.setText(persist);

            // 设置签到内容
            List<SignInDynamic> signInDynamics = sortedHabit.getSignInDynamics();
            int size = signInDynamics.size();
            // At most three sign-ins are shown, the first three of a longer list. Unused slots are
            // INVISIBLE so the filled ones keep their positions. With no entries, all slots are GONE.
            switch (Math.min(size, 3)) {
                case 1:
                    holder.binding.signInContent1Fl.setVisibility(View.VISIBLE);
                    holder.binding.signInContent2Fl.setVisibility(View.INVISIBLE);
                    holder.binding.signInContent3Fl.setVisibility(View.INVISIBLE);
                    setUp1SignInDynamicContent(holder, position);
                    break;
                case 2:
                    holder.binding.signInContent1Fl.setVisibility(View.VISIBLE);
                    holder.binding.signInContent2Fl.setVisibility(View.VISIBLE);
                    holder.binding.signInContent3Fl.setVisibility(View.INVISIBLE);
                    setUp1SignInDynamicContent(holder, position);
                    setUp2SignInDynamicContent(holder, position);
                    break;
                case 3:
                    holder.binding.signInContent1Fl.setVisibility(View.VISIBLE);
                    holder.binding.signInContent2Fl.setVisibility(View.VISIBLE);
                    holder.binding.signInContent3Fl.setVisibility(View.VISIBLE);
                    setUp1SignInDynamicContent(holder, position);
                    setUp2SignInDynamicContent(holder, position);
                    setUp3SignInDynamicContent(holder, position);
                    break;
                default:
                    holder.binding.signInContent1Fl.setVisibility(View.GONE);
                    holder.binding.signInContent2Fl.setVisibility(View.GONE);
                    holder.binding.signInContent3Fl.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Fills the first slot from sign-in index 0 and is called only when at least one entry
         * exists. Each branch sets the visibility of both the photo and the text, because recycled
         * rows keep whatever the last bind set.
         */
        private void setUp1SignInDynamicContent(ViewHolder holder, int position) {
            SignInDynamic signInDynamic = mDataList.get(position).getSignInDynamics().get(0);
            holder.binding.signinTime1Tv.setText(TimeUtils.formatDate(new Date(signInDynamic.getSignInTime()), "yyyy-MM-dd"));
            String photoUrl = signInDynamic.getPhotoUrl();
            // A photo sign-in shows the image at photoDpSize and blanks the date set just above. A
            // text sign-in keeps the date and hides the photo with INVISIBLE, so the slot keeps
            // its size.
            if (TextUtils.isNotEmpty(photoUrl)) {
                holder.binding.siginInPhoto1Sdv.setVisibility(View.VISIBLE);
                holder.binding.signinContent1Tv.setVisibility(View.GONE);
                ViewUtils.setDrwaeeImage(getContext(), photoDpSize, Uri.parse(photoUrl), holder.binding.siginInPhoto1Sdv);
                holder.binding.signinTime1Tv.setText("");
            } else {
                holder.binding.siginInPhoto1Sdv.setVisibility(View.INVISIBLE);
                holder.binding.signinContent1Tv.setVisibility(View.VISIBLE);
                holder.binding.signinContent1Tv.setText(signInDynamic.getSignInContent());
            }
        }

        /**
         * Same as the first slot but for index 1, called only when there are at least two entries.
         */
        private void setUp2SignInDynamicContent(ViewHolder holder, int position) {
            SignInDynamic signInDynamic = mDataList.get(position).getSignInDynamics().get(1);
            holder.binding.signinTime2Tv.setText(TimeUtils.formatDate(new Date(signInDynamic.getSignInTime()), "yyyy-MM-dd"));
            String photoUrl = signInDynamic.getPhotoUrl();
            if (TextUtils.isNotEmpty(photoUrl)) {
                holder.binding.siginInPhoto2Sdv.setVisibility(View.VISIBLE);
                holder.binding.signinContent2Tv.setVisibility(View.GONE);
                ViewUtils.setDrwaeeImage(getContext(), photoDpSize, Uri.parse(photoUrl), holder.binding.siginInPhoto2Sdv);
                holder.binding.signinTime2Tv.setText("");
            } else {
                holder.binding.siginInPhoto2Sdv.setVisibility(View.INVISIBLE);
                holder.binding.signinContent2Tv.setVisibility(View.VISIBLE);
                holder.binding.signinContent2Tv.setText(signInDynamic.getSignInContent());
            }
        }

        /**
         * Same again for index 2, reached only when there are three or more entries.
         */
        private void setUp3SignInDynamicContent(ViewHolder holder, int position) {
            SignInDynamic signInDynamic = mDataList.get(position).getSignInDynamics().get(2);
            holder.binding.signinTime3Tv.setText(TimeUtils.formatDate(new Date(signInDynamic.getSignInTime()), "yyyy-MM-dd"));
            String photoUrl = signInDynamic.getPhotoUrl();
            if (TextUtils.isNotEmpty(photoUrl)) {
                holder.binding.siginInPhoto3Sdv.setVisibility(View.VISIBLE);
                holder.binding.signinContent3Tv.setVisibility(View.GONE);
                ViewUtils.setDrwaeeImage(getContext(), photoDpSize, Uri.parse(photoUrl), holder.binding.siginInPhoto3Sdv);
                holder.binding.signinTime3Tv.setText("");
            } else {
                holder.binding.siginInPhoto3Sdv.setVisibility(View.INVISIBLE);
                holder.binding.signinContent3Tv.setVisibility(View.VISIBLE);
                holder.binding.signinContent3Tv.setText(signInDynamic.getSignInContent());
            }
        }

        /**
         * Counts habits only; the wrapper adds the footer row on top.
         */
        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Keeps the item binding so that binds can set views directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemHabitSortBinding binding;

        public ViewHolder(ItemHabitSortBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
