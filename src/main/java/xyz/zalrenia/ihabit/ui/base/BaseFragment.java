/*
 * Base support Fragment that logs each lifecycle callback with the subclass name and reports page
 * start and end to AVAnalytics in onResume and onPause. The page name is the simple class name, so
 * two fragment classes with the same simple name are counted as one page. The constructor gives
 * every fragment an empty arguments bundle, and getBaseActivity returns the host as a
 * BaseActivity.
 */
package xyz.zalrenia.ihabit.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVAnalytics;

import xyz.zalrenia.ihabit.util.Log;

public abstract class BaseFragment extends Fragment {

    /**
     * Setting arguments in the constructor, before the fragment is attached, means getArguments()
     * is never null, so callers can put values into it directly.
     */
    protected BaseFragment() {
        setArguments(new Bundle());
    }

    // Life circle ---------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        // Returns whatever super returns, so a subclass that shows content must override this and
        // supply its own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
    }

    @Override
    public void onResume() {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onResume();
        // onFragmentStart here and onFragmentEnd in onPause are paired, so each resume–pause span
        // counts as one page visit.
        AVAnalytics.onFragmentStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onPause();
        AVAnalytics.onFragmentEnd(getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        super.onDetach();
    }

    // Common Method -------------------------------------

    protected BaseActivity getBaseActivity() {
        // Returns null when the fragment is not attached and throws ClassCastException when the
        // host is not a BaseActivity.
        return (BaseActivity) getActivity();
    }
}
