/*
 * Fills a chat row from a message with its text or a sound icon at the end, the formatted time, a
 * delivery status area and an avatar. Status decides the area: failed shows it with the error
 * view, sending shows it without that view, and any other status hides it. Tapping the error view
 * posts the last bound message on the default event bus so a handler elsewhere can resend it.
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
import xyz.zalrenia.ihabit.databinding.ItemRightChatContentBinding;
import xyz.zalrenia.ihabit.ui.event.im.ImTypeMessageResendEvent;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class RightChatContentHolder extends ChatContentViewHolder<ItemRightChatContentBinding> implements View.OnClickListener{

    /**
     * Set on each bindData and read by onClick, so a tap acts on the message currently shown; it
     * is null before the first bind.
     */
    private AVIMMessage message;

    public RightChatContentHolder(ItemRightChatContentBinding itemRightChatContentBinding) {
        super(itemRightChatContentBinding);
        itemRightChatContentBinding.chatRightTextTvError.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the error view is registered in the constructor, so this is the only case that
        // fires.
        switch (v.getId()){
            case R.id.chat_right_text_tv_error:
                ImTypeMessageResendEvent event = new ImTypeMessageResendEvent();
                event.message = message;
                EventBus.getDefault().post(event);
                break;
        }
    }

    @Override
    public void bindData(Object data, User me) {
        message = (AVIMMessage)data;
        String msgTime = TimeUtils.formatDate(new Date(message.getTimestamp()), "MM-dd HH:mm");
        if (message instanceof AVIMTextMessage) {
            String msgText = ((AVIMTextMessage) message).getText();
            binding.chatRightTextTvContent.setText(msgText);
            // Clears a sound icon left behind when an audio row is recycled for text.
            binding.chatRightTextTvContent.setCompoundDrawables(null, null, null, null);
        } else if (message instanceof AVIMAudioMessage) {
            Drawable drawable = binding.getRoot().getContext().getResources().getDrawable(R.drawable.ic_sound_right);
            int iconSize = ViewUtils.dip2px(binding.getRoot().getContext(), 16);
            // Bounds must be set before setCompoundDrawables, which draws the drawable at its own
            // bounds; here they form a square from 16 dp passed through dip2px.
            drawable.setBounds(0, 0, iconSize, iconSize);
            binding.chatRightTextTvContent.setCompoundDrawables(null, null, drawable, null);
            binding.chatRightTextTvContent.setCompoundDrawablePadding(16);
        }

        binding.chatRightTextTvTime.setText(msgTime);
        if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == message.getMessageStatus()) {
            binding.chatRightTextTvError.setVisibility(View.VISIBLE);
            binding.chatRightTextLayoutStatus.setVisibility(View.VISIBLE);
        } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending == message.getMessageStatus()) {
            binding.chatRightTextTvError.setVisibility(View.GONE);
            binding.chatRightTextLayoutStatus.setVisibility(View.VISIBLE);
        } else {
            binding.chatRightTextLayoutStatus.setVisibility(View.GONE);
        }
        // The avatar comes from the user passed as me; a value that TextUtils.isNotEmpty rejects
        // falls back to the default drawable.
        String avatar = me.getAvatar();
        if (TextUtils.isNotEmpty(avatar)) {
            ViewUtils.setDrwaeeImage(binding.getRoot().getContext(), 45, Uri.parse(avatar), binding.avatarSdv);
        } else {
            ViewUtils.setDrwaeeImage(binding.avatarSdv, R.drawable.ic_default_avatar);
        }
    }

    /**
     * GONE also removes the space the time takes, unlike INVISIBLE.
     */
    public void showTimeView(boolean isShow){
        binding.chatRightTextTvTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
