package xyz.zalrenia.ihabit.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import xyz.zalrenia.ihabit.ui.home.habit.FolloweeDynamicFragment;
import xyz.zalrenia.ihabit.ui.home.habit.MineHabitFragment;

/**
 * Pager for the habit screen: the user's own habits, then the sign-ins of the users they follow.
 */
public class HabitPageAdapter extends FragmentPagerAdapter {
    private static final String[] TAB_TITLE = {"我的习惯", "关注动态"};

    public HabitPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new MineHabitFragment();
        }
        return new FolloweeDynamicFragment();
    }

    @Override
    public int getCount() {
        return TAB_TITLE.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLE[position];
    }
}
