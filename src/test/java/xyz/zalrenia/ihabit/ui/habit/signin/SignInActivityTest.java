/*
 * Robolectric tests for the screen that adds a note and a photo to today's sign-in, and for two
 * helpers it relies on. The full path starts at the home screen and opens a joined habit's page.
 * It taps the sign-in image once enabled, fills the note, returns a picked photo as an activity
 * result and records. It then checks the toast, the reloaded page and the stored sign-in. Other
 * tests cover recording with nothing added, the loading dialog and a photo copy into a missing
 * folder.
 */
package xyz.zalrenia.ihabit.ui.habit.signin;

import static xyz.zalrenia.ihabit.AppHost.await;
import static xyz.zalrenia.ihabit.AppHost.join;
import static xyz.zalrenia.ihabit.AppHost.createHabit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.util.FileUtils;

/** J25: a note and a photo for today's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * One service instance is shared by each test's set-up and checks.
     */
    private final CommunityService mCommunityService = new CommunityService();

    /**
     * Home is started so that the later screens have an activity to navigate from.
     */
    private static Activity home() {
        return AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
    }

    @Test
    public void aNoteAndAPhotoAreSavedAndTheHabitPageShowsThem() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit userHabit = join(createHabit(me, "晨跑", null));
        HabitDetailActivity.navigateTo(home(), userHabit);
        HabitDetailActivity page = AppHost.follow(HabitDetailActivity.class);
        View ring = page.findViewById(R.id.sign_in_img);
        // The sign-in image is clicked only once it is enabled, after the page has loaded.
        AppHost.waitFor(ring::isEnabled);
        ring.performClick();
        SignInActivity screen = AppHost.follow(SignInActivity.class);

        ((EditText) screen.findViewById(R.id.sign_in_content_et)).setText("跑了五公里");
        screen.findViewById(R.id.sign_in_photo_sdv).performClick();
        // The photo tap must start a content picker for a result. Bytes are registered for a
        // content URI, and that URI is returned as the picked result, so the screen reads those
        // four bytes.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(AppHost.app().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        // Recording saves the sign-in and closes the screen with the success toast.
        screen.findViewById(R.id.record_btn).performClick();
        AppHost.waitFor(screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // the page reloads its sign-ins
        AppHost.waitFor(() -> AppHost.texts(page).contains("跑了五公里"));
        // The first page of the habit's community dynamics holds the new sign-in with its note.
        // Its photo URL is a local file URL.
        List<CommunityDynamic> saved = await(mCommunityService.getCommunityDynamic(userHabit.getHabit(), 0));
        assertEquals("跑了五公里", saved.get(0).getSignInDynamic().getSignInContent());
        assertTrue(saved.get(0).getSignInDynamic().getPhotoUrl().startsWith("file:"));
    }

    @Test
    public void nothingToAddClosesTheScreenWithoutSaving() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit userHabit = join(createHabit(me, "晨跑", null));
        // Here the sign-in already exists, and the screen is opened directly with it and the user
        // habit.
        SignInDynamic signIn = SignInDynamicMapper.transformToSignInDynamic(
                await(mCommunityService.signIn(userHabit)).getAvObj());
        SignInActivity.navigateTo(home(), signIn, userHabit);
        SignInActivity screen = AppHost.follow(SignInActivity.class);

        // With neither a note nor a photo, record closes the screen, shows no toast, and no
        // community dynamic is listed.
        screen.findViewById(R.id.record_btn).performClick();
        AppHost.settle();
        assertTrue(screen.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(await(mCommunityService.getCommunityDynamic(userHabit.getHabit(), 0)).isEmpty());
    }

    @Test
    public void aSecondLoadingDialogReplacesTheFirstSoOneHideClosesThem() {
        // A bare intent is enough, because only the loading methods are used.
        SignInActivity screen = (SignInActivity) AppHost.start(new Intent(AppHost.app(), SignInActivity.class));
        screen.showLoading("上传中...");
        Dialog first = ShadowDialog.getLatestDialog();
        // Showing loading twice and then hiding once must leave both the first dialog and the
        // latest one closed.
        screen.showLoading("上传中...");
        screen.hideLoading();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhotoCopyIntoAMissingFolderReportsTheFailure() {
        // The folder does not exist, so saveData must return null rather than a file.
        File copy = new File(AppHost.app().getCacheDir(), "missing/photo.jpg");
        assertNull(FileUtils.saveData(new byte[] {1, 2, 3, 4}, copy));
    }
}
