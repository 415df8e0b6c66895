/*
 * Gives typed access to the views of the habit_setting_activity layout: a LinearLayout root with
 * rows for tags, reminder switch, time, days, type, remark and public type. Construction walks the
 * tree once with mapBindings, fills a fourteen-slot array and casts each field out of it, then
 * flags a pending rebind. The static inflate and bind factories all end in that constructor, and
 * bind first checks the root's layout tag. Nothing is bound from data, so the dirty-flag methods
 * only track whether a rebind is pending.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;

public class HabitSettingActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, covering slots 4 to 13. Slots 0 to
        // 3 have no entry here and are filled from tags on the views themselves.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.habit_tag_rl, 4);
        sViewsWithIds.put(R.id.habit_tag_spinner, 5);
        sViewsWithIds.put(R.id.remind_switch, 6);
        sViewsWithIds.put(R.id.repet_tv, 7);
        sViewsWithIds.put(R.id.remind_time_tv, 8);
        sViewsWithIds.put(R.id.remind_days_select_view, 9);
        sViewsWithIds.put(R.id.remind_type_tv, 10);
        sViewsWithIds.put(R.id.remind_remark_tv_description, 11);
        sViewsWithIds.put(R.id.remind_remark_tv, 12);
        sViewsWithIds.put(R.id.public_type_tv, 13);
    }
    // views
    public final android.widget.RelativeLayout habitTagRl;
    public final android.support.v7.widget.AppCompatSpinner habitTagSpinner;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout publicTypeRl;
    public final android.widget.TextView publicTypeTv;
    public final xyz.zalrenia.ihabit.ui.widget.DaysOfWeekSelectView remindDaysSelectView;
    public final android.widget.RelativeLayout remindRemarkRl;
    public final android.widget.TextView remindRemarkTv;
    public final android.widget.TextView remindRemarkTvDescription;
    public final android.support.v7.widget.SwitchCompat remindSwitch;
    public final android.widget.TextView remindTimeTv;
    public final android.widget.RelativeLayout remindTypeRl;
    public final android.widget.TextView remindTypeTv;
    public final android.widget.TextView repetTv;

    public HabitSettingActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 14 is one more than the highest slot used (13), so every mapped view has a
        // place in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.habitTagRl = (android.widget.RelativeLayout) bindings[4];
        this.habitTagSpinner = (android.support.v7.widget.AppCompatSpinner) bindings[5];
        // rootLayout is private, and callers reach the root through getRoot() instead.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the views found by tag (slots 0 to 3) get their tag cleared. The id-mapped views
        // from slot 4 up keep any tag they had.
        this.rootLayout.setTag(null);
        this.publicTypeRl = (android.widget.RelativeLayout) bindings[3];
        this.publicTypeRl.setTag(null);
        this.publicTypeTv = (android.widget.TextView) bindings[13];
        this.remindDaysSelectView = (xyz.zalrenia.ihabit.ui.widget.DaysOfWeekSelectView) bindings[9];
        this.remindRemarkRl = (android.widget.RelativeLayout) bindings[2];
        this.remindRemarkRl.setTag(null);
        this.remindRemarkTv = (android.widget.TextView) bindings[12];
        this.remindRemarkTvDescription = (android.widget.TextView) bindings[11];
        this.remindSwitch = (android.support.v7.widget.SwitchCompat) bindings[6];
        this.remindTimeTv = (android.widget.TextView) bindings[8];
        this.remindTypeRl = (android.widget.RelativeLayout) bindings[1];
        this.remindTypeRl.setTag(null);
        this.remindTypeTv = (android.widget.TextView) bindings[10];
        this.repetTv = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // The field initializer has already set every flag bit. This call narrows the flags to bit
        // 0 and schedules the first rebind, so hasPendingBindings stays true until executeBindings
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
        // No variable id is accepted, and every call returns false to say the id is unknown to
        // this layout.
        return false;
    }

    

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind from here.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static HabitSettingActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HabitSettingActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HabitSettingActivityBinding)DataBindingUtil.<HabitSettingActivityBinding>inflate(inflater, R.layout.habit_setting_activity, root, attachToRoot, bindingComponent);
    }
    public static HabitSettingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HabitSettingActivityBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's XML layout params are not applied. The
        // result then goes through bind, so the root tag is still checked.
        return bind(inflater.inflate(R.layout.habit_setting_activity, null, false), bindingComponent);
    }
    public static HabitSettingActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HabitSettingActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards the constructor's casts: a view from a different layout would put the wrong types
        // in the bindings slots.
        if (!"layout/habit_setting_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HabitSettingActivityBinding(bindingComponent, view);
    }
}
