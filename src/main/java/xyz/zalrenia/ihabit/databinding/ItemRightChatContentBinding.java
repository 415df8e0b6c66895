/*
 * Gives typed access to the five child views of one item_right_chat_content row: avatar, time,
 * status frame, error image and message text. The constructor has mapBindings fill six slots,
 * casts slots 1 to 5 as the id map assigns them, clears the root's tag and registers itself on the
 * root. No data is bound, so after construction only the lock-guarded dirty flag changes.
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
 * Binding for item_right_chat_content: a message sent by the current user, with its send status.
 * No variables are bound.
 */
public class ItemRightChatContentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_right_text_tv_time, 1);
        sViewsWithIds.put(R.id.chat_right_text_layout_status, 2);
        sViewsWithIds.put(R.id.chat_right_text_tv_error, 3);
        sViewsWithIds.put(R.id.chat_right_text_tv_content, 4);
        // Slot numbers follow these puts, not the field order below: avatar_sdv maps to 5, so
        // avatarSdv is cast from bindings[5].
        sViewsWithIds.put(R.id.avatar_sdv, 5);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final android.widget.FrameLayout chatRightTextLayoutStatus;
    public final android.widget.TextView chatRightTextTvContent;
    /**
     * Declared as an ImageView, so the layout must put chat_right_text_tv_error on an ImageView or
     * a subclass, or the constructor's cast throws.
     */
    public final android.widget.ImageView chatRightTextTvError;
    public final android.widget.TextView chatRightTextTvTime;

    /**
     * Starts as -1, with all bits dirty, until invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;

    public ItemRightChatContentBinding(DataBindingComponent bindingComponent, View root) {
        // There are 0 observable fields to register.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 to 5 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.chatRightTextLayoutStatus = (android.widget.FrameLayout) bindings[2];
        this.chatRightTextTvContent = (android.widget.TextView) bindings[4];
        this.chatRightTextTvError = (android.widget.ImageView) bindings[3];
        // Slot 1 is chat_right_text_tv_time, the first id put in the map.
        this.chatRightTextTvTime = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Without the tag, bind refuses this root from here on.
        this.mboundView0.setTag(null);
        // Stores the binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a rebind instead of running executeBindings on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending for -1 or 1, and only 0 means no rebind is due.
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
        // False in every case, since nothing observable is attached.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; this only clears the dirty state.
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock keeps this consistent with hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemRightChatContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemRightChatContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil, which returns the binding made for the new
        // view.
        return DataBindingUtil.<ItemRightChatContentBinding>inflate(inflater, R.layout.item_right_chat_content, root, attachToRoot, bindingComponent);
    }
    public static ItemRightChatContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemRightChatContentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and checked by bind like any other view.
        return bind(inflater.inflate(R.layout.item_right_chat_content, null, false), bindingComponent);
    }
    public static ItemRightChatContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemRightChatContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_right_chat_content is accepted.
        if (!"layout/item_right_chat_content_0".equals(view.getTag())) {
            // Thrown for views of another layout and for a root whose tag was already cleared.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRightChatContentBinding(bindingComponent, view);
    }
}
