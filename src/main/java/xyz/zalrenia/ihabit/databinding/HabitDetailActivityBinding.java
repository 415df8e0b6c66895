/*
 * Gives typed, final references to the views of habit_detail_activity, so the caller can reach the
 * refresh layout, the list and the progress bar without looking them up. bind checks the root's
 * layout tag and then calls the constructor. The constructor lets mapBindings fill a four-slot
 * array, casts each slot into a field and tags the root with this binding. The only mutable state
 * is a dirty flag under the instance lock: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;

/**
 * Binding for habit_detail_activity: a toolbar over a pull-to-refresh list of sign-ins.
 * No variables are bound.
 */
public class HabitDetailActivityBinding extends ViewDataBinding {
    /**
     * Null because the layout has no include tags for mapBindings to resolve.
     */
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the array from mapBindings, and slots must stay below the
        // count of 4 given in the constructor, so a new id here needs that count raised.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.habit_recycler_view, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
    // views
    public final android.support.v7.widget.RecyclerView habitRecyclerView;
    public final me.zhanghai.android.materialprogressbar.MaterialProgressBar progressBar;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Starts with all bits set, so the binding already counts as pending before invalidateAll
     * narrows it to bit 0.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;

    public HabitDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable local fields, and there are none to listen to.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 to 3 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // A ClassCastException here means the layout's habit_recycler_view, slot 2, is not a
        // RecyclerView.
        this.habitRecyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the tag cleared, bind rejects this root from now on.
        this.mboundView0.setTag(null);
        this.progressBar = (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[3];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        // Stores this binding on the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has run after construction or after the latest invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; this only clears the dirty state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static HabitDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout with root as the parent and builds this binding from the
     * inflated view.
     */
    public static HabitDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HabitDetailActivityBinding>inflate(inflater, R.layout.habit_detail_activity, root, attachToRoot, bindingComponent);
    }
    public static HabitDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HabitDetailActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.habit_detail_activity, null, false), bindingComponent);
    }
    public static HabitDetailActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HabitDetailActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from habit_detail_activity is accepted.
        if (!"layout/habit_detail_activity_0".equals(view.getTag())) {
            // Reached for a view from another layout, or for one whose tag an earlier binding
            // cleared.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HabitDetailActivityBinding(bindingComponent, view);
    }
}
