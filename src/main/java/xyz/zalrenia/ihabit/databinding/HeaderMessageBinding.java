/*
 * Wraps header_message, whose root is a TextView and whose layout maps no child ids. No public
 * view field exists, so callers reach the text through getRoot. The constructor fills a one-slot
 * array, clears the root's layout tag and registers the binding on the root, and bind refuses any
 * view whose tag doesn't match. Only the dirty flag changes after construction, under the instance
 * lock.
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
 * Binding for header_message: a single title TextView.
 * No variables are bound.
 */
public class HeaderMessageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Null since no child ids are mapped, so mapBindings fills slot 0 with the root alone.
     */
    private static final SparseIntArray sViewsWithIds =
            null;
    // views

    private long mDirtyFlags = -1;
    /**
     * Private, so the TextView is reachable from outside only through getRoot.
     */
    private final android.widget.TextView mboundView0;

    public HeaderMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // A later bind on the same view fails, since its tag no longer matches.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A value of -1 or 1 counts as pending, and only executeBindings brings it to 0.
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
        // Always false, because there is no observable to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; this only clears the dirty state.
        long dirtyFlags = 0;
        // Uses the same lock as invalidateAll, so the reset and a concurrent invalidation can't
        // interleave mid-update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static HeaderMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent root supplies layout params, and attachToRoot decides whether the view is
        // also added to it.
        return DataBindingUtil.<HeaderMessageBinding>inflate(inflater, R.layout.header_message, root, attachToRoot, bindingComponent);
    }
    public static HeaderMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.header_message, null, false), bindingComponent);
    }
    public static HeaderMessageBinding bind(View view) {
        // Binds with the default component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from header_message is accepted.
        if (!"layout/header_message_0".equals(view.getTag())) {
            // The message includes the tag actually found, for example null for a view already
            // bound.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderMessageBinding(bindingComponent, view);
    }
}
