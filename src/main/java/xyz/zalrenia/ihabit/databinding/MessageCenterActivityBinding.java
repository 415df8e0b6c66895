/*
 * Binds the message_center_activity layout: a toolbar found by id and a nested binding for the
 * included list layout. The constructor gets both from one mapBindings call that uses the include
 * table and the id map. The nested binding is part of this one's lifecycle. invalidateAll marks
 * both dirty, hasPendingBindings reports work if either is dirty, and executeBindings clears this
 * flag and then flushes the include. Entry goes through the inflate overloads or through bind,
 * which checks the root's layout tag.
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
 * Binding for message_center_activity: a toolbar over the included refreshable message list.
 * No variables are bound.
 */
public class MessageCenterActivityBinding extends ViewDataBinding {
    /**
     * Sized 3 to match the slot count the constructor passes to mapBindings.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout included in the root has its binding stored at slot 1.
        sIncludes.setIncludes(0,
            new String[] { "common_empty_loading_recyler_list" },
            new int[] { 1 },
            new int[] { R.layout.common_empty_loading_recyler_list });
        sViewsWithIds = new SparseIntArray();
        // The toolbar takes slot 2, after the include at slot 1.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    public final CommonEmptyLoadingRecylerListBinding include;
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * -1 means dirty from creation, until invalidateAll narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1;

    private final android.widget.LinearLayout mboundView0;

    public MessageCenterActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0, then the include and the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The cast works because mapBindings puts a binding object, not a view, in the include's
        // slot.
        this.include = (CommonEmptyLoadingRecylerListBinding) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // Read from slot 2 as set in the id map.
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        // Must run after include is assigned, because invalidateAll calls into the included
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated as well, so both report pending work after
        // construction.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while the include is dirty. For example, this flag at 0
        // with the include at 0x1 gives true.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared here, so any id gets false and nothing is forwarded to the
     * include.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // This flag is cleared before the include runs, so an invalidateAll that arrives in
            // between leaves this binding dirty for the next run.
            mDirtyFlags = 0;
        }
        // Only the included binding has work to flush.
        include.executePendingBindings();
    }
    public static MessageCenterActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MessageCenterActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Hands the layout id, parent and component to DataBindingUtil.
        return DataBindingUtil.<MessageCenterActivityBinding>inflate(inflater, R.layout.message_center_activity, root, attachToRoot, bindingComponent);
    }
    public static MessageCenterActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MessageCenterActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then uses bind, so the tag check also
        // guards this path.
        return bind(inflater.inflate(R.layout.message_center_activity, null, false), bindingComponent);
    }
    public static MessageCenterActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MessageCenterActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/message_center_activity_0".equals(view.getTag())) {
            // The message includes the tag found, for example "view tag isn't correct on
            // view:null" for a view without a tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageCenterActivityBinding(bindingComponent, view);
    }
}
