/*
 * Holds typed references to the chat screen's toolbar, refresh layout, message list and input bar.
 * A call to inflate or bind leads to the constructor, which maps the tree once through
 * sViewsWithIds and fills the four public fields from the result. Construction ends with
 * invalidateAll, so a rebind is scheduled, and executeBindings then only resets mDirtyFlags. That
 * field is the only mutable state, and every read or write of it holds the instance lock.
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
 * Binding for single_chat_activity: the message list in its refresh layout and the input bar.
 * No variables are bound.
 */
public class SingleChatActivityBinding extends ViewDataBinding {
    /**
     * No included binding layouts, so this stays null.
     */
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Slot index for each id; recy_view, for instance, is stored at 3, so mapBindings returns the
     * RecyclerView in bindings[3].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recy_view, 3);
        sViewsWithIds.put(R.id.chat_inputbottombar, 4);
    }
    // views
    public final xyz.zalrenia.ihabit.ui.widget.AVInputBottomBar chatInputbottombar;
    public final android.support.v7.widget.RecyclerView recyView;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * -1 sets all bits, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * The LinearLayout at the top of the layout, held only so its tag can be cleared here.
     */
    private final android.widget.LinearLayout mboundView0;

    public SingleChatActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 as the count of observed fields, since the layout binds no data.
        super(bindingComponent, root, 0);
        // 5 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 4 belongs to chat_inputbottombar; a view of any class other than AVInputBottomBar
        // under that id makes this cast throw ClassCastException.
        this.chatInputbottombar = (xyz.zalrenia.ihabit.ui.widget.AVInputBottomBar) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        this.recyView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks for a rebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any flag bit is set, which lasts until executeBindings has run.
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
     * Copies and zeroes the flags under the lock; nothing else follows, as no views depend on
     * data.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SingleChatActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates into root and creates the binding; with attachToRoot false the view
     * is returned unattached but laid out for root.
     */
    public static SingleChatActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SingleChatActivityBinding>inflate(inflater, R.layout.single_chat_activity, root, attachToRoot, bindingComponent);
    }
    public static SingleChatActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With no parent passed to inflate, the view has no parent layout parameters; bind then checks
     * its tag.
     */
    public static SingleChatActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.single_chat_activity, null, false), bindingComponent);
    }
    public static SingleChatActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must name single_chat_activity; a view inflated from another layout fails here with
     * the tag it carries in the message.
     */
    public static SingleChatActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/single_chat_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SingleChatActivityBinding(bindingComponent, view);
    }
}
