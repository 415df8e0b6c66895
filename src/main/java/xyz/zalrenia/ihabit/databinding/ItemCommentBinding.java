/*
 * Keeps typed references to the four child views of one item_comment row: a drawee avatar and
 * three text views. The constructor asks mapBindings for five slots, casts slots 1 to 4 into the
 * public fields, then clears the root's tag and registers itself on the root. Once built, only the
 * lock-guarded dirty flag changes. invalidateAll raises it, and executeBindings lowers it without
 * touching any view.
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
 * Binding for item_comment: one comment row: avatar, name, time and text.
 * No variables are bound.
 */
public class ItemCommentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_sdv, 1);
        sViewsWithIds.put(R.id.nick_name_tv, 2);
        sViewsWithIds.put(R.id.comment_time_tv, 3);
        // Slot numbers come from these puts, but the constructor's casts list the fields
        // alphabetically, so match each field to its slot by id, not by position.
        sViewsWithIds.put(R.id.comment_content_tv, 4);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final android.widget.TextView commentContentTv;
    public final android.widget.TextView commentTimeTv;
    public final android.widget.TextView nickNameTv;

    /**
     * Set to all bits so the binding reads as pending from the start.
     */
    private long mDirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;

    public ItemCommentBinding(DataBindingComponent bindingComponent, View root) {
        // There are zero observable fields to track.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 to 4 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        // Slot 4 must hold a TextView in the layout, or this cast throws during construction.
        this.commentContentTv = (android.widget.TextView) bindings[4];
        this.commentTimeTv = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag makes a later bind on this root fail its tag check.
        this.mboundView0.setTag(null);
        this.nickNameTv = (android.widget.TextView) bindings[2];
        // Lets getBinding on the root view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means the last invalidation has not been executed yet.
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
        // No observed object exists, so nothing here ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; this only clears the dirty state.
        long dirtyFlags = 0;
        // Uses the same lock as invalidateAll, so the reset can't interleave with a new
        // invalidation.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil and returns the binding for the inflated
        // view.
        return DataBindingUtil.<ItemCommentBinding>inflate(inflater, R.layout.item_comment, root, attachToRoot, bindingComponent);
    }
    public static ItemCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_comment, null, false), bindingComponent);
    }
    public static ItemCommentBinding bind(View view) {
        // Uses the default component registered with DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_comment is accepted.
        if (!"layout/item_comment_0".equals(view.getTag())) {
            // Also hit when bind is called twice on one row, since the first call removed the tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommentBinding(bindingComponent, view);
    }
}
