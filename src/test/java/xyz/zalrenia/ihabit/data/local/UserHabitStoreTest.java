/*
 * Tests HabitService's local store of joined habits, building each row through the app's real
 * sign-up, habit-creation and join calls via AppHost. Every test starts from a cleared store and
 * stores habits the way joining does. The tests then check look-up by habit id and by row id, a
 * partial update, deletion of one row and clearing all rows.
 */
package xyz.zalrenia.ihabit.data.local;

import static xyz.zalrenia.ihabit.AppHost.await;
import static xyz.zalrenia.ihabit.AppHost.join;
import static xyz.zalrenia.ihabit.AppHost.createHabit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.zalrenia.ihabit.AppHost;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.domain.service.habit.HabitService;

/** The local copy of my habits that the habit pages read: look-ups, updates, removal. */
@RunWith(RobolectricTestRunner.class)
public class UserHabitStoreTest {

    private final HabitService mHabitService = new HabitService();

    /** App keeps its LiteOrm in a static field, so the local store outlives a test method. */
    @Before
    public void emptyTheLocalStore() {
        mHabitService.clearUserHabitDataStore();
    }

    /** Joins a new habit and keeps it locally, as joining from a habit's page does. */
    private UserHabit joinAndStore(User user, String name) {
        // createHabit is given a null tag; join returns the UserHabit built from the joined
        // habit's server object, and that object is then saved locally.
        UserHabit userHabit = join(createHabit(user, name, null));
        mHabitService.saveUserHabitDataStore(userHabit);
        return userHabit;
    }

    @Test
    public void aJoinedHabitIsFoundByItsHabitAndByItsOwnId() {
        // A logged-in user is needed because createHabit sends the user's id.
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit joined = joinAndStore(me, "晨跑");

        assertEquals(joined.getId(), mHabitService.getUserHabitDataStore(joined.getHabit()).getId());
        assertEquals("晨跑", mHabitService.getUserHabitDataStoreById(joined.getId()).getHabitName());
        // The row id is not a habit id, so looking it up by habit finds nothing.
        assertNull(mHabitService.getUserHabitDataStore(joined.getId()));
    }

    @Test
    public void anUpdateWritesTheGivenValuesAndKeepsTheUnsetOnes() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit joined = joinAndStore(me, "晨跑");
        UserHabit changed = new UserHabit();
        changed.setId(joined.getId());
        changed.setRemind(false);
        // An empty string is passed on purpose, to check that it counts as unset rather than
        // clearing the time.
        changed.setRemindTime("");
        changed.setRemindRemark("慢跑");

        mHabitService.updateUserHabitDataStore(changed);
        UserHabit stored = mHabitService.getUserHabitDataStoreById(joined.getId());
        assertFalse(stored.isRemind());
        assertEquals("慢跑", stored.getRemindRemark());
        // Because the empty time was ignored, the row keeps "22:00", the time it held when the
        // joined habit was stored.
        assertEquals("22:00", stored.getRemindTime());
        assertEquals("晨跑", stored.getHabitName());

        try {
            // With no id the update cannot choose a row and throws NullPointerException, which the
            // catch expects.
            mHabitService.updateUserHabitDataStore(new UserHabit());
            throw new AssertionError("an update without id was accepted");
        } catch (NullPointerException expected) {
            // the row to update is chosen by id
        }
    }

    @Test
    public void aQuitHabitIsRemovedAndClearingEmptiesTheStore() {
        User me = AppHost.signUpAndLogIn("walker@example.com", "secret1");
        UserHabit quit = joinAndStore(me, "晨跑");
        joinAndStore(me, "读书");

        mHabitService.deleteUserHabitDataStore(quit);
        assertNull(mHabitService.getUserHabitDataStore(quit.getHabit()));
        // Only the second habit is left, showing that deletion removed just the given row.
        assertEquals(1, mHabitService.getAllUserHabitDataStore().size());
        mHabitService.clearUserHabitDataStore();
        assertTrue(mHabitService.getAllUserHabitDataStore().isEmpty());
    }
}
