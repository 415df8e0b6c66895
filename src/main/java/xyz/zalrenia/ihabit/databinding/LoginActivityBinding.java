/*
 * Gives typed access to the login_activity views: the user-name and password input layouts with
 * their text fields, the login button and three entry views. The constructor resolves all eight
 * through an id map and stores them as final fields. bind accepts only a root tagged with this
 * layout and then clears that tag. Nothing is bound, so invalidateAll, hasPendingBindings and
 * executeBindings only manage one dirty flag under the object's lock. The inflate overloads go
 * either to DataBindingUtil or through bind.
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
 * Binding for login_activity: the two input fields, the login button and the sign-up and
 * third-party entries. No variables are bound.
 */
public class LoginActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Eight ids take slots 1 to 8. For example passwd_et gets 4, so the constructor reads the
     * password field from bindings[4].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_name_til, 1);
        sViewsWithIds.put(R.id.user_name_et, 2);
        sViewsWithIds.put(R.id.passwd_til, 3);
        sViewsWithIds.put(R.id.passwd_et, 4);
        sViewsWithIds.put(R.id.login_btn, 5);
        sViewsWithIds.put(R.id.sign_up_img, 6);
        sViewsWithIds.put(R.id.login_by_weibo_img, 7);
        sViewsWithIds.put(R.id.login_by_qq_img, 8);
    }
    // views
    public final android.widget.Button loginBtn;
    /**
     * The three entry fields are typed TextView, so the layout must use TextView or a subclass for
     * them, whatever their ids suggest.
     */
    public final android.widget.TextView loginByQqImg;
    public final android.widget.TextView loginByWeiboImg;
    /**
     * PasswdEditText is a project widget, and the cast requires the passwd_et view to be that
     * class or a subclass.
     */
    public final xyz.zalrenia.ihabit.ui.widget.PasswdEditText passwdEt;
    /**
     * The TextInputLayout wrappers and their EditText children are separate fields in separate
     * slots: 1 and 2 for the user name, 3 and 4 for the password.
     */
    public final android.support.design.widget.TextInputLayout passwdTil;
    public final android.widget.TextView signUpImg;
    public final android.widget.EditText userNameEt;
    public final android.support.design.widget.TextInputLayout userNameTil;

    /**
     * -1 has every bit set, so the binding counts as dirty from creation until the first run.
     */
    private long mDirtyFlags = -1;

    private final android.widget.LinearLayout mboundView0;

    public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0, then the ids, in the order above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each slot index must match the id map, because a mismatched index casts the wrong view
        // and throws a ClassCastException.
        this.loginBtn = (android.widget.Button) bindings[5];
        this.loginByQqImg = (android.widget.TextView) bindings[8];
        this.loginByWeiboImg = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag is removed, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        this.passwdEt = (xyz.zalrenia.ihabit.ui.widget.PasswdEditText) bindings[4];
        this.passwdTil = (android.support.design.widget.TextInputLayout) bindings[3];
        this.signUpImg = (android.widget.TextView) bindings[6];
        this.userNameEt = (android.widget.EditText) bindings[2];
        this.userNameTil = (android.support.design.widget.TextInputLayout) bindings[1];
        setRootTag(root);
        // Leaves the flag at 0x1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
     * With no variables declared, every id is refused with false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Gives DataBindingUtil the layout id, the parent and the chosen component.
     */
    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LoginActivityBinding>inflate(inflater, R.layout.login_activity, root, attachToRoot, bindingComponent);
    }
    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LoginActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and without attaching, then calling bind, subjects this
        // root to the same tag check.
        return bind(inflater.inflate(R.layout.login_activity, null, false), bindingComponent);
    }
    public static LoginActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LoginActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a null tag fails the check and throws with "null" in the
        // message instead of causing a NullPointerException.
        if (!"layout/login_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginActivityBinding(bindingComponent, view);
    }
}
