/*
 * Gives typed access to the five id-bearing views of the ranking item layout. A static table maps
 * each id to a slot in the array that mapBindings fills from the root. The constructor casts each
 * slot into a public field. No variables exist, so binding work is only the setting and clearing
 * of one dirty flag. The inflate overloads and bind all create instances through the constructor.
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

public class ItemHabitRankingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Slots 1 to 5 plus root slot 0 give the count of 6 passed to mapBindings below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ranking_tv, 1);
        sViewsWithIds.put(R.id.avatar_sdv, 2);
        sViewsWithIds.put(R.id.user_name_tv, 3);
        sViewsWithIds.put(R.id.persist_days_tv, 4);
        sViewsWithIds.put(R.id.ranking_img, 5);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
    public final android.widget.TextView persistDaysTv;
    public final android.widget.ImageView rankingImg;
    public final android.widget.TextView rankingTv;
    public final android.widget.TextView userNameTv;

    /**
     * Nonzero from the start and set to 0x1 by invalidateAll in the constructor, so
     * hasPendingBindings is true until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    private final android.widget.RelativeLayout mboundView0;

    public ItemHabitRankingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.ranking_img maps to 5, so bindings[5] becomes rankingImg. avatar_sdv
        // sits in slot 2 here but in slot 1 in the community item, because each layout numbers its
        // own table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // With the root's layout tag cleared, passing this view to bind again fails the tag check.
        this.mboundView0.setTag(null);
        this.persistDaysTv = (android.widget.TextView) bindings[4];
        this.rankingImg = (android.widget.ImageView) bindings[5];
        this.rankingTv = (android.widget.TextView) bindings[1];
        this.userNameTv = (android.widget.TextView) bindings[3];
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
        // No variable ids are handled, so false is always returned.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen together under the lock, so no invalidateAll is lost
            // between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemHabitRankingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHabitRankingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHabitRankingBinding>inflate(inflater, R.layout.item_habit_ranking, root, attachToRoot, bindingComponent);
    }
    public static ItemHabitRankingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHabitRankingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated detached, with no parent, and then goes through bind, so the tag
        // check runs here too.
        return bind(inflater.inflate(R.layout.item_habit_ranking, null, false), bindingComponent);
    }
    public static ItemHabitRankingBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHabitRankingBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws for any view that is not the unbound root of item_habit_ranking, reporting the
        // tag it found.
        if (!"layout/item_habit_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHabitRankingBinding(bindingComponent, view);
    }
}
