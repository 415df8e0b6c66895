/*
 * Each position falls in one of three bands: headers [0, h), wrapped rows [h, h+n), then footers,
 * where h is the header count and n the wrapped count. Every method maps between these bands by
 * offsetting with h. getItemViewType gives header and footer rows a type that encodes their list
 * index. onCreateViewHolder then recovers the stored view from the type alone and hands every
 * other type to the wrapped adapter. The observer registered in the constructor re-sends the
 * wrapped adapter's notifications at shifted positions.
 */
package xyz.zalrenia.ihabit.ui.widget.scoll;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.databinding.FooterLoadingBinding;

/**
 * Wraps a RecyclerViewAdapter with header views before its rows and footer views after them.
 * Positions here count the headers first, so data position = adapter position - getHeaderCount().
 * Changes the wrapped adapter notifies are passed on shifted by the header count.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i has view type HEADER_VIEW_TYPE + i and footer i FOOTER_VIEW_TYPE + i; both ranges
     * lie far below the view types of the wrapped adapters.
     */
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE / 2 leaves 2^30 header types before footer types begin, so the two ranges
     * cannot overlap.
     */
    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE / 2;

    private final RecyclerViewAdapter mWrapAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerViewAdapter wrapAdapter) {
        mWrapAdapter = wrapAdapter;
        // Without this observer, changes in the wrapped adapter would never reach the
        // RecyclerView.
        mWrapAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    // Moves are sent one row at a time, each shifted by the header count; e.g.
                    // with one header, moving 2 rows from 3 to 5 sends 4→6 and then 5→7.
                    notifyItemMoved(getHeaderCount() + fromPosition + i, getHeaderCount() + toPosition + i);
                }
            }
        });
    }

    public RecyclerViewAdapter getWrapAdapter() {
        return mWrapAdapter;
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // The new header is the last one, so its position is size - 1, and every row below it
        // shifts down by one.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    /**
     * Adds the loading row (layout footer_loading, made for recyclerView) as a footer and returns
     * its binding.
     */
    public FooterLoadingBinding addLoadingFooterView(RecyclerView recyclerView) {
        FooterLoadingBinding binding = FooterLoadingBinding.inflate(
                LayoutInflater.from(recyclerView.getContext()), recyclerView, false);
        mFooterViews.add(binding.getRoot());
        // The footer just added is the last row, so after the add its position is getItemCount() -
        // 1.
        notifyItemInserted(getItemCount() - 1);
        return binding;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mWrapAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            // Header 2, for example, gets type MIN_VALUE + 2.
            return HEADER_VIEW_TYPE + position;
        }
        int dataPosition = position - getHeaderCount();
        if (dataPosition < mWrapAdapter.getItemCount()) {
            return mWrapAdapter.getItemViewType(dataPosition);
        }
        // With one header and five rows, position 6 gives dataPosition 5 and footer index 0, so
        // the type is FOOTER_VIEW_TYPE.
        return FOOTER_VIEW_TYPE + dataPosition - mWrapAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder wraps the stored view itself, not a copy, so each header or footer view sits
        // in exactly one holder.
        if (viewType >= HEADER_VIEW_TYPE && viewType < HEADER_VIEW_TYPE + getHeaderCount()) {
            return new StaticViewHolder(mHeaderViews.get(viewType - HEADER_VIEW_TYPE));
        }
        if (viewType >= FOOTER_VIEW_TYPE && viewType < FOOTER_VIEW_TYPE + getFooterCount()) {
            return new StaticViewHolder(mFooterViews.get(viewType - FOOTER_VIEW_TYPE));
        }
        return mWrapAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int dataPosition = position - getHeaderCount();
        // Header and footer positions are skipped; their views come ready-made and nothing is
        // bound to them.
        if (dataPosition >= 0 && dataPosition < mWrapAdapter.getItemCount()) {
            mWrapAdapter.onBindViewHolder(holder, dataPosition);
        }
    }

    /**
     * Holds a header or footer view, which is bound once, when it is added.
     */
    private static class StaticViewHolder extends RecyclerView.ViewHolder {
        StaticViewHolder(View itemView) {
            super(itemView);
        }
    }
}
