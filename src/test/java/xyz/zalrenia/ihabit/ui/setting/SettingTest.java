/*
 * Tests the settings screen and the About page reached from it. The first test saves an avatar
 * built from a 4x4 PNG to the cloud and opens settings from Home's drawer. All three switches must
 * show their fresh-install states and the avatar view must be asked for the avatar. The switches
 * are then flipped, the screen finished and restarted with the same intent. The new states must
 * have been kept, and with no-picture mode on the avatar is not requested. image() reads what the
 * avatar view was given by stringifying its controller.
 */
package xyz.zalrenia.ihabit.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.GravityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;

/**
 * J14 settings switches and J15 the About page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest {

    @Test
    public void switchesKeepTheirStateAndNoPictureModeLoadsNoImages() throws IOException {
        User me = AppHost.signUpAndLogIn("me@ihabit.io", "secret");
        final AvApiResponse[] saved = new AvApiResponse[1];
        // The PNG's path is passed as the avatar, so after the save the current user carries an
        // avatar address in the cloud.
        new AccountService().updateUserInfo(me, png().getPath()).subscribeOn(Schedulers.io()).subscribe(r -> saved[0] = r);
        AppHost.waitFor(() -> saved[0] != null);
        // The avatar address is read back from the current user for the checks below.
        String avatar = new AccountService().getCurUser().getAvatar();

        SettingActivity setting = settings();
        // a fresh install: pictures, sound and vibration on
        assertFalse(setting.getBinding().noPictureSwitch.isChecked());
        assertTrue(setting.getBinding().notifyVoiceSwitch.isChecked());
        assertTrue(setting.getBinding().notifyVibrationSwitch.isChecked());
        // Before any switch changes, the avatar view's controller mentions the avatar address.
        assertTrue(image(setting).contains(avatar));

        setting.getBinding().noPictureSwitch.performClick();
        setting.getBinding().notifyVoiceSwitch.performClick();
        setting.getBinding().notifyVibrationSwitch.performClick();
        // Finishing and restarting with the same intent shows that the states came from stored
        // settings, not from the old views.
        setting.finish();

        SettingActivity again = (SettingActivity) AppHost.start(setting.getIntent());
        assertTrue(again.getBinding().noPictureSwitch.isChecked());
        assertFalse(again.getBinding().notifyVoiceSwitch.isChecked());
        assertFalse(again.getBinding().notifyVibrationSwitch.isChecked());
        // With no-picture mode on, the restarted screen does not hand the avatar address to its
        // image view.
        assertFalse(image(again).contains(avatar));
    }

    @Test
    public void aboutPageFromSettings() {
        AppHost.signUpAndLogIn("me@ihabit.io", "secret");
        settings().findViewById(R.id.about_item_rl).performClick();
        AboutActivity about = AppHost.follow(AboutActivity.class);
        // The About page shows its title and a version line.
        assertTrue(AppHost.texts(about).contains("关于"));
        assertTrue(AppHost.texts(about).contains("Version 0.9.2"));
    }

    /** Home, then the drawer's "setting" item. */
    private static SettingActivity settings() {
        HomeActivity home = (HomeActivity) AppHost.start(new Intent(AppHost.app(), HomeActivity.class));
        home.getBinding().drawer.openDrawer(GravityCompat.START, false);
        home.getBinding().navView.getMenu().performIdentifierAction(R.id.menu_setting, 0);
        return AppHost.follow(SettingActivity.class);
    }

    /** What the avatar view was asked to load. */
    private static String image(SettingActivity setting) {
        // String.valueOf gives "null" when no controller is set, so a view that was never asked to
        // load anything also fails contains(avatar).
        return String.valueOf(setting.getBinding().avatarSdv.getController());
    }

    private static File png() throws IOException {
        File file = new File(AppHost.app().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 ARGB bitmap compressed as PNG gives a small valid image file; PNG ignores the
            // quality value of 100.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The try block closes the stream before the file is returned, so the whole image is
        // written when the path is used.
        return file;
    }
}
