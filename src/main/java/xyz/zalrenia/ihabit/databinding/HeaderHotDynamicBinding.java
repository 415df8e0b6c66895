/*
 * Binds the header_hot_dynamic layout and exposes five TextViews (hotMonthTv, hotWeekTv,
 * hotYestodayTv, hotTodayTv, descriptionTv) under a private LinearLayout root. One constructor
 * pass maps the tree into a six-slot array, casts the fields and queues a rebind. The inflate
 * overloads differ only in whether a parent and a DataBindingComponent are supplied, and the
 * default component is used when none is given. With nothing bound, the flag methods just report
 * whether that rebind has happened.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;

public class HeaderHotDynamicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids fill slots 1 to 5. Slot 0 is left for the root, which mapBindings locates by its
        // layout tag rather than by an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hot_month_tv, 1);
        sViewsWithIds.put(R.id.hot_week_tv, 2);
        sViewsWithIds.put(R.id.hot_yestoday_tv, 3);
        sViewsWithIds.put(R.id.hot_today_tv, 4);
        sViewsWithIds.put(R.id.description_tv, 5);
    }
    // views
    public final android.widget.TextView descriptionTv;
    public final android.widget.TextView hotMonthTv;
    public final android.widget.TextView hotTodayTv;
    public final android.widget.TextView hotWeekTv;
    public final android.widget.TextView hotYestodayTv;
    private final android.widget.LinearLayout rootLayout;

    public HeaderHotDynamicBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-mapped TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.descriptionTv = (android.widget.TextView) bindings[5];
        this.hotMonthTv = (android.widget.TextView) bindings[1];
        this.hotTodayTv = (android.widget.TextView) bindings[4];
        this.hotWeekTv = (android.widget.TextView) bindings[2];
        this.hotYestodayTv = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is the only view found by tag, so it is the only one whose tag is cleared
        // before setRootTag attaches the binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; bit 0 is the only one this class sets.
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
        // There are no layout variables, so every id is rejected.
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
            // Resets the flags under the lock, which turns hasPendingBindings false; no view
            // properties are set afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static HeaderHotDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderHotDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the given parent so its layout params apply, and adds
        // the view to the parent only when attachToRoot is true.
        return (HeaderHotDynamicBinding)DataBindingUtil.<HeaderHotDynamicBinding>inflate(inflater, R.layout.header_hot_dynamic, root, attachToRoot, bindingComponent);
    }
    public static HeaderHotDynamicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderHotDynamicBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.header_hot_dynamic, null, false), bindingComponent);
    }
    public static HeaderHotDynamicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderHotDynamicBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; any other tag, including null, throws before
        // the constructor runs.
        if (!"layout/header_hot_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderHotDynamicBinding(bindingComponent, view);
    }
}
