/*
 * Shows the check-in posts of the users that the logged-in user follows, as an endlessly scrolling
 * list with pull-to-refresh. onViewCreated wraps a CommunityDynamicAdapter in a
 * HeaderViewRecyclerAdapter with a loading footer and attaches a scroll listener that requests
 * further pages, while lazyLoad and pull-to-refresh request page 0. loadDataType records which
 * kind of request was started last, and showLoadFolloweeDynamicSuccessUi uses it to decide whether
 * a result replaces the list or extends it. Like and unlike taps from the adapter go to
 * FolloweeDynamicPresenter, whose replies redraw the affected row. EventBus events scroll the list
 * to the top or update a changed post in place.
 */
package xyz.zalrenia.ihabit.ui.home.habit;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.databinding.CommonEmptyLoadingRecylerListBinding;
import xyz.zalrenia.ihabit.databinding.FooterLoadingBinding;
import xyz.zalrenia.ihabit.databinding.HeaderHotDynamicBinding;
import xyz.zalrenia.ihabit.ui.adapter.CommunityDynamicAdapter;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.event.CommunityDynamicUpdateEvent;
import xyz.zalrenia.ihabit.ui.event.ToolbarClickEvent;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.widget.scoll.EndlessRecyclerOnScrollListener;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.ViewUtils;

/**
 * 当前登陆用户关注的人的 动态列表
 */
