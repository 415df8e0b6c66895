/*
 * Connects the habit_community_fragment layout to code, exposing its RecyclerView and progress bar
 * as final fields over a private FrameLayout root. The constructor asks mapBindings for three
 * slots, casts slot 0 to the root and slots 1 and 2 to the two views, then marks the binding
 * dirty. No variables exist, so executeBindings only clears that flag. The static inflate
 * overloads go through DataBindingUtil or through bind, whose tag check guards the constructor.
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
 * Binding for habit_community_fragment: a list of a habit's sign-ins with a progress bar.
 * No variables are bound.
 */
public class HabitCommunityFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Gives each view id the slot the constructor casts from: recycler_view to 1 and progress_bar
     * to 2. A change here needs the matching bindings index changed as well.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
    }
    // views
    public final me.zhanghai.android.materialprogressbar.MaterialProgressBar progressBar;
    public final android.support.v7.widget.RecyclerView recyclerView;

    /**
     * Starts at -1, with every bit set, so the binding counts as dirty until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    private final android.widget.FrameLayout mboundView0;

    public HabitCommunityFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 to 2 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the layout tag string that bind checked; setRootTag below then ties the root to
        // this binding.
        this.mboundView0.setTag(null);
        this.progressBar = (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, so executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares its lock with hasPendingBindings and executeBindings, so the flag is never read
        // mid-update.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // No observables are registered, so change notices never cause a rebind.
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
    public static HabitCommunityFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HabitCommunityFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HabitCommunityFragmentBinding>inflate(inflater, R.layout.habit_community_fragment, root, attachToRoot, bindingComponent);
    }
    public static HabitCommunityFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HabitCommunityFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then lets bind check the tag.
        return bind(inflater.inflate(R.layout.habit_community_fragment, null, false), bindingComponent);
    }
    public static HabitCommunityFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HabitCommunityFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from habit_community_fragment is accepted.
        if (!"layout/habit_community_fragment_0".equals(view.getTag())) {
            // A view inflated from another layout, or one with no tag, fails here; the message
            // shows the tag it found, or "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HabitCommunityFragmentBinding(bindingComponent, view);
    }
}
