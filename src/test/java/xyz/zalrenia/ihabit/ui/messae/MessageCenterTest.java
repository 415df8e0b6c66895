/*
 * Tests the message center against the cloud's message store. The first test makes amy like,
 * comment on and follow bob's sign-in, sending each notice as the app's screens do, plus one
 * follow notice from bob to amy. bob then opens the center from Home's menu and must see only the
 * three notices addressed to him, newest first, all unread. Tapping a row opens its target and
 * marks that notice read, both on the server and by its red dot. "Mark all read" marks the rest
 * and shows a progress dialog only when something is unread. The second test pages through 21
 * notices ten at a time, and a pull resets paging. The helpers read the shown rows and server read
 * flags and build the notices, habits and sign-ins.
 */
package xyz.zalrenia.ihabit.ui.messae;

import static xyz.zalrenia.ihabit.AppHost.await;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.net.HabitApiImpl;
import xyz.zalrenia.ihabit.databinding.ItemMessageBinding;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.domain.service.user.MessageService;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInDetailActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.HeaderViewRecyclerAdapter;
import xyz.zalrenia.ihabit.viewholder.CommonViewHolder;

/** J34: the message center from Home's menu. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Test
    public void fromHomeMenuOpensNoticesAndMarksThemRead() {
        // bob signs up and signs in to a habit with a text, so amy has a dynamic to act on.
        User bob = AppHost.signUpAndLogIn("bob@example.com", "secret1");
        signIn("跑步", "五公里");
        User amy = AppHost.signUpAndLogIn("amy@example.com", "secret1");
        // amy likes, comments on and follows, each with the notice its screen sends
        CommunityDynamic dynamic = await(new CommunityService().getNewCommunityDynamics(amy, 0)).get(0);
        // Like and comment notices are addressed to the author's installation id, while the follow
        // notice below uses bob's user id; bob's center must list both kinds.
        String author = dynamic.getUser().getInstallationId();
        await(new CommunityService().likeSignInDynamic(dynamic.getSignInDynamic()));
        // Type 1 is the like notice, 2 the comment and 3 the follow, as these calls pass them.
        notice(amy, author, 1, dynamic, "amy@example.com赞了你的习惯动态：跑步");
        Comment comment = new Comment();
        comment.setContent("加油");
        await(new CommunityService().commentSignInDynamic(dynamic.getSignInDynamic(), amy.getId(), comment));
        notice(amy, author, 2, dynamic, "amy@example.com评论了你的习惯动态：跑步");
        await(new AccountService().followUser(amy, bob));
        notice(amy, bob.getId(), 3, null, "amy@example.com关注了你");
        // A follow notice to amy, not bob, so it must not appear in bob's center.
        notice(bob, amy.getId(), 3, null, "bob@example.com关注了你");
        // bob is logged in again so the center loads bob's messages.
        AppHost.signUpAndLogIn("bob@example.com", "secret1");

        HomeActivity.navigateTo(AppHost.app());
        shadowOf(AppHost.follow(HomeActivity.class)).clickMenuItem(R.id.action_notification);
        MessageCenterActivity center = AppHost.follow(MessageCenterActivity.class);
        AppHost.waitFor(() -> contents(center).size() == 3);
        // Notices are listed newest first: the follow, then the comment, then the like.
        assertEquals(asList("amy@example.com关注了你", "amy@example.com评论了你的习惯动态：跑步",
                "amy@example.com赞了你的习惯动态：跑步"), contents(center));
        assertEquals(asList(true, true, true), redDots(center));

        // Row 2 is the like notice; a like or comment notice opens the sign-in detail page.
        row(center, 2).getRoot().performClick();
        assertEquals(SignInDetailActivity.class.getName(), AppHost.nextStarted(10000).getComponent().getClassName());
        // The server's page 0 is in the same newest-first order, so only the third flag, the
        // like's, turns true.
        AppHost.waitFor(() -> asList(false, false, true).equals(readOnServer(bob)));
        assertEquals(asList(true, true, false), redDots(center));

        // Row 0 is the follow notice, which opens the sender's profile and marks only that notice
        // read.
        row(center, 0).getRoot().performClick();
        AppHost.follow(UserProfileActivity.class);
        AppHost.waitFor(() -> asList(true, false, true).equals(readOnServer(bob)));

        shadowOf(center).clickMenuItem(R.id.action_done_all);
        AppHost.waitFor(() -> asList(true, true, true).equals(readOnServer(bob)));
        // The red dots are cleared on screen as well as on the server.
        AppHost.waitFor(() -> asList(false, false, false).equals(redDots(center)));
        Dialog marking = ShadowDialog.getLatestDialog();
        // The progress dialog shown while marking has been dismissed once marking is done.
        assertFalse(marking.isShowing());

        // with nothing left unread, "mark all read" sends nothing and shows no dialog
        shadowOf(center).clickMenuItem(R.id.action_done_all);
        AppHost.settle();
        // The latest dialog is still the one from the first marking, so the second tap opened no
        // new dialog.
        assertSame(marking, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pullToRefreshStartsPagingAgain() {
        User amy = AppHost.signUpAndLogIn("amy@example.com", "secret1");
        User bob = AppHost.signUpAndLogIn("bob@example.com", "secret1");
        List<String> all = new ArrayList<>();
        // Each new text is inserted at index 0, so "all" ends up newest first: "关注20" down to
        // "关注0", matching the center's order.
        for (int i = 0; i < 21; i++) {
            all.add(0, "关注" + i);
            notice(amy, bob.getId(), 3, null, all.get(0));
        }
        MessageCenterActivity.navigateTo(AppHost.app());
        MessageCenterActivity center = AppHost.follow(MessageCenterActivity.class);
        // The first page holds the ten newest notices.
        AppHost.waitFor(() -> contents(center).size() == 10);
        assertEquals(all.subList(0, 10), contents(center));
        // Scrolling to the end loads the second page, giving 20 rows.
        loadMore(center, 20);

        refresh(center.getBinding().include.recyView, center.getBinding().include.refreshLayout);
        // The refresh drops the loaded pages and shows the first ten again rather than appending.
        AppHost.waitFor(() -> contents(center).size() == 10);
        loadMore(center, 20);
        assertEquals(all.subList(0, 20), contents(center));
        loadMore(center, 21);
        // The third page holds the one remaining notice, giving all 21.
        assertEquals(all, contents(center));
        center.getBinding().include.recyView.scrollBy(0, 100000);
        // Scrolling past the last row loads nothing and shows the no-more-data toast instead.
        AppHost.waitFor(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, contents(center).size());
    }

    // ---- the screen

    private static List<String> contents(MessageCenterActivity center) {
        List<String> texts = new ArrayList<>();
        // Reads the data list of the wrapped adapter, so header and footer rows of
        // HeaderViewRecyclerAdapter are not counted.
        HeaderViewRecyclerAdapter shown = (HeaderViewRecyclerAdapter) center.getBinding().include.recyView.getAdapter();
        for (Object row : shown.getWrapAdapter().getDataList()) {
            texts.add(((MessageDetail) row).getMessage().getContent());
        }
        return texts;
    }

    /** Whether each shown row has its unread mark. */
    private static List<Boolean> redDots(MessageCenterActivity center) {
        List<Boolean> dots = new ArrayList<>();
        // Iterates over the shown data rows; row() waits for each holder, so rows that have not
        // been laid out yet are waited for rather than skipped.
        for (int i = 0; i < contents(center).size(); i++) {
            dots.add(row(center, i).redPoint.getVisibility() == View.VISIBLE);
        }
        return dots;
    }

    @SuppressWarnings("unchecked")
    private static ItemMessageBinding row(MessageCenterActivity center, int position) {
        RecyclerView list = center.getBinding().include.recyView;
        // A holder exists only for a laid-out row, so this waits until the row at this position
        // has been bound.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((CommonViewHolder<ItemMessageBinding>) list.findViewHolderForAdapterPosition(position)).binding;
    }

    private static void loadMore(MessageCenterActivity center, int rows) {
        // 100000 pixels scrolls past any loaded content, reaching the bottom that triggers the
        // next page.
        center.getBinding().include.recyView.scrollBy(0, 100000);
        AppHost.waitFor(() -> contents(center).size() == rows);
    }

    /**
     * Scrolls back to the top and starts the pull-to-refresh that the screen set on its refresh
     * layout, as a pull does.
     */
    private static void refresh(RecyclerView list, SwipeRefreshLayout layout) {
        // Scrolling to the top and letting the layout settle first puts the list where a real pull
        // starts.
        list.scrollToPosition(0);
        AppHost.settle();
        AppHost.pull(layout);
    }

    // ---- preconditions, made as the app's screens make them

    private static List<Boolean> readOnServer(User user) {
        List<Boolean> read = new ArrayList<>();
        // Reads page 0 of the user's messages from the server, so the list follows the server's
        // newest-first order.
        for (MessageDetail detail : await(new MessageService().getMessage(user.getId(), 0))) {
            read.add(detail.getMessage().isRead());
        }
        return read;
    }

    /** A notice as the like, comment and follow presenters build and send it. */
    private static void notice(User from, String to, int type, CommunityDynamic dynamic, String content) {
        Message message = new Message();
        message.setContent(content);
        message.setFromUser(from.getId());
        message.setToUser(to);
        message.setType(type);
        if (dynamic != null) {
            // Only like and comment notices carry the id of the sign-in dynamic they point to;
            // follow notices pass null.
            message.setSignInDynamic(dynamic.getSignInDynamic().getId());
        }
        // Every notice starts unread, which gives the red dots the tests check.
        message.setRead(false);
        await(new MessageService().sendMessageNotify(message));
    }

    /** The current user creates, joins and signs in to a habit with a text, as its screens do. */
    private static void signIn(String habitName, String text) {
        Habit habit = new Habit();
        habit.setName(habitName);
        // The habit is created for the current user through the API class directly, then joined
        // through HabitService.
        await(new HabitApiImpl().createHabit(new AccountService().getCurUser().getId(), habit));
        UserHabit userHabit = UserHabitMapper.transformToUserHabit(await(new HabitService().joinHabit(habit)).getAvObj());
        SignInDynamic signInDynamic = SignInDynamicMapper.transformToSignInDynamic(
                await(new CommunityService().signIn(userHabit)).getAvObj());
        signInDynamic.setSignInContent(text);
        await(new CommunityService().updateSignInDynamic(signInDynamic));
    }

}
