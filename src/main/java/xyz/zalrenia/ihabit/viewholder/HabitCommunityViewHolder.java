/*
 * Wraps a community item's generated binding, making its root the row view and keeping the binding
 * where code in this package can reach it.
 */
package xyz.zalrenia.ihabit.viewholder;

import android.support.v7.widget.RecyclerView;

import xyz.zalrenia.ihabit.databinding.ItemHabitCommunityBinding;

public class HabitCommunityViewHolder extends RecyclerView.ViewHolder{
    ItemHabitCommunityBinding binding;

    public HabitCommunityViewHolder(ItemHabitCommunityBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
