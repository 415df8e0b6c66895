/*
 * Resolves the image and the three text views of one item_mine_habit row into final fields, so
 * code filling the row can set them directly. bind accepts only a root that still carries this
 * layout's tag, then calls the constructor. The constructor fills five slots through mapBindings,
 * casts slots 1 to 4, clears the root tag and registers itself on the root. The lock-guarded dirty
 * flag is the only state that changes afterwards.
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
 * Binding for item_mine_habit: one of the user's habits with its days and remind time.
 * No variables are bound.
 */
public class ItemMineHabitBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Adding an id here needs a matching cast and a larger slot count in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_habit_img, 1);
        sViewsWithIds.put(R.id.item_habit_name_tv, 2);
        sViewsWithIds.put(R.id.item_habit_persist_time_tv, 3);
        sViewsWithIds.put(R.id.item_habit_remind_time_tv, 4);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView itemHabitImg;
    public final android.widget.TextView itemHabitNameTv;
    public final android.widget.TextView itemHabitPersistTimeTv;
    public final android.widget.TextView itemHabitRemindTimeTv;

    /**
     * All bits are set at first, and the constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;

    public ItemMineHabitBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields, so the count is 0.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 to 4 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemHabitImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.itemHabitNameTv = (android.widget.TextView) bindings[2];
        // Slot 3 holds item_habit_persist_time_tv and slot 4 holds item_habit_remind_time_tv, as
        // set by the puts above.
        this.itemHabitPersistTimeTv = (android.widget.TextView) bindings[3];
        this.itemHabitRemindTimeTv = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removing the tag makes any later bind on this root fail.
        this.mboundView0.setTag(null);
        // getBinding on the root now returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since there are no variable bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id gives false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No data is observed, so the result is false in every case.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; this only clears the dirty state.
        long dirtyFlags = 0;
        // The swap and the reset share the lock with invalidateAll and hasPendingBindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemMineHabitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMineHabitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_mine_habit under root and returns its binding.
        return DataBindingUtil.<ItemMineHabitBinding>inflate(inflater, R.layout.item_mine_habit, root, attachToRoot, bindingComponent);
    }
    public static ItemMineHabitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMineHabitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the same tag check bind uses for any view.
        return bind(inflater.inflate(R.layout.item_mine_habit, null, false), bindingComponent);
    }
    public static ItemMineHabitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMineHabitBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_mine_habit is accepted.
        if (!"layout/item_mine_habit_0".equals(view.getTag())) {
            // The message shows the tag actually found, which helps tell a wrong layout from a
            // view already bound.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMineHabitBinding(bindingComponent, view);
    }
}
