/*
 * Gives typed access to the profile settings screen's views: the avatar, nickname and intro rows,
 * their edit fields, and the logout row. The constructor fills an 11-slot array through
 * `mapBindings` and copies each slot into a field. Slots 0 and 1 hold two private layout
 * containers; only slots 2 to 10 come from the id table. As in the profile binding, no variables
 * are bound, and the dirty flag only tracks whether a rebind is pending.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class UserProfileSettingActivityBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Ids start at slot 2 because slots 0 and 1 hold views that have no entry in this table.
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.avatar_item_rl, 2);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.avatar_sdv, 3);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.nick_name_item_rl, 4);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.nick_name_item_description_tv, 5);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.nick_name_et, 6);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.intro_item_rl, 7);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.intro_item_description_tv, 8);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.intro_et, 9);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.logout_rl, 10);
	}
	public final android.widget.RelativeLayout avatarItemRl;
	public final com.facebook.drawee.view.SimpleDraweeView avatarSdv;
	public final android.widget.EditText introEt;
	public final android.widget.TextView introItemDescriptionTv;
	public final android.widget.RelativeLayout introItemRl;
	public final android.widget.RelativeLayout logoutRl;
	/**
	 * The root container, kept private; it is reachable only through the root view passed to the
	 * constructor.
	 */
	private final android.widget.LinearLayout mboundView0;
	/**
	 * A second container in slot 1 that has no id entry, so its slot is not filled from the id
	 * table.
	 */
	private final android.widget.LinearLayout mboundView1;
	public final android.widget.EditText nickNameEt;
	public final android.widget.TextView nickNameItemDescriptionTv;
	public final android.widget.RelativeLayout nickNameItemRl;
	/**
	 * Starts at all bits set; the constructor's `invalidateAll` call replaces it with 0x1.
	 */
	private long mDirtyFlags = -1L;
	public UserProfileSettingActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 11 slots cover index 0, index 1 and the nine id-mapped views, indexes 2 to 10.
		final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
		this.avatarItemRl = (android.widget.RelativeLayout) bindings[2];
		this.avatarSdv = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
		this.introEt = (android.widget.EditText) bindings[9];
		this.introItemDescriptionTv = (android.widget.TextView) bindings[8];
		this.introItemRl = (android.widget.RelativeLayout) bindings[7];
		this.logoutRl = (android.widget.RelativeLayout) bindings[10];
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (android.widget.LinearLayout) bindings[1];
		// Both containers have their tags cleared once mapped, so the binding's tag markers do not
		// stay on them.
		this.mboundView1.setTag(null);
		this.nickNameEt = (android.widget.EditText) bindings[6];
		this.nickNameItemDescriptionTv = (android.widget.TextView) bindings[5];
		this.nickNameItemRl = (android.widget.RelativeLayout) bindings[4];
		// Attaches this binding to the root so it can be found from the view, and then schedules
		// the first rebind.
		setRootTag(root);
		invalidateAll();
	}
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Every variable id is rejected because the layout defines none.
	 */
	public boolean setVariable(int variableId, Object variable) {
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
	public static UserProfileSettingActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static UserProfileSettingActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
		return android.databinding.DataBindingUtil.<UserProfileSettingActivityBinding>inflate(inflater, xyz.zalrenia.ihabit.R.layout.user_profile_setting_activity, root, attachToRoot, bindingComponent);
	}
	public static UserProfileSettingActivityBinding inflate(android.view.LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static UserProfileSettingActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
		// The view is inflated without a parent, so `bind` must still find the
		// "layout/user_profile_setting_activity_0" tag on its root.
		return bind(inflater.inflate(xyz.zalrenia.ihabit.R.layout.user_profile_setting_activity, null, false), bindingComponent);
	}
	public static UserProfileSettingActivityBinding bind(android.view.View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static UserProfileSettingActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
		// A root tagged for a different layout or with no tag throws here, so an instance is never
		// built over the wrong view tree.
		if (!"layout/user_profile_setting_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserProfileSettingActivityBinding(bindingComponent, view);
	}
	
	
}
