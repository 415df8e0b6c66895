/*
 * Wraps the splash layout so callers get its avatar and two HTextView fields without looking views
 * up by id. Whichever static factory is used, the work happens in the constructor: mapBindings
 * scans the tree once, each view lands at the index sViewsWithIds assigns, and the fields are cast
 * from there. invalidateAll at the end schedules a rebind in which executeBindings only resets the
 * flags, as the layout binds no data. The flags are guarded by the instance lock.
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
 * Binding for splash_activity: the avatar and the two animated texts. No variables are bound.
 */
public class SplashActivityBinding extends ViewDataBinding {
    /**
     * Null: no other binding layouts are included here.
     */
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Three ids map to slots 1 to 3; the root takes slot 0, so the array has four entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_sdv, 1);
        sViewsWithIds.put(R.id.ihabit_tv, 2);
        sViewsWithIds.put(R.id.description_tv, 3);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final com.hanks.htextview.HTextView descriptionTv;
    public final com.hanks.htextview.HTextView ihabitTv;

    /**
     * All bits set at start, marking the binding as pending before any executeBindings.
     */
    private long mDirtyFlags = -1;

    private final android.widget.LinearLayout mboundView0;

    public SplashActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, matching an onFieldChange that always returns false.
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // avatar_sdv was put at slot 1, so bindings[1] is the SimpleDraweeView; a view of another
        // class under that id throws ClassCastException here.
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.descriptionTv = (com.hanks.htextview.HTextView) bindings[3];
        this.ihabitTv = (com.hanks.htextview.HTextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty and requests a rebind; the flag write holds the lock, the request
     * does not.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any flag bit is set.
     */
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
     * Returns false for every id, meaning the binding took no variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared.
            return false;
    }

    /**
     * No observed fields exist, so no change leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags under the lock and does nothing more.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SplashActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates splash_activity with root as parent and binds
     * the result.
     */
    public static SplashActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SplashActivityBinding>inflate(inflater, R.layout.splash_activity, root, attachToRoot, bindingComponent);
    }
    public static SplashActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view is inflated with no parent before the tag check in bind.
     */
    public static SplashActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.splash_activity, null, false), bindingComponent);
    }
    public static SplashActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws unless the view carries the splash_activity root tag, so views from other layouts are
     * rejected.
     */
    public static SplashActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/splash_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplashActivityBinding(bindingComponent, view);
    }
}
