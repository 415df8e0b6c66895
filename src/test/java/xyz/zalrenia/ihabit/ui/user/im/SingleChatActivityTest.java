/*
 * Robolectric tests drive SingleChatActivity between the app's logged-in user, amy, and bob, who
 * acts only through his own AVIMClient in the same process. setUp signs up both users and resolves
 * bob's handle on their shared conversation. Each test sends or receives through that handle,
 * opens the chat, and checks the adapter's rows, the status and error marks, notifications and the
 * media player. holdChatThread blocks the client's chat executor behind the latch in mNetwork, so
 * a test can see a sent message while it is still pending and then release it. releaseNetwork
 * counts the latch down after every test, so a test that fails while holding it does not leave the
 * executor blocked.
 */
package xyz.zalrenia.ihabit.ui.user.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.app.SdConfig;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.avos.im.AVImClientManager;
import xyz.zalrenia.ihabit.databinding.ItemRightChatContentBinding;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.AVInputBottomBar;
import xyz.zalrenia.ihabit.viewholder.RightChatContentHolder;

/**
 * Chat between the logged-in user (amy, the app's own client) and bob, whose client is another
 * device opened in the same process through the chat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SingleChatActivityTest {

    /**
     * Bob's account: the target user of every chat opened through openChat.
     */
    private User mBob;
    /**
     * Bob's client's handle on the amy–bob conversation; send and bobReads both act on it from his
     * side.
     */
    private AVIMConversation mBobSide;
    /**
     * Starts at count zero, so releaseNetwork's countDown does nothing when a test never held the
     * chat thread; holdChatThread replaces it with a one-count latch.
     */
    private CountDownLatch mNetwork = new CountDownLatch(0);

    @Before
    public void setUp() {
        // Every MediaPlayer data source reports a 2000 ms duration with no preparation delay, so
        // tapping a voice row can start playback at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        mBob = AppHost.signUpAndLogIn("bob@ihabit.xyz", "secret12");
        // Amy logs in after bob, so the app runs as amy while bob acts only through the
        // conversation resolved on the next line.
        User amy = AppHost.signUpAndLogIn("amy@ihabit.xyz", "secret12");
        // Bob is passed as "me", so the returned conversation belongs to his client, not to the
        // app's.
        mBobSide = conversationOf(mBob.getId(), amy.getId());
    }

    @After
    public void releaseNetwork() {
        // Frees a chat thread that a failed test left blocked before reaching its own countDown.
        mNetwork.countDown();
    }

    @Test
    public void chatOpensFromProfileLoadsHistoryPagesAndSendsText() throws Exception {
        // 21 messages is one more than the first page: the chat first shows m2..m21 (20 rows), and
        // one pull brings in m1.
        for (int i = 1; i <= 21; i++) {
            send(mBob.getId(), mBobSide, text("m" + i));
        }
        UserProfileActivity.navigateToFromLocation(AppHost.app(), mBob, new int[]{0, 0});
        UserProfileActivity profile = AppHost.follow(UserProfileActivity.class);
        View fab = profile.findViewById(R.id.send_fab);
        // The send button shows only after the profile of another user has loaded.
        AppHost.waitFor(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        SingleChatActivity chat = AppHost.follow(SingleChatActivity.class);
        // The first page holds the newest 20, so the oldest row shown is m2.
        AppHost.waitFor(() -> adapter(chat).getItemCount() == 20);
        assertEquals("m2", ((AVIMTextMessage) adapter(chat).getFirstMessage()).getText());

        pullDown(chat);
        // Only m1 was left, so the second page adds exactly one row at the top.
        AppHost.waitFor(() -> adapter(chat).getItemCount() == 21);
        assertEquals("m1", ((AVIMTextMessage) adapter(chat).getFirstMessage()).getText());

        // The chat thread is blocked before sending, so the message stays pending long enough for
        // the status mark to be seen.
        holdChatThread();
        type(chat, "hello bob");
        AppHost.settle();
        // While the send is held, the row shows its pending status layout.
        assertEquals(View.VISIBLE, lastRow(chat).chatRightTextLayoutStatus.getVisibility());
        mNetwork.countDown();
        // The status is read from this same message object, which changes in place once the send
        // completes.
        AVIMMessage sent = last(chat);
        AppHost.waitFor(() -> sent.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
        AppHost.settle();
        assertEquals(View.GONE, lastRow(chat).chatRightTextLayoutStatus.getVisibility());
        // Bob's own query confirms that the text reached the conversation, not only the local
        // list.
        assertEquals("hello bob", ((AVIMTextMessage) last(bobReads())).getText());
    }

    @Test
    public void holdingMicRecordsAndReleasingSendsVoiceThatPlaysOnTap() throws Exception {
        SingleChatActivity chat = openChat();
        // Switches the input bar from text to voice, which makes the mic button usable.
        chat.findViewById(R.id.audio_text_swith_img).performClick();
        View mic = chat.findViewById(R.id.audio_btn);
        ShadowMediaRecorder recorder = hold(chat, mic);
        // The output file must exist and have content before release, or the send is refused, as
        // recordingThatLeftNoFileIsRefused shows.
        write(recorder.getOutputPath());
        holdChatThread();
        // Lifting the finger ends the recording and sends it while the chat thread is still held.
        touch(mic, MotionEvent.ACTION_UP);
        AppHost.waitFor(() -> adapter(chat).getItemCount() == 1);
        AppHost.settle();
        assertEquals(View.VISIBLE, lastRow(chat).chatRightTextLayoutStatus.getVisibility());
        mNetwork.countDown();
        AVIMMessage sent = last(chat);
        AppHost.waitFor(() -> sent.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
        AppHost.settle();
        assertEquals(View.GONE, lastRow(chat).chatRightTextLayoutStatus.getVisibility());
        AVIMAudioMessage received = (AVIMAudioMessage) last(bobReads());
        // Bob receives an audio message whose file URL is a local file: URI.
        assertTrue(received.getAVFile().getUrl().startsWith("file:"));

        // Tapping the bubble plays the clip through the adapter's shared player.
        lastRow(chat).chatRightTextTvContent.performClick();
        assertTrue(adapter(chat).mMediaPlayer.isPlaying());
        // The player is fed the recorder's own output path, not a downloaded copy.
        assertEquals(DataSource.toDataSource(recorder.getOutputPath()),
                shadowOf(adapter(chat).mMediaPlayer).getDataSource());
    }

    @Test
    public void voiceRowPlaysItsOwnMessageAfterOlderHistoryIsPrependedDownloadingItFirst() throws Exception {
        // Order t1, voice, t2..t20 gives 21 messages: the first page of 20 puts the voice clip at
        // position 0, and the pull prepends t1, moving it to position 1.
        send(mBob.getId(), mBobSide, text("t1"));
        File clip = new File(AppHost.app().getFilesDir(), "clip.3gp");
        write(clip.getPath());
        send(mBob.getId(), mBobSide, new AVIMAudioMessage(clip.getPath()));
        for (int i = 2; i <= 20; i++) {
            send(mBob.getId(), mBobSide, text("t" + i));
        }
        SingleChatActivity chat = openChat();
        AppHost.waitFor(() -> adapter(chat).getItemCount() == 20);
        // The holder is captured while it shows the voice clip at position 0; after the prepend it
        // must still play its own message, not whatever now sits at position 0.
        RecyclerView.ViewHolder voiceRow = recycler(chat).findViewHolderForAdapterPosition(0);
        pullDown(chat);
        AppHost.waitFor(() -> adapter(chat).getItemCount() == 21);

        // Bob sent the clip, so it is a left-side row.
        voiceRow.itemView.findViewById(R.id.chat_left_text_tv_content).performClick();
        // After the prepend, the voice message sits at index 1 of the list.
        AVIMAudioMessage voice = (AVIMAudioMessage) adapter(chat).getDataList().get(1);
        AppHost.waitFor(() -> adapter(chat).mMediaPlayer.isPlaying());
        // Playing a received clip first stores it under the app's temporary audio directory and
        // records that local path as the message text.
        assertTrue(voice.getText().startsWith(new File(SdConfig.APP_TMP_AUDIO).getPath()));
        // The player plays the downloaded copy whose path the message now holds.
        assertEquals(DataSource.toDataSource(voice.getText()), shadowOf(adapter(chat).mMediaPlayer).getDataSource());
    }

    @Test
    public void messageFromTargetShowsAtOnceInOpenChatWithoutNotification() {
        SingleChatActivity chat = openChat();
        // Bob sends while amy has his chat open.
        send(mBob.getId(), mBobSide, text("are you there"));
        AppHost.waitFor(() -> adapter(chat).getItemCount() == 1);
        AppHost.settle();
        assertTrue(AppHost.texts(chat).contains("are you there"));
        // A message for the chat that is open is only listed, never posted as a notification.
        assertEquals(0, notifications().size());
    }

    @Test
    public void messageOutsideItsChatIsNotifiedAndTheTapOpensTheChatWithIt() throws Exception {
        // No chat is open, so the incoming message goes to a notification.
        send(mBob.getId(), mBobSide, text("ping amy"));
        AppHost.waitFor(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("ping amy", shadowOf(notification).getContentText().toString());

        // Firing the notification's intent opens the chat with bob.
        notification.contentIntent.send();
        SingleChatActivity chat = AppHost.follow(SingleChatActivity.class);
        AppHost.waitFor(() -> chat.mConversation != null);
        AppHost.settle();
        assertTrue(AppHost.texts(chat).contains("ping amy"));
        // The opened chat lists bob's message as its newest row.
        assertEquals(mBob.getId(), last(chat).getFrom());
    }

    @Test
    public void failedMessageShowsErrorMarkAndTappingItResends() throws Exception {
        SingleChatActivity chat = openChat();
        // Closing amy's own client makes the next send fail.
        AVImClientManager.getInstance().getClient().close(null);
        holdChatThread();
        type(chat, "retry me");
        AppHost.settle();
        // Releasing the held thread lets the send run and fail against the closed client.
        mNetwork.countDown();
        AVIMMessage failed = last(chat);
        AppHost.waitFor(() -> failed.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
        AppHost.settle();
        assertEquals(View.VISIBLE, lastRow(chat).chatRightTextTvError.getVisibility());

        // Reopening the client lets the resend succeed.
        AVImClientManager.getInstance().getClient().open(null);
        // The error mark resends the same message object, whose status then turns to sent.
        lastRow(chat).chatRightTextTvError.performClick();
        AppHost.waitFor(() -> failed.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
        AppHost.settle();
        assertEquals(View.GONE, lastRow(chat).chatRightTextLayoutStatus.getVisibility());
        // Bob's side receives the resent text.
        assertEquals("retry me", ((AVIMTextMessage) last(bobReads())).getText());
    }

    @Test
    public void otherUsersMessageIsNotListedInThisChatButNotified() {
        User carl = AppHost.signUpAndLogIn("carl@ihabit.xyz", "secret12");
        // Amy logs in again after carl signs up, so she is once more the app's current user.
        User amy = AppHost.signUpAndLogIn("amy@ihabit.xyz", "secret12");
        // Carl's own client holds the carl–amy conversation he sends through.
        AVIMConversation carlSide = conversationOf(carl.getId(), amy.getId());
        SingleChatActivity chat = openChat();
        send(carl.getId(), carlSide, text("from carl"));
        // Carl's message is notified even though a chat is open, because the open chat is with
        // bob.
        AppHost.waitFor(() -> notifications().size() == 1);
        // Bob's chat lists nothing from another conversation.
        assertEquals(0, adapter(chat).getItemCount());
    }

    @Test
    public void newIntentForAnotherUserShowsThatChatOnly() {
        // Each side leaves exactly one message: bob's "hi amy" and carl's "from carl".
        send(mBob.getId(), mBobSide, text("hi amy"));
        User carl = AppHost.signUpAndLogIn("carl@ihabit.xyz", "secret12");
        User amy = AppHost.signUpAndLogIn("amy@ihabit.xyz", "secret12");
        send(carl.getId(), conversationOf(carl.getId(), amy.getId()), text("from carl"));
        SingleChatActivity chat = openChat();
        // Bob's chat shows only his one message.
        AppHost.waitFor(() -> adapter(chat).getItemCount() == 1);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(chat,
                new Intent(chat, SingleChatActivity.class).putExtra(SingleChatActivity.EXTRA_TARGET_USER, carl));
        // The list is replaced, not appended: still one row, now carl's message.
        AppHost.waitFor(() -> adapter(chat).getItemCount() == 1
                && "from carl".equals(((AVIMTextMessage) last(chat)).getText()));
    }

    @Test
    public void emptyBoxShortPressAndSendInVoiceModeSendNothing() {
        SingleChatActivity chat = openChat();
        // Sending with an empty box adds nothing.
        chat.findViewById(R.id.input_bottom_bar_btn_send).performClick();
        ((EditText) chat.findViewById(R.id.input_bottom_bar_et_content)).setText("typed");
        chat.findViewById(R.id.audio_text_swith_img).performClick();
        // In voice mode the send button ignores the text already typed.
        chat.findViewById(R.id.input_bottom_bar_btn_send).performClick();
        View mic = chat.findViewById(R.id.audio_btn);
        // Down then up at once is a short press that ends before a long press can start the
        // recorder.
        touch(mic, MotionEvent.ACTION_DOWN);
        touch(mic, MotionEvent.ACTION_UP);
        AppHost.settle();
        // None of the three attempts adds a row.
        assertEquals(0, adapter(chat).getItemCount());
    }

    @Test
    public void recordingThatLeftNoFileIsRefused() throws Exception {
        SingleChatActivity chat = openChat();
        chat.findViewById(R.id.audio_text_swith_img).performClick();
        View mic = chat.findViewById(R.id.audio_btn);
        // The recorder runs but nothing is written to its output file.
        hold(chat, mic);
        touch(mic, MotionEvent.ACTION_UP);
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The empty recording is refused with this toast text and no row is added.
        assertEquals("消息发送异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, adapter(chat).getItemCount());
    }

    @Test
    public void aHoldWhoseGestureIsCancelledStopsTheRecorder() throws Exception {
        SingleChatActivity chat = openChat();
        chat.findViewById(R.id.audio_text_swith_img).performClick();
        View mic = chat.findViewById(R.id.audio_btn);
        ShadowMediaRecorder recorder = hold(chat, mic);
        // A cancelled gesture must stop the recorder just as a release does.
        touch(mic, MotionEvent.ACTION_CANCEL);
        AppHost.settle();
        assertTrue(recorder.getState() != ShadowMediaRecorder.STATE_RECORDING);
    }

    // ---- helpers ----

    private SingleChatActivity openChat() {
        // Opens the chat with bob the way the rest of the app does.
        SingleChatActivity.navigateTo(AppHost.app(), mBob);
        SingleChatActivity chat = AppHost.follow(SingleChatActivity.class);
        // mConversation is set only after the chat resolves its conversation; sending and listing
        // rely on it.
        AppHost.waitFor(() -> chat.mConversation != null);
        // Lets the main looper run the first history load before the test acts.
        AppHost.settle();
        return chat;
    }

    /** Another device: that user's own client opens and finds the pair's conversation. */
    private static AVIMConversation conversationOf(String me, String other) {
        // Bob's (or carl's) own client, separate from the one the app opened for amy.
        AVIMClient client = AVIMClient.getInstance(me);
        // The client is opened before it is asked for a conversation.
        client.open(null);
        HashMap<String, Object> attr = new HashMap<>();
        attr.put("type", 0);
        AVIMConversation[] found = new AVIMConversation[1];
        // The members are the two users; the last two flags ask for a non-transient, unique
        // conversation, so repeated calls for the same pair resolve to one conversation on both
        // sides.
        client.createConversation(Arrays.asList(me, other), null, attr, false, true,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        // A one-element array lets the anonymous callback hand its result back to
                        // this method.
                        found[0] = conversation;
                    }
                });
        AppHost.waitFor(() -> found[0] != null);
        return found[0];
    }

    /** Sends from that device; the app's handler closes clients not its own, so it opens again. */
    private static void send(String from, AVIMConversation side, AVIMMessage message) {
        boolean[] done = new boolean[1];
        AVIMClient.getInstance(from).open(null);
        side.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                // Only completion is recorded here; whether the message arrived is checked later
                // through the chat or bobReads.
                done[0] = true;
            }
        });
        AppHost.waitFor(() -> done[0]);
    }

    private List<AVIMMessage> bobReads() {
        List<AVIMMessage> read = new ArrayList<>();
        boolean[] done = new boolean[1];
        // 50 covers every message a test here sends; the newest is taken through last().
        mBobSide.queryMessages(50, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                read.addAll(messages);
                done[0] = true;
            }
        });
        AppHost.waitFor(() -> done[0]);
        return read;
    }

    private static AVIMTextMessage text(String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        return message;
    }

    private static void type(SingleChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_bottom_bar_et_content)).setText(text);
        chat.findViewById(R.id.input_bottom_bar_btn_send).performClick();
        // Waits until the row appears, which happens locally even while the chat thread is held.
        AppHost.waitFor(() -> adapter(chat).getItemCount() > 0);
    }

    /** Presses the mic until the long press starts the recorder; returns the recorder's shadow. */
    private static ShadowMediaRecorder hold(SingleChatActivity chat, View mic) throws Exception {
        // The input bar's recorder is private, so it is read by reflection from the
        // chat_inputbottombar view.
        Field field = AVInputBottomBar.class.getDeclaredField("mMediaRecorder");
        field.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((android.media.MediaRecorder)
                field.get(chat.findViewById(R.id.chat_inputbottombar)));
        touch(mic, MotionEvent.ACTION_DOWN);
        // The recorder starts only when the long press fires, so the test waits for that instead
        // of reading it at once.
        AppHost.waitFor(() -> recorder.getState() == ShadowMediaRecorder.STATE_RECORDING);
        return recorder;
    }

    /** A slow network: the chat stand-in's one thread waits until the latch is released. */
    private void holdChatThread() throws Exception {
        // CHAT_THREAD is a static field, so it is read with a null target.
        Field field = AVIMClient.class.getDeclaredField("CHAT_THREAD");
        field.setAccessible(true);
        CountDownLatch latch = new CountDownLatch(1);
        // Stored so that the test's own countDown and releaseNetwork release this latch.
        mNetwork = latch;
        ((ExecutorService) field.get(null)).execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the executor can see it.
                Thread.currentThread().interrupt();
            }
        });
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are both now, the point (1, 1) falls inside the view, and meta
        // state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** What the recorder would have written to its output file. */
    private static void write(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A short fixed byte array, enough for the output file to exist and not be empty.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4'});
        }
    }

    private static void pullDown(SingleChatActivity chat) {
        // Drives the refresh layout's pull, which loads the next page of older history.
        AppHost.pull((SwipeRefreshLayout) chat.findViewById(R.id.refresh_layout));
    }

    private static RecyclerView recycler(SingleChatActivity chat) {
        return (RecyclerView) chat.findViewById(R.id.recy_view);
    }

    private static MultipleItemAdapter adapter(SingleChatActivity chat) {
        return (MultipleItemAdapter) recycler(chat).getAdapter();
    }

    private static AVIMMessage last(SingleChatActivity chat) {
        return last(adapter(chat).getDataList());
    }

    private static AVIMMessage last(List<AVIMMessage> messages) {
        // Assumes a non-empty list; an empty one throws an IndexOutOfBoundsException.
        return messages.get(messages.size() - 1);
    }

    private static ItemRightChatContentBinding lastRow(SingleChatActivity chat) {
        RecyclerView recycler = recycler(chat);
        // The last row must be bound on screen; the tall 2400dp screen in @Config keeps every row
        // here laid out, and the cast holds only for a message amy sent.
        return ((RightChatContentHolder) recycler.findViewHolderForAdapterPosition(
                adapter(chat).getItemCount() - 1)).binding;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager)
                AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow lists every notification posted through the manager.
        return shadowOf(manager).getAllNotifications();
    }
}
