/*
 * Gives typed access to the eight id-bearing views of the left-side chat message item: time,
 * avatar, name, a content area with its text, and a status area with a progress bar and an image.
 * A static id-to-slot table tells mapBindings where to put each view found under the root. The
 * constructor casts each slot into a field. No variables are declared, so the binding cycle only
 * sets and clears a dirty flag. Instances are created by the inflate overloads or by bind.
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

public class ItemLeftChatContentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Eight ids take slots 1 to 8, and root slot 0 brings the array size passed to mapBindings to
     * 9.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_left_text_tv_time, 1);
        sViewsWithIds.put(R.id.avatar_sdv, 2);
        sViewsWithIds.put(R.id.chat_left_text_tv_name, 3);
        sViewsWithIds.put(R.id.chat_left_text_layout_content, 4);
        sViewsWithIds.put(R.id.chat_left_text_tv_content, 5);
        sViewsWithIds.put(R.id.chat_left_text_layout_status, 6);
        sViewsWithIds.put(R.id.chat_left_text_progressbar, 7);
        sViewsWithIds.put(R.id.chat_left_text_tv_status, 8);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final android.widget.LinearLayout chatLeftTextLayoutContent;
    public final android.widget.FrameLayout chatLeftTextLayoutStatus;
    public final android.widget.ProgressBar chatLeftTextProgressbar;
    public final android.widget.TextView chatLeftTextTvContent;
    public final android.widget.TextView chatLeftTextTvName;
    public final android.widget.ImageView chatLeftTextTvStatus;
    public final android.widget.TextView chatLeftTextTvTime;

    /**
     * Nonzero from construction and set to 0x1 by invalidateAll, so a rebind is pending until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;

    public ItemLeftChatContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.chat_left_text_tv_status maps to 8 and is cast to ImageView, so the
        // layout must declare an ImageView under that id or construction throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.chatLeftTextLayoutContent = (android.widget.LinearLayout) bindings[4];
        this.chatLeftTextLayoutStatus = (android.widget.FrameLayout) bindings[6];
        this.chatLeftTextProgressbar = (android.widget.ProgressBar) bindings[7];
        this.chatLeftTextTvContent = (android.widget.TextView) bindings[5];
        this.chatLeftTextTvName = (android.widget.TextView) bindings[3];
        this.chatLeftTextTvStatus = (android.widget.ImageView) bindings[8];
        this.chatLeftTextTvTime = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the root tag is cleared, this view can no longer pass the tag check in bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After setRootTag links the binding to the root, invalidateAll marks it dirty and
        // schedules the first rebind.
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
        // No variable id matches, so false is always returned and the argument is ignored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told there are zero observed fields, so there is nothing to report.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock keeps a concurrent invalidateAll from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemLeftChatContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLeftChatContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When a parent is given, DataBindingUtil handles both inflation and binding, and
        // attachToRoot controls whether the view is added to the parent.
        return DataBindingUtil.<ItemLeftChatContentBinding>inflate(inflater, R.layout.item_left_chat_content, root, attachToRoot, bindingComponent);
    }
    public static ItemLeftChatContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLeftChatContentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.item_left_chat_content, null, false), bindingComponent);
    }
    public static ItemLeftChatContentBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLeftChatContentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not the unbound root of item_left_chat_content, including a
        // view that was already bound.
        if (!"layout/item_left_chat_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLeftChatContentBinding(bindingComponent, view);
    }
}
