/*
 * Wraps the user profile screen's inflated view tree so callers can reach its 23 views through
 * typed public fields instead of looking them up by id. The static table maps each view id to a
 * slot in the array that `mapBindings` fills; the constructor then reads each slot into a field
 * and tags the root. Callers get an instance from `inflate` or `bind`, and every path ends in
 * `bind`'s layout-tag check or in `DataBindingUtil`. No data variables are bound, so the dirty
 * flag only marks whether a rebind is pending.
 */
package xyz.zalrenia.ihabit.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class UserProfileActivityBinding extends ViewDataBinding {
	/**
	 * Null means the layout has no included sub-layouts to map.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its index in the bindings array, from 1 to 22; index 0 is kept for the
	 * root view, which is not listed here.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.vRevealBackground, 1);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.appBarLayout, 2);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.collapsing_toolbar, 3);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.backdrop_img, 4);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.blurringView, 5);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.vUserProfileRoot, 6);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.ivUserProfilePhoto, 7);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.vUserDetails, 8);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.profile_name_tv, 9);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.profile_contact_tv, 10);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.profile_person_description_tv, 11);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.follow_or_setting_btn, 12);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.vUserStats, 13);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.sigin_in_dynamic_count_tv, 14);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.followee_ll, 15);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.followee_count_tv, 16);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.follower_ll, 17);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.follower_count_tv, 18);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.toolbar, 19);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.tab_layout, 20);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.view_page, 21);
		sViewsWithIds.put(xyz.zalrenia.ihabit.R.id.send_fab, 22);
	}
	public final android.support.design.widget.AppBarLayout appBarLayout;
	public final android.widget.ImageView backdropImg;
	public final xyz.zalrenia.ihabit.ui.widget.BlurringView blurringView;
	public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
	public final android.support.design.widget.CoordinatorLayout content;
	public final android.widget.Button followOrSettingBtn;
	public final android.widget.TextView followeeCountTv;
	public final android.widget.LinearLayout followeeLl;
	public final android.widget.TextView followerCountTv;
	public final android.widget.LinearLayout followerLl;
	public final com.facebook.drawee.view.SimpleDraweeView ivUserProfilePhoto;
	public final android.widget.TextView profileContactTv;
	public final android.widget.TextView profileNameTv;
	public final android.widget.TextView profilePersonDescriptionTv;
	public final android.support.design.widget.FloatingActionButton sendFab;
	public final android.widget.TextView siginInDynamicCountTv;
	public final android.support.design.widget.TabLayout tabLayout;
	public final android.support.v7.widget.Toolbar toolbar;
	public final xyz.zalrenia.ihabit.ui.widget.RevealBackgroundView vRevealBackground;
	public final android.widget.RelativeLayout vUserDetails;
	public final android.widget.LinearLayout vUserProfileRoot;
	public final android.widget.LinearLayout vUserStats;
	public final android.support.v4.view.ViewPager viewPage;
	/**
	 * Starts with every bit set, so a pending rebind shows before the constructor runs
	 * `invalidateAll`, which narrows it to the single bit 0x1.
	 */
	private long mDirtyFlags = -1L;
	public UserProfileActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Array size 23 is the 22 id slots plus slot 0 for the root, so the highest index read
		// below, 22, stays in bounds.
		final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
		this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[2];
		this.backdropImg = (android.widget.ImageView) bindings[4];
		this.blurringView = (xyz.zalrenia.ihabit.ui.widget.BlurringView) bindings[5];
		this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[3];
		this.content = (android.support.design.widget.CoordinatorLayout) bindings[0];
		// Clears the layout tag that `bind` matched on, so the root no longer carries the
		// "layout/..._0" marker.
		this.content.setTag(null);
		this.followOrSettingBtn = (android.widget.Button) bindings[12];
		this.followeeCountTv = (android.widget.TextView) bindings[16];
		this.followeeLl = (android.widget.LinearLayout) bindings[15];
		this.followerCountTv = (android.widget.TextView) bindings[18];
		this.followerLl = (android.widget.LinearLayout) bindings[17];
		this.ivUserProfilePhoto = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
		this.profileContactTv = (android.widget.TextView) bindings[10];
		this.profileNameTv = (android.widget.TextView) bindings[9];
		this.profilePersonDescriptionTv = (android.widget.TextView) bindings[11];
		this.sendFab = (android.support.design.widget.FloatingActionButton) bindings[22];
		this.siginInDynamicCountTv = (android.widget.TextView) bindings[14];
		this.tabLayout = (android.support.design.widget.TabLayout) bindings[20];
		this.toolbar = (android.support.v7.widget.Toolbar) bindings[19];
		this.vRevealBackground = (xyz.zalrenia.ihabit.ui.widget.RevealBackgroundView) bindings[1];
		this.vUserDetails = (android.widget.RelativeLayout) bindings[8];
		this.vUserProfileRoot = (android.widget.LinearLayout) bindings[6];
		this.vUserStats = (android.widget.LinearLayout) bindings[13];
		this.viewPage = (android.support.v4.view.ViewPager) bindings[21];
		// Stores this binding on the root view, so the binding can later be looked up from the
		// view alone.
		setRootTag(root);
		// Marks the binding dirty and schedules a rebind, so `hasPendingBindings` reports true
		// until `executeBindings` runs.
		invalidateAll();
	}
	public void invalidateAll() {
		synchronized(this) {
				// One bit is enough because the layout declares no variables; any invalidation
				// sets the same flag.
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}
	/**
	 * The read is synchronized, so a flag cleared by `executeBindings` on another thread is seen
	 * here.
	 */
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Always false: this layout accepts no binding variables, so every id is rejected.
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
	/**
	 * Uses the default binding component; `attachToRoot` decides whether the inflated tree is
	 * added to `root`.
	 */
	public static UserProfileActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static UserProfileActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
		return android.databinding.DataBindingUtil.<UserProfileActivityBinding>inflate(inflater, xyz.zalrenia.ihabit.R.layout.user_profile_activity, root, attachToRoot, bindingComponent);
	}
	public static UserProfileActivityBinding inflate(android.view.LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static UserProfileActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
		// Inflates with no parent and unattached, then passes the view to `bind`, which checks the
		// root's layout tag.
		return bind(inflater.inflate(xyz.zalrenia.ihabit.R.layout.user_profile_activity, null, false), bindingComponent);
	}
	public static UserProfileActivityBinding bind(android.view.View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static UserProfileActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
		// A view from another layout, or one with a null tag, fails this check and throws, since
		// `equals` on a non-matching or null tag returns false.
		if (!"layout/user_profile_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserProfileActivityBinding(bindingComponent, view);
	}
	
	
}
