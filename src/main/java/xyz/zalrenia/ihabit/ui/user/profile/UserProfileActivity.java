/*
 * Shows a user's profile screen that opens with a circular reveal from the tapped view, fills the
 * header from the User passed in the intent, and then fills counts and follow state from the
 * UserProfilePresenter callbacks. The presenter first reports whether the profile is the logged-in
 * user's own (preUserUiFinish), which picks the menu, button label and chat button; a later full
 * load (showLoadUserProfileSuccessUi) stores the follower and followee lists as view tags that
 * onClick and the follow callbacks then read and change. The avatar is also fetched through
 * Fresco, copied, and drawn as a blurred backdrop once the backdrop view has been laid out.
 * Collapsing the app bar posts RefreshLayoutResetEvent so the tab fragments can turn
 * pull-to-refresh on or off.
 */
package xyz.zalrenia.ihabit.ui.user.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.UserProfileActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.RefreshLayoutResetEvent;
import xyz.zalrenia.ihabit.ui.event.UserInfoUpdateEvent;
import xyz.zalrenia.ihabit.ui.model.UserProfile;
import xyz.zalrenia.ihabit.ui.user.im.SingleChatActivity;
import xyz.zalrenia.ihabit.ui.user.profile.fragment.UserHabitSortFragment;
import xyz.zalrenia.ihabit.ui.user.profile.fragment.UserHabitTimeLineFragment;
import xyz.zalrenia.ihabit.ui.user.social.UserFriendshipsActivity;
import xyz.zalrenia.ihabit.ui.widget.RevealBackgroundView;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

/**
 * Implements UserProfileView so the presenter can drive the UI, listens to the reveal view to know
 * when to show content, and handles its own header clicks.
 */
