/*
 * Home screen holding three sections: habits, friends and discovery. Each section is a ViewPager,
 * and one shared tab layout is rebound to whichever pager is visible. onCreate asks HomePresenter
 * for the signed-in user and finishes at once when there is none. Drawer, avatar and fab clicks go
 * to the presenter after a short delay. The presenter calls back through the HomeView methods,
 * which switch pagers or open other screens. The drawer header shows the user's name and avatar
 * over a blurred copy of the avatar loaded with Fresco, and it is rebuilt when a
 * UserInfoUpdateEvent arrives.
 */
package xyz.zalrenia.ihabit.ui.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.HomeActivityBinding;
import xyz.zalrenia.ihabit.service.CoreService;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.UserInfoUpdateEvent;
import xyz.zalrenia.ihabit.ui.habit.add.AddHabitActivity;
import xyz.zalrenia.ihabit.ui.messae.MessageCenterActivity;
import xyz.zalrenia.ihabit.ui.search.SearchFriendActivity;
import xyz.zalrenia.ihabit.ui.setting.SettingActivity;
import xyz.zalrenia.ihabit.ui.user.login.LoginActivity;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.BlurringView;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

/**
 * Home page.
 */

public class HomeActivity extends BaseActivity<HomeActivityBinding> implements HomeView,
        NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Package-visible for tests. It is created in onCreate before anything reads the user, and is
     * also registered through addCompositePresenter.
     */
    @VisibleForTesting
    HomePresenter mHomePresenter;

    private SimpleDraweeView mAvatorSdv;
    /**
     * The three adapters are built together in initPreData only when a user exists. Each is
     * attached to its pager the first time that section is shown.
     */
    private HabitPageAdapter mHabitPageAdapter;
    private FriendsPageAdapter mFriendsPageAdapter;
    private DiscoveryPageAdapter mDiscoveryPageAdapter;
    /**
     * Current login user;
     */
    private User mUser;

    /**
     * Adds no extras, because the activity reads the user from the presenter itself.
     */
    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mBinding must exist before initUi and the show*Ui callbacks use it.
        setBinding(DataBindingUtil.setContentView(this, R.layout.home_activity));

        // Must precede initPreData, which reads the user through this presenter.
        mHomePresenter = new HomePresenter(this);
        addCompositePresenter(mHomePresenter);

        initPreData();
        // Without this return, initUi would run setUpUserProfile on a null user.
        if (mUser == null) {
            // Activity is finishing, no user to show
            return;
        }
        initUi();

        // Reached only when a user is signed in.
        CoreService.startCoreService(this);
    }

    private void initPreData() {
        mUser = mHomePresenter.getCurrentUser();
        if (mUser == null) {
            Log.W("================> 未登录账号");
            showDebugShortToast("未登录账号");
            // On this path the adapters stay null, and onCreate returns before any UI is set up.
            finish();
        } else {
            mHabitPageAdapter = new HabitPageAdapter(getSupportFragmentManager());
            mFriendsPageAdapter = new FriendsPageAdapter(getSupportFragmentManager(), mUser);
            // Friend and discovery pages get the user as it is at this moment. The habit pages
            // receive none.
            mDiscoveryPageAdapter = new DiscoveryPageAdapter(getSupportFragmentManager(), mUser);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(false);
        // Converts 10 dp to pixels for the app bar shadow.
        ViewCompat.setElevation(mBinding.appbar, ViewUtils.dip2px(this, 10));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        mBinding.navView.setNavigationItemSelectedListener(this);

        setUpUserProfile(mUser);
        initAppBarWithRefreshLayout(mBinding.appbar);
        // Opens the habit section first; the presenter answers with showHabitUi.
        mHomePresenter.habitItemSelected();
    }

    private void setUpUserProfile(final User user) {
        // Assumes the first header view has a FrameLayout root, otherwise the cast throws.
        final FrameLayout headerView = (FrameLayout) mBinding.navView.getHeaderView(0);
        TextView nickName = headerView.findViewById(R.id.nick_name_tv);
        nickName.setText(User.getShowName(user));

        // Kept in a field so the delayed runnable can load into it.
        mAvatorSdv = headerView.findViewById(R.id.avator_fresco_img);
        String avatar = user.getAvatar();
        // An empty avatar gets the default image and no blurred backdrop. Each call with a
        // non-empty avatar starts a new image fetch.
        if (TextUtils.isNotEmpty(avatar)) {
            final Uri uri = Uri.parse(avatar);
            // Load avatar and blurred header background after a short delay
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.setDrwaeeImage(mContext, 60, uri, mAvatorSdv);
                    try {
                        // Any failure in the blur setup is only logged, so the avatar still shows.
                        setUpBlurBackground(uri, headerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.E("===> error " + e.getMessage());
                    }
                }
            }, 500);
        } else {
            ViewUtils.setDrwaeeImage(mAvatorSdv, R.drawable.ic_default_avatar);
        }
    }

    private void setUpBlurBackground(final Uri uri, final ViewGroup headerView) {
        // Decodes at 1.5 times the header size, read when this runs: a 720x300 header asks for
        // 1080x450.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(headerView.getWidth() * 3 / 2,
                        headerView.getHeight() * 3 / 2))
                .setAutoRotateEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so view
        // changes are posted to the UI thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                // Skips intermediate results; only the finished image is applied.
                if (dataSource.isFinished() && bitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.V("Fetch image has come");
                            Bitmap resultBitmap = Bitmap.createBitmap(bitmap);
                            ImageView img = headerView.findViewById(R.id.backdrop_img);
                            img.setImageBitmap(resultBitmap);

                            // Clears the header content background so the blur underneath shows
                            // through.
                            findView(R.id.header_content_rl).setBackgroundDrawable(
                                    getResources().getDrawable(R.color.transparent));
                            BlurringView blurView = headerView.findViewById(R.id.blurringView);
                            blurView.setVisibility(View.VISIBLE);
                            // The blur view draws from the backdrop image, so the image is set
                            // first and then invalidate forces a redraw.
                            blurView.setBlurredView(img);
                            blurView.invalidate();
                            dataSource.close();
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // On failure the backdrop stays unchanged and only the data source passed in is
                // closed.
                Log.E("Fetch error!!!");
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Subscribe
    public void onEventMainThread(UserInfoUpdateEvent event) {
        // Replaces the stored user, so later settings navigation and the header use the new data.
        mUser = event.user;
        setUpUserProfile(mUser);
    }

    // ------------------ UI methods -------------------------------------------------------
    public void onClick(View v) {
        switch (v.getId()) {
            // The fab action depends on the visible pager: habits add a habit and friends search.
            // In discovery the fab is hidden.
            case R.id.fab:
                if (mBinding.habitViewPage.getVisibility() == View.VISIBLE) {
                    mHomePresenter.addNewHabit();
                } else if (mBinding.friendViewPage.getVisibility() == View.VISIBLE) {
                    mHomePresenter.searchFriend();
                }
                break;
            // A tap on the avatar acts like the "mine" drawer item.
            case R.id.avator_fresco_img:
                onNavigationMenuItemClick(new Runnable() {
                    @Override
                    public void run() {
                        mHomePresenter.checkAccountStatus();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After the notification item opens the message center, control still goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_notification:
                MessageCenterActivity.navigateTo(mContext);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onHomeAsUpClick() {
        // The home-as-up button, shown as a menu icon, opens the drawer.
        mBinding.drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        mBinding.drawer.closeDrawer(GravityCompat.START);

        // Reselecting the current item does nothing beyond closing the drawer.
        if (!item.isChecked()) {
            switch (item.getItemId()) {
                case R.id.menu_habit_item:
                    onNavigationMenuItemClick(new Runnable() {
                        @Override
                        public void run() {
                            mHomePresenter.habitItemSelected();
                        }
                    });
                    break;
                case R.id.menu_friend_item:
                    onNavigationMenuItemClick(new Runnable() {
                        @Override
                        public void run() {
                            mHomePresenter.friendItemSelected();
                        }
                    });
                    break;
                case R.id.menu_discovery:
                    onNavigationMenuItemClick(new Runnable() {
                        @Override
                        public void run() {
                            mHomePresenter.discoveryItemSelected();
                        }
                    });
                    break;
                // Opens the login screen or the profile, depending on the account check.
                case R.id.menu_mine:
                    onNavigationMenuItemClick(new Runnable() {
                        @Override
                        public void run() {
                            mHomePresenter.checkAccountStatus();
                        }
                    });
                    break;
                case R.id.menu_setting:
                    onNavigationMenuItemClick(new Runnable() {
                        @Override
                        public void run() {
                            // Passes mUser, which may have been replaced by an update event.
                            SettingActivity.navigateTo(mContext, mUser);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        // Returning true marks the tapped item as selected in the NavigationView.
        return true;
    }

    private void onNavigationMenuItemClick(Runnable action) {
        // Avatar clicks arrive with the drawer still open, so it is closed here as well.
        if (mBinding.drawer.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawer.closeDrawer(GravityCompat.START);
        }
        // Runs the action 250 ms later on the drawer's message queue instead of at once.
        mBinding.drawer.postDelayed(action, 250);
    }

    //------------------ Some important callback by Presenter----------------------------------------
    @Override
    public void showHabitUi() {
        // The hidden pagers become INVISIBLE rather than GONE, so they stay in the layout.
        getBinding().habitViewPage.setVisibility(View.VISIBLE);
        getBinding().friendViewPage.setVisibility(View.INVISIBLE);
        getBinding().discoveryViewPage.setVisibility(View.INVISIBLE);

        // The adapter is attached only once, so the pages are created the first time this section
        // opens.
        if (getBinding().habitViewPage.getAdapter() == null) {
            getBinding().habitViewPage.setAdapter(mHabitPageAdapter);
        }
        // The shared tab layout is rebound each time, so its tabs follow the visible pager.
        getBinding().homeTabLayout.setupWithViewPager(getBinding().habitViewPage);

        getSupportActionBar().setTitle(R.string.menu_habit);
        getBinding().fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_white_24dp));
        getBinding().fab.setVisibility(View.VISIBLE);
        // The tag records that the fab is visible; it is false while the fab is hidden.
        getBinding().fab.setTag(true);
    }

    @Override
    public void showFriendUi() {
        getBinding().friendViewPage.setVisibility(View.VISIBLE);
        getBinding().habitViewPage.setVisibility(View.INVISIBLE);
        getBinding().discoveryViewPage.setVisibility(View.INVISIBLE);

        if (getBinding().friendViewPage.getAdapter() == null) {
            getBinding().friendViewPage.setAdapter(mFriendsPageAdapter);
        }
        getBinding().homeTabLayout.setupWithViewPager(getBinding().friendViewPage);

        getSupportActionBar().setTitle(R.string.menu_friend);
        getBinding().fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_white_24dp));
        getBinding().fab.setVisibility(View.VISIBLE);
        getBinding().fab.setTag(true);
    }

    @Override
    public void showDiscoveryUi() {
        getBinding().friendViewPage.setVisibility(View.INVISIBLE);
        getBinding().habitViewPage.setVisibility(View.INVISIBLE);
        getBinding().discoveryViewPage.setVisibility(View.VISIBLE);

        if (getBinding().discoveryViewPage.getAdapter() == null) {
            getBinding().discoveryViewPage.setAdapter(mDiscoveryPageAdapter);
        }
        // The discovery pager takes over the tab layout, and the fab hides because onClick has no
        // action for this section.
        getBinding().homeTabLayout.setupWithViewPager(getBinding().discoveryViewPage);

        getSupportActionBar().setTitle(R.string.menu_discovery);
        getBinding().fab.setVisibility(View.GONE);
        getBinding().fab.setTag(false);
    }


    @Override
    public void showSearchFriendUi() {
        // Presenter callbacks for searching, adding, logging in and viewing the profile each start
        // another activity.
        SearchFriendActivity.navigateTo(mContext);
    }

    @Override
    public void showAddHabit() {
        AddHabitActivity.navigateTo(this);
    }

    @Override
    public void showLoginUi() {
        LoginActivity.navigateTo(this);
    }

    @Override
    public void showMineUi(@NonNull User currentUser) {
        // Opens the profile with LOCATION_ORIGIN as the starting location.
        UserProfileActivity.navigateToFromLocation(mContext,
                currentUser,
                UserProfileActivity.LOCATION_ORIGIN);
    }

    @Override
    public void showTips(@NonNull String tips) {
        showShortToast(tips);
    }
}
