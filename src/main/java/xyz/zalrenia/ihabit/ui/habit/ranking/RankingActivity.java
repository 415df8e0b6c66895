/*
 * Ranking screen for one habit. navigateTo puts the habit id in the intent, and onCreate creates
 * RankingPresenter, registers it with the base activity, and requests rankings for that id. The
 * presenter toggles the progress bar and delivers the list through RankingView. The adapter is
 * attached to the list only when that data arrives.
 */
package xyz.zalrenia.ihabit.ui.habit.ranking;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.List;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.databinding.RankingActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.model.HabitRanking;

/**
 * 排行榜
 */
public class RankingActivity extends BaseActivity<RankingActivityBinding> implements RankingView {

    /**
     * Extra key shared by navigateTo, which writes it, and onCreate, which reads it.
     */
    public static final String EXTRA_HABIT_ID = "habitId";
    @VisibleForTesting
    RankingPresenter mRankingPresenter;

    private RankingAdapter mRankingAdapter = new RankingAdapter();

    public static void navigateTo(Context context, String habitId) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra(EXTRA_HABIT_ID, habitId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initUi, which reads mBinding.
        setBinding(DataBindingUtil.setContentView(this, R.layout.ranking_activity));

        mRankingPresenter = new RankingPresenter(this);
        addCompositePresenter(mRankingPresenter);

        initUi();
        // If the extra is missing, getStringExtra returns null, and that null is passed on as the
        // habit id.
        mRankingPresenter.loadHabitRanking(getIntent().getStringExtra(EXTRA_HABIT_ID));
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);
        getSupportActionBar().setTitle("排行榜");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void showProgress() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopProgress() {
        mBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadSuccessUi(List<HabitRanking> habitRankings) {
        // Data is set before the adapter is attached. Each delivery reattaches the same adapter
        // with its new list.
        mRankingAdapter.setData(habitRankings);
        mBinding.recyclerView.setAdapter(mRankingAdapter);
    }
}
