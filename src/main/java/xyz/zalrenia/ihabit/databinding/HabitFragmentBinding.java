/*
 * Gives typed access to the habit_fragment layout, whose root is a single ViewPager exposed as
 * habitViewPage. The static inflate and bind methods either inflate the layout or check an
 * existing view's root tag, then build the binding. Building it maps the tree once and marks a
 * rebind as pending. No variables or observable fields exist, so the dirty flag only records
 * whether that rebind has run.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;

public class HabitFragmentBinding extends ViewDataBinding {
    /**
     * Both stay null because the layout has no included layouts and no views looked up by id, so
     * the only slot is found through the root's tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final android.support.v4.view.ViewPager habitViewPage;

    public HabitFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, which here is the ViewPager itself, so a one-slot array is enough.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.habitViewPage = (android.support.v4.view.ViewPager) bindings[0];
        // Clears the layout tag that bind checked; setRootTag below then attaches this binding to
        // the root view.
        this.habitViewPage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since nothing is bound, and any nonzero value reads as
                // pending.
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
            // Clearing under the same lock that invalidateAll uses makes hasPendingBindings return
            // false once this has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static HabitFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HabitFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HabitFragmentBinding)DataBindingUtil.<HabitFragmentBinding>inflate(inflater, R.layout.habit_fragment, root, attachToRoot, bindingComponent);
    }
    public static HabitFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HabitFragmentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.habit_fragment, null, false), bindingComponent);
    }
    public static HabitFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HabitFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or a view with no tag, fails here; a null tag shows
        // up as "null" in the message.
        if (!"layout/habit_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HabitFragmentBinding(bindingComponent, view);
    }
}
