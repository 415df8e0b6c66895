/*
 * Gives typed access to the fifteen id-bearing views of the community item layout, so callers can
 * reach them without looking each one up by id. A static table pairs each view id with a slot in
 * the array that mapBindings fills from the root view. The constructor casts each slot into a
 * public final field. No variables are declared, so the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears one flag. The inflate overloads and
 * bind all end in the constructor.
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

public class ItemHabitCommunityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Slot 0 is kept for the root, so the ids take slots 1 to 15 and mapBindings needs an array of
     * 16; adding an id here also means raising the count in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_sdv, 1);
        sViewsWithIds.put(R.id.part_1, 2);
        sViewsWithIds.put(R.id.user_name_tv, 3);
        sViewsWithIds.put(R.id.persist, 4);
        sViewsWithIds.put(R.id.persist_habit_tv, 5);
        sViewsWithIds.put(R.id.sign_in_time_tv, 6);
        sViewsWithIds.put(R.id.persist_days_tv, 7);
        sViewsWithIds.put(R.id.sign_in_content_tv, 8);
        sViewsWithIds.put(R.id.sigin_in_photo_sdv, 9);
        sViewsWithIds.put(R.id.operation_rl, 10);
        sViewsWithIds.put(R.id.like_button, 11);
        sViewsWithIds.put(R.id.like_count_tv, 12);
        sViewsWithIds.put(R.id.comment_btn, 13);
        sViewsWithIds.put(R.id.comment_count_tv, 14);
        sViewsWithIds.put(R.id.statistics_img, 15);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final android.widget.ImageView commentBtn;
    public final android.widget.TextView commentCountTv;
    public final com.like.LikeButton likeButton;
    public final android.widget.TextView likeCountTv;
    public final android.widget.RelativeLayout operationRl;
    public final android.widget.RelativeLayout part1;
    public final android.widget.TextView persist;
    public final android.widget.TextView persistDaysTv;
    public final android.widget.TextView persistHabitTv;
    public final com.facebook.drawee.view.SimpleDraweeView siginInPhotoSdv;
    public final android.widget.TextView signInContentTv;
    public final android.widget.TextView signInTimeTv;
    public final android.widget.ImageView statisticsImg;
    public final android.widget.TextView userNameTv;

    /**
     * Starts with every bit set, so pending work is reported even before the constructor finishes;
     * invalidateAll then narrows it to the single bit 0x1. Read and written only under this
     * object's lock.
     */
    private long mDirtyFlags = -1;

    private final android.widget.RelativeLayout mboundView0;

    public ItemHabitCommunityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.like_button maps to slot 11, so bindings[11] holds that view and is
        // cast to LikeButton below; a layout view whose type differs from its cast fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.commentBtn = (android.widget.ImageView) bindings[13];
        this.commentCountTv = (android.widget.TextView) bindings[14];
        this.likeButton = (com.like.LikeButton) bindings[11];
        this.likeCountTv = (android.widget.TextView) bindings[12];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's layout tag means a second bind call on the same view no longer
        // matches the expected tag and throws.
        this.mboundView0.setTag(null);
        this.operationRl = (android.widget.RelativeLayout) bindings[10];
        this.part1 = (android.widget.RelativeLayout) bindings[2];
        this.persist = (android.widget.TextView) bindings[4];
        this.persistDaysTv = (android.widget.TextView) bindings[7];
        this.persistHabitTv = (android.widget.TextView) bindings[5];
        this.siginInPhotoSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.signInContentTv = (android.widget.TextView) bindings[8];
        this.signInTimeTv = (android.widget.TextView) bindings[6];
        this.statisticsImg = (android.widget.ImageView) bindings[15];
        this.userNameTv = (android.widget.TextView) bindings[3];
        // setRootTag links this binding to the root view, and invalidateAll marks it dirty and
        // schedules the first rebind.
        setRootTag(root);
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
        boolean variableSet = false;
            // No variable id is recognized, so every call returns false and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed zero observable fields to the superclass, so there is no change
        // to react to.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so an invalidateAll that races with
            // this either lands before the snapshot or leaves a fresh flag for the next pass;
            // clearing the flag is the only effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemHabitCommunityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent, DataBindingUtil inflates and binds in one step, and attachToRoot decides
     * whether the new view is added to that parent.
     */
    public static ItemHabitCommunityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHabitCommunityBinding>inflate(inflater, R.layout.item_habit_community, root, attachToRoot, bindingComponent);
    }
    public static ItemHabitCommunityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHabitCommunityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.item_habit_community, null, false), bindingComponent);
    }
    public static ItemHabitCommunityBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHabitCommunityBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only the untouched root of this layout carries this tag; any other view, including one
        // already bound whose tag was cleared, throws with the tag it found.
        if (!"layout/item_habit_community_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHabitCommunityBinding(bindingComponent, view);
    }
}
