/*
 * Binds the sign_in_activity layout, a LinearLayout root holding a toolbar, an EditText for the
 * sign-in content, a SimpleDraweeView for its photo and a record Button, to typed fields. The
 * static table assigns those four ids to slots 1 to 4; mapBindings fills a five-slot array with
 * the root at 0, and the constructor casts each slot. Static inflate or bind calls are the way in,
 * and bind rejects any root without this layout's tag. mDirtyFlags under the instance lock is the
 * only mutable state, and with nothing bound executeBindings just resets it.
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
 * Binding for sign_in_activity: the note and photo of today's sign-in. No variables are bound.
 */
public class SignInActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Id-to-slot entries; record_btn at slot 4 is the highest, so the array has five slots
     * counting the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sign_in_content_et, 2);
        sViewsWithIds.put(R.id.sign_in_photo_sdv, 3);
        sViewsWithIds.put(R.id.record_btn, 4);
    }
    // views
    public final android.widget.Button recordBtn;
    public final android.widget.EditText signInContentEt;
    public final com.facebook.drawee.view.SimpleDraweeView signInPhotoSdv;
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * -1 means every bit is set, so the binding is pending until a pass clears it; invalidateAll
     * sets only 0x1.
     */
    private long mDirtyFlags = -1;

    /**
     * The LinearLayout root, with no id entry; it is held to clear its tag and stays private.
     */
    private final android.widget.LinearLayout mboundView0;

    public SignInActivityBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields are declared, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 5 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // Each field takes the slot its id was given: the record button 4, the content field 2,
        // the photo view 3 and the toolbar 1. A mismatched view type throws ClassCastException at
        // that cast.
        this.recordBtn = (android.widget.Button) bindings[4];
        this.signInContentEt = (android.widget.EditText) bindings[2];
        this.signInPhotoSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Ties the binding to the root after all fields are set; invalidateAll then schedules the
        // first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the lock shared with the reader methods.
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock; any nonzero value, including the starting -1, means pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refuses every variable id with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared.
            return false;
    }

    /**
     * No observed fields, so it always returns false and never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to 0 under the lock; nothing else runs.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SignInActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SignInActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.sign_in_activity through DataBindingUtil with the given parent and
        // attach choice.
        return DataBindingUtil.<SignInActivityBinding>inflate(inflater, R.layout.sign_in_activity, root, attachToRoot, bindingComponent);
    }
    public static SignInActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SignInActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation followed by bind for the tag check and construction.
        return bind(inflater.inflate(R.layout.sign_in_activity, null, false), bindingComponent);
    }
    public static SignInActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SignInActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; a null or foreign tag throws a
        // RuntimeException that names it.
        if (!"layout/sign_in_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignInActivityBinding(bindingComponent, view);
    }
}