public class UserProfileActivity extends BaseActivity<UserProfileActivityBinding>
        implements UserProfileView, RevealBackgroundView.OnStateChangeListener, View.OnClickListener {

    /**
     * Intent extra key for where the screen was opened from; FROM_CHAT is the only value the code
     * checks, and a missing extra reads as -1.
     */
    public static final String EXTRA_FROM = "from";
    public static final int FROM_CHAT = 1;
    /**
     * A fixed {0, 0} screen location that callers can pass as a reveal starting point.
     */
    public static final int[] LOCATION_ORIGIN = {0, 0};
    public static final String EXTRA_USER = "extraUser";
    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
    private static final int USER_OPTIONS_ANIMATION_DELAY = 300;
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Cached profile user: loaded lazily from the intent by getExtraUser and replaced when a
     * UserInfoUpdateEvent arrives.
     */
    private User user;
    @VisibleForTesting
    UserProfilePresenter userProfilePresenter;
    /**
     * Set by preUserUiFinish; false until that callback runs, so the screen acts as another user's
     * profile until then.
     */
    private boolean isCurrentLoginUser;
    /**
     * Whether the logged-in user follows this profile; set from the loaded profile and flipped by
     * the follow and unfollow success callbacks, it decides which presenter call the button makes.
     */
    private boolean isFollow;
    private int from;

    /**
     * Returns the horizontal center and top edge of the view on screen. For a view whose top-left
     * is at (100, 400) with width 60, the result is {130, 400}; the y value is not moved to the
     * center.
     */
    public static int[] generateStartingLocation(View v) {
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        startingLocation[0] += v.getWidth() / 2;
        return startingLocation;
    }

    public static Intent getStartIntent(Context context, User user, int[] startingLocation) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(ARG_REVEAL_START_LOCATION, startingLocation);
        return intent;
    }

    /**
     * Turns off the default window transition so only the reveal animation is seen; a Context that
     * is not an Activity is left alone.
     */
    private static void overridePendingTransition(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(0, 0);
        }
    }

    public static void navigateToFromLocation(Context context, User user, int[] startingLocation) {
        context.startActivity(getStartIntent(context, user, startingLocation));
        overridePendingTransition(context);
    }

    /**
     * Same as the three-argument overload but also records the caller's origin, which
     * preUserUiFinish uses to hide the chat button when it equals FROM_CHAT.
     */
    public static void navigateToFromLocation(Context context, User user, int[] startingLocation, int from) {
        Intent intent = getStartIntent(context, user, startingLocation);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
        overridePendingTransition(context);
    }

    /**
     * Reads the parcelable extra only on the first call; after that, and after an update event,
     * the cached field is returned.
     */
    private User getExtraUser() {
        if (user == null) {
            user = this.<User>getExtraParcelable(EXTRA_USER);
        }
        return user;
    }

    /**
     * Re-reads the intent on every call and also stores the result in the from field.
     */
    private int getFrom() {
        return from = getIntent().getIntExtra(EXTRA_FROM, -1);
    }

    /**
     * The binding must be set before initUi and setListener, since both use mBinding. The
     * presenter is created after the UI is built, and preUserUi gets the intent user so the header
     * can be filled before the full profile arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(DataBindingUtil.setContentView(this, R.layout.user_profile_activity));
        initUi(savedInstanceState);
        setListener();
        userProfilePresenter = new UserProfilePresenter(this);
        addCompositePresenter(userProfilePresenter);
        userProfilePresenter.preUserUi(getExtraUser());
        // The full profile load goes through the base class's runOnUiThread overload with 1000 as
        // its second argument rather than running here in onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userProfilePresenter.loadUserProfile(getExtraUser());
            }
        }, 1000);
    }

    private void setListener() {
        mBinding.ivUserProfilePhoto.setOnClickListener(this);
        mBinding.followOrSettingBtn.setOnClickListener(this);
        mBinding.followeeLl.setOnClickListener(this);
        mBinding.followerLl.setOnClickListener(this);
        // Maps the app bar's scroll position to the title and to the tab fragments'
        // pull-to-refresh. verticalOffset is 0 when fully expanded and equals minus the total
        // scroll range when fully collapsed.
        mBinding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            boolean refreshEnable = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully expanded. With a scroll range of 300, an offset of 0 lands here, -300
                // lands in the collapsed branch and -120 in the last branch. The enable event is
                // posted only when refresh was off before, so it goes out once per return to the
                // top.
                if (verticalOffset == 0) {
                    if (!refreshEnable) {
                        EventBus.getDefault().post(new RefreshLayoutResetEvent(true));
                    }
                    refreshEnable = true;
                    // show swipe
                    mBinding.collapsingToolbar.setTitle("");
                    mBinding.vUserProfileRoot.setVisibility(View.VISIBLE);
                } else if (appBarLayout.getTotalScrollRange() + verticalOffset == 0) {
                    // hide swipe
                    EventBus.getDefault().post(new RefreshLayoutResetEvent(false));
                    // Fully collapsed: refresh is turned off and the toolbar shows the user's name
                    // in place of the hidden header.
                    refreshEnable = false;
                    mBinding.collapsingToolbar.setTitle(User.getShowName(getExtraUser()));
                    ViewCompat.setElevation(mBinding.tabLayout, 0);
                } else {
                    // Part way between: a title left over from the collapsed state is cleared, and
                    // the header is shown again.
                    if (!TextUtils.isEmpty(mBinding.collapsingToolbar.getTitle())) {
                        mBinding.collapsingToolbar.setTitle("");
                        mBinding.vUserProfileRoot.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * The reveal listener must be attached before anything can draw. The one-shot layout listener
     * sizes the blurring overlay to match the backdrop's measured height, which is only known
     * after layout.
     */
    private void initUi(Bundle savedInstanceState) {
        setupRevealBackground(savedInstanceState);
        setUpDisplayHomeAsUpToolbar(false);
        getSupportActionBar().setTitle("");
        setUpUserInfoUi(false);
        setUpTabLayout();
        ViewTreeObserver vto = mBinding.backdropImg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.backdropImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams params = mBinding.blurringView.getLayoutParams();
                params.height = mBinding.backdropImg.getHeight();
                mBinding.blurringView.setLayoutParams(params);
            }
        });
    }

    /**
     * Called with false from initUi and with true after a user update. An empty avatar gets the
     * bundled default image and no blurred backdrop; otherwise the 88 dp avatar is loaded and its
     * blurred copy requested.
     */
    private void setUpUserInfoUi(boolean setUpBackGround) {
        String avator = getExtraUser().getAvatar();
        if (TextUtils.isNotEmpty(avator)) {
            Uri uri = Uri.parse(avator);
            ViewUtils.setDrwaeeImage(mContext, 88, uri, mBinding.ivUserProfilePhoto);
            setUpBlurBackground(uri, ViewUtils.dip2px(mContext, 88));
        } else {
            ViewUtils.setDrwaeeImage(mBinding.ivUserProfilePhoto, R.drawable.ic_default_avatar);
        }
        mBinding.profileNameTv.setText(User.getShowName(getExtraUser()));
        mBinding.profilePersonDescriptionTv.setText(getExtraUser().getIntro());
        if (setUpBackGround && TextUtils.isNotEmpty(avator)) {
            setUpBlurBackground(Uri.parse(avator), ViewUtils.dip2px(mContext, 88));
        }
    }

    /**
     * Asks Fresco for the decoded image at twice the given size, so 176 from dip2px gives a 352 by
     * 352 request. The subscriber runs on CallerThreadExecutor, which means the pipeline's own
     * thread, so all view work is posted back with runOnUiThread.
     */
    private void setUpBlurBackground(Uri uri, int width) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width * 2, width * 2))
                .setAutoRotateEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                // Only the final result is used; intermediate results delivered before the source
                // finishes are ignored.
                if (dataSource.isFinished() && bitmap != null) {
                    Log.V("Fetch image has come");
                    // The pipeline's bitmap is valid only during this callback, so it is copied here.
                    final Bitmap resultBitmap = bitmap.copy(bitmap.getConfig(), false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.backdropImg.setImageBitmap(resultBitmap);
                            // A backdrop with no height yet would give an empty blur, so the blur
                            // waits for the next layout pass. That one-shot listener also resizes
                            // the overlay and closes the data source.
                            if (mBinding.backdropImg.getHeight() > 0) {
                                setUpBlurView(resultBitmap);
                            } else {
                                ViewTreeObserver vto = mBinding.backdropImg.getViewTreeObserver();
                                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        mBinding.backdropImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        ViewGroup.LayoutParams params = mBinding.blurringView.getLayoutParams();
                                        params.height = mBinding.backdropImg.getHeight();
                                        mBinding.blurringView.setLayoutParams(params);
                                        setUpBlurView(resultBitmap);
                                        dataSource.close();
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                Log.E("Fetch error!!!");
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Points the blurring view at the backdrop view, which already holds the copied bitmap, and
     * invalidates it so the blur is redrawn; the bitmap argument itself is not read.
     */
    private void setUpBlurView(Bitmap bmp) {
        mBinding.blurringView.setVisibility(View.VISIBLE);
        mBinding.blurringView.setBlurredView(mBinding.backdropImg);
        mBinding.blurringView.invalidate();
    }

    /**
     * setupWithViewPager builds one tab per adapter page, and the adapter reports two pages, so
     * tabs 0 and 1 exist when the icons are set.
     */
    private void setUpTabLayout() {
        TabPageAdapter tabPageAdapter = new TabPageAdapter(getSupportFragmentManager());
        mBinding.viewPage.setAdapter(tabPageAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPage);
        mBinding.tabLayout.getTabAt(0).setIcon(R.drawable.ic_list_white_24dp);
        mBinding.tabLayout.getTabAt(1).setIcon(R.drawable.ic_sort_white_24dp);
    }

    /**
     * On first creation the reveal starts at the first pre-draw, when the view has a size; the
     * listener removes itself so it runs once and returns true so the frame draws. On recreation
     * the reveal jumps straight to its finished frame.
     */
    private void setupRevealBackground(Bundle savedInstanceState) {
        mBinding.vRevealBackground.setOnStateChangeListener(this);
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra(ARG_REVEAL_START_LOCATION);
            mBinding.vRevealBackground.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mBinding.vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                            mBinding.vRevealBackground.startFromLocation(startingLocation);
                            return true;
                        }
                    });
        } else {
            mBinding.vRevealBackground.setToFinishedFrame();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isCurrentLoginUser) {
            getMenuInflater().inflate(R.menu.menu_user_profile_mine, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_user_profile_other_user, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_logout:
                userProfilePresenter.logout();
                break;
            case R.id.action_setting:
                UserProfileSettingActivity.navigateTo(mContext, getExtraUser());
                break;
            case R.id.action_refresh:
                userProfilePresenter.loadUserProfile(getExtraUser());
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the cached user so every later getExtraUser call sees the new data, then redraws
     * the header and requests the blurred backdrop again.
     */
    @Subscribe
    public void onEventMainThread(UserInfoUpdateEvent event) {
        user = event.user;
        setUpUserInfoUi(true);
    }

    @Override
    public void onStateChange(int state) {
        // 2: reveal animation finished
        if (RevealBackgroundView.STATE_FINISHED == state) {
            mBinding.viewPage.setVisibility(View.VISIBLE);
            mBinding.tabLayout.setVisibility(View.VISIBLE);
            mBinding.vUserProfileRoot.setVisibility(View.VISIBLE);
            mBinding.backdropImg.setVisibility(View.VISIBLE);
            mBinding.blurringView.setVisibility(View.VISIBLE);
            mBinding.ivUserProfilePhoto.setVisibility(View.VISIBLE);
            mBinding.profileContactTv.setVisibility(View.VISIBLE);
            animateUserProfileOptions();
            animateUserProfileHeader();
        } else {
            mBinding.ivUserProfilePhoto.setVisibility(View.INVISIBLE);
            mBinding.tabLayout.setVisibility(View.INVISIBLE);
            mBinding.viewPage.setVisibility(View.INVISIBLE);
            mBinding.vUserProfileRoot.setVisibility(View.INVISIBLE);
            mBinding.backdropImg.setVisibility(View.INVISIBLE);
            mBinding.blurringView.setVisibility(View.INVISIBLE);
            mBinding.profileContactTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Places the tab bar one of its own heights above its spot, then slides it back over 300 ms
     * after a 300 ms delay; ViewPropertyAnimator starts without an explicit start().
     */
    private void animateUserProfileOptions() {
        mBinding.tabLayout.setTranslationY(-mBinding.tabLayout.getHeight());
        mBinding.tabLayout.animate().translationY(0).setDuration(300)
                .setStartDelay(USER_OPTIONS_ANIMATION_DELAY).setInterpolator(INTERPOLATOR);
    }

    /**
     * Moves each header part up by its height and hides the stats, then brings them back in a
     * stagger: root, backdrop, blur and toolbar at once, the photo after 100 ms, details after 200
     * ms, and the stats fading in over 200 ms after 400 ms.
     */
    private void animateUserProfileHeader() {
        mBinding.vUserProfileRoot.setTranslationY(-mBinding.vUserProfileRoot.getHeight());
        mBinding.blurringView.setTranslationY(-mBinding.vUserProfileRoot.getHeight());
        mBinding.backdropImg.setTranslationY(-mBinding.backdropImg.getHeight());
        mBinding.ivUserProfilePhoto.setTranslationY(-mBinding.ivUserProfilePhoto.getHeight());
        mBinding.toolbar.setTranslationY(-mBinding.toolbar.getHeight());
        mBinding.vUserDetails.setTranslationY(-mBinding.vUserDetails.getHeight());
        mBinding.vUserStats.setAlpha(0);

        mBinding.vUserProfileRoot.animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        }).setInterpolator(INTERPOLATOR);
        mBinding.backdropImg.animate().translationY(0).setDuration(300).setInterpolator(INTERPOLATOR);
        mBinding.blurringView.animate().translationY(0).setDuration(300).setInterpolator(INTERPOLATOR);
        mBinding.toolbar.animate().translationY(0).setDuration(300).setInterpolator(INTERPOLATOR);
        mBinding.ivUserProfilePhoto.animate().translationY(0).setDuration(300).setStartDelay(100).setInterpolator(INTERPOLATOR);
        mBinding.vUserDetails.animate().translationY(0).setDuration(300).setStartDelay(200).setInterpolator(INTERPOLATOR);
        mBinding.vUserStats.animate().alpha(1).setDuration(200).setStartDelay(400).setInterpolator(INTERPOLATOR).start();
    }

    @Override
    public void onClick(View v) {
        List<User> followees = (List<User>) mBinding.followeeLl.getTag();
        List<User> followers = (List<User>) mBinding.followerLl.getTag();
        switch (v.getId()) {
            case R.id.follow_or_setting_btn:
                if (isCurrentLoginUser) {
                    UserProfileSettingActivity.navigateTo(mContext, user);
                } else {
                    // The button stays disabled until the presenter calls back with success or
                    // followError, so repeated taps cannot send more than one request.
                    mBinding.followOrSettingBtn.setEnabled(false);
                    if (isFollow) {
                        userProfilePresenter.unFollowUser(getExtraUser());
                    } else {
                        userProfilePresenter.followUser(getExtraUser());
                    }
                }
                break;
            case R.id.followee_ll:
                UserFriendshipsActivity.navigateTo(mContext, UserFriendshipsActivity.NAVIGATE_TO_FOLLOWEE, user, followees, followers);
                break;
            case R.id.follower_ll:
                UserFriendshipsActivity.navigateTo(mContext, UserFriendshipsActivity.NAVIGATE_TO_FOLLOWER, user, followees, followers);
                break;
            case R.id.send_fab:
                SingleChatActivity.navigateTo(mContext, getExtraUser());
                break;
        }
    }


    @Override
    public void preUserUiFinish(boolean isCurrentLoginUser) {
        this.isCurrentLoginUser = isCurrentLoginUser;
        if (isCurrentLoginUser) {
            mBinding.sendFab.setTag(false);
            mBinding.followOrSettingBtn.setText("设置");
            mBinding.followOrSettingBtn.setEnabled(true);
            mBinding.sendFab.setVisibility(View.GONE);
        } else {
            // can send message
            mBinding.sendFab.setTag(true);
            mBinding.followOrSettingBtn.setEnabled(false);
            mBinding.followOrSettingBtn.setText("关注");
            mBinding.sendFab.setVisibility(View.VISIBLE);
            mBinding.sendFab.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.sendFab.setAlpha(0.0f);
                    mBinding.sendFab.animate().alpha(1.0f).setInterpolator(INTERPOLATOR).setStartDelay(500).start();
                }
            });
        }
        // Opening from a chat overrides both branches above and hides the chat button.
        if (getFrom() == FROM_CHAT) {
            // can not send message
            mBinding.sendFab.setTag(false);
            mBinding.sendFab.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }

    @Override
    public void showFollowSuccessUi(User currentLoginUser) {
        isFollow = true;
        mBinding.followOrSettingBtn.setEnabled(true);
        mBinding.followOrSettingBtn.setText("取消关注");
        // update followers count ui
        List<User> users = (List<User>) mBinding.followerLl.getTag();
        users.add(currentLoginUser);
        mBinding.followerCountTv.setText(users.size() + "");
    }

    @Override
    public void showUnFollowSuccessUi(User currentLoginUser) {
        isFollow = false;
        mBinding.followOrSettingBtn.setEnabled(true);
        mBinding.followOrSettingBtn.setText("关注");
        // update followers count ui
        List<User> users = (List<User>) mBinding.followerLl.getTag();
        users.remove(currentLoginUser);
        mBinding.followerCountTv.setText(users.size() + "");
    }

    @Override
    public void showLoadUserProfileSuccessUi(@NonNull final UserProfile userProfile) {
        showDebugShortToast("loaded user profile");
        isFollow = userProfile.isCurrentLoginUserIsFollow();
        mBinding.followOrSettingBtn.setEnabled(true);
        if (!isCurrentLoginUser) {
            if (isFollow) {
                mBinding.followOrSettingBtn.setText("取消关注");
            } else {
                mBinding.followOrSettingBtn.setText("关注");
            }
        }
        mBinding.siginInDynamicCountTv.setText(userProfile.getSignInDynamicCount() + "");

        mBinding.followerCountTv.setText(userProfile.getFollowers().size() + "");
        mBinding.followerLl.setTag(userProfile.getFollowers());
        mBinding.followerLl.setClickable(true);

        mBinding.followeeCountTv.setText(userProfile.getFollowees().size() + "");
        mBinding.followeeLl.setTag(userProfile.getFollowees());
        mBinding.followeeLl.setClickable(true);
    }

    @Override
    public void followError() {
        mBinding.followOrSettingBtn.setEnabled(true);
    }

    /**
     * Two fixed pages: position 0 is the habit timeline and any other position is the sort page.
     * Both fragments are created once with the adapter and handed back on every getItem.
     */
    class TabPageAdapter extends FragmentPagerAdapter {

        private final String[] TITLE = {"TimeLine", "Sort"};
        private final int SIZE = 2;
        private UserHabitTimeLineFragment mUserHabitTimeLineFragment;
        private UserHabitSortFragment mUserHabitSortFragment;

        public TabPageAdapter(FragmentManager fm) {
            super(fm);
            mUserHabitTimeLineFragment = new UserHabitTimeLineFragment();
            mUserHabitSortFragment = new UserHabitSortFragment();
        }

        /**
         * Writes the current user into the fragment's existing arguments bundle, so each fragment
         * must already have one, or getArguments() returns null here.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                mUserHabitTimeLineFragment.getArguments().putParcelable(UserHabitTimeLineFragment.ARGMENT_USER, getExtraUser());
                fragment = mUserHabitTimeLineFragment;
            } else {
                mUserHabitSortFragment.getArguments().putParcelable(UserHabitSortFragment.ARGMENT_USER, getExtraUser());
                fragment = mUserHabitSortFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return SIZE;
        }

        // pages are kept alive rather than destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * The older View-based overload is also overridden to do nothing, so neither destroy path
         * removes a page.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
        }
    }

}
