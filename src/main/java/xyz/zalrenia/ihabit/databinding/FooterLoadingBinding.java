/*
 * Binds the footer_loading row, a LinearLayout root with no views exposed as fields, so callers
 * reach it through getRoot. mapBindings is asked for one slot with no includes and no id map, and
 * that slot is kept privately as mboundView0. With no variables to bind, the dirty flag set by
 * invalidateAll and cleared by executeBindings is the binding's only state.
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
 * Binding for footer_loading: the loading row shown under a list while more items load.
 * No variables are bound.
 */
public class FooterLoadingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Null because no child view is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds =
            null;
    // views

    private long mDirtyFlags = -1;
    /**
     * The root, held privately; no public field points to it.
     */
    private final android.widget.LinearLayout mboundView0;

    public FooterLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag string that bind checked; setRootTag then ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, so executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag changes under the lock that hasPendingBindings and executeBindings also take.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and after each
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
        // Nothing observable is registered, so a change notice never requires a rebind.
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
    public static FooterLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FooterLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FooterLoadingBinding>inflate(inflater, R.layout.footer_loading, root, attachToRoot, bindingComponent);
    }
    public static FooterLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FooterLoadingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the root to bind.
        return bind(inflater.inflate(R.layout.footer_loading, null, false), bindingComponent);
    }
    public static FooterLoadingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FooterLoadingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from footer_loading is accepted.
        if (!"layout/footer_loading_0".equals(view.getTag())) {
            // A view inflated from any other layout, or one with no tag, fails this check.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FooterLoadingBinding(bindingComponent, view);
    }
}
