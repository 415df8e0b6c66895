/*
 * Binds the setting_activity layout, a LinearLayout root, to fields for its toolbar, two
 * RelativeLayout rows, an avatar view and three SwitchCompat switches. A seven-entry table gives
 * each id a slot from 1 to 7; mapBindings fills an eight-slot array and the constructor casts each
 * slot into its field. Callers reach it through a static inflate or bind method, and bind accepts
 * only a root tagged for this layout. The dirty-flag methods share mDirtyFlags under the instance
 * lock; nothing is bound, so a rebind pass only clears it.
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
 * Binding for setting_activity: the user center and about rows and the three switches. No
 * variables are bound.
 */
public class SettingActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Ids and their slots; about_item_rl holds the highest slot, 7, and with the root at 0 that
     * makes the eight slots mapBindings is asked for.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.user_center_rl, 2);
        sViewsWithIds.put(R.id.avatar_sdv, 3);
        sViewsWithIds.put(R.id.no_picture_switch, 4);
        sViewsWithIds.put(R.id.notify_voice_switch, 5);
        sViewsWithIds.put(R.id.notify_vibration_switch, 6);
        sViewsWithIds.put(R.id.about_item_rl, 7);
    }
    // views
    public final android.widget.RelativeLayout aboutItemRl;
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final android.support.v7.widget.SwitchCompat noPictureSwitch;
    public final android.support.v7.widget.SwitchCompat notifyVibrationSwitch;
    public final android.support.v7.widget.SwitchCompat notifyVoiceSwitch;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.RelativeLayout userCenterRl;

    /**
     * Starts with all bits set so the binding reads as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * The root LinearLayout, kept private; its only use here is clearing the layout tag.
     */
    private final android.widget.LinearLayout mboundView0;

    public SettingActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed here is the number of observed fields; none exist.
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Slots are read by their table numbers, not in field order: about row at 7, avatar at 3,
        // the switches at 4, 6 and 5, the toolbar at 1 and the user center row at 2. A view type
        // in the layout that differs from the cast throws ClassCastException.
        this.aboutItemRl = (android.widget.RelativeLayout) bindings[7];
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // The three switches share one type, so a switched pair of slots would still cast without
        // error but land in the wrong fields; the slot numbers must agree with the table.
        this.noPictureSwitch = (android.support.v7.widget.SwitchCompat) bindings[4];
        this.notifyVibrationSwitch = (android.support.v7.widget.SwitchCompat) bindings[6];
        this.notifyVoiceSwitch = (android.support.v7.widget.SwitchCompat) bindings[5];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.userCenterRl = (android.widget.RelativeLayout) bindings[2];
        // Registers the binding on its root once every field is set, then invalidateAll schedules
        // the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag, written under the lock that hasPendingBindings and
                // executeBindings also take.
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending, and the starting value of -1 qualifies.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared.
            return false;
    }

    /**
     * With no observed fields there is never a change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock; nothing is applied to the switches or rows.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SettingActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SettingActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.setting_activity through DataBindingUtil, honouring root and
        // attachToRoot.
        return DataBindingUtil.<SettingActivityBinding>inflate(inflater, R.layout.setting_activity, root, attachToRoot, bindingComponent);
    }
    public static SettingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SettingActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.setting_activity, null, false), bindingComponent);
    }
    public static SettingActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SettingActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails the check and throws before any field is cast.
        if (!"layout/setting_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingActivityBinding(bindingComponent, view);
    }
}
