/*
 * Shows a user's followees and followers as two tabs in a ViewPager. navigateTo puts the user, the
 * starting tab and both lists into the intent. onCreate then builds the title, the tabs and the
 * start page from those extras. The inner adapter creates one FriendShipFragment per page and
 * gives every page both lists along with a flag for which list it shows.
 */
package xyz.zalrenia.ihabit.ui.user.social;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.UserFriendshipsActiviityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.user.social.fragment.FriendShipFragment;

/**
 * 展示好友的所有好友关注，好友的粉丝列表
 */

public class UserFriendshipsActivity extends BaseActivity<UserFriendshipsActiviityBinding>
        implements UserFriendshipsView {

    public static final String EXTRA_NAVIGATE = "navigate";
    public static final String EXTRA_USER = "user";

    public static final String EXTRA_FOLLOWER = "follower";
    public static final String EXTRA_FOLLOWEE = "followee";

    /**
     * Also used as page indices: 0 is the first tab and 1 is the second, matching the order in
     * TITLE.
     */
    public static final int NAVIGATE_TO_FOLLOWEE = 0;
    public static final int NAVIGATE_TO_FOLLOWER = 1;

    private int navigateTo = NAVIGATE_TO_FOLLOWEE;

    @VisibleForTesting
    UserFriendshipsPresenter mUserFriendshipsPresenter;

    /**
     * Both lists must be ArrayList instances, because they are cast to ArrayList before being put
     * into the intent.
     */
    public static void navigateTo(Context context,
                                  int navigateTo,
                                  User user,
                                  List<User> followees,
                                  List<User> followers) {
        Intent intent = new Intent(context, UserFriendshipsActivity.class);
        intent.putExtra(EXTRA_NAVIGATE, navigateTo);
        intent.putExtra(EXTRA_USER, user);
        intent.putParcelableArrayListExtra(EXTRA_FOLLOWEE, (ArrayList<? extends Parcelable>) followees);
        intent.putParcelableArrayListExtra(EXTRA_FOLLOWER, (ArrayList<? extends Parcelable>) followers);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(DataBindingUtil.setContentView(this, R.layout.user_friendships_activiity));
        initUi();

        mUserFriendshipsPresenter = new UserFriendshipsPresenter(this);
        addCompositePresenter(mUserFriendshipsPresenter);
    }

    private void initUi(){
        setUpDisplayHomeAsUpToolbar(false);

        // The toolbar title comes from the passed user through User.getShowName.
        getSupportActionBar().setTitle(User.getShowName(getExtraUser()));

        // The adapter is set before setupWithViewPager so the tabs can take their titles from
        // getPageTitle.
        mBinding.viewPage.setAdapter(new FriendshipPageAdapter(getSupportFragmentManager()));
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPage);
        // A missing extra defaults to the followee tab. Any value other than 0 selects page 1.
        navigateTo = getIntent().getIntExtra(EXTRA_NAVIGATE, NAVIGATE_TO_FOLLOWEE);
        if(navigateTo == NAVIGATE_TO_FOLLOWEE) {

        } else {
            // The constant 1 is used directly as the index of the second page.
            mBinding.viewPage.setCurrentItem(NAVIGATE_TO_FOLLOWER);
        }
    }

    private List<User> getFollowers() {
        // Read from the intent on each call. Returns null if the extra was not supplied.
        return getIntent().getParcelableArrayListExtra(EXTRA_FOLLOWER);
    }

    private List<User> getFollowees() {
        return getIntent().getParcelableArrayListExtra(EXTRA_FOLLOWEE);
    }

    private User getExtraUser() {
        return getIntent().getParcelableExtra(EXTRA_USER);
    }

    class FriendshipPageAdapter extends FragmentPagerAdapter {

        /**
         * The array's length sets the page count to 2, and each position takes its title from
         * here.
         */
        private final String[] TITLE = {"关注", "粉丝"};

        public FriendshipPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The code writes into getArguments() of the new fragment, so that bundle must already
            // exist once the fragment is constructed.
            FriendShipFragment friendShipFragment = new FriendShipFragment();
            // Position 0 marks the fragment as followees. Every other position marks it as
            // followers.
            if(position == 0) {
                friendShipFragment.getArguments().putInt(FriendShipFragment.ARGMENT_NAVIGATE_TO, FriendShipFragment.NAVIGATE_TO_FOLLOWEE);
            } else {
                friendShipFragment.getArguments().putInt(FriendShipFragment.ARGMENT_NAVIGATE_TO, FriendShipFragment.NAVIGATE_TO_FOLLOWER);
            }

            // Each page receives both lists, whichever one it displays.
            friendShipFragment.getArguments()
                    .putParcelableArrayList(FriendShipFragment.ARGMENT_FOLLOWEES,
                            (ArrayList<? extends Parcelable>) getFollowees());
            friendShipFragment.getArguments()
                    .putParcelableArrayList(FriendShipFragment.ARGMENT_FOLLOWERS,
                            (ArrayList<? extends Parcelable>) getFollowers());

            return friendShipFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public void destroyItem(View container, int position, Object object){

        }
    }
}
