/*
 * Binds the search_toolbar layout, whose root is a SearchToolbar holding a ClearableEditText, to
 * two typed fields. Only the search field has an id entry, so mapBindings fills slot 0 with the
 * root and slot 1 with the field. The static inflate methods either go through DataBindingUtil or
 * inflate without a parent and pass the view to bind, which checks the layout tag. mDirtyFlags,
 * under the instance lock, is the only shared state, and with nothing bound executeBindings just
 * resets it.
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
 * Binding for search_toolbar, whose root is the SearchToolbar itself. No variables are bound.
 */
public class SearchToolbarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * One entry: the search field at slot 1. The root never needs an entry because it always takes
     * slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_search_text_et, 1);
    }
    // views
    public final xyz.zalrenia.ihabit.ui.widget.SearchToolbar toolbar;
    public final xyz.zalrenia.ihabit.ui.widget.ClearableEditText toolbarSearchTextEt;

    /**
     * -1 sets every bit, so hasPendingBindings is true until the first pass; invalidateAll narrows
     * it to 0x1.
     */
    private long mDirtyFlags = -1;

    public SearchToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        // 2 slots: the root toolbar at 0 and its search field at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The root is exposed as the public toolbar field, so unlike bindings whose root is a
        // plain container there is no private root field. A root of another type throws
        // ClassCastException here.
        this.toolbar = (xyz.zalrenia.ihabit.ui.widget.SearchToolbar) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.toolbar.setTag(null);
        this.toolbarSearchTextEt = (xyz.zalrenia.ihabit.ui.widget.ClearableEditText) bindings[1];
        // Links this binding to the root and only then asks for a rebind, with both fields already
        // assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the lock that the readers share.
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flags count as pending, the starting -1 included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id; this layout declares none.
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
        // Resets the flags under the lock so hasPendingBindings turns false; nothing is written to
        // views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SearchToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SearchToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.search_toolbar under root and builds this class for
        // it.
        return DataBindingUtil.<SearchToolbarBinding>inflate(inflater, R.layout.search_toolbar, root, attachToRoot, bindingComponent);
    }
    public static SearchToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SearchToolbarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attaches nothing, then checks and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.search_toolbar, null, false), bindingComponent);
    }
    public static SearchToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SearchToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's tag exactly; otherwise a RuntimeException reports the
        // tag found.
        if (!"layout/search_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchToolbarBinding(bindingComponent, view);
    }
}
