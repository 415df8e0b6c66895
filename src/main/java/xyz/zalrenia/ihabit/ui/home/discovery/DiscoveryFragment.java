/*
 * Shows a paged list of community sign-in dynamics in one of two modes chosen by a fragment
 * argument: a hot ranking with a header of four ranking tabs, or the newest list. Loads go through
 * DiscoveryPresenter, which calls back into the DiscoveryView methods here. The shared
 * loadDataType field is set before each request and tells showLoadFinishUi whether to replace the
 * list or append to it. The recycler adapter is attached only when the first result arrives. Pull
 * to refresh, tab clicks and the endless scroll listener restart or continue paging, and like and
 * unlike taps from the item adapter are forwarded to the presenter.
 */
package xyz.zalrenia.ihabit.ui.home.discovery;

import android.content.Context;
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
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.CommunityApi;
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
import xyz.zalrenia.ihabit.util.UserHelper;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class DiscoveryFragment extends LazyLoadFragment<CommonEmptyLoadingRecylerListBinding>
                                implements DiscoveryView, CommunityDynamicAdapter.OpListener, View.OnClickListener {

    /**
     * Tells showLoadFinishUi how to merge the next result. INIT is only the starting value;
     * refresh and load-more are assigned just before the request they describe.
     */
    private static final int LOAD_TYPE_INIT = 0;
    private static final int LOAD_TYPE_REFRESH = 1;
    private static final int LOAD_TYPE_LOAD_MORE = 2;

    /**
     * Values of the navigateTo argument. Any value other than HOT selects the newest-list
     * requests, while a missing argument reads as -1 and makes lazyLoad throw.
     */
    public static final int NAVIGATE_TO_HOT = 0;
    public static final int NAVIGATE_TO_NEW = 1;

    public static final String ARGUMENT_NAVIGATE_TO = "navigateTo";
    public static final String ARGUMENT_USER = "user";

    @VisibleForTesting
    DiscoveryPresenter mDiscoveryPresenter;
    /**
     * Overwritten in onAttach from the arguments, so this default never reaches a load.
     */
    private int navigateTo = NAVIGATE_TO_HOT;
    private int loadDataType = LOAD_TYPE_INIT;

    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * Ranking period sent with every hot request, including load-more pages. Only the header tabs
     * change it.
     */
    private int hotType = CommunityApi.HOT_TODAY;
    private HeaderHotDynamicBinding mHeaderHotDynamicBinding;
    private FooterLoadingBinding mFooterLoadingBinding;

    /**
     * Read from the arguments and only checked in lazyLoad. The requests themselves use the
     * presenter's current account user.
     */
    private User mUser;

    /**
     * Scrolls back to the top on a toolbar click, but only while this fragment is visible.
     */
    @Subscribe
    public void onEventMianThread(ToolbarClickEvent event) {
        if (isVisible()) {
            mBinding.recyView.smoothScrollToPosition(0);
        }
    }

    /**
     * Replaces the matching item with the updated copy, found through the list's equals-based
     * indexOf. The data index is shifted by the header count to get the adapter position: with the
     * hot header, data index 3 rebinds adapter row 4.
     */
    @Subscribe
    public void onEventMainThread(CommunityDynamicUpdateEvent communityDynamicUpdateEvent){
        Log.V("收到事件通知： CommunityDynamicUpdateEvent " + communityDynamicUpdateEvent);
        int index = mHeaderViewRecyclerAdapter.getWrapAdapter().getDataList().indexOf(communityDynamicUpdateEvent.getCommunityDynamic());
        // the updated item may not be in this list
        if (index < 0) {
            return;
        }
        mHeaderViewRecyclerAdapter.getWrapAdapter().getDataList().set(index,communityDynamicUpdateEvent.getCommunityDynamic());
        mHeaderViewRecyclerAdapter.notifyItemChanged(mHeaderViewRecyclerAdapter.getHeaderCount() + index);
    }

    /**
     * Creates the presenter and reads both arguments before any view exists. getArguments() must
     * be non-null, so the fragment has to be created with a Bundle.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDiscoveryPresenter = new DiscoveryPresenter(this);
        navigateTo = getArguments().getInt(ARGUMENT_NAVIGATE_TO,-1);
        mUser = getArguments().getParcelable(ARGUMENT_USER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.common_empty_loading_recyler_list, container, false);
        mBinding.recyView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);
        // A refresh resets the scroll listener's paging state and reloads page 0. The listener is
        // created in onViewCreated, which runs after this method, so it exists by the time a swipe
        // can happen.
        mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
        // The offset is 1 exactly when the hot header is added below, so it matches the header
        // count.
        int offset = 0;
        if(navigateTo == NAVIGATE_TO_HOT){
            offset = 1;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        getBinding().recyView.setLayoutManager(layoutManager);
        ViewUtils.disableRecylerViewItemAnimator(getBinding().recyView);
        // The item adapter gets this fragment as its like/unlike listener and is wrapped so that
        // header and footer views can be added.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(new CommunityDynamicAdapter(this,offset));
        mFooterLoadingBinding = mHeaderViewRecyclerAdapter.addLoadingFooterView(getBinding().recyView);
        // Load-more uses the page number supplied by the listener and the current hotType, so
        // later pages stay on the selected ranking.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mFooterLoadingBinding.getRoot()){
            @Override
            public void onLoadMore(int loadPage) {
                loadDataType = LOAD_TYPE_LOAD_MORE;
                if (navigateTo == NAVIGATE_TO_HOT) {
                    mDiscoveryPresenter.loadHotSignInDynamic(hotType, loadPage);
                } else {
                    mDiscoveryPresenter.loadNewSignInDynamic(loadPage);
                }
            }
        };
        getBinding().recyView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        if(navigateTo == NAVIGATE_TO_HOT){
            setUpHotUi();
        }

        // This must run after setUpHotUi so that the count of non-data rows includes the hot
        // header added just above.
        mEndlessRecyclerOnScrollListener.setHeaderFooterCount(mHeaderViewRecyclerAdapter.getFooterCount() + mHeaderViewRecyclerAdapter.getHeaderCount());
    }

    /**
     * Inflates the ranking header without attaching it to the list and routes all four tab clicks
     * to onClick.
     */
    private void setUpHotUi() {
        mHeaderHotDynamicBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.header_hot_dynamic, getBinding().recyView, false);
        mHeaderViewRecyclerAdapter.addHeaderView(mHeaderHotDynamicBinding.getRoot());
        mHeaderHotDynamicBinding.hotMonthTv.setOnClickListener(this);
        mHeaderHotDynamicBinding.hotWeekTv.setOnClickListener(this);
        mHeaderHotDynamicBinding.hotYestodayTv.setOnClickListener(this);
        mHeaderHotDynamicBinding.hotTodayTv.setOnClickListener(this);
    }

    /**
     * Always requests page 0; how the result is merged comes from loadDataType, which callers set
     * beforehand. It throws if navigateTo was missing or the user argument fails UserHelper's
     * check.
     */
    @Override
    protected void lazyLoad() {
        if(navigateTo == -1 || !UserHelper.checkIsValid(mUser)){
            throw new IllegalArgumentException("参数错误");
        }
        if (navigateTo == NAVIGATE_TO_HOT) {
            mDiscoveryPresenter.loadHotSignInDynamic(hotType,0);
        } else {
            mDiscoveryPresenter.loadNewSignInDynamic(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four ranking tabs in the hot header use this listener. Any click shows the
        // spinner, restarts paging as pull to refresh does and reloads page 0 as a refresh, which
        // replaces the list.
        mBinding.refreshLayout.setRefreshing(true);
        mEndlessRecyclerOnScrollListener.reset();
        loadDataType = LOAD_TYPE_REFRESH;
        // An unknown id keeps the current hotType and header text but still reloads.
        switch (v.getId()){
            default:break;
            case R.id.hot_month_tv:
                hotType = CommunityApi.HOT_MONTH;
                mHeaderHotDynamicBinding.descriptionTv.setText("热门动态月榜");
                break;
            case R.id.hot_week_tv:
                hotType = CommunityApi.HOT_WEEK;
                mHeaderHotDynamicBinding.descriptionTv.setText("热门动态周榜");
                break;
            case R.id.hot_yestoday_tv:
                hotType = CommunityApi.HOT_YESTODAY;
                mHeaderHotDynamicBinding.descriptionTv.setText("热门动态48小时榜");
                break;
            case R.id.hot_today_tv:
                hotType = CommunityApi.HOT_TODAY;
                mHeaderHotDynamicBinding.descriptionTv.setText("热门动态24小时榜");
                break;
        }
        lazyLoad();
    }

    @Override
    public void showTips(String tips) {
        getBaseActivity().showShortToast(tips);
    }


    /**
     * The first result, whatever the load type, fills the adapter and attaches it. Later results
     * replace the list on refresh or are appended on load-more. On load-more, stopLoadingMore is
     * called before the empty check, so it runs even when an empty page only produces a toast.
     */
    @Override
    public void showLoadFinishUi(List<CommunityDynamic> communityDynamics) {
        mBinding.refreshLayout.setRefreshing(false);
        if(mBinding.recyView.getAdapter() == null){
            mHeaderViewRecyclerAdapter.getWrapAdapter().setData(communityDynamics);
            mBinding.recyView.setAdapter(mHeaderViewRecyclerAdapter);
        }else if(loadDataType == LOAD_TYPE_REFRESH){
            mHeaderViewRecyclerAdapter.getWrapAdapter().resetData(communityDynamics);
        }else if(loadDataType == LOAD_TYPE_LOAD_MORE){
            mEndlessRecyclerOnScrollListener.stopLoadingMore();
            if(CollectionUtils.isEmptyCollection(communityDynamics)){
                getBaseActivity().showShortToast("已无更多数据");
            }else{
                mHeaderViewRecyclerAdapter.getWrapAdapter().appendData(communityDynamics);
            }
        }
    }

    /**
     * Rebinds row pos. The presenter has already restored the item's like flag, so the row shows
     * its state from before the tap.
     */
    @Override
    public void showLikeFailUi(int pos) {
        getBaseActivity().showShortToast("fail");
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    /**
     * Rebinds row pos to show the like count and flag that the presenter just updated on the item.
     */
    @Override
    public void showLikeSuccessUi(@NonNull Like like,int pos) {
        getBaseActivity().showDebugShortToast("Like Success");
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showUnLikeSuccessUi(int pos) {
        getBaseActivity().showDebugShortToast("UnLike Success");
        mHeaderViewRecyclerAdapter.notifyItemChanged(pos);
    }

    /**
     * Called by the item adapter. The position is passed through unchanged and comes back in the
     * show*Ui callbacks.
     */
    @Override
    public void likeSignInDynamic(CommunityDynamic communityDynamic,int dataItemPos) {
        mDiscoveryPresenter.likeSignInDynamic(communityDynamic,dataItemPos);
    }

    @Override
    public void unLikeSignInDynamic(CommunityDynamic communityDynamic,int dataItemPos) {
        mDiscoveryPresenter.unLikeSignInDynamic(communityDynamic,dataItemPos);
    }

}
