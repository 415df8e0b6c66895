/*
 * Shows habits as rows with icon, name and how many people persist in each, and opens a habit's
 * detail page when its row is tapped. Rows are read from the inherited mDataList, which
 * AddHabitActivity fills with search results through setData.
 */
package xyz.zalrenia.ihabit.ui.habit.adapter;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.databinding.ItemAddHabitBinding;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;
import xyz.zalrenia.ihabit.viewholder.CommonViewHolder;

/**
 * Habit rows (icon, name, number of people persisting); a tap opens the habit's page.
 */
public class HabitListAdapter extends RecyclerViewAdapter<CommonViewHolder<ItemAddHabitBinding>, Habit> {

    @Override
    public CommonViewHolder<ItemAddHabitBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAddHabitBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_add_habit, parent, false);
        final CommonViewHolder<ItemAddHabitBinding> holder = new CommonViewHolder<>(binding);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not when the holder is made, so a
                // recycled holder opens the habit it shows now.
                HabitDetailActivity.navigateTo(holder.getContext(), mDataList.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder<ItemAddHabitBinding> holder, int position) {
        Habit habit = mDataList.get(position);
        holder.binding.itemHabitNameTv.setText(habit.getName());
        holder.binding.itemHabitPersistPeopleTv.setText(habit.getPersistPeopleAmount() + "人在坚持");
        // A habit with an icon loads it from its URI. One without falls back to the default
        // drawable, so a recycled row never keeps the last habit's picture.
        if (TextUtils.isNotEmpty(habit.getIcon())) {
            ViewUtils.setDrwaeeImage(holder.getContext(), 45, Uri.parse(habit.getIcon()), holder.binding.itemHabitImg);
        } else {
            ViewUtils.setDrwaeeImage(holder.binding.itemHabitImg, R.drawable.ic_habit_default);
        }
    }
}
