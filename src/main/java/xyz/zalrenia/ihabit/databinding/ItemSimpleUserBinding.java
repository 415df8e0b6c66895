/*
 * Wraps one item_simple_user view tree and exposes its avatar image and nickname text as final
 * fields, which are looked up once in the constructor. The inflate overloads either hand the
 * layout id to DataBindingUtil or inflate it directly and pass the root to bind. bind checks the
 * root's tag before it builds the binding. Nothing is bound, so the only state is a dirty flag:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * object's lock.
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
 * Binding for item_simple_user: a user row with avatar and nickname.
 * No variables are bound.
 */
public class ItemSimpleUserBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Keyed by view id, with the value being the index into the array that mapBindings returns, so
     * every value must stay below the slot count passed to it.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_sdv, 1);
        sViewsWithIds.put(R.id.nick_name_tv, 2);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final android.widget.TextView nickNameTv;

    /**
     * -1 sets every bit, so the binding counts as dirty from the moment it exists, and the
     * constructor then narrows the flag to 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;

    public ItemSimpleUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 to 2 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Each cast assumes the view in the layout has this type, and a different type in the XML
        // fails here with a ClassCastException.
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind() on this same root fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.nickNameTv = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Marks the new binding dirty and asks for a rebind, so hasPendingBindings reports true
        // until executeBindings has run.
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

    /**
     * Returning false for every id tells the caller that the variable was not taken.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default component, and the parent only matters for layout and attachment.
     */
    public static ItemSimpleUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSimpleUserBinding>inflate(inflater, R.layout.item_simple_user, root, attachToRoot, bindingComponent);
    }
    public static ItemSimpleUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleUserBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // runs on this path too.
        return bind(inflater.inflate(R.layout.item_simple_user, null, false), bindingComponent);
    }
    public static ItemSimpleUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_simple_user is accepted.
        if (!"layout/item_simple_user_0".equals(view.getTag())) {
            // The message carries the actual tag, for example a view with no tag gives "view tag
            // isn't correct on view:null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSimpleUserBinding(bindingComponent, view);
    }
}
