/*
 * Shows one user's habit sign-in dynamics as a paged, pull-to-refresh list inside a lazily loaded
 * fragment, and acts as the view for UserHabitTimeLinePresenter. lazyLoad always asks for page 0
 * for the user held in the arguments, and the presenter answers through the view callbacks. The
 * first successful answer builds the header/footer adapter, the loading footer and the
 * endless-scroll listener; later answers replace or append rows according to loadDataType. Like
 * and unlike taps go to the presenter, which changes the shared CommunityDynamic items in place
 * and then asks for the row to be redrawn. Update events from the event bus swap a matching item
 * into the list.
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
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.CommonEmptyLoadingRecylerListBinding;
import xyz.zalrenia.ihabit.databinding.FooterLoadingBinding;
import xyz.zalrenia.ihabit.databinding.ItemHabitCommunityBinding;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.event.CommunityDynamicUpdateEvent;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInDetailActivity;
import xyz.zalrenia.ihabit.ui.habit.statistics.UserHabitStatisticsActivity;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.widget.scoll.EndlessRecyclerOnScrollListener;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

/**
 * 用户Profile 习惯时间轴
 */
public class UserHabitTimeLineFragment extends LazyLoadFragment<CommonEmptyLoadingRecylerListBinding>
        implements UserHabitTimeLineView {
    /**
     * Key under which the fragment's arguments carry the User whose timeline is shown; lazyLoad
     * and every load-more read it back with getParcelable.
     */
    public static final String ARGMENT_USER = "user";

    /**
     * Created on the first lazyLoad and reused afterwards; it is package-visible so a test can put
     * its own presenter in place first.
     */
    @VisibleForTesting UserHabitTimeLinePresenter mUserHabitTimeLinePresenter;

    /**
     * Both are built in showLoadDynamicsSuccessUi on the first successful load and stay null until
     * then, which is why the event handler and the fail callback check for null.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * Values of loadDataType that tell showLoadDynamicsSuccessUi whether the next answer replaces
     * the list (INIT or REFRESH) or is appended to it (LOAD_MORE).
     */
    private static final int LOAD_TYPE_INIT = 0x00;
    private static final int LOAD_TYPE_REFRESH = 0x01;
    private static final int LOAD_TYPE_LOAD_MORE = 0x02;
    /**
     * Set just before each request, so it describes the request whose answer arrives next;
     * pull-to-refresh goes through lazyLoad and so also counts as INIT.
     */
    private int loadDataType = LOAD_TYPE_INIT;

    /**
     * Runs when an edited dynamic is posted on the event bus; it replaces the matching item in
     * place and redraws only that row.
     */
    @Subscribe
    public void onEventMainThread(CommunityDynamicUpdateEvent event) {
        Log.V("收到事件通知： CommunityDynamicUpdateEvent " + event);
        // no list before the first successful load
        if (mHeaderViewRecyclerAdapter == null) {
            return;
        }
        // indexOf matches by CommunityDynamic's equals, so that method decides what counts as the
        // same dynamic.
        final int index = mHeaderViewRecyclerAdapter.getWrapAdapter().getDataList().indexOf(event.getCommunityDynamic());
        // the updated dynamic may not belong to this timeline
        if (index < 0) {
            return;
        }
        mHeaderViewRecyclerAdapter.getWrapAdapter().getDataList().set(index, event.getCommunityDynamic());
        // The index is into the wrapped data list, while the outer adapter counts header rows
        // first; with one header, data index 2 is row 3.
        mHeaderViewRecyclerAdapter.notifyItemChanged(mHeaderViewRecyclerAdapter.getHeaderCount() + index);
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.common_empty_loading_recyler_list, container, false);
        mBinding.recyView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.disableRecylerViewItemAnimator(mBinding.recyView);
        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);
        // Pulling down reruns lazyLoad, which resets paging and loads page 0 again; hideProgress
        // later turns the spinner off.
        mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                lazyLoad();
            }
        });
        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }

    @Override protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mBinding.refreshLayout;
    }


    /**
     * Always asks for page 0, so the answer replaces whatever pages were shown before.
     */
    @Override protected void lazyLoad() {
        if (mUserHabitTimeLinePresenter == null) {
            mUserHabitTimeLinePresenter = new UserHabitTimeLinePresenter(this);
        }
        // The arguments must hold a User under ARGMENT_USER; the same User is read again for every
        // later page.
        User user = getArguments().getParcelable(ARGMENT_USER);
        loadDataType = LOAD_TYPE_INIT;
        // A reload also ends a load-more still on its way and pages again from page 0.
        if (mEndlessRecyclerOnScrollListener != null) {
            mEndlessRecyclerOnScrollListener.reset();
        }
        mUserHabitTimeLinePresenter.loadUserHabitSignInDynamic(user, 0);
    }

    /**
     * Binds CommunityDynamic items to item_habit_community rows; mDataList comes from
     * RecyclerViewAdapter, and the event handler, resetData and appendData change it through
     * getWrapAdapter().
     */
    class UserHabitTimeLineAdapter extends RecyclerViewAdapter<ViewHolder, CommunityDynamic> {

        public UserHabitTimeLineAdapter(List<CommunityDynamic> dataList) {
            super(dataList);
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemHabitCommunityBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R
                    .layout.item_habit_community, parent, false);
            // Listeners are attached once per holder here, not in onBindViewHolder, and they read
            // holder.getAdapterPosition() at the moment of the tap, so a recycled holder acts on
            // whatever item it shows at that time.
            final ViewHolder holder = new ViewHolder(binding);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    SignInDetailActivity.navigateTo(getContext(), mDataList.get(holder.getAdapterPosition()));
                }
            });
            holder.binding.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override public void liked(LikeButton likeButton) {
                    // A request is sent only when the button's new state differs from the model's
                    // isLike, so a callback that matches the stored state sends nothing; the
                    // presenter then sets the flag from the server's answer.
                    if (!mDataList.get(holder.getAdapterPosition()).isLike()) {
                        mUserHabitTimeLinePresenter.likeSignInDynamic(mDataList.get(holder
                                .getAdapterPosition()), holder.getAdapterPosition());
                    }
                }

                @Override public void unLiked(LikeButton likeButton) {
                    if (mDataList.get(holder.getAdapterPosition()).isLike()) {
                        mUserHabitTimeLinePresenter.unLikeSignInDynamic(mDataList.get(holder
                                .getAdapterPosition()), holder.getAdapterPosition());
                    }
                }
            });
            // The shared item layout is reused with the avatar collapsed to zero width and height,
            // and the content text is placed under part_1 and left-aligned with it, with a
            // negative 12dp top margin that pulls it up and 8dp below it.
            RelativeLayout.LayoutParams avatarSdvParams = (RelativeLayout.LayoutParams) holder.binding.avatarSdv
                    .getLayoutParams();
            avatarSdvParams.width = 0;
            avatarSdvParams.height = 0;
            holder.binding.avatarSdv.setLayoutParams(avatarSdvParams);

            RelativeLayout.LayoutParams contentTvParams = (RelativeLayout.LayoutParams) holder.binding
                    .signInContentTv.getLayoutParams();
            contentTvParams.addRule(RelativeLayout.BELOW, R.id.part_1);
            contentTvParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.part_1);
            contentTvParams.setMargins(0, -ViewUtils.dip2px(getContext(), 12), 0, ViewUtils.dip2px
                    (getContext(), 8));
            holder.binding.signInContentTv.setLayoutParams(contentTvParams);

            holder.binding.persistHabitTv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    HabitDetailActivity.navigateTo(getContext(), mDataList.get(holder.getAdapterPosition())
                            .getHabit());
                }
            });
            holder.binding.statisticsImg.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int dataPos = holder.getAdapterPosition();
                    UserHabitStatisticsActivity.navigateTo(holder.binding.getRoot().getContext(), mDataList
                            .get(dataPos).getUserHabit(), mDataList.get(dataPos).getHabit());
                }
            });
            return holder;
        }

        /**
         * Every view whose visibility or content depends on the item is set on both branches,
         * because holders are recycled and would otherwise keep the previous row's state.
         */
        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            holder.binding.userNameTv.setText(User.getShowName(mDataList.get(position).getUser()));
            String habitName = mDataList.get(position).getUserHabit().getHabitName();
            holder.binding.persistHabitTv.setText("#" + habitName + "#");

            // getSignInTime is read as epoch milliseconds by new Date(long); a sign-in on 7 March
            // at 14:05 shows as 03-07 14:05.
            String signInTime = TimeUtils.formatDate(new Date(mDataList.get(position).getSignInDynamic()
                    .getSignInTime()), "MM-dd HH:mm");
            holder.binding.signInTimeTv.setText(signInTime);
            // Persist days gets the 天 suffix, so 12 becomes 12天; the habit name above is wrapped
            // as #name#.
            String persistDays = "" + mDataList.get(position).getUserHabit().getPersistDays();
            holder.binding.persistDaysTv.setText(persistDays + "天");

            if (TextUtils.isEmpty(mDataList.get(position).getSignInDynamic().getSignInContent())) {
                holder.binding.signInContentTv.setVisibility(View.GONE);
            } else {
                holder.binding.signInContentTv.setVisibility(View.VISIBLE);
                holder.binding.signInContentTv.setText(mDataList.get(position).getSignInDynamic()
                        .getSignInContent());
            }
            String photoUrl = mDataList.get(position).getSignInDynamic().getPhotoUrl();
            if (!TextUtils.isEmpty(photoUrl)) {
                holder.binding.siginInPhotoSdv.setVisibility(View.VISIBLE);
                // The photo is decoded at no more than a square as wide as the screen less 16dp:
                // on a 1080-pixel screen where 16dp is 48 pixels, that is 1032 by 1032.
                int width = ViewUtils.getDisplayMetrics(getActivity()).widthPixels - ViewUtils.dip2px(getActivity(),
                        16);
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoUrl))
                        .setResizeOptions(new ResizeOptions(width, width)).build();

                // Passing the old controller lets Fresco reuse it for the recycled view instead of
                // building a fresh one.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco
                        .newDraweeControllerBuilder().setOldController(holder.binding.siginInPhotoSdv
                        .getController()).setImageRequest(request).build();
                holder.binding.siginInPhotoSdv.setController(controller);
            } else {
                holder.binding.siginInPhotoSdv.setVisibility(View.GONE);
            }

            String likeCount = "" + mDataList.get(position).getSignInDynamic().getLikeCount();
            holder.binding.likeCountTv.setText(likeCount);
            String commentCount = "" + mDataList.get(position).getSignInDynamic().getCommentCount();
            holder.binding.commentCountTv.setText(commentCount);
            // The like button mirrors the model flag, which the presenter updates before it asks
            // for this row to be redrawn.
            holder.binding.likeButton.setLiked(mDataList.get(position).isLike());
        }

        @Override public int getItemCount() {
            return mDataList.size();
        }

        @Override public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemHabitCommunityBinding binding;

        public ViewHolder(ItemHabitCommunityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * These three callbacks only redraw the row. The presenter has already changed the like flag
     * and count on the shared item, and onBindViewHolder shows them; the position is the one
     * captured when the tap was handled.
     */
    @Override public void showUnLikeSuccessUi(int pos) {
        mHeaderViewRecyclerAdapter.getWrapAdapter().notifyItemChanged(pos);
    }

    @Override public void showLikeFailUi(int pos) {
        mHeaderViewRecyclerAdapter.getWrapAdapter().notifyItemChanged(pos);
    }

    @Override public void showLikeSuccessUi(Like like, int pos) {
        mHeaderViewRecyclerAdapter.getWrapAdapter().notifyItemChanged(pos);
    }

    @Override public void showProgress() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A missing adapter marks the first successful answer, which sets the list up once whatever
     * loadDataType says; later answers replace or append according to loadDataType.
     */
    @Override public void showLoadDynamicsSuccessUi(List<CommunityDynamic> communityDynamics) {
        if (mBinding.recyView.getAdapter() == null) {
            mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(
                    (new UserHabitTimeLineAdapter(communityDynamics)));
            mBinding.recyView.setAdapter(mHeaderViewRecyclerAdapter);
            FooterLoadingBinding footerLoadingBinding = mHeaderViewRecyclerAdapter.addLoadingFooterView(mBinding
                    .recyView);
            // When the listener asks for more it passes the page to load; that request is marked
            // LOAD_MORE, so its answer is appended.
            mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(footerLoadingBinding.getRoot()) {
                @Override public void onLoadMore(int loadPage) {
                    loadDataType = LOAD_TYPE_LOAD_MORE;
                    mUserHabitTimeLinePresenter.loadUserHabitSignInDynamic(getArguments().getParcelable
                            (ARGMENT_USER), loadPage);
                }
            };
            mBinding.recyView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
            // The listener is told how many rows are header or footer rather than data.
            mEndlessRecyclerOnScrollListener.setHeaderFooterCount(mHeaderViewRecyclerAdapter.getFooterCount()
                    + mHeaderViewRecyclerAdapter.getHeaderCount());

            // The list starts its own height below its place and slides up over 300 ms after a 500
            // ms delay, slowing down as it goes.
            mBinding.recyView.setTranslationY(mBinding.recyView.getHeight());
            mBinding.recyView.animate().translationY(0).setDuration(300).setStartDelay(500).setInterpolator(new
                    DecelerateInterpolator()).start();
        } else {
            if (loadDataType == LOAD_TYPE_REFRESH || loadDataType == LOAD_TYPE_INIT) {
                mHeaderViewRecyclerAdapter.getWrapAdapter().resetData(communityDynamics);
            } else if (loadDataType == LOAD_TYPE_LOAD_MORE) {
                // The load-more indicator is stopped before the result is checked, so an empty
                // page ends loading and only shows the no-more-data toast, leaving the list
                // unchanged.
                mEndlessRecyclerOnScrollListener.stopLoadingMore();
                if (CollectionUtils.isEmptyCollection(communityDynamics)) {
                    getBaseActivity().showShortToast("已无更多数据");
                } else {
                    mHeaderViewRecyclerAdapter.getWrapAdapter().appendData(communityDynamics);
                }
            }
        }
    }

    /**
     * Also ends the pull-to-refresh spinner, because the same callback closes both an initial load
     * and a refresh.
     */
    @Override public void hideProgress() {
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.refreshLayout.setRefreshing(false);
    }

    /**
     * Only the load-more indicator is stopped here; the list keeps what it had, and the presenter
     * calls hideProgress right after.
     */
    @Override public void showLoadDynamicsFailUi() {
        if (mEndlessRecyclerOnScrollListener != null) {
            mEndlessRecyclerOnScrollListener.stopLoadingMore();
        }
    }
}
