/*
 * Gives typed access to the fifteen id-bearing views of the sort item layout: a name text, a
 * duration text, a container, and three repeated sign-in groups. A static id-to-slot table drives
 * mapBindings, which fills an array from the root. The constructor casts each slot into a public
 * field. With no variables, invalidateAll, hasPendingBindings and executeBindings only set, test
 * and clear one dirty flag. Instances come from the inflate overloads or bind.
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

public class ItemHabitSortBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Slots 1 and 2 hold the name and whole-time texts and slot 3 holds the container. Each
     * sign-in group then takes four consecutive slots in the order frame, content text, photo,
     * time: group 1 uses 4 to 7, group 2 uses 8 to 11 and group 3 uses 12 to 15. With root slot 0,
     * that makes 16 in all.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_habit_name_tv, 1);
        sViewsWithIds.put(R.id.persist_whole_time_tv, 2);
        sViewsWithIds.put(R.id.sign_in_photo_content_ll, 3);
        sViewsWithIds.put(R.id.sign_in_content_1_fl, 4);
        sViewsWithIds.put(R.id.signin_content_1_tv, 5);
        sViewsWithIds.put(R.id.sigin_in_photo_1_sdv, 6);
        sViewsWithIds.put(R.id.signin_time_1_tv, 7);
        sViewsWithIds.put(R.id.sign_in_content_2_fl, 8);
        sViewsWithIds.put(R.id.signin_content_2_tv, 9);
        sViewsWithIds.put(R.id.sigin_in_photo_2_sdv, 10);
        sViewsWithIds.put(R.id.signin_time_2_tv, 11);
        sViewsWithIds.put(R.id.sign_in_content_3_fl, 12);
        sViewsWithIds.put(R.id.signin_content_3_tv, 13);
        sViewsWithIds.put(R.id.sigin_in_photo_3_sdv, 14);
        sViewsWithIds.put(R.id.signin_time_3_tv, 15);
    }
    // views
    public final android.widget.TextView itemHabitNameTv;
    public final android.widget.TextView persistWholeTimeTv;
    public final com.facebook.drawee.view.SimpleDraweeView siginInPhoto1Sdv;
    public final com.facebook.drawee.view.SimpleDraweeView siginInPhoto2Sdv;
    public final com.facebook.drawee.view.SimpleDraweeView siginInPhoto3Sdv;
    public final android.widget.FrameLayout signInContent1Fl;
    public final android.widget.FrameLayout signInContent2Fl;
    public final android.widget.FrameLayout signInContent3Fl;
    public final android.widget.LinearLayout signInPhotoContentLl;
    public final android.widget.TextView signinContent1Tv;
    public final android.widget.TextView signinContent2Tv;
    public final android.widget.TextView signinContent3Tv;
    public final android.widget.TextView signinTime1Tv;
    public final android.widget.TextView signinTime2Tv;
    public final android.widget.TextView signinTime3Tv;

    /**
     * Set to -1 so pending work shows at once; invalidateAll replaces it with 0x1 under the lock.
     */
    private long mDirtyFlags = -1;
    /**
     * The root here is a LinearLayout, so the cast of slot 0 relies on the layout's root being
     * that type.
     */
    private final android.widget.LinearLayout mboundView0;

    public ItemHabitSortBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Trace: R.id.signin_time_3_tv maps to 15, so bindings[15] becomes signinTime3Tv; a
        // missing id leaves its slot null and the field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.itemHabitNameTv = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root tag makes any later bind call on this view throw.
        this.mboundView0.setTag(null);
        this.persistWholeTimeTv = (android.widget.TextView) bindings[2];
        this.siginInPhoto1Sdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.siginInPhoto2Sdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
        this.siginInPhoto3Sdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[14];
        this.signInContent1Fl = (android.widget.FrameLayout) bindings[4];
        this.signInContent2Fl = (android.widget.FrameLayout) bindings[8];
        this.signInContent3Fl = (android.widget.FrameLayout) bindings[12];
        this.signInPhotoContentLl = (android.widget.LinearLayout) bindings[3];
        this.signinContent1Tv = (android.widget.TextView) bindings[5];
        this.signinContent2Tv = (android.widget.TextView) bindings[9];
        this.signinContent3Tv = (android.widget.TextView) bindings[13];
        this.signinTime1Tv = (android.widget.TextView) bindings[7];
        this.signinTime2Tv = (android.widget.TextView) bindings[11];
        this.signinTime3Tv = (android.widget.TextView) bindings[15];
        // The binding is attached to the root before invalidateAll schedules the first rebind.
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
        // No variable ids are accepted, so every call returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (zero passed to the superclass), so this never
        // reports a change.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock; nothing else is done with
            // the copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemHabitSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHabitSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent through DataBindingUtil, which also builds the binding.
        return DataBindingUtil.<ItemHabitSortBinding>inflate(inflater, R.layout.item_habit_sort, root, attachToRoot, bindingComponent);
    }
    public static ItemHabitSortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHabitSortBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The parentless path still calls bind, so the layout tag is checked here as well.
        return bind(inflater.inflate(R.layout.item_habit_sort, null, false), bindingComponent);
    }
    public static ItemHabitSortBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHabitSortBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly the layout's root tag; a cleared or foreign tag throws
        // RuntimeException.
        if (!"layout/item_habit_sort_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHabitSortBinding(bindingComponent, view);
    }
}
