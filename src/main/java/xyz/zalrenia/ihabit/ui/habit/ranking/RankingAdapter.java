/*
 * Binds each HabitRanking row to an avatar, a display name, the days kept, a 1-based rank number
 * and a medal image for the first three rows. List order is taken as rank order. Tapping a row
 * opens UserProfileActivity for that row's user, starting from the avatar view's on-screen
 * location.
 */
package xyz.zalrenia.ihabit.ui.habit.ranking;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.ItemHabitRankingBinding;
import xyz.zalrenia.ihabit.ui.model.HabitRanking;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;
import xyz.zalrenia.ihabit.viewholder.CommonViewHolder;

public class RankingAdapter extends RecyclerViewAdapter<CommonViewHolder<ItemHabitRankingBinding>, HabitRanking> {

    @Override
    public CommonViewHolder<ItemHabitRankingBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemHabitRankingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_habit_ranking, parent, false);
        final CommonViewHolder holde = new CommonViewHolder<>(binding);
        // The listener reads getAdapterPosition at click time, so it uses the row's current
        // position, not the one it had when the holder was created.
        holde.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileActivity.navigateToFromLocation(binding.getRoot().getContext(),
                        mDataList.get(holde.getAdapterPosition()).getUser(),
                        UserProfileActivity.generateStartingLocation(binding.avatarSdv));
            }
        });
        return holde;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder<ItemHabitRankingBinding> holder, int position) {
        final String avatar = mDataList.get(position).getUser().getAvatar();
        // An empty or absent avatar string falls back to the default avatar drawable.
        if (TextUtils.isNotEmpty(avatar)) {
            ViewUtils.setDrwaeeImage(holder.getContext(), 45, Uri.parse(avatar), holder.binding.avatarSdv);
        } else {
            ViewUtils.setDrwaeeImage(holder.binding.avatarSdv, R.drawable.ic_default_avatar);
        }
        holder.binding.userNameTv.setText(User.getShowName(mDataList.get(position).getUser()));
        // Positions 0, 1 and 2 get gold, silver and coppery images. The else branch resets every
        // other row, because recycled holders would otherwise keep a medal from an earlier
        // binding.
        if (position == 0) {
            holder.binding.rankingImg.setImageResource(R.drawable.ic_ranking_gold);
        } else if (position == 1) {
            holder.binding.rankingImg.setImageResource(R.drawable.ic_ranking_silver);
        } else if (position == 2) {
            holder.binding.rankingImg.setImageResource(R.drawable.ic_ranking_coppery);
        } else {
            holder.binding.rankingImg.setImageResource(R.color.transparent);
        }
        holder.binding.persistDaysTv.setText("坚持" + mDataList.get(position).getPersistDay() + "天");
        // Evaluated left to right, so position + 1 is integer addition before "." is appended.
        // Position 0 shows "1.".
        holder.binding.rankingTv.setText(position + 1 + ".");
    }
}
