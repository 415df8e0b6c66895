/*
 * Tests of the crash handler that App installs. A throw on any thread leads to CashActivity, which
 * shows the exception text and a restart button that relaunches from SplashActivity to
 * LoginActivity. The handler that was set before installation still receives the exception.
 */
package xyz.zalrenia.ihabit.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.ui.cash.CashActivity;
import xyz.zalrenia.ihabit.ui.user.login.LoginActivity;
import xyz.zalrenia.ihabit.ui.user.splash.SplashActivity;

/** J16: the crash screen that App installs for uncaught exceptions. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void uncaughtExceptionOnAnyThreadOpensCrashScreenThatRestartsTheApp() throws InterruptedException {
        AppHost.launch();
        // As the VM does: the thread that throws hands its exception to the default handler.
        Thread worker = new Thread(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom")), "worker");
        worker.start();
        // Joining lets the handler's work finish before the test waits for the screen it starts.
        worker.join();

        CashActivity cash = AppHost.follow(CashActivity.class);
        String info = ((TextView) cash.findViewById(R.id.cash_info_tv)).getText().toString();
        assertTrue(info.startsWith("java.lang.IllegalStateException: boom"));

        // The restart button is taken to be the last child of the content root's first child.
        ViewGroup content = (ViewGroup) ((ViewGroup) cash.findViewById(android.R.id.content)).getChildAt(0);
        Button restart = (Button) content.getChildAt(content.getChildCount() - 1);
        restart.performClick();
        AppHost.follow(SplashActivity.class);
        // Restarting also finishes the crash screen, not just opening the splash on top of it.
        assertTrue(cash.isFinishing());
        AppHost.follow(LoginActivity.class);
    }

    @Test
    public void uncaughtExceptionIsAlsoPassedToTheHandlerInstalledBefore() {
        final Throwable[] passed = new Throwable[1];
        // This earlier handler only records what it receives, so the assertion shows whether App's
        // handler forwards the exception to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passed[0] = ex);
        App.installCashActivity();
        Throwable boom = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, passed[0]);
    }
}
