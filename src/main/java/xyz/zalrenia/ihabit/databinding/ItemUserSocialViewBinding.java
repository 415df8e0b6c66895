/*
 * Holds the view references of one item_user_social_view row: avatar, user name, intro text and
 * the chat image. They are resolved once, by id, when the constructor runs. A view tree reaches
 * the constructor through bind, which first checks the root's layout tag, or through the inflate
 * overloads, which go via bind or DataBindingUtil. No data is bound, so the binding's only state
 * is the dirty flag that the lifecycle methods set, test and clear under the object's lock.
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
 * Binding for item_user_social_view: a user row with intro and a chat button.
 * No variables are bound.
 */
public class ItemUserSocialViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Each id maps to a slot: avatar 1, user name 2, intro 3, chat image 4. That is why the
     * constructor asks mapBindings for 5 slots, one extra for the root at 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_sdv, 1);
        sViewsWithIds.put(R.id.user_name_tv, 2);
        sViewsWithIds.put(R.id.intro_tv, 3);
        sViewsWithIds.put(R.id.chat_img, 4);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    /**
     * The chat entry is an ImageView, unlike the two TextView fields, so the layout must declare a
     * matching type or construction fails on the cast.
     */
    public final android.widget.ImageView chatImg;
    public final android.widget.TextView introTv;
    public final android.widget.TextView userNameTv;

    /**
     * Starts at -1, with every bit set, so the row is dirty before the constructor's own
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;

    public ItemUserSocialViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 to 4 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        // The fields are filled from the slots fixed in the id map, so a changed slot number there
        // must be changed here as well.
        this.chatImg = (android.widget.ImageView) bindings[4];
        this.introTv = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removing the layout tag from the root makes a second bind() on it fail the tag check.
        this.mboundView0.setTag(null);
        this.userNameTv = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Leaves the flag at 0x1 and requests a rebind, which is the first pending work this row
        // reports.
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

    /**
     * No variable ids exist for this layout, so every call reports false.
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
        // Nothing is bound; this only clears the dirty state.
        long dirtyFlags = 0;
        // The read and the reset happen under one lock. An invalidateAll from another thread
        // either lands before the read or lands after it and leaves 0x1 for the next run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemUserSocialViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the layout id to DataBindingUtil with the given component, which may differ from the
     * default one.
     */
    public static ItemUserSocialViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemUserSocialViewBinding>inflate(inflater, R.layout.item_user_social_view, root, attachToRoot, bindingComponent);
    }
    public static ItemUserSocialViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserSocialViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and without attaching, then calling bind, applies the same
        // tag check as for any other root.
        return bind(inflater.inflate(R.layout.item_user_social_view, null, false), bindingComponent);
    }
    public static ItemUserSocialViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserSocialViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_user_social_view is accepted.
        if (!"layout/item_user_social_view_0".equals(view.getTag())) {
            // The thrown message includes the tag found, which helps spot a root from another
            // layout being passed in.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserSocialViewBinding(bindingComponent, view);
    }
}
