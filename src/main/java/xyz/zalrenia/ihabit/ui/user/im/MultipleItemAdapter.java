/*
 * Backs a chat list of instant messages. A message becomes a right row when its sender equals this
 * client's id, else a left row. A row shows its time header when it is first, or when it follows a
 * gap of more than ten minutes. Audio messages show their duration and play on tap through one
 * MediaPlayer shared by the adapter, either from a known local path or after downloading the file
 * to a temporary folder. The owner sets both users before binding and calls release when done.
 */
package xyz.zalrenia.ihabit.ui.user.im;

import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.GetDataCallback;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;

import java.io.File;
import java.io.IOException;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.app.App;
import xyz.zalrenia.ihabit.app.SdConfig;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.avos.im.AVImClientManager;
import xyz.zalrenia.ihabit.databinding.ItemLeftChatContentBinding;
import xyz.zalrenia.ihabit.databinding.ItemRightChatContentBinding;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.FileUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.viewholder.ChatContentViewHolder;
import xyz.zalrenia.ihabit.viewholder.LeftChatContentHolder;
import xyz.zalrenia.ihabit.viewholder.RightChatContentHolder;

/**
 * 聊天详细页面adapter
 */
public class MultipleItemAdapter extends RecyclerViewAdapter<ChatContentViewHolder, AVIMMessage> {

    public static final int ITEM_LEFT = 0;
    public static final int ITEM_RIGHT = 1;

    /**
     * Ten minutes in milliseconds, 600000; shouldShowTime compares neighbouring message timestamps
     * against it.
     */
    private final long TIME_INTERVAL = 10 * 60 * 1000;

    /**
     * targetUser fills left rows and is the avatar click target; currentLoginUser fills right
     * rows. Both are read at bind time.
     */
    private User targetUser;
    private User currentLoginUser;

    /**
     * One player serves every row, so at most one clip plays at a time.
     */
    MediaPlayer mMediaPlayer;
    private RecyclerView mRecyclerView;


