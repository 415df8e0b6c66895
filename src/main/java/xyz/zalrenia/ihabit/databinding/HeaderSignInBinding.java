/*
 * Binds the header_sign_in layout. It exposes a sign-in area (container, image, description), four
 * buttons, a week-history block with a DaysOfWeekStatusView and persist-days text, and a community
 * description. The constructor maps the view tree into thirteen slots, casts each field from its
 * slot, clears the root's lookup tag and requests a first rebind. The bind methods reject views
 * whose root tag does not name this layout, and the inflate methods funnel into DataBindingUtil or
 * bind. No data is bound, so the dirty flag is cleared without updating any view.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;

public class HeaderSignInBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twelve ids take slots 1 to 12 in turn, leaving slot 0 for the LinearLayout root, which
        // is found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sign_in_content_rl, 1);
        sViewsWithIds.put(R.id.sign_in_img, 2);
        sViewsWithIds.put(R.id.sign_in_desc_tv, 3);
        sViewsWithIds.put(R.id.bt_style_1, 4);
        sViewsWithIds.put(R.id.bt_style_2, 5);
        sViewsWithIds.put(R.id.bt_style_3, 6);
        sViewsWithIds.put(R.id.bt_style_4, 7);
        sViewsWithIds.put(R.id.current_week_history_rl, 8);
        sViewsWithIds.put(R.id.description_tv, 9);
        sViewsWithIds.put(R.id.persist_days_tv, 10);
        sViewsWithIds.put(R.id.day_of_week_status_view, 11);
        sViewsWithIds.put(R.id.community_description, 12);
    }
    // views
    public final android.widget.Button btStyle1;
    public final android.widget.Button btStyle2;
    public final android.widget.Button btStyle3;
    public final android.widget.Button btStyle4;
    public final android.widget.TextView communityDescription;
    public final android.widget.RelativeLayout currentWeekHistoryRl;
    public final xyz.zalrenia.ihabit.ui.widget.DaysOfWeekStatusView dayOfWeekStatusView;
    public final android.widget.TextView descriptionTv;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView persistDaysTv;
    public final android.widget.RelativeLayout signInContentRl;
    public final android.widget.TextView signInDescTv;
    public final android.widget.ImageView signInImg;

    public HeaderSignInBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 13 covers slot 0 plus the twelve id slots; it must stay one above the highest
        // slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Fields are assigned in name order rather than slot order. Each cast must match the view
        // type declared in the layout, or the constructor throws ClassCastException.
        this.btStyle1 = (android.widget.Button) bindings[4];
        this.btStyle2 = (android.widget.Button) bindings[5];
        this.btStyle3 = (android.widget.Button) bindings[6];
        this.btStyle4 = (android.widget.Button) bindings[7];
        this.communityDescription = (android.widget.TextView) bindings[12];
        this.currentWeekHistoryRl = (android.widget.RelativeLayout) bindings[8];
        this.dayOfWeekStatusView = (xyz.zalrenia.ihabit.ui.widget.DaysOfWeekStatusView) bindings[11];
        this.descriptionTv = (android.widget.TextView) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root was located by tag, so only it has its tag cleared; the id-mapped views
        // keep theirs.
        this.rootLayout.setTag(null);
        this.persistDaysTv = (android.widget.TextView) bindings[10];
        this.signInContentRl = (android.widget.RelativeLayout) bindings[1];
        this.signInDescTv = (android.widget.TextView) bindings[3];
        this.signInImg = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        // Replaces the all-ones initial flags with bit 0 and schedules the first executeBindings
        // pass.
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
            // The flag is read under the lock, which matches the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id returns false.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static HeaderSignInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderSignInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HeaderSignInBinding)DataBindingUtil.<HeaderSignInBinding>inflate(inflater, R.layout.header_sign_in, root, attachToRoot, bindingComponent);
    }
    public static HeaderSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderSignInBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, so its XML layout params are dropped. It is then
        // passed to bind, which checks the tag and constructs the binding.
        return bind(inflater.inflate(R.layout.header_sign_in, null, false), bindingComponent);
    }
    public static HeaderSignInBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderSignInBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, fails here; a null tag appears as "null" in the
        // message.
        if (!"layout/header_sign_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderSignInBinding(bindingComponent, view);
    }
}
