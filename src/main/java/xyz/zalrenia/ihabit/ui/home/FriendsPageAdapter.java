/*
 * Builds the two tabs of the friend section, following users and followers. Each page is a new
 * FriendShipFragment whose arguments bundle gets the user and a mode picked from the position.
 * TAB_TITLE supplies both the titles and the count. The destroyItem overrides do nothing, so
 * fragments stay attached.
 */
package xyz.zalrenia.ihabit.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.home.friend.FriendShipFragment;

public class FriendsPageAdapter extends FragmentPagerAdapter {
    /**
     * Two entries, so the pager only asks for positions 0 and 1.
     */
    private static final String[] TAB_TITLE = {"关注", "粉丝"};

    private User mUser;

    public FriendsPageAdapter(FragmentManager fm, User user) {
        super(fm);
        mUser = user;
    }

    @Override
    public Fragment getItem(int position) {
        // The arguments bundle is written to directly, so the fragment must create one itself or a
        // NullPointerException follows.
        FriendShipFragment friendShipFragment = new FriendShipFragment();
        friendShipFragment.getArguments().putParcelable("user", mUser);
        // Position 0 maps to followees and position 1 to followers. Other positions fall through
        // with no mode.
        switch (position) {
            case 0:
                friendShipFragment.getArguments().putInt("navigateTo", FriendShipFragment.NAVIGATE_TO_FOLLOWEE);
                break;
            case 1:
                friendShipFragment.getArguments().putInt("navigateTo", FriendShipFragment.NAVIGATE_TO_FOLLOWER);
                break;
            default:
                break;
        }
        return friendShipFragment;
    }

    @Override
    public int getCount() {
        return TAB_TITLE.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLE[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept; nothing is destroyed here.
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Pages are kept; nothing is destroyed here.
    }
}
