/*
 * Hosts a ViewPager whose child fragments come from HabitPageAdapter, and links the home
 * activity's tab layout to that pager so its tabs follow the pager's pages.
 */
package xyz.zalrenia.ihabit.ui.home.habit;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.databinding.HabitFragmentBinding;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.home.HabitPageAdapter;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

public class HabitFragment extends LazyLoadFragment<HabitFragmentBinding> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.habit_fragment, container, false);

        mBinding.habitViewPage.setAdapter(new HabitPageAdapter(getChildFragmentManager()));
        ((HomeActivity)getActivity()).getBinding().homeTabLayout.setupWithViewPager(mBinding.habitViewPage);
        super.onCreateView(inflater, container, savedInstanceState);


        return mBinding.getRoot();
    }

    /**
     * Left empty: this fragment loads no data of its own.
     */
    @Override
    protected void lazyLoad() {

    }

}
