/*
 * Gives typed access to the toolbar inside mine_activity, found by id when the binding is built.
 * The inflate overloads either pass the layout id to DataBindingUtil or inflate it and hand the
 * root to bind, which checks the root's tag. Nothing is bound, so the binding's only state is a
 * dirty flag that the lifecycle methods set, test and clear under the object's lock.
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
 * Binding for mine_activity, which holds only its toolbar. No variables are bound.
 */
public class MineActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar takes slot 1, which is why the constructor asks for 2 slots.
        sViewsWithIds.put(R.id.toolbar, 1);
    }
    // views
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * -1, with every bit set, marks the binding dirty from creation.
     */
    private long mDirtyFlags = -1;

    private final android.widget.LinearLayout mboundView0;

    public MineActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // Slot 1 comes from the id map, so the two must change together.
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // Leaves the flag at 0x1 and asks for a rebind, so work is pending until executeBindings
        // runs.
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
    public static MineActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id, parent and component through to DataBindingUtil.
     */
    public static MineActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MineActivityBinding>inflate(inflater, R.layout.mine_activity, root, attachToRoot, bindingComponent);
    }
    public static MineActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MineActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.mine_activity, null, false), bindingComponent);
    }
    public static MineActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * equals is called on the literal, so a null tag fails the check and throws instead of causing
     * a NullPointerException.
     */
    public static MineActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/mine_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineActivityBinding(bindingComponent, view);
    }
}
