/*
 * Binds the navheader layout to typed fields for its backdrop image, BlurringView, header
 * RelativeLayout, avatar and nickname views. A five-entry id table steers mapBindings into slots 1
 * to 5, the constructor casts each slot into its field, and static inflate or bind methods are the
 * entry points. mDirtyFlags, read and written under the instance lock, is the only mutable state;
 * with nothing bound, a rebind only resets it.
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
 * Binding for navheader, the drawer header. HomeActivity reads these views by id from the
 * NavigationView instead. No variables are bound.
 */
public class NavheaderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Id-to-slot table with slots 1 to 5 in the listed order and slot 0 left to the root. An id
     * the layout lacks leaves its slot null, and the matching field is then null.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backdrop_img, 1);
        sViewsWithIds.put(R.id.blurringView, 2);
        sViewsWithIds.put(R.id.header_content_rl, 3);
        sViewsWithIds.put(R.id.avator_fresco_img, 4);
        sViewsWithIds.put(R.id.nick_name_tv, 5);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatorFrescoImg;
    public final android.widget.ImageView backdropImg;
    public final xyz.zalrenia.ihabit.ui.widget.BlurringView blurringView;
    public final android.widget.RelativeLayout headerContentRl;
    public final android.widget.TextView nickNameTv;

    /**
     * All bits set at first, so a binding counts as pending before its first rebind; invalidateAll
     * sets 0x1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1;

    /**
     * The root FrameLayout; having no id entry, it is reached only through slot 0 and kept
     * private.
     */
    private final android.widget.FrameLayout mboundView0;

    public NavheaderBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so onFieldChange has nothing to answer for.
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fields are filled by slot number, not by table order; avatorFrescoImg takes slot 4
        // because its id was put at 4. Each cast throws ClassCastException if the layout declares
        // another view type for that id.
        this.avatorFrescoImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.backdropImg = (android.widget.ImageView) bindings[1];
        this.blurringView = (xyz.zalrenia.ihabit.ui.widget.BlurringView) bindings[2];
        this.headerContentRl = (android.widget.RelativeLayout) bindings[3];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        this.nickNameTv = (android.widget.TextView) bindings[5];
        // Registers this binding on the root view before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks for a later pass that calls executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock so that a flag written by invalidateAll on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, telling callers that this layout accepts no variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared.
            return false;
    }

    /**
     * No field is observed, so no change is ever reported and no rebind starts from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock, which is what makes hasPendingBindings turn false after
        // a pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static NavheaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Parent-aware inflation goes through DataBindingUtil with R.layout.navheader, which
     * constructs this class.
     */
    public static NavheaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NavheaderBinding>inflate(inflater, R.layout.navheader, root, attachToRoot, bindingComponent);
    }
    public static NavheaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NavheaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.navheader, null, false), bindingComponent);
    }
    public static NavheaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NavheaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's tag; a null or foreign tag throws before any
        // field is set.
        if (!"layout/navheader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavheaderBinding(bindingComponent, view);
    }
}
