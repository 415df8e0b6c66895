/*
 * Builds the two tabs of the discovery section. Each page is a new DiscoveryFragment whose
 * arguments carry the user and a mode chosen by position. Tab titles come from TAB_TITLE, which
 * also sets the page count. Pages are never torn down once created.
 */
package xyz.zalrenia.ihabit.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.home.discovery.DiscoveryFragment;

public class DiscoveryPageAdapter extends FragmentPagerAdapter {
    /**
     * Fixes both the page count and the titles, so valid positions are 0 and 1.
     */
    private static final String[] TAB_TITLE = {"热门", "最新"};

    private User mUser;

    public DiscoveryPageAdapter(FragmentManager fm, User user) {
        super(fm);
        mUser = user;
    }

    @Override
    public Fragment getItem(int position) {
        // Puts values into getArguments() without calling setArguments, so the fragment must
        // already hold a bundle or this throws.
        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
        discoveryFragment.getArguments().putParcelable("user", mUser);
        // Position 0 maps to the hot mode and position 1 to the new mode. The default branch
        // leaves the mode unset, but getCount never yields a third page.
        switch (position) {
            case 0:
                discoveryFragment.getArguments().putInt("navigateTo", DiscoveryFragment.NAVIGATE_TO_HOT);
                break;
            case 1:
                discoveryFragment.getArguments().putInt("navigateTo", DiscoveryFragment.NAVIGATE_TO_NEW);
                break;
            default:
                break;
        }
        return discoveryFragment;
    }

    @Override
    public int getCount() {
        return TAB_TITLE.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 and 1 throws ArrayIndexOutOfBoundsException.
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
