/*
 * Gives typed access to the views of the sign-up layout. Every static inflate or bind call ends in
 * the constructor, where mapBindings walks the view tree once and puts each listed view into the
 * slot sViewsWithIds gives it. The public fields are read from those slots. The constructor then
 * calls invalidateAll, and the executeBindings pass it requests only clears the dirty flag, since
 * no data is bound. mDirtyFlags is the only mutable state and is accessed under the instance lock.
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
 * Binding for sign_up_activity: the two input fields and the sign-up button. No variables
 * are bound.
 */
public class SignUpActivityBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.user_name_til, 2);
        sViewsWithIds.put(R.id.user_name_et, 3);
        sViewsWithIds.put(R.id.passwd_til, 4);
        sViewsWithIds.put(R.id.passwd_et, 5);
        sViewsWithIds.put(R.id.sign_up_btn, 6);
    }
    // views
    public final xyz.zalrenia.ihabit.ui.widget.PasswdEditText passwdEt;
    public final android.support.design.widget.TextInputLayout passwdTil;
    public final android.widget.Button signUpBtn;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.EditText userNameEt;
    public final android.support.design.widget.TextInputLayout userNameTil;

    /**
     * Starts at -1, with every bit set, so a binding counts as pending from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    private final android.widget.LinearLayout mboundView0;

    public SignUpActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed fields; it is 0 here, which is why
        // onFieldChange accepts no changes.
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        // sViewsWithIds puts passwd_et at 5, so bindings[5] is that view; if the layout gives the
        // id a view of another class, this cast throws ClassCastException.
        this.passwdEt = (xyz.zalrenia.ihabit.ui.widget.PasswdEditText) bindings[5];
        this.passwdTil = (android.support.design.widget.TextInputLayout) bindings[4];
        this.signUpBtn = (android.widget.Button) bindings[6];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.userNameEt = (android.widget.EditText) bindings[3];
        this.userNameTil = (android.support.design.widget.TextInputLayout) bindings[2];
        // Attaches this binding to the root view so it can be looked up from the view later.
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
            // No variables are declared.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock; with nothing to apply, its only effect is that
     * hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * DataBindingUtil inflates into root and builds the binding; even with attachToRoot false,
     * root supplies the layout parameters.
     */
    public static SignUpActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SignUpActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SignUpActivityBinding>inflate(inflater, R.layout.sign_up_activity, root, attachToRoot, bindingComponent);
    }
    public static SignUpActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root element's layout attributes get no parent to apply
     * to, then hands the view to bind.
     */
    public static SignUpActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.sign_up_activity, null, false), bindingComponent);
    }
    public static SignUpActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's root marker, for example a view from another
     * layout, and reports the tag it found.
     */
    public static SignUpActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/sign_up_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignUpActivityBinding(bindingComponent, view);
    }
}
