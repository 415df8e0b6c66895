package xyz.zalrenia.ihabit.ui.widget.scoll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Asks for the next page when a downward scroll brings the last row (the loading footer) into
 * view. The footer shows while a page loads; the caller ends that with stopLoadingMore() when the
 * page has arrived, whatever came back. Pages count from 0, the first load being page 0, so the
 * first load-more asks for page 1. Needs a LinearLayoutManager.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final View mFooterView;
    private int mCurrentPage = 0;
    private boolean mLoading = false;
    /**
     * Rows that are not data (headers and footers). A list holding no more rows than this has no
     * data yet, so it asks for no further page.
     */
    private int mHeaderFooterCount = 0;

    public EndlessRecyclerOnScrollListener(View footerView) {
        mFooterView = footerView;
        mFooterView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || mLoading) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (totalItemCount > mHeaderFooterCount && lastVisibleItem >= totalItemCount - 1) {
            mLoading = true;
            mFooterView.setVisibility(View.VISIBLE);
            mCurrentPage++;
            onLoadMore(mCurrentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);

    public void stopLoadingMore() {
        mLoading = false;
        mFooterView.setVisibility(View.INVISIBLE);
    }

    /**
     * Back to the first page, e.g. after a refresh reloaded page 0.
     */
    public void reset() {
        mCurrentPage = 0;
        stopLoadingMore();
    }

    public void setHeaderFooterCount(int headerFooterCount) {
        mHeaderFooterCount = headerFooterCount;
    }
}
