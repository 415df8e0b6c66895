/*
 * Runs a one-to-one chat screen with a target user. The activity works out the target from the
 * launching intent and asks the IM client for the conversation between the login user and that
 * user. Once the conversation arrives, it loads history through SingleChatPresenter and shows
 * messages in a RecyclerView. Outgoing text and audio come from the input bar as event-bus events,
 * and incoming messages and resend requests also arrive as events. mConversation stays null until
 * a conversation arrives, and the event handlers, the pull-to-refresh listener and
 * onResume/onPause check it before acting. The presenter reports back through the SingleChatView
 * methods.
 */
package xyz.zalrenia.ihabit.ui.user.im;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.config.Constants;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.avos.im.AVImClientManager;
import xyz.zalrenia.ihabit.databinding.SingleChatActivityBinding;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.event.im.ImTypeMessageEvent;
import xyz.zalrenia.ihabit.ui.event.im.ImTypeMessageResendEvent;
import xyz.zalrenia.ihabit.ui.event.im.InputBottomBarAudioEvent;
import xyz.zalrenia.ihabit.ui.event.im.InputBottomBarTextEvent;
import xyz.zalrenia.ihabit.util.ChatNotificationUtils;
import xyz.zalrenia.ihabit.util.KeyboardWatcher;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class SingleChatActivity extends BaseActivity<SingleChatActivityBinding>
        implements SingleChatView, KeyboardWatcher.OnKeyboardToggleListener {
    /**
     * EXTRA_TARGET_USER carries a whole parcelable User, while EXTRA_TARGET_USER_ID is the
     * fallback that carries only an id string.
     */
    public static final String EXTRA_TARGET_USER = "targetUser";
    public static final String EXTRA_TARGET_USER_ID = Constants.USER_ID;

    private MultipleItemAdapter mMultipleItemAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    @VisibleForTesting
    SingleChatPresenter mSingleChatPresenter;

    private KeyboardWatcher mKeyboardWatcher;
    private User mCurrentLoginUser;
    private User mTargetUser;
    /**
     * Set only by setConversation with a non-null value, so null means no send, history query or
     * notification tag can happen yet.
     */
    protected AVIMConversation mConversation;

    /**
     * Passes the full User, so getTargetUser takes its first branch and never needs the id-only
     * fallback.
     */
    public static void navigateTo(Context from, @NonNull User targetUser) {
        Intent intent = new Intent(from, SingleChatActivity.class);
        intent.putExtra(EXTRA_TARGET_USER, targetUser);
        from.startActivity(intent);
    }

    /**
     * Caches the target in mTargetUser, so the intent is read once per intent. onNewIntent clears
     * the cache to force a re-read. If neither extra is present, the result is a User whose id is
     * null.
     */
    private User getTargetUser() {
        if (mTargetUser == null) {
            mTargetUser = getIntent().getParcelableExtra(EXTRA_TARGET_USER);
            if (mTargetUser == null) {
                mTargetUser = new User();
                mTargetUser.setId(getIntent().getStringExtra(EXTRA_TARGET_USER_ID));
            }
        }
        return mTargetUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(DataBindingUtil.setContentView(this, R.layout.single_chat_activity));

        // Read before any UI exists but appended only after initUi has built the adapter.
        AVIMMessage extraMsg = getExtraParcelable(Constants.AVIMMESSAGE);
        Log.V("Extra msg: " + extraMsg);

        // Order matters: initUi creates mMultipleItemAdapter, and initData needs both that adapter
        // and the presenter for getCurrentLoginUser.
        initUi();
        mSingleChatPresenter = new SingleChatPresenter(this, getTargetUser());
        addCompositePresenter(mSingleChatPresenter);
        initData();

        // 如果通知过来，通知消息不为空的话，先展示推送的通知消息
        if (extraMsg != null) {
            // If the conversation callback runs after this append, setConversation sees this
            // message as the first one, and loadHistory then asks only for messages older than it.
            mMultipleItemAdapter.appendData(extraMsg);
            // 加载完成消息之后再更新用户数据
            mSingleChatPresenter.fetchUserData(getTargetUser());
        }

        // 监测键盘弹出或收起
        mKeyboardWatcher = new KeyboardWatcher(this);
        // The watcher reports keyboard changes to onKeyboardShown, which scrolls to the newest
        // message so it is not hidden.
        mKeyboardWatcher.setListener(this);
    }

    /**
     * Shared by onCreate and onNewIntent. It binds both users to the adapter so rows can tell sent
     * from received messages, then starts the conversation lookup.
     */
    private void initData() {
        mCurrentLoginUser = mSingleChatPresenter.getCurrentLoginUser();
        mMultipleItemAdapter.setCurrentLoginUser(mCurrentLoginUser);
        mMultipleItemAdapter.setTargetUser(getTargetUser());
        getConversation(getTargetUser().getId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, and nulling mTargetUser makes
        // getTargetUser read them instead of the old partner.
        setIntent(intent);
        mTargetUser = null;
        // Drops the previous partner's messages before the new conversation's history is loaded.
        mMultipleItemAdapter.clearData();
        getSupportActionBar().setTitle("与" + User.getShowName(getTargetUser()) + "聊天");
        initData();
    }

    /**
     * Asks for the conversation between the login user and memberId. mCurrentLoginUser must be
     * non-null here. Type 0 marks a single chat. The last two flags request a non-transient,
     * unique conversation, so the same pair of members gets the existing conversation back. An error
     * is shown as a toast; with a null result, setConversation does nothing and mConversation stays
     * null.
     */
    private void getConversation(final String memberId) {
        AVIMClient client = AVImClientManager.getInstance().getClient();
        HashMap<String, Object> attr = new HashMap<>();
        attr.put("type", 0);    // 表明为单聊
        AVIMConversationCreatedCallback attrsCallback = new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {
                filterException(e);
                setConversation(avimConversation);
            }
        };
        client.createConversation(Arrays.asList(mCurrentLoginUser.getId(), memberId), null, attr, false, true, attrsCallback);
    }

    /**
     * 初始化各种UI.包括toolbar、消息展示列表
     */
    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);
        getSupportActionBar().setTitle("与" + User.getShowName(getTargetUser()) + "聊天");

        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);

        // The layout manager is kept in a field because scrollToBottom and the history callbacks
        // scroll with it.
        mMultipleItemAdapter = new MultipleItemAdapter(mBinding.recyView);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mBinding.recyView.setLayoutManager(mLinearLayoutManager);
        mBinding.recyView.setAdapter(mMultipleItemAdapter);
        // 下拉加载历史消息
        mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh loads older messages. Every branch ends with
                // setRefreshing(false), so the spinner stops on an empty list, a missing
                // conversation or after the query returns.
                AVIMMessage firstMessage = mMultipleItemAdapter.getFirstMessage();
                if (null == firstMessage) {
                    mBinding.refreshLayout.setRefreshing(false);
                } else if (null != mConversation) {
                    // Asks for up to 20 messages before the current first message, using its id
                    // and its timestamp minus 1. For example, a first message at timestamp 5000
                    // anchors the query at 4999.
                    mConversation.queryMessages(firstMessage.getMessageId(),
                            firstMessage.getTimestamp() - 1, 20,
                            new AVIMMessagesQueryCallback() {
                                @Override
                                public void done(List<AVIMMessage> messages, AVIMException e) {
                                    Log.V("fetch history " + messages);
                                    mBinding.refreshLayout.setRefreshing(false);
                                    if (filterException(e)) {
                                        if (null != messages && messages.size() > 0) {
                                            mMultipleItemAdapter.appendHeaderData(messages);
                                            // With 20 messages prepended, this scrolls to position
                                            // 19 at offset 0. The last older message sits at the
                                            // top and the previously first message sits just below
                                            // it, so the view does not jump.
                                            mLinearLayoutManager.scrollToPositionWithOffset(messages.size() - 1, 0);
                                        }
                                    }
                                }
                            });
                } else {
                    mBinding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mConversation) {
            // mTargetUser is already set because onCreate called getTargetUser. The tag is added
            // only while a conversation exists, matching the addTag in setConversation.
            ChatNotificationUtils.addTag(mTargetUser.getId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mConversation) {
            ChatNotificationUtils.removeTag(mTargetUser.getId());
        }
    }

    /**
     * A null conversation is ignored. Otherwise this enables pull-to-refresh and tags the input
     * bar with the conversation id, which the text and audio handlers compare against the event
     * tag. It then loads history before the current first message, or the latest 20 if the list is
     * empty.
     */
    public void setConversation(AVIMConversation conversation) {
        if (conversation != null) {
            this.mConversation = conversation;
            mBinding.refreshLayout.setEnabled(true);
            mBinding.chatInputbottombar.setTag(mConversation.getConversationId());
            AVIMMessage firstMessage = mMultipleItemAdapter.getFirstMessage();
            mSingleChatPresenter.loadHistory(mConversation, firstMessage);
            ChatNotificationUtils.addTag(mTargetUser.getId());
        }
    }

    /**
     * Returns true when there is no error, so callers treat true as "go on". A non-null error is
     * logged, printed and shown as a toast, then returns false.
     */
    protected boolean filterException(Exception e) {
        if (null != e) {
            Log.E("异常.... " + e.getMessage());
            e.printStackTrace();
            showShortToast(e.getMessage());
            return false;
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnKeyboardToggleListener Impl
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onKeyboardShown(int keyboardSize) {
        scrollToBottom();
    }

    @Override
    public void onKeyboardClosed() {
    }

    private void scrollToBottom() {
        // Targets the last adapter position, which is getItemCount() - 1, with offset 0.
        mLinearLayoutManager.scrollToPositionWithOffset(mMultipleItemAdapter.getItemCount() - 1, 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 自定义事件
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onEventMainThread(InputBottomBarTextEvent textEvent) {
        Log.V("textEvent = [" + textEvent + "]");
        // All four checks must pass: a conversation, an event, non-empty text, and a tag equal to
        // this conversation's id, so events tagged for another conversation are dropped.
        if (null != mConversation && null != textEvent
                && !TextUtils.isEmpty(textEvent.sendContent)
                && mConversation.getConversationId().equals(textEvent.tag)) {
            AVIMTextMessage message = new AVIMTextMessage();
            message.setText(textEvent.sendContent);
            // 组装消息对象
            mMultipleItemAdapter.appendData(message); // 发送之前直接更新消息界面
            scrollToBottom();
            mConversation.sendMessage(message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    Log.V("======> send message " + e);
                    mMultipleItemAdapter.notifyDataSetChanged();
                    // A failed send is only logged here. Resending goes through
                    // ImTypeMessageResendEvent, which accepts only messages in the failed status.
                    if (e != null) {
                        // 消息发送失败，以后点击可以重新发送
                        Log.E("消息发送失败");
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(InputBottomBarAudioEvent audioEvent) {
        Log.V("audioEvent = [" + audioEvent + "]");
        if (null != mConversation && null != audioEvent
                && !TextUtils.isEmpty(audioEvent.sendAudioFilePath)
                && mConversation.getConversationId().equals(audioEvent.tag)) {
            AVIMAudioMessage message = null;
            try {
                // Building the audio message from the file path can throw IOException. In that
                // case a toast is shown and nothing is appended or sent.
                message = new AVIMAudioMessage(audioEvent.sendAudioFilePath);
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast("消息发送异常");
                return;
            }
            // 组装消息对象
            mMultipleItemAdapter.appendData(message); // 发送之前直接更新消息界面
            scrollToBottom();
            mConversation.sendMessage(message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    Log.V("======> send audio message " + e);
                    mMultipleItemAdapter.notifyDataSetChanged();
                    if (e != null) {
                        // 消息发送失败，以后点击可以重新发送
                        Log.E("消息发送失败");
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(ImTypeMessageEvent event) {
        Log.V("event = [" + event + "]");
        // Only messages whose sender id matches the target's id, ignoring case, are shown, so
        // messages from other users are not added to this chat.
        if (null != mConversation && null != event &&
                mTargetUser.getId().equalsIgnoreCase(event.message.getFrom())) {
            mMultipleItemAdapter.appendData(event.message);
            scrollToBottom();
        }
    }

    @Subscribe
    public void onEventMainThread(ImTypeMessageResendEvent event) {
        Log.V("event = [" + event + "]");
        if (null == mConversation || null == event) {
            return;
        }
        // Resends only a message in the failed status that belongs to this conversation. The list
        // is refreshed right away and again when the send completes, so the row's status is
        // redrawn both times.
        if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == event.message.getMessageStatus()
                && mConversation.getConversationId().equals(event.message.getConversationId())) {
            mConversation.sendMessage(event.message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    mMultipleItemAdapter.notifyDataSetChanged();
                }
            });
            mMultipleItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard watcher and the adapter's resources when the screen goes away.
        mKeyboardWatcher.destroy();
        mMultipleItemAdapter.release();
    }

    @Override
    public void showTips(String tips) {
        showShortToast(tips);
    }

    @Override
    public void showLoadTargetUserSuccessUi(User user) {
        // Replaces the target with the fetched profile, updates the title, and rebinds the
        // existing list so rows already on screen pick up the new user data.
        mTargetUser = user;
        mMultipleItemAdapter.setTargetUser(mTargetUser);
        getSupportActionBar().setTitle("与" + User.getShowName(getTargetUser()) + "聊天");
        mMultipleItemAdapter.resetData(mMultipleItemAdapter.getDataList());
    }

    @Override
    public void showRefresh() {
         mBinding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void stopRefresh() {
        mBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadHistoryWithContent(List<AVIMMessage> avimMessages) {
        // Used when older messages were put in front of existing ones. Scrolling to size - 1 keeps
        // the earlier first message in view, as the pull-to-refresh path does.
        mMultipleItemAdapter.appendHeaderData(avimMessages);
        mLinearLayoutManager.scrollToPositionWithOffset(avimMessages.size() - 1, 0);
    }

    @Override
    public void showLoadHistoryWithNoContent(List<AVIMMessage> avimMessages) {
        // Used for a first load into an empty list, so it jumps to the newest message instead of
        // keeping a position.
        mMultipleItemAdapter.appendHeaderData(avimMessages);
        scrollToBottom();
    }

}
