/*
 * Gives typed access to habit_list_fragment, whose root is the SwipeRefreshLayout and whose one
 * mapped child is the RecyclerView. The constructor fills a two-slot array through mapBindings,
 * casts both slots, clears the root's layout tag and registers itself on the root. A single dirty
 * bit, read and written under the instance lock, tracks whether executeBindings is still due, even
 * though it binds no data.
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
 * Binding for habit_list_fragment: a SwipeRefreshLayout root around the habit list.
 * No variables are bound.
 */
public class HabitListFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // refresh_layout has no entry because the root is not looked up by id.
        sViewsWithIds.put(R.id.habit_recy_view, 1);
    }
    // views
    public final android.support.v7.widget.RecyclerView habitRecyView;
    /**
     * The root view itself, the same object getRoot returns.
     */
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces this with bit 0.
     */
    private long mDirtyFlags = -1;

    public HabitListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; slot 1 comes from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Slot 1 comes from the habit_recy_view entry above; if that id is on a view that isn't a
        // RecyclerView, this cast throws.
        this.habitRecyView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        // Makes this instance the one DataBindingUtil.getBinding returns for the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the only state tracked is whether a rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id is refused, so setting a variable changes nothing in the views.
     */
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
            // The copy and the reset happen under one lock, so hasPendingBindings reports false
            // once this returns, unless invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static HabitListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HabitListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates habit_list_fragment under root and returns the binding created
        // for the inflated view.
        return DataBindingUtil.<HabitListFragmentBinding>inflate(inflater, R.layout.habit_list_fragment, root, attachToRoot, bindingComponent);
    }
    public static HabitListFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HabitListFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.habit_list_fragment, null, false), bindingComponent);
    }
    public static HabitListFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HabitListFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from habit_list_fragment is accepted.
        if (!"layout/habit_list_fragment_0".equals(view.getTag())) {
            // Thrown for a view inflated from another layout, or for one already bound once.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HabitListFragmentBinding(bindingComponent, view);
    }
}
