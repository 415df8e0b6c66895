package xyz.zalrenia.ihabit.viewholder;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * Row that holds the binding of its item layout; the binding's root is the item view.
 */
public class CommonViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final B binding;

    public CommonViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public Context getContext() {
        return binding.getRoot().getContext();
    }
}
