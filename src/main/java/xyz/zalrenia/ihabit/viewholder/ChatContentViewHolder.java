/*
 * Base for chat row holders: it keeps the generated data binding whose root becomes the row, and
 * subclasses fill that binding from a message and a user.
 */
package xyz.zalrenia.ihabit.viewholder;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import xyz.zalrenia.ihabit.data.model.User;

public abstract class ChatContentViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public B binding;

    public ChatContentViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void bindData(Object data, User me);
}
