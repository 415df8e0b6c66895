/*
 * Binds the sign_in_detail_activity layout, a LinearLayout root, to sixteen typed fields: a
 * toolbar, a SwipeRefreshLayout, a NestedScrollView, the author's avatar, name, time and persist
 * texts, the sign-in content and photo, a TabLayout with a FrameLayout content area, and a bottom
 * bar with a LikeButton and two TextViews. A sixteen-entry table gives each id a slot from 1 to
 * 16, mapBindings fills a seventeen-slot array with the root at slot 0, and the constructor casts
 * every slot. Static inflate or bind methods are the entry points, and bind checks the layout tag
 * first. mDirtyFlags, under the instance lock, is the only shared state, and a rebind only resets
 * it.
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
 * Binding for sign_in_detail_activity: the sign-in, the comment and like tabs, and the
 * bottom bar. No variables are bound.
 */
public class SignInDetailActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Maps each id to its slot; share_img at 16 is the highest, so with the root at 0 the array
     * needs seventeen slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings finds each id by walking the whole tree below the root, so views inside the
        // refresh layout or scroll view are found too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.nested_scroll_view, 3);
        sViewsWithIds.put(R.id.avatar_sdv, 4);
        sViewsWithIds.put(R.id.user_name_tv, 5);
        sViewsWithIds.put(R.id.sign_in_time_tv, 6);
        sViewsWithIds.put(R.id.persist_habit_tv, 7);
        sViewsWithIds.put(R.id.persist_days_tv, 8);
        sViewsWithIds.put(R.id.sign_in_content_tv, 9);
        sViewsWithIds.put(R.id.sigin_in_photo_sdv, 10);
        sViewsWithIds.put(R.id.tab_layout, 11);
        sViewsWithIds.put(R.id.content_fl, 12);
        sViewsWithIds.put(R.id.bottom_rl, 13);
        sViewsWithIds.put(R.id.like_img, 14);
        sViewsWithIds.put(R.id.comment_img, 15);
        sViewsWithIds.put(R.id.share_img, 16);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final android.widget.RelativeLayout bottomRl;
    public final android.widget.TextView commentImg;
    public final android.widget.FrameLayout contentFl;
    public final com.like.LikeButton likeImg;
    public final android.support.v4.widget.NestedScrollView nestedScrollView;
    public final android.widget.TextView persistDaysTv;
    public final android.widget.TextView persistHabitTv;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final android.widget.TextView shareImg;
    public final com.facebook.drawee.view.SimpleDraweeView siginInPhotoSdv;
    public final android.widget.TextView signInContentTv;
    public final android.widget.TextView signInTimeTv;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView userNameTv;

    /**
     * Every bit set at first, so the binding reads as pending until its first pass; invalidateAll
     * narrows it to 0x1 and executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    /**
     * The root LinearLayout, held only to clear its layout tag; without an id entry it has no
     * public field.
     */
    private final android.widget.LinearLayout mboundView0;

    public SignInDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 observed fields, the same count that onFieldChange relies on.
        super(bindingComponent, root, 0);
        // 17 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Fields are assigned alphabetically while slots follow the table, so each index must be
        // looked up in the table: avatarSdv takes 4, bottomRl 13, commentImg 15, contentFl 12 and
        // likeImg 14. Any view of a different type under an id throws ClassCastException.
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.bottomRl = (android.widget.RelativeLayout) bindings[13];
        // commentImg is declared as a TextView and cast from slot 15, so the layout must place a
        // TextView, or a subclass of it, under comment_img.
        this.commentImg = (android.widget.TextView) bindings[15];
        this.contentFl = (android.widget.FrameLayout) bindings[12];
        // likeImg is typed as com.like.LikeButton, so the view under like_img must be that class
        // or a subclass.
        this.likeImg = (com.like.LikeButton) bindings[14];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // The scrolling and refresh containers take slots 3 and 2, below the toolbar at 1.
        this.nestedScrollView = (android.support.v4.widget.NestedScrollView) bindings[3];
        // The persist texts come from slots 8 and 7, the refresh layout from 2 and shareImg,
        // another TextView, from 16.
        this.persistDaysTv = (android.widget.TextView) bindings[8];
        this.persistHabitTv = (android.widget.TextView) bindings[7];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.shareImg = (android.widget.TextView) bindings[16];
        // siginInPhotoSdv is filled from slot 10, the id sigin_in_photo_sdv, spelled as it is in
        // the layout.
        this.siginInPhotoSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
        // The remaining slots: sign-in content text 9, time text 6, tab layout 11, toolbar 1 and
        // user name 5.
        this.signInContentTv = (android.widget.TextView) bindings[9];
        this.signInTimeTv = (android.widget.TextView) bindings[6];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[11];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.userNameTv = (android.widget.TextView) bindings[5];
        // Links the binding to the root once all sixteen fields are set, then invalidateAll
        // schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, written under the lock shared with hasPendingBindings
                // and executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the starting -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id gets false; this layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared.
            return false;
    }

    /**
     * No observed fields, so no change is ever reported and no rebind starts here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the lock so hasPendingBindings turns false; no view is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SignInDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SignInDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.sign_in_detail_activity through DataBindingUtil with root as parent
        // and attachToRoot deciding whether to attach.
        return DataBindingUtil.<SignInDetailActivityBinding>inflate(inflater, R.layout.sign_in_detail_activity, root, attachToRoot, bindingComponent);
    }
    public static SignInDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SignInDetailActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and relies on bind to check the tag and construct.
        return bind(inflater.inflate(R.layout.sign_in_detail_activity, null, false), bindingComponent);
    }
    public static SignInDetailActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SignInDetailActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is null or belongs to another layout fails the check and throws before
        // any of the seventeen slots is read.
        if (!"layout/sign_in_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignInDetailActivityBinding(bindingComponent, view);
    }
}
