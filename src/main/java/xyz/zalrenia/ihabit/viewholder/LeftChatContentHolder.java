/*
 * Fills a chat row from a message: its text or a sound icon, the formatted time, the sender id and
 * an avatar, while showTimeView toggles the time on its own. Taps on the content or the name post
 * an event with the shown sender id on the default event bus, so a handler elsewhere reacts to
 * them.
 */
package xyz.zalrenia.ihabit.viewholder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.ItemLeftChatContentBinding;
import xyz.zalrenia.ihabit.ui.event.im.ChatItemClickEvent;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class LeftChatContentHolder extends ChatContentViewHolder<ItemLeftChatContentBinding> implements View.OnClickListener{

    public LeftChatContentHolder(ItemLeftChatContentBinding itemLeftChatContentBinding) {
        super(itemLeftChatContentBinding);
        // Both views share this listener and onClick does not check which one was tapped, so
        // either tap posts the same event.
        itemLeftChatContentBinding.chatLeftTextTvContent.setOnClickListener(this);
        itemLeftChatContentBinding.chatLeftTextTvName.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        ChatItemClickEvent event = new ChatItemClickEvent();
        // The name view holds msg.getFrom() after bindData, so the event carries the sender id as
        // text; before any bind it carries whatever the layout shows.
        event.userId = binding.chatLeftTextTvName.getText().toString();
        EventBus.getDefault().post(event);
    }

    @Override
    public void bindData(Object data, User me) {
        AVIMMessage msg = (AVIMMessage)data;
        String msgTime = TimeUtils.formatDate(new Date(msg.getTimestamp()), "MM-dd HH:mm");
        if (msg instanceof AVIMTextMessage) {
            String msgText = ((AVIMTextMessage) msg).getText();
            binding.chatLeftTextTvContent.setText(msgText);
            // Holders are recycled, so a text row clears any sound icon left by an earlier audio
            // bind.
            binding.chatLeftTextTvContent.setCompoundDrawables(null, null, null, null);
        } else if (msg instanceof AVIMAudioMessage) {
            Drawable drawable = binding.getRoot().getContext().getResources().getDrawable(R.drawable.ic_sound_left);
            int iconSize = ViewUtils.dip2px(binding.getRoot().getContext(), 16);
            // setCompoundDrawables draws with the bounds already set on the drawable, so without
            // this call the icon would have no size.
            drawable.setBounds(0, 0, iconSize, iconSize);
            binding.chatLeftTextTvContent.setCompoundDrawables(drawable, null, null, null);
            binding.chatLeftTextTvContent.setCompoundDrawablePadding(16);
        }

        binding.chatLeftTextTvTime.setText(msgTime);
        binding.chatLeftTextTvName.setText(msg.getFrom());
        String avatar = me.getAvatar();
        if (TextUtils.isNotEmpty(avatar)) {
            ViewUtils.setDrwaeeImage(binding.getRoot().getContext(), 45, Uri.parse(avatar), binding.avatarSdv);
        } else {
            ViewUtils.setDrwaeeImage(binding.avatarSdv, R.drawable.ic_default_avatar);
        }
    }

    public void showTimeView(boolean isShow){
        binding.chatLeftTextTvTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
