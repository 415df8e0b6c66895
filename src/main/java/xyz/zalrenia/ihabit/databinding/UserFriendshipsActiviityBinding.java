/*
 * Binds the friendships layout's toolbar, tab layout and view pager to public fields. The static
 * inflate and bind methods funnel into the constructor, which calls mapBindings once with
 * sViewsWithIds to place each view at a fixed index and then casts the fields from those indexes.
 * The constructor finishes with invalidateAll; the rebind it requests reaches executeBindings,
 * which only clears the dirty flags because no expressions are bound. Those flags are the class's
 * only changing state, and each access takes the instance lock.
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
 * Binding for user_friendships_activiity: the followee and follower tabs over their pager.
 * No variables are bound.
 */
public class UserFriendshipsActiviityBinding extends ViewDataBinding {
    /**
     * Null, as the layout includes no other binding layouts.
     */
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Fixes each id's index in the bindings array: toolbar 1, tab_layout 2, view_page 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_page, 3);
    }
    // views
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.support.v4.view.ViewPager viewPage;

    /**
     * -1 keeps every bit set, so the binding reports pending work from the start.
     */
    private long mDirtyFlags = -1;

    /**
     * Root LinearLayout, kept only for the tag reset below.
     */
    private final android.widget.LinearLayout mboundView0;

    public UserFriendshipsActiviityBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed fields; none are watched.
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // tab_layout sits at slot 2, so bindings[2] is cast to TabLayout; a view of another class
        // there throws ClassCastException.
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.viewPage = (android.support.v4.view.ViewPager) bindings[3];
        // Ties the binding to the root view so it can be found from that view again.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Puts one dirty bit in place under the lock, then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings zeroes the flags.
     */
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

    /**
     * Zeroes the flags under the lock; no view values are set, since none depend on data.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static UserFriendshipsActiviityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates user_friendships_activiity under root and returns the binding for
     * it.
     */
    public static UserFriendshipsActiviityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserFriendshipsActiviityBinding>inflate(inflater, R.layout.user_friendships_activiity, root, attachToRoot, bindingComponent);
    }
    public static UserFriendshipsActiviityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflating with a null parent leaves the view without parent layout parameters; bind then
     * validates it.
     */
    public static UserFriendshipsActiviityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.user_friendships_activiity, null, false), bindingComponent);
    }
    public static UserFriendshipsActiviityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view tagged as this layout's root and throws with the actual tag otherwise.
     */
    public static UserFriendshipsActiviityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/user_friendships_activiity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserFriendshipsActiviityBinding(bindingComponent, view);
    }
}
