/*
 * Drives the account service against the cloud under Robolectric: saving a profile, refusing
 * follow, unfollow and save by who is logged in and whether the user has an id, fetching an
 * unstored user, and copying a cloud failure into a response. The two helpers at the end subscribe
 * on the io scheduler and poll until a value or an error arrives, so each call is checked
 * synchronously.
 */
package xyz.zalrenia.ihabit.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.AVException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.schedulers.Schedulers;
import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;

/**
 * The account rules that the profile-editing and follow jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiImplTest {

    private final AccountService mAccounts = new AccountService();

    @Test
    public void profileSaveKeepsFieldsLeftEmptyAndSkipsAMissingAvatarFile() {
        User me = AppHost.signUpAndLogIn("me@ihabit.io", "secret");
        me.setNickName("Runner");
        assertEquals(200, result(mAccounts.updateUserInfo(me, null)).getResponseCode());

        // An empty nickname must not overwrite the stored one, and a path to no file must be
        // skipped: the response is still 200 and the avatar stays null.
        me.setNickName("");
        me.setIntro("Every day");
        assertEquals(200, result(mAccounts.updateUserInfo(me, "/no/such/avatar.png")).getResponseCode());
        User saved = mAccounts.getCurUser();
        assertEquals("Runner", saved.getNickName());
        assertEquals("Every day", saved.getIntro());
        assertNull(saved.getAvatar());
    }

    @Test
    public void followsOnlyAsTheLoggedInUserAndSavesOnlyAUserWithAnId() {
        User other = AppHost.signUpAndLogIn("other@ihabit.io", "secret");
        User me = AppHost.signUpAndLogIn("me@ihabit.io", "secret");
        // With me logged in, other cannot be passed as the first argument. After the logout below,
        // even me as the first argument is refused. A fresh User with no id cannot be saved.
        assertTrue(error(mAccounts.followUser(other, me)) instanceof IllegalArgumentException);
        assertTrue(error(mAccounts.updateUserInfo(new User(), null)) instanceof IllegalArgumentException);
        mAccounts.logout();
        assertTrue(error(mAccounts.unFollowUser(me, other)) instanceof IllegalArgumentException);
    }

    @Test
    public void fetchingAUserThatIsNotStoredReportsTheError() {
        User gone = new User();
        gone.setId("5a1b2c3d4e5f600000000009");
        assertTrue(error(mAccounts.fetchUser(gone)) instanceof AVException);
    }

    @Test
    public void aFailureWithAPlainTextMessageIsCopiedIntoTheResponse() {
        // getMessage is overridden, so the response text checked below comes from the override and
        // not from the constructor argument.
        final AVException timeout = new AVException(124, "") {
            @Override
            public String getMessage() {
                return "Read timed out";
            }
        };
        final ApiResponse response = new ApiResponse();
        // The instance initializer of a throwaway subclass calls convertAVException from within
        // the class.
        new UserApiImpl() {
            {
                convertAVException(timeout, response);
            }
        };
        assertEquals(124, response.getResponseCode());
        assertEquals("Read timed out", response.getResponseText());
    }

    /**
     * The lambda can write only to the one-element array, which holds the first value emitted. The
     * wait ends only when that value is non-null, so a null value or an error never satisfies it.
     */
    private static <T> T result(Observable<T> observable) {
        final Object[] result = new Object[1];
        observable.subscribeOn(Schedulers.io()).subscribe(r -> result[0] = r);
        AppHost.waitFor(() -> result[0] != null);
        return (T) result[0];
    }

    private static Throwable error(Observable<?> observable) {
        final Throwable[] error = new Throwable[1];
        observable.subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> error[0] = e);
        AppHost.waitFor(() -> error[0] != null);
        return error[0];
    }
}
