/*
 * Binds the add_habit_activity layout: it finds that layout's views once, exposes them as final
 * fields, and passes rebinding on to the binding of the search_toolbar layout included inside the
 * app bar. The layout declares no variables. The dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings therefore only sets and clears its own flag and forwards
 * the work to the included binding. Instances come from the inflate overloads or from bind, which
 * checks the root's tag first.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import xyz.zalrenia.ihabit.R;

public class AddHabitActivityBinding extends ViewDataBinding {
    /**
     * There are ten binding slots in all. Slot 1, the app bar, holds an include of search_toolbar,
     * whose binding lands in slot 2.
     */
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(10);
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, 
            new String[] { "search_toolbar" },
            new int[] { 2 },
            new int[] { R.layout.search_toolbar });
        // Views found by id are mapped to slots 3 to 9, after the root, app bar and included
        // binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_habit_tab_layout, 3);
        sViewsWithIds.put(R.id.add_habit_habits_content_vp, 4);
        sViewsWithIds.put(R.id.search_contetn_ll, 5);
        sViewsWithIds.put(R.id.create_with_join_btn, 6);
        sViewsWithIds.put(R.id.result_description_tv, 7);
        sViewsWithIds.put(R.id.related_habit_recy_view, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }

    public final ViewPager addHabitHabitsContentVp;
    public final TabLayout addHabitTabLayout;
    public final AppBarLayout appbar;
    public final Button createWithJoinBtn;
    public final CoordinatorLayout mainContent;
    /**
     * Binding of the included toolbar. It is private and used only to pass invalidation and
     * execution down.
     */
    private final SearchToolbarBinding mboundView1;
    public final MaterialProgressBar progressBar;
    public final RecyclerView relatedHabitRecyView;
    public final TextView resultDescriptionTv;
    public final LinearLayout searchContetnLl;

    public AddHabitActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and fills a 10-entry array by slot: 0 is the root, 1 the
        // app bar, 2 the included binding, and 3 to 9 the id views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addHabitHabitsContentVp = (ViewPager) bindings[4];
        this.addHabitTabLayout = (TabLayout) bindings[3];
        this.appbar = (AppBarLayout) bindings[1];
        // The root and the app bar carry binding tags that are only needed for mapping, so both
        // are cleared once the views are found.
        this.appbar.setTag(null);
        this.createWithJoinBtn = (Button) bindings[6];
        this.mainContent = (CoordinatorLayout) bindings[0];
        this.mainContent.setTag(null);
        this.mboundView1 = (SearchToolbarBinding) bindings[2];
        this.progressBar = (MaterialProgressBar) bindings[9];
        this.relatedHabitRecyView = (RecyclerView) bindings[8];
        this.resultDescriptionTv = (TextView) bindings[7];
        this.searchContetnLl = (LinearLayout) bindings[5];
        setRootTag(root);
        // Field initializers ran right after super and set the flags to all ones. This call lowers
        // them to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated too, so the whole tree rebinds together.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so every id is refused with false.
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
            // The flags are read and cleared under the lock, so an invalidate that races with
            // execution sets them again instead of being overwritten.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding work is to run the included toolbar's pending bindings.
        mboundView1.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static AddHabitActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AddHabitActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AddHabitActivityBinding)DataBindingUtil.<AddHabitActivityBinding>inflate(inflater, R.layout.add_habit_activity, root, attachToRoot, bindingComponent);
    }
    public static AddHabitActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AddHabitActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the layout is inflated detached and passed through bind, which checks
        // its tag.
        return bind(inflater.inflate(R.layout.add_habit_activity, null, false), bindingComponent);
    }
    public static AddHabitActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AddHabitActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's marker is refused with a RuntimeException that
        // names the tag found.
        if (!"layout/add_habit_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddHabitActivityBinding(bindingComponent, view);
    }
}
