/*
 * Checks that a saved message becomes a notification only on its addressee's device, and that
 * tapping it opens the message center listing that message. A second test checks that marking an
 * unstored message read reports the cloud's code in the response. The send helper builds an unread
 * message and waits on the io scheduler for the send observable's first value before the test goes
 * on.
 */
package xyz.zalrenia.ihabit.domain.service.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import rx.Observable;
import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.messae.MessageCenterActivity;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;

/** J35: a saved notice reaches the addressed user's device as a notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    @Test
    public void noticeShowsOnTheAddresseesDeviceAndItsTapOpensTheMessageCenter() {
        User bob = AppHost.signUpAndLogIn("bob@example.com", "secret1");
        User amy = AppHost.signUpAndLogIn("amy@example.com", "secret1");
        // This device is now amy's; follow notices as the profile screen sends them, one from
        // her to bob and one from bob's device to her.
        send(amy, bob, "amy@example.com关注了你");
        // Only this second notice is addressed to the logged-in user, so the first one must not
        // reach this device.
        send(bob, amy, "bob@example.com关注了你");

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE));
        AppHost.waitFor(() -> notifications.size() > 0);
        // Settling after the first notification lets a second one arrive, if there is one, before
        // the count is checked to be exactly one.
        AppHost.settle();
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("bob@example.com关注了你",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The intent saved in the notification's content PendingIntent is started, as a tap would
        // start it.
        MessageCenterActivity center = (MessageCenterActivity) AppHost.start(
                shadowOf(notification.contentIntent).getSavedIntent());
        RecyclerView list = center.getBinding().include.recyView;
        // The list wraps its adapter in a header adapter. The inner adapter's count leaves out the
        // header, so a count of one means only the received message is listed.
        AppHost.waitFor(() -> ((HeaderViewRecyclerAdapter) list.getAdapter()).getWrapAdapter().getItemCount() == 1);
        MessageDetail shown = (MessageDetail) ((HeaderViewRecyclerAdapter) list.getAdapter()).getWrapAdapter()
                .getDataList().get(0);
        assertEquals("bob@example.com关注了你", shown.getMessage().getContent());
    }

    @Test
    public void markingAMessageThatIsNoLongerStoredReadReportsTheFailure() {
        Message gone = new Message();
        gone.setId("5a1b2c3d4e5f600000000001");
        MessageDetail detail = new MessageDetail();
        detail.setMessage(gone);
        ApiResponse response = AppHost.await(new MessageService().markMessageRead(Collections.singletonList(detail)));
        // The failure arrives as a response code, not as an error, so await returns normally.
        assertEquals(101, response.getResponseCode());
    }

    private static void send(User from, User to, String content) {
        Message message = new Message();
        message.setContent(content);
        message.setFromUser(from.getId());
        message.setToUser(to.getId());
        message.setType(3);
        message.setRead(false);
        AtomicReference<Object> result = new AtomicReference<>();
        Observable<?> sent = new MessageService().sendMessageNotify(message);
        // Only the arrival of a first value is awaited; its content is not checked.
        sent.subscribeOn(Schedulers.io()).subscribe(result::set);
        AppHost.waitFor(() -> result.get() != null);
    }
}
