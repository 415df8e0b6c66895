/*
 * Binds the like_list_fragment layout, whose root view is itself the RecyclerView and is exposed
 * as likeRecyView. There are no child views to look up by id and no included layouts, so the
 * constructor only takes the root from mapBindings. The inflate overloads go through
 * DataBindingUtil or through bind, which rejects any root without this layout's tag. With nothing
 * bound, the lifecycle methods only set, read and clear a dirty flag under the object's lock.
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
 * Binding for like_list_fragment: its root is the likers' list. No variables are bound.
 */
public class LikeListFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * No child is found by id, because the single field is the root view.
     */
    private static final SparseIntArray sViewsWithIds =
            null;
    // views
    public final android.support.v7.widget.RecyclerView likeRecyView;

    /**
     * -1 marks the binding dirty from creation, and invalidateAll then resets the flag to 0x1.
     */
    private long mDirtyFlags = -1;

    public LikeListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Slot 0 is both the root and the list, so the field and the root refer to the same view.
        this.likeRecyView = (android.support.v7.widget.RecyclerView) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.likeRecyView.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so pending work is reported until executeBindings
        // clears it.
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
            // No variables are declared.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LikeListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id and parent through to DataBindingUtil with the given component.
     */
    public static LikeListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LikeListFragmentBinding>inflate(inflater, R.layout.like_list_fragment, root, attachToRoot, bindingComponent);
    }
    public static LikeListFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LikeListFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then routes through bind so that the
        // tag check applies.
        return bind(inflater.inflate(R.layout.like_list_fragment, null, false), bindingComponent);
    }
    public static LikeListFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LikeListFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a view with a null tag fails the check and throws
        // instead of causing a NullPointerException.
        if (!"layout/like_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LikeListFragmentBinding(bindingComponent, view);
    }
}
