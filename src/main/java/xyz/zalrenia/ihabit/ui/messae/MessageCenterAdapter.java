/*
 * Binds MessageDetail items to message rows that show the sender's avatar, the message text and a
 * red point while the message is unread. A tap opens either the sender's profile or the related
 * dynamic, depending on the message type. It then marks the message read locally, posts a
 * ReadMessageEvent so MessageCenterActivity can record the read, and redraws the row.
 * getUnReadMessage gives the activity the loaded messages that are still unread, for its mark-all
 * action.
 */
package xyz.zalrenia.ihabit.ui.messae;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.databinding.ItemMessageBinding;
import xyz.zalrenia.ihabit.ui.event.ReadMessageEvent;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInDetailActivity;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;
import xyz.zalrenia.ihabit.viewholder.CommonViewHolder;

public class MessageCenterAdapter extends RecyclerViewAdapter<CommonViewHolder<ItemMessageBinding>, MessageDetail>{

    /**
     * Number of rows in an enclosing adapter that come before the first message; it is subtracted
     * from the adapter position to get the data index. MessageCenterActivity sets it to 0.
     */
    private int headerCount;

    public MessageCenterAdapter() {
        this.headerCount = headerCount;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public CommonViewHolder<ItemMessageBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_message, parent, false);
        final CommonViewHolder<ItemMessageBinding> holder = new CommonViewHolder<>(binding);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With headerCount 1, adapter position 3 maps to mDataList index 2; with 0, as the
                // activity sets it, the two are equal.
                int dataPos = holder.getAdapterPosition() - headerCount;
                switch (mDataList.get(dataPos).getMessage().getType()){
                    // type 3 opens the sender's profile, all others open the dynamic
                    case 3:
                        UserProfileActivity.navigateToFromLocation(holder.getContext(), mDataList.get(dataPos).getFromUser(),
                                UserProfileActivity.generateStartingLocation(holder.binding.avatarSdv));
                        break;
                    default:
                            SignInDetailActivity.navigateTo(holder.getContext(), mDataList.get(dataPos).getCommunityDynamic());
                        break;
                }
                // The read flag is set before the event is posted, so the subscriber sees the
                // message as read, and the redraw below hides its red point.
                mDataList.get(dataPos).getMessage().setRead(true);
                EventBus.getDefault().post(new ReadMessageEvent(mDataList.get(dataPos)));
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder<ItemMessageBinding> holder, int position) {
        // A non-empty avatar URL is loaded at size 40; otherwise the default avatar drawable is
        // shown.
        String avatar = mDataList.get(position).getFromUser().getAvatar();
        if (TextUtils.isNotEmpty(avatar)) {
            ViewUtils.setDrwaeeImage(holder.getContext(), 40, Uri.parse(avatar), holder.binding.avatarSdv);
        } else {
            ViewUtils.setDrwaeeImage(holder.binding.avatarSdv, R.drawable.ic_default_avatar);
        }
        holder.binding.messageContentTv.setText(mDataList.get(position).getMessage().getContent());
        if (mDataList.get(position).getMessage().isRead()) {
            // INVISIBLE rather than GONE, so the red point still takes up its space and the row
            // layout does not shift.
            holder.binding.redPoint.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.redPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the messages whose read flag is false, in list order. It returns an empty list when
     * every loaded message is read or none are loaded.
     */
    public List<MessageDetail> getUnReadMessage() {
        List<MessageDetail> unreadMessageDetails = new ArrayList<>();
        for (MessageDetail messageDetail : mDataList) {
            if (!messageDetail.getMessage().isRead()) {
                unreadMessageDetails.add(messageDetail);
            }
        }
        return unreadMessageDetails;
    }

}
