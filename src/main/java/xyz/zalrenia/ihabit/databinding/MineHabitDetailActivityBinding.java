/*
 * Exposes the mine_habit_detail_activity views: a toolbar, a swipe-refresh container, and two
 * groups inside it. The first group has a sign-in image and description, and the second has a days
 * text and a week status view. The constructor resolves all eight through one id map and keeps
 * them as final fields. bind accepts only a root tagged with this layout and clears the tag once
 * used. With no data bound, invalidateAll, hasPendingBindings and executeBindings only manage one
 * dirty flag under the object's lock.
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
 * Binding for mine_habit_detail_activity: the sign-in ring, this week's sign-ins and the
 * refresh layout around them. No variables are bound.
 */
public class MineHabitDetailActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight ids take slots 1 to 8, in the order the constructor reads them back. For example
        // day_of_week_status_view gets 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.sign_in_content_rl, 3);
        sViewsWithIds.put(R.id.sign_in_img, 4);
        sViewsWithIds.put(R.id.sign_in_desc_tv, 5);
        sViewsWithIds.put(R.id.current_week_history_rl, 6);
        sViewsWithIds.put(R.id.persist_days_tv, 7);
        sViewsWithIds.put(R.id.day_of_week_status_view, 8);
    }
    // views
    public final android.widget.RelativeLayout currentWeekHistoryRl;
    /**
     * DaysOfWeekStatusView is a project widget, and the cast needs the view with this id to be
     * that class or a subclass.
     */
    public final xyz.zalrenia.ihabit.ui.widget.DaysOfWeekStatusView dayOfWeekStatusView;
    public final android.widget.TextView persistDaysTv;
    /**
     * The swipe-refresh container is a field of its own, so callers work with it directly through
     * this binding.
     */
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final android.widget.RelativeLayout signInContentRl;
    public final android.widget.TextView signInDescTv;
    public final android.widget.ImageView signInImg;
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * -1 has every bit set, so the binding counts as dirty until its first run.
     */
    private long mDirtyFlags = -1;

    private final android.widget.LinearLayout mboundView0;

    public MineHabitDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each index must match the id map, because a wrong index casts the wrong view and throws
        // a ClassCastException.
        this.currentWeekHistoryRl = (android.widget.RelativeLayout) bindings[6];
        this.dayOfWeekStatusView = (xyz.zalrenia.ihabit.ui.widget.DaysOfWeekStatusView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // Read from slot 7, the persist_days_tv entry in the id map.
        this.persistDaysTv = (android.widget.TextView) bindings[7];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.signInContentRl = (android.widget.RelativeLayout) bindings[3];
        this.signInDescTv = (android.widget.TextView) bindings[5];
        this.signInImg = (android.widget.ImageView) bindings[4];
        // The toolbar comes from slot 1, the first entry in the map.
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // Leaves the flag at 0x1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
    public static MineHabitDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MineHabitDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Hands the layout id, parent and component to DataBindingUtil.
        return DataBindingUtil.<MineHabitDetailActivityBinding>inflate(inflater, R.layout.mine_habit_detail_activity, root, attachToRoot, bindingComponent);
    }
    public static MineHabitDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MineHabitDetailActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and without attaching, then calling bind, runs the same tag
        // check as any other entry.
        return bind(inflater.inflate(R.layout.mine_habit_detail_activity, null, false), bindingComponent);
    }
    public static MineHabitDetailActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MineHabitDetailActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag belongs to this layout's root, so a root from another layout, or one
        // already bound, is rejected.
        if (!"layout/mine_habit_detail_activity_0".equals(view.getTag())) {
            // The message includes the tag found, for example "null" for a view that has no tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineHabitDetailActivityBinding(bindingComponent, view);
    }
}
