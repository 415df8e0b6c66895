/*
 * Fragment that holds back its data load until its view is being created and it is visible to the
 * user, then calls lazyLoad at most once through tryLoad. Visibility comes only from
 * setUserVisibleHint, as a ViewPager sets it. A FragmentRefreshEvent calls lazyLoad again
 * directly, and a RefreshLayoutResetEvent enables or disables the SwipeRefreshLayout that a
 * subclass returns from getSwipeRefreshLayout. The fragment stays on EventBus from onAttach to
 * onDetach.
 */
package xyz.zalrenia.ihabit.ui.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.ui.event.FragmentRefreshEvent;
import xyz.zalrenia.ihabit.ui.event.RefreshLayoutResetEvent;
import xyz.zalrenia.ihabit.util.Log;

public abstract class LazyLoadFragment<B extends ViewDataBinding> extends BaseFragment {

    protected B mBinding;
    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered for the whole attach–detach span, so events also arrive while the fragment's
        // view is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshLayoutResetEvent event) {
        // With the default null layout the event is ignored; the isEnabled checks avoid calling
        // setEnabled again with an unchanged value.
        if (getSwipeRefreshLayout() != null) {
            if (event.enable) {
                if (!getSwipeRefreshLayout().isEnabled()) {
                    getSwipeRefreshLayout().setEnabled(true);
                }
            } else {
                if (getSwipeRefreshLayout().isEnabled()) {
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(FragmentRefreshEvent event) {
        // Calls lazyLoad without going through tryLoad, so the isPrepared, isVisible and isLoaded
        // flags are neither checked nor changed.
        lazyLoad();
    }

    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // lazyLoad may run here, before this call returns the view, so anything it uses must
        // already exist at this point.
        isPrepared = true;
        tryLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isLoaded is not cleared, so a recreated view does not load again unless a
        // FragmentRefreshEvent arrives.
        isPrepared = false;
    }

    public void setBinding(@NonNull B binding) {
        mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before onCreateView, isPrepared is still false and loading waits for
        // onCreateView; if the fragment is never hosted where setUserVisibleHint is called,
        // isVisible stays false and only FragmentRefreshEvent triggers lazyLoad.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 当不可见时
     */
    protected void onInvisible() {
        Log.I(getClass().getSimpleName() + " invisible to user");
    }

    /**
     * 当VISIBLE时，做数据的懒加载
     */
    protected void onVisible() {
        Log.I(getClass().getSimpleName() + " visible to user");
        tryLoad();
    }

    protected void tryLoad() {
        if (isPrepared && isVisible && !isLoaded) {
            Log.I("calling lazyLoad in " + getClass().getSimpleName());
            lazyLoad();
            // Set only after lazyLoad returns, so if lazyLoad throws, the next visible call tries
            // again; for example, swiping away and back after a successful load skips the reload.
            isLoaded = true;
        } else {
            Log.I("Current Fragment: " + getClass().getSimpleName() + " tryLoad failed." +
                    " isPrepared: " + isPrepared + " isVisible: " + isVisible + " isLoaded: " + isLoaded);
        }
    }

    /**
     * Runs on the thread that calls tryLoad or posts FragmentRefreshEvent, and may run several
     * times when refresh events arrive.
     */
    protected abstract void lazyLoad();
}
