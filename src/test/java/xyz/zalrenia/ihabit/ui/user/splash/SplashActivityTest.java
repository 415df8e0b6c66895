/*
 * Robolectric tests of the launcher splash. On a first launch the splash shows its title and,
 * after a 2-second delay on Rx's computation scheduler, moves to login and clears the first-enter
 * flag. On a later launch with a stored user, the splash goes to home instead.
 */
package xyz.zalrenia.ihabit.ui.user.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.avos.im.AVImClientManager;
import xyz.zalrenia.ihabit.domain.pref.DefaultPref;
import xyz.zalrenia.ihabit.ui.home.HomeActivity;
import xyz.zalrenia.ihabit.ui.user.login.LoginActivity;

/** J1/J2: the launcher's splash and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchShowsTitleThenLoginAfterTwoSeconds() {
        // The splash's delay runs on Rx's computation scheduler: a test clock stands in for it.
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler is replaced by the test clock; the reset in finally gives
        // later tests real schedulers again.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            Activity splash = AppHost.launch();
            assertTrue(splash instanceof SplashActivity);
            assertTrue(AppHost.texts(splash).contains("iHabit"));
            AppHost.settle();
            // After 1999 ms the delay is still one millisecond short, so no next activity may have
            // been started.
            clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
            AppHost.settle();
            assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

            // The 2000th millisecond fires the delay.
            clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
            AppHost.follow(LoginActivity.class);
            assertTrue(splash.isFinishing());
            // Leaving the splash stores that the app has been entered.
            assertFalse(new DefaultPref().getIsFirstEnterApp().getValue());
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void laterLaunchWithStoredUserGoesHome() throws ReflectiveOperationException {
        AppHost.launch();
        AppHost.follow(LoginActivity.class);
        User user = AppHost.signUpAndLogIn("later@ihabit.xyz", "secret");

        // A later launch is a new process: no chat client yet, then App.onCreate with the stored user.
        Field chat = AVImClientManager.class.getDeclaredField("sInstance");
        // sInstance is a private static field, so reflection is needed. Nulling it means the
        // client checked below is the one App.onCreate builds from the stored user, not the one
        // left over from sign-up.
        chat.setAccessible(true);
        chat.set(null, null);
        AppHost.app().onCreate();
        assertEquals(user.getId(), AVImClientManager.getInstance().getClientId());

        // No test clock is installed here, and no delay is advanced before following to home.
        Activity splash = AppHost.launch();
        AppHost.follow(HomeActivity.class);
        assertTrue(splash.isFinishing());
    }
}