    public MultipleItemAdapter(RecyclerView recyclerView) {
        super();
        mMediaPlayer = new MediaPlayer();
        mRecyclerView = recyclerView;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Nothing happens on prepare, because playback calls the blocking prepare() and then
        // start() itself.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 不自动播放
            }
        });
    }

    public AVIMMessage getFirstMessage() {
        return mDataList != null && mDataList.size() > 0 ? mDataList.get(0) : null;
    }


    public void setCurrentLoginUser(User user) {
        this.currentLoginUser = user;
    }

    public void setTargetUser(User user) {
        this.targetUser = user;
    }


    @Override
    public ChatContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatContentViewHolder holder = null;
        if (viewType == ITEM_LEFT) {
            final ItemLeftChatContentBinding leftChatContentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_left_chat_content, parent, false);
            holder = new LeftChatContentHolder(leftChatContentBinding);
            // Only left rows get an avatar click. It opens targetUser's profile, passing a
            // starting location computed from the avatar view and the FROM_CHAT origin.
            leftChatContentBinding.avatarSdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileActivity.navigateToFromLocation(leftChatContentBinding.getRoot().getContext(),
                            targetUser,
                            UserProfileActivity.generateStartingLocation(leftChatContentBinding.avatarSdv),
                            UserProfileActivity.FROM_CHAT);
                }
            });
        } else if(viewType == ITEM_RIGHT){
            final ItemRightChatContentBinding rightChatContentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_right_chat_content, parent, false);
            holder = new RightChatContentHolder(rightChatContentBinding);
        }
        return holder;
    }

    /**
     * 设置语音播放
     */
    private void setupAudioTextView(final TextView chatContentTv, final int position, final RecyclerView.ViewHolder holder) {
        // The duration label comes from the message at the bound position. The click listener
        // instead looks the message up again at holder.getAdapterPosition() when tapped, so it
        // follows the row if items are inserted above it. Non-audio messages get a listener that
        // does nothing on tap.
        final AVIMMessage message = mDataList.get(position);
        if (message instanceof AVIMAudioMessage) {
            AVIMAudioMessage audioMessage = (AVIMAudioMessage) message;
            chatContentTv.setText(audioMessage.getDuration() + "s");
        }

        chatContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVIMMessage message =  mDataList.get(holder.getAdapterPosition());
                if (message instanceof AVIMAudioMessage) {
                    AVIMAudioMessage audioMessage = (AVIMAudioMessage) message;
                    playAudio(audioMessage, chatContentTv, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 播放语音
     */
    private void playAudio(final AVIMAudioMessage audioMessage, final TextView chatContentTv, final int position) {
        // If a clip is already playing the tap is dropped; nothing is stopped or queued.
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.reset();

            String audioLocalPath;
            // Uses the SDK's local file path if it is set, else the message text. After an earlier
            // download the text holds the saved file path, so a second tap on that clip plays the
            // file without downloading.
            if (TextUtils.isNotEmpty(audioMessage.getLocalFilePath())) {
                audioLocalPath = audioMessage.getLocalFilePath();
            } else {
                audioLocalPath = audioMessage.getText();
            }

            if (TextUtils.isNotEmpty(audioLocalPath)) {
                Log.V("==> 直接本地播放语音");
                try {
                    mMediaPlayer.setDataSource(audioLocalPath);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(App.getContext(), "播放异常", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The text view stays disabled until the download callback runs. The callback
                // shows a tip for a failed download, else saves the bytes to a new file named with
                // the current time plus ".3gp" and plays it.
                audioMessage.getAVFile().getDataInBackground(new GetDataCallback() {
                    @Override
                    public void done(byte[] bytes, AVException e) {
                        Log.V("==> 语音下载完成");
                        chatContentTv.setEnabled(true);
                        if (e != null) {
                            Toast.makeText(App.getContext(), "播放异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each download writes a new file named by the current millisecond, for
                        // example APP_TMP_AUDIO followed by 1700000000000.3gp.
                        File audioFile = new File(SdConfig.APP_TMP_AUDIO + System.currentTimeMillis() +".3gp");
                        FileUtils.saveData(bytes, audioFile);
                        // Playback only starts when saveData left a file on disk; otherwise the
                        // tap has no effect beyond re-enabling the label.
                        if (audioFile.exists()) {
                            mMediaPlayer.reset();
                            // 记录下载后的本地路径，下次直接播放
                            audioMessage.setText(audioFile.getAbsolutePath());
                            try {
                                mMediaPlayer.setDataSource(audioFile.getAbsolutePath());
                                mMediaPlayer.prepare();
                                mMediaPlayer.start();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
                chatContentTv.setEnabled(false);
            }
        }
    }

    /**
     * Frees the shared player. playAudio must not be reached afterwards, since a released
     * MediaPlayer cannot be used again.
     */
    public void release() {
        mMediaPlayer.release();
    }

    @Override
    public void onBindViewHolder(ChatContentViewHolder holder, final int position) {
        // Left rows bind with the other user and right rows with the logged-in user. Both then
        // wire audio playback and the time header.
        if (holder instanceof LeftChatContentHolder) {
            LeftChatContentHolder leftChatContentHolder = (LeftChatContentHolder) holder;
            leftChatContentHolder.bindData(mDataList.get(position), targetUser);
            setupAudioTextView(leftChatContentHolder.binding.chatLeftTextTvContent, position, holder);
            leftChatContentHolder.showTimeView(shouldShowTime(position));
        } else if (holder instanceof RightChatContentHolder) {
            RightChatContentHolder rightChatContentHolder = (RightChatContentHolder) holder;
            rightChatContentHolder.bindData(mDataList.get(position), currentLoginUser);
            setupAudioTextView(rightChatContentHolder.binding.chatRightTextTvContent, position, holder);
            rightChatContentHolder.showTimeView(shouldShowTime(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        AVIMMessage message = mDataList.get(position);
        // The sender id is compared with the IM client manager's current client id. getFrom must
        // be non-null, because it is dereferenced.
        return  message.getFrom().equals(AVImClientManager.getInstance().getClientId()) ? ITEM_RIGHT : ITEM_LEFT;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     *  判断是否展示时间View
     */
    private boolean shouldShowTime(int position) {
        // Position 0 always shows its time. Otherwise, with the previous message at 1000000 ms and
        // this one at 1700000 ms, the gap of 700000 exceeds 600000 and the time shows; a gap of
        // exactly 600000 hides it.
        if (position == 0) {
            return true;
        } else {
            long lastTime = mDataList.get(position - 1).getTimestamp();
            long curTime = mDataList.get(position).getTimestamp();
            return curTime - lastTime > TIME_INTERVAL;
        }
    }

}
