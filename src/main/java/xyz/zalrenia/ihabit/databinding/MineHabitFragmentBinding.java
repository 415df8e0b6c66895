/*
 * Binds the mine_habit_fragment layout to typed view fields. A static id-to-slot table tells
 * mapBindings where to put each view it finds, and the constructor casts the filled slots into
 * recyclerView and refreshLayout. Callers come in through a static inflate or bind method; bind
 * checks the root's layout tag before constructing. The dirty-flag methods share mDirtyFlags under
 * the instance lock, and since nothing is bound, a rebind pass only clears it.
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
 * Binding for mine_habit_fragment: a refresh layout root around the habit list. No
 * variables are bound.
 */
public class MineHabitFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so R.id.recycler_view at 1 ends up in bindings[1].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    // views
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Starts as -1 with every bit set, so hasPendingBindings is true from construction on;
     * invalidateAll narrows it to 0x1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public MineHabitFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument 0 is the number of observed fields, which agrees with onFieldChange
        // never reacting.
        super(bindingComponent, root, 0);
        // 2 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        // The refresh layout is the root itself, so it fills slot 0 and needs no id entry.
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.refreshLayout.setTag(null);
        // Links this binding to its root view; invalidateAll comes after every field is assigned,
        // so the scheduled rebind never sees an unset field.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, written under the same lock that hasPendingBindings
                // and executeBindings take.
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass that ends in executeBindings.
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
        // The flags are swapped out under the lock; with no variables or expressions there is
        // nothing further to apply to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static MineHabitFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent, inflation goes through DataBindingUtil for R.layout.mine_habit_fragment;
     * attachToRoot decides whether the new view is added to root.
     */
    public static MineHabitFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MineHabitFragmentBinding>inflate(inflater, R.layout.mine_habit_fragment, root, attachToRoot, bindingComponent);
    }
    public static MineHabitFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MineHabitFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent the view is inflated detached, with a null parent and no attaching, and
        // then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.mine_habit_fragment, null, false), bindingComponent);
    }
    public static MineHabitFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MineHabitFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag is not exactly this layout's tag, including a null tag, fails the
        // equals test and throws.
        if (!"layout/mine_habit_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineHabitFragmentBinding(bindingComponent, view);
    }
}
