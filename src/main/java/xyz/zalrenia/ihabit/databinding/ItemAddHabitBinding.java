/*
 * Resolves the image view and the two text views of one item_add_habit row once, so a holder for
 * that row can keep them and skip repeated lookups. bind compares the root's tag with the layout
 * name before building the binding. The constructor maps four slots, casts them into fields and
 * stores itself on the root. The lock-guarded dirty flag is the only state that changes, and
 * executeBindings only resets it.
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
 * Binding for item_add_habit, one habit row of HabitListAdapter. No variables are bound.
 */
public class ItemAddHabitBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // An id that doesn't occur in the layout leaves its slot, and the field cast from it,
        // null.
        sViewsWithIds.put(R.id.item_habit_img, 1);
        sViewsWithIds.put(R.id.item_habit_name_tv, 2);
        sViewsWithIds.put(R.id.item_habit_persist_people_tv, 3);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView itemHabitImg;
    public final android.widget.TextView itemHabitNameTv;
    public final android.widget.TextView itemHabitPersistPeopleTv;

    /**
     * All bits are set until invalidateAll in the constructor leaves just bit 0.
     */
    private long mDirtyFlags = -1;

    private final android.widget.RelativeLayout mboundView0;

    public ItemAddHabitBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields, hence the trailing 0.
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemHabitImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.itemHabitNameTv = (android.widget.TextView) bindings[2];
        this.itemHabitPersistPeopleTv = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // Registers this binding as the root's binding for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a rebind instead of running executeBindings in place.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refuses every id with false.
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
        // No view is set here; the method only reads and zeroes the flags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemAddHabitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddHabitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil, which returns the binding for the new view.
        return DataBindingUtil.<ItemAddHabitBinding>inflate(inflater, R.layout.item_add_habit, root, attachToRoot, bindingComponent);
    }
    public static ItemAddHabitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddHabitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the row gets no layout params from a container here.
        return bind(inflater.inflate(R.layout.item_add_habit, null, false), bindingComponent);
    }
    public static ItemAddHabitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddHabitBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compares against the tag this layout's root carries, so a view from another layout
        // fails.
        if (!"layout/item_add_habit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddHabitBinding(bindingComponent, view);
    }
}