public class FolloweeDynamicFragment extends LazyLoadFragment<CommonEmptyLoadingRecylerListBinding>
        implements FolloweeDynamicView, CommunityDynamicAdapter.OpListener {

    @VisibleForTesting
    FolloweeDynamicPresenter mFolloweeDynamicPresenter;

    private FooterLoadingBinding mFooterLoadingBinding;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private HeaderHotDynamicBinding mHeaderHotDynamicBinding;

    /**
     * Tells what the next successful result means: the first fill, a replacement after a
     * pull-to-refresh, or an extra page to append at the end.
     */
    private static final int LOAD_TYPE_INIT = 0x0;
    private static final int LOAD_TYPE_REFRESH = 0x1;
    private static final int LOAD_TYPE_LOAD_MORE = 0x2;

    private int loadDataType = LOAD_TYPE_INIT;


    /**
     * 点击 Toolbar
     *
     * @param event
     */
    @Subscribe
    public void onEventMianThread(ToolbarClickEvent event) {
        // Only a visible instance scrolls, so instances that are not visible ignore the Toolbar
        // click.
        if (isVisible()) {
            mBinding.recyView.smoothScrollToPosition(0);
        }
    }

    /**
     * 接收到了 社区动态更新的通知
     *
     * @param communityDynamicUpdateEvent
     */
    @Subscribe
    public void onEventMainThread(CommunityDynamicUpdateEvent communityDynamicUpdateEvent) {
        Log.V("收到事件通知： CommunityDynamicUpdateEvent " + communityDynamicUpdateEvent);
        // indexOf matches by equals, so the updated post is found even when the event carries a
        // different object for the same post.
        int index = mHeaderViewRecyclerAdapter.getWrapAdapter()
                .getDataList().indexOf(communityDynamicUpdateEvent.getCommunityDynamic());
        // 不在当前列表中的动态无需更新
        if (index < 0) {
            return;
        }
        mHeaderViewRecyclerAdapter.getWrapAdapter()
                .getDataList().set(index, communityDynamicUpdateEvent.getCommunityDynamic());
        // The wrapper puts header rows before the data, so the data index is shifted by
        // getHeaderCount; with one header, data index 3 is adapter position 4.
        mHeaderViewRecyclerAdapter.notifyItemChanged(mHeaderViewRecyclerAdapter.getHeaderCount() + index);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onCreateView and onViewCreated have run; the listeners set up there use
        // the presenter only when they fire.
        mFolloweeDynamicPresenter = new FolloweeDynamicPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.common_empty_loading_recyler_list, container, false);
        mBinding.recyView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);
        mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The scroll listener is reset and the load is marked as a refresh before page 0
                // is requested again, so the result replaces the list.
                mEndlessRecyclerOnScrollListener.reset();
                loadDataType = LOAD_TYPE_REFRESH;
                lazyLoad();
            }
        });
        super.onCreateView(inflater, container, savedInstanceState);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        getBinding().recyView.setLayoutManager(layoutManager);
        ViewUtils.disableRecylerViewItemAnimator(getBinding().recyView);

        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(new CommunityDynamicAdapter(this, 0));
        // addLoadingFooterView returns the footer's binding, and the footer's root view is passed
        // to the scroll listener.
        mFooterLoadingBinding = mHeaderViewRecyclerAdapter.addLoadingFooterView(getBinding().recyView);

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mFooterLoadingBinding.getRoot()) {
            @Override
            public void onLoadMore(int loadPage) {
                // Pages after the first come in here with the listener's page number and are
                // marked as load-more, so the result is appended.
                loadDataType = LOAD_TYPE_LOAD_MORE;
                mFolloweeDynamicPresenter.loadFolloweeCommunityDynamic(loadPage);
            }
        };

        getBinding().recyView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // The header and footer row counts are added together; one footer and no header gives 1.
        mEndlessRecyclerOnScrollListener.setHeaderFooterCount(mHeaderViewRecyclerAdapter.getFooterCount()
                + mHeaderViewRecyclerAdapter.getHeaderCount());
    }

    @Override
    protected void lazyLoad() {
        // Always asks for page 0, because this path serves both the first load and
        // pull-to-refresh.
        mFolloweeDynamicPresenter.loadFolloweeCommunityDynamic(0);
    }

    @Override
    public void showLoadFolloweeDynamicSuccessUi(List<CommunityDynamic> communityDynamics) {
        mBinding.refreshLayout.setRefreshing(false);
        // recyView has no adapter until the first result arrives, so the first success fills the
        // data and attaches the wrapper without checking loadDataType.
        if (mBinding.recyView.getAdapter() == null) {
            mHeaderViewRecyclerAdapter.getWrapAdapter().setData(communityDynamics);
            mBinding.recyView.setAdapter(mHeaderViewRecyclerAdapter);
        } else {
            // A LOAD_TYPE_INIT result that arrives after the adapter is attached changes nothing.
            if (loadDataType == LOAD_TYPE_REFRESH) {
                mHeaderViewRecyclerAdapter.getWrapAdapter().resetData(communityDynamics);
            } else if (loadDataType == LOAD_TYPE_LOAD_MORE) {
                // The load-more state ends before the data is checked, so an empty page only shows
                // a toast and leaves the list as it is.
                mEndlessRecyclerOnScrollListener.stopLoadingMore();
                if (CollectionUtils.isEmptyCollection(communityDynamics)) {
                    getBaseActivity().showShortToast("已无更多数据");
                } else {
                    mHeaderViewRecyclerAdapter.getWrapAdapter().appendData(communityDynamics);
                }
            }
        }
    }

    @Override
    public void showTips(String tips) {
        getBaseActivity().showShortToast(tips);
    }

    @Override
    public void showLikeFailUi(int pos) {
        getBaseActivity().showShortToast("fail");
        // Redraws the row so that it shows the like state the presenter has already reset.
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showLikeSuccessUi(@NonNull Like like, int pos) {
        getBaseActivity().showDebugShortToast("Like Success");
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showUnLikeSuccessUi(int pos) {
        getBaseActivity().showDebugShortToast("UnLike Success");
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    @Override
    public void likeSignInDynamic(CommunityDynamic communityDynamic, int dataItemPos) {
        // Adapter taps are forwarded with the item position, which comes back in the presenter's
        // success or failure callback.
        mFolloweeDynamicPresenter.likeSignInDynamic(communityDynamic, dataItemPos);
    }

    @Override
    public void unLikeSignInDynamic(CommunityDynamic communityDynamic, int dataItemPos) {
        mFolloweeDynamicPresenter.unLikeSignInDynamic(communityDynamic, dataItemPos);
    }
}
