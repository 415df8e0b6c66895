/*
 * Binds the content_home layout, whose only bound view is its root FrameLayout, exposed as
 * contentHomeFl. There are no variables, includes or id-mapped views. The dirty-flag methods
 * therefore just set and clear one flag, and executeBindings has no view work to do. Instances
 * come from the inflate overloads or from bind, which first checks the root's layout tag.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import xyz.zalrenia.ihabit.R;

public class ContentHomeBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout contentHomeFl;

    public ContentHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There is a single slot: bindings[0] is the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.contentHomeFl = (FrameLayout) bindings[0];
        // The root's binding tag is cleared once the view is captured.
        this.contentHomeFl.setTag(null);
        setRootTag(root);
        // Field initializers have already set the flags to all ones. This call lowers them to 1
        // and schedules a rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared under the lock. Nothing else needs binding.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static ContentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ContentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil.inflate builds the binding and attaches the view
        // according to attachToRoot.
        return (ContentHomeBinding)DataBindingUtil.<ContentHomeBinding>inflate(inflater, R.layout.content_home, root, attachToRoot, bindingComponent);
    }
    public static ContentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ContentHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the layout is inflated detached and passed through bind, which checks
        // its tag.
        return bind(inflater.inflate(R.layout.content_home, null, false), bindingComponent);
    }
    public static ContentHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ContentHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the content_home tag raises a RuntimeException that names the tag found.
        if (!"layout/content_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentHomeBinding(bindingComponent, view);
    }
}
