/*
 * Gives code the single RecyclerView that makes up the common_recyler_list layout. Because the
 * list is itself the root, mapBindings is asked for one slot with no id map, and slot 0 becomes
 * the public recyView field. The binding holds no variables, so its only state is the dirty flag
 * that invalidateAll sets and executeBindings clears.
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
 * Binding for common_recyler_list: a single RecyclerView root.
 * No variables are bound.
 */
public class CommonRecylerListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Null because the only view is the root, which needs no id to be found.
     */
    private static final SparseIntArray sViewsWithIds =
            null;
    // views
    public final android.support.v7.widget.RecyclerView recyView;

    /**
     * Begins with all bits set, so the binding reads as dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public CommonRecylerListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyView = (android.support.v7.widget.RecyclerView) bindings[0];
        // Removes the layout tag string that bind checked; setRootTag on the next line then ties
        // the view to this binding.
        this.recyView.setTag(null);
        setRootTag(root);
        // Marks flag 0x1 and requests a rebind, which runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is shared with hasPendingBindings and executeBindings, so the flag is never
        // read mid-update.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flag, and again after each invalidateAll.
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
        // No observables are registered, so no change notice triggers a rebind.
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
    public static CommonRecylerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommonRecylerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CommonRecylerListBinding>inflate(inflater, R.layout.common_recyler_list, root, attachToRoot, bindingComponent);
    }
    public static CommonRecylerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommonRecylerListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then lets bind check the tag.
        return bind(inflater.inflate(R.layout.common_recyler_list, null, false), bindingComponent);
    }
    public static CommonRecylerListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommonRecylerListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from common_recyler_list is accepted.
        if (!"layout/common_recyler_list_0".equals(view.getTag())) {
            // A view from any other layout, or one with no tag, fails this check.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonRecylerListBinding(bindingComponent, view);
    }
}
