package xyz.zalrenia.ihabit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.Observable;
import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.net.HabitApiImpl;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;

/**
 * The host's part of a run: starts screens the way Android would when the app asks for them, and
 * runs the main looper while the app's background work finishes.
 */
public final class AppHost {

    private static final long WAIT_MS = 10000;

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Creates, starts and shows the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the next activity that the app starts; null when it starts none in time. */
    public static Intent nextStarted(long timeoutMs) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Waits for the app to start an activity of the given class, and starts it. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted(WAIT_MS);
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted(WAIT_MS);
        }
        if (intent == null) {
            throw new AssertionError("the app started no " + type.getSimpleName());
        }
        return type.cast(start(intent));
    }

    /**
     * Signs a user up and logs in through the app's AccountService, as the sign-up and log-in
     * screens do; returns the logged-in user.
     */
    public static User signUpAndLogIn(String userName, String passwd) {
        User user = new User();
        user.setUserName(userName);
        user.setPasswd(passwd);
        AccountService accounts = new AccountService();
        await(accounts.signUp(user));
        ApiResponse response = await(accounts.login(user));
        if (response.getResponseCode() != 200) {
            throw new AssertionError("log-in failed: " + response.getResponseText());
        }
        return accounts.getCurUser();
    }

    /** Creates a habit through the api, as the add-habit screen does. */
    public static Habit createHabit(User user, String name, String tag) {
        Habit habit = new Habit();
        habit.setName(name);
        habit.setTag(tag);
        await(new HabitApiImpl().createHabit(user.getId(), habit));
        return habit;
    }

    /** Joins the habit through HabitService, as a habit's page does. */
    public static UserHabit join(Habit habit) {
        return UserHabitMapper.transformToUserHabit(await(new HabitService().joinHabit(habit)).getAvObj());
    }

    /** Subscribes on a worker, as the app's presenters do, and waits for the first result. */
    public static <T> T await(Observable<T> observable) {
        final Object[] result = new Object[1];
        observable.subscribeOn(Schedulers.io()).subscribe(r -> result[0] = r);
        waitFor(() -> result[0] != null);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /** Runs the main looper until the condition holds; false when it never does in time. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public static void waitFor(BooleanSupplier condition) {
        if (!waitFor(condition, WAIT_MS)) {
            throw new AssertionError("condition not reached in " + WAIT_MS + " ms");
        }
    }

    /** What a finished pull-down gesture does: the layout shows its spinner and calls its refresh listener. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets background work post its results, then runs what is due on the main looper. */
    public static void settle() {
        waitFor(() -> false, 300);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The texts that the activity's window shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
