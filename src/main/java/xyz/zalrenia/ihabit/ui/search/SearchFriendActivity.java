/*
 * Screen for finding other users by account text. Submitting from the search toolbar clears old
 * results and asks SearchFriendPresenter to search, and the presenter calls back to show progress,
 * tips or the matching users in a list. The presenter is created in onCreate after the listener is
 * set, which works because the listener reads the field only when it fires. It is then registered
 * with addCompositePresenter on the base activity.
 */
package xyz.zalrenia.ihabit.ui.search;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.SearchActivityBinding;
import xyz.zalrenia.ihabit.ui.adapter.SimpleUserAdapter;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;

public class SearchFriendActivity extends BaseActivity<SearchActivityBinding> implements SearchView {

    @VisibleForTesting
    SearchFriendPresenter mSearchFriendPresenter;

    private SimpleUserAdapter mSimpleUserAdapter;


    /**
     * Starts the screen with an explicit intent carrying no extras, launched from the caller's
     * context.
     */
    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initUi, which reads mBinding.recyclerView.
        setBinding(DataBindingUtil.setContentView(this, R.layout.search_activity));
        initUi();
        setListener();
        mSearchFriendPresenter = new SearchFriendPresenter(this);
        addCompositePresenter(mSearchFriendPresenter);
    }

    private void setListener() {
        getSearchToolbar().setInputTextOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The adapter exists only after the first results arrive, so old rows are cleared
                // only once a search has already shown results.
                if (mSimpleUserAdapter != null) {
                    mSimpleUserAdapter.clearData();
                }
                // Any editor action starts a search with the text trimmed, so a query of only
                // spaces reaches the presenter as an empty string; returning true marks the action
                // handled.
                mSearchFriendPresenter.searchUser(v.getText().toString().trim());
                return true;
            }
        });
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(false);
        getSearchToolbar().setSearchHintText("用户账号信息");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void showProgress() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE keeps the bar's space in the layout, so nothing shifts when progress hides.
        mBinding.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }



    @Override
    public void showSearchResultUi(List<User> users) {
        // The first results create the adapter, give it the data and attach it to the list; later
        // results go through resetData on that same adapter.
        if (mSimpleUserAdapter == null) {
            mSimpleUserAdapter = new SimpleUserAdapter();
            mSimpleUserAdapter.setData(users);
            mBinding.recyclerView.setAdapter(mSimpleUserAdapter);
        } else {
            mSimpleUserAdapter.resetData(users);
        }
    }
}
