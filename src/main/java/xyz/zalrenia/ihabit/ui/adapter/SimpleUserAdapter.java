/*
 * Lists users in a RecyclerView with avatar and display name, and opens the tapped user's profile
 * together with the tapped row's view location. mDataList indexes match adapter positions
 * directly, with no header offset.
 */
package xyz.zalrenia.ihabit.ui.adapter;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.ItemSimpleUserBinding;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;
import xyz.zalrenia.ihabit.viewholder.CommonViewHolder;

public class SimpleUserAdapter extends RecyclerViewAdapter<CommonViewHolder<ItemSimpleUserBinding>, User> {

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemSimpleUserBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_simple_user,
                parent,
                false);
        // The holder is built as a raw CommonViewHolder, matching the raw return type of this
        // override.
        final CommonViewHolder holder = new CommonViewHolder<>(binding);

        // The listener is set once per holder and reads the position when clicked, so a recycled
        // holder opens the user it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a row being removed or re-laid out has no position
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                UserProfileActivity.navigateToFromLocation(binding.getRoot().getContext(),
                    mDataList.get(holder.getAdapterPosition()),
                    UserProfileActivity.generateStartingLocation(v));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder<ItemSimpleUserBinding> holder, int position) {
        String avatar = mDataList.get(position).getAvatar();
        // Users without an avatar URL get the default avatar drawable, so a recycled row does not
        // keep the previous user's picture.
        if(!TextUtils.isEmpty(avatar)) {
            ViewUtils.setDrwaeeImage(holder.binding.getRoot().getContext(),
                    40,
                    Uri.parse(avatar),
                    holder.binding.avatarSdv);
        } else {
            ViewUtils.setDrwaeeImage(holder.binding.avatarSdv, R.drawable.ic_default_avatar);
        }

        String nickName = mDataList.get(position).getNickName();
        // The nickname is shown when present; otherwise the account user name is used.
        if(!TextUtils.isEmpty(nickName)) {
            holder.binding.nickNameTv.setText(nickName);
        } else {
            holder.binding.nickNameTv.setText(mDataList.get(position).getUserName());
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
