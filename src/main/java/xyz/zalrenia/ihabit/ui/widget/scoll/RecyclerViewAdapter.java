/*
 * Base adapter that keeps the items in one list and reports changes to the RecyclerView. setData
 * and resetData swap in the caller's list by reference and redraw everything. The append methods
 * add to that same list and report only the inserted range. getDataList hands out the live list,
 * so outside changes skip notification.
 */
package xyz.zalrenia.ihabit.ui.widget.scoll;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.zalrenia.ihabit.util.CollectionUtils;

public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder, E> extends RecyclerView.Adapter<VH> {

    /**
     * Stored without copying, so appends mutate the caller's list; it must support addAll.
     */
    protected List<E> mDataList = new ArrayList<>();

    public RecyclerViewAdapter() {
        mDataList = new ArrayList<>();
    }

    public RecyclerViewAdapter(@NonNull List<E> dataList) {
        mDataList = dataList;
    }

    public boolean hasData() {
        // Null-checks the list, unlike getItemCount, which would throw on a null list.
        return mDataList != null && mDataList.size() > 0;
    }

    public void setData(@NonNull List<E> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void resetData(@NonNull List<E> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void appendData(@NonNull List<E> dataList) {
        // An empty or null list is replaced outright with a full refresh instead of a range
        // insert.
        if (CollectionUtils.isEmptyCollection(mDataList)) {
            setData(dataList);
        } else {
            int oldCount = mDataList.size();
            mDataList.addAll(dataList);

            // With 3 items and 2 appended, this reports an insert at position 3 of count 2.
            notifyItemRangeInserted(oldCount, dataList.size());
        }
    }

    public void appendData(@NonNull E data) {
        if (CollectionUtils.isEmptyCollection(mDataList)) {
            // Wrapped in a new ArrayList so that later appends can add to it.
            setData(new ArrayList<>(Arrays.asList(data)));
        } else {
            int oldCount = mDataList.size();
            mDataList.addAll(new ArrayList<>(Arrays.asList(data)));

            notifyItemRangeInserted(oldCount, 1);
        }
    }

    /**
     * 添加结果到顶部
     *
     * @param dataList
     */
    public void appendHeaderData(@NonNull List<E> dataList) {
        if (CollectionUtils.isEmptyCollection(mDataList)) {
            setData(dataList);
        } else {
            // Prepending shifts existing items down; with 2 new items, old position 0 becomes 2.
            mDataList.addAll(0, dataList);

            notifyItemRangeInserted(0, dataList.size());
        }
    }

    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public List<E> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
