/*
 * Binds the home_activity layout: a DrawerLayout root holding an AppBarLayout, a CoordinatorLayout
 * with a TabLayout, three ViewPagers, a FloatingActionButton and a NavigationView. The constructor
 * maps the tree into nine slots, casts every public field from its slot and queues a rebind. Every
 * inflate and bind overload leads to that constructor, and bind first checks the root's layout
 * tag. No variables or observable fields exist, so the flag methods only show whether a rebind is
 * still pending.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;

public class HomeActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 2 to 8. Slots 0 (the drawer root) and 1 (the app bar) are absent here
        // because mapBindings finds them by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 2);
        sViewsWithIds.put(R.id.home_tab_layout, 3);
        sViewsWithIds.put(R.id.habit_view_page, 4);
        sViewsWithIds.put(R.id.friend_view_page, 5);
        sViewsWithIds.put(R.id.discovery_view_page, 6);
        sViewsWithIds.put(R.id.fab, 7);
        sViewsWithIds.put(R.id.nav_view, 8);
    }
    // views
    public final android.support.design.widget.AppBarLayout appbar;
    public final android.support.v4.view.ViewPager discoveryViewPage;
    public final android.support.v4.widget.DrawerLayout drawer;
    public final android.support.design.widget.FloatingActionButton fab;
    public final android.support.v4.view.ViewPager friendViewPage;
    public final android.support.v4.view.ViewPager habitViewPage;
    public final android.support.design.widget.TabLayout homeTabLayout;
    public final android.support.design.widget.CoordinatorLayout mainContent;
    public final android.support.design.widget.NavigationView navView;

    public HomeActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the two tagged views plus seven id-mapped ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[1];
        // The tag-found views, appbar here and drawer below, have their tags cleared, while the
        // id-mapped views are left as they are.
        this.appbar.setTag(null);
        this.discoveryViewPage = (android.support.v4.view.ViewPager) bindings[6];
        this.drawer = (android.support.v4.widget.DrawerLayout) bindings[0];
        this.drawer.setTag(null);
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[7];
        this.friendViewPage = (android.support.v4.view.ViewPager) bindings[5];
        this.habitViewPage = (android.support.v4.view.ViewPager) bindings[4];
        this.homeTabLayout = (android.support.design.widget.TabLayout) bindings[3];
        this.mainContent = (android.support.design.widget.CoordinatorLayout) bindings[2];
        this.navView = (android.support.design.widget.NavigationView) bindings[8];
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so hasPendingBindings is true from construction until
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
        // No variable id is known to this layout, so all are rejected.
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
            // After this reset hasPendingBindings reports false until invalidateAll sets bit 0
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static HomeActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates against the given parent, so its layout params apply, and attaches only when
        // attachToRoot is true.
        return (HomeActivityBinding)DataBindingUtil.<HomeActivityBinding>inflate(inflater, R.layout.home_activity, root, attachToRoot, bindingComponent);
    }
    public static HomeActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HomeActivityBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_activity, null, false), bindingComponent);
    }
    public static HomeActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HomeActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for home_activity passes; anything else throws before any slot is
        // cast.
        if (!"layout/home_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeActivityBinding(bindingComponent, view);
    }
}
