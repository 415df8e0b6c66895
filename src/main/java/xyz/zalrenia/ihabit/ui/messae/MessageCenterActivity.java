/*
 * Shows the message list with pull-to-refresh and with paging as the list scrolls to its end,
 * using pages loaded by MessageCenterPresenter. loadDataType records which action started the
 * pending load, so showLoadSuccessUi can decide whether to replace the list or append to it. The
 * message adapter is wrapped in a HeaderViewRecyclerAdapter that adds a loading footer. Read state
 * reaches the presenter in two ways: a ReadMessageEvent for one tapped message, or the menu's
 * mark-all action for every loaded unread message.
 */
package xyz.zalrenia.ihabit.ui.messae;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.databinding.FooterLoadingBinding;
import xyz.zalrenia.ihabit.databinding.MessageCenterActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.ReadMessageEvent;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;
import xyz.zalrenia.ihabit.ui.widget.scoll.EndlessRecyclerOnScrollListener;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class MessageCenterActivity extends BaseActivity<MessageCenterActivityBinding> implements MessageCenterView{

    /**
     * The load kinds stored in loadDataType. Init and refresh replace the list; load-more appends
     * to it.
     */
    private static final int LOAD_TYPE_INIT = 0;
    private static final int LOAD_TYPE_REFRESH = 1;
    private static final int LOAD_TYPE_LOAD_MORE = 2;

    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private FooterLoadingBinding mFooterLoadingBinding;

    @VisibleForTesting
    MessageCenterPresenter mMessageCenterPresenter;

    /**
     * Wrapped by the header/footer adapter on the next line, so the RecyclerView's positions also
     * count the footer row.
     */
    private MessageCenterAdapter mMessageCenterAdapter = new MessageCenterAdapter();
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mMessageCenterAdapter);

    private int loadDataType = LOAD_TYPE_INIT;

    public static void navigateTo(Context context){
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles a message the adapter has already marked read and posted. It passes false as the
     * second argument, while the mark-all menu action passes true.
     */
    @Subscribe
    public void onEventMainThread(ReadMessageEvent event){
        Log.V("收到事件通知 ReadMessageEvent");
        mMessageCenterPresenter.markMessageRead(Arrays.asList(event.mMessageDetail), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before initUi and setListener run, because both read mBinding.
        setBinding(DataBindingUtil.setContentView(this, R.layout.message_center_activity));
        mMessageCenterPresenter = new MessageCenterPresenter(this);
        initUi();
        setListener();
        // Page 0 is the first page. loadDataType is still LOAD_TYPE_INIT here, so the result is
        // shown by replacing the list.
        mMessageCenterPresenter.loadMessage(0);
        showProgress();
    }

    private void setListener() {
        mBinding.include.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the scroll listener's paging state, then reloads page 0 as a refresh.
                mEndlessRecyclerOnScrollListener.reset();
                loadDataType = LOAD_TYPE_REFRESH;
                mMessageCenterPresenter.loadMessage(0);
            }
        });
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);
        getSupportActionBar().setTitle("消息通知");
        // No header rows are used, so an adapter position inside MessageCenterAdapter equals the
        // data index.
        mMessageCenterAdapter.setHeaderCount(0);

        mBinding.include.recyView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.include.recyView.setAdapter(mHeaderViewRecyclerAdapter);
        ViewUtils.setSwipeRefreshLayoutColors(mBinding.include.refreshLayout);
        // Adds the loading footer to the wrapper and keeps its binding, so the scroll listener can
        // control the footer view.
        mFooterLoadingBinding = mHeaderViewRecyclerAdapter.addLoadingFooterView(mBinding.include.recyView);
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mFooterLoadingBinding.getRoot()) {
            @Override
            public void onLoadMore(int loadPage) {
                loadDataType = LOAD_TYPE_LOAD_MORE;
                mMessageCenterPresenter.loadMessage(loadPage);
            }
        };
        mBinding.include.recyView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // Gives the listener the number of rows that are not messages, here the header count 0
        // plus the footer count.
        mEndlessRecyclerOnScrollListener.setHeaderFooterCount(mHeaderViewRecyclerAdapter.getFooterCount() + mHeaderViewRecyclerAdapter.getHeaderCount());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_done_all:
                // The wrapped adapter is cast back to MessageCenterAdapter to collect the loaded
                // messages whose read flag is false.
                List<MessageDetail> unReadMsg = ((MessageCenterAdapter)mHeaderViewRecyclerAdapter.getWrapAdapter()).getUnReadMessage();
                mMessageCenterPresenter.markMessageRead(unReadMsg,true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {
        mBinding.include.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mBinding.include.progressBar.setVisibility(View.GONE);
        mBinding.include.refreshLayout.setRefreshing(false);
    }

    /**
     * Routes a loaded page according to loadDataType. After init or refresh, the page replaces the
     * rows. After a load-more, the footer's loading stops first; an empty page then only shows the
     * 已无更多数据 (no more data) toast, and a non-empty page is appended.
     */
    @Override
    public void showLoadSuccessUi(List<MessageDetail> messageDetails) {
        mBinding.include.refreshLayout.setRefreshing(false);
        // initUi already sets the adapter, so one of the later branches normally runs.
        if (mBinding.include.recyView.getAdapter() == null) {
            mHeaderViewRecyclerAdapter.getWrapAdapter().setData(messageDetails);
            mBinding.include.recyView.setAdapter(mHeaderViewRecyclerAdapter);
        } else if (loadDataType == LOAD_TYPE_REFRESH || loadDataType == LOAD_TYPE_INIT) {
            mHeaderViewRecyclerAdapter.getWrapAdapter().resetData(messageDetails);
        } else if (loadDataType == LOAD_TYPE_LOAD_MORE) {
            mEndlessRecyclerOnScrollListener.stopLoadingMore();
            if (CollectionUtils.isEmptyCollection(messageDetails)) {
                showShortToast("已无更多数据");
            } else {
                mHeaderViewRecyclerAdapter.getWrapAdapter().appendData(messageDetails);
            }
        }
    }

    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }

    /**
     * Redraws every row through the wrapper so each row's red point follows its message's current
     * read flag.
     */
    @Override
    public void showMarkReadSuccessUi(List<MessageDetail> messageDetails) {
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows and hides a dialog with a message, separate from the list's progress bar.
     */
    @Override
    public void showLoading(String s) {
        showLoadingDialog(s);
    }

    @Override
    public void stopLoading() {
        hideLoadingDialog();
    }

}
