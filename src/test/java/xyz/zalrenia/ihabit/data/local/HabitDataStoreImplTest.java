/*
 * Robolectric tests of HabitDataStoreImpl against one stored row. An update by id writes the
 * reminder settings it carries, and any values it leaves unset keep what was stored. A look-up by
 * habit id is distinct from a look-up by row id. Deletion removes the row, and an update with no
 * id throws NullPointerException.
 */
package xyz.zalrenia.ihabit.data.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.zalrenia.ihabit.data.model.UserHabit;

/** Local store updates: the settings' changes reach the row, unset values keep the stored ones. */
@RunWith(RobolectricTestRunner.class)
public class HabitDataStoreImplTest {

    private final HabitDataStoreImpl mStore = new HabitDataStoreImpl();

    /**
     * Stores a row with a distinct value in each field, so each test can tell which fields an
     * update replaced.
     */
    private UserHabit storedHabit() {
        UserHabit userHabit = new UserHabit();
        userHabit.setId("5a1b2c3d4e5f600000000001");
        userHabit.setHabitName("跑步");
        userHabit.setUser("5a1b2c3d4e5f600000000009");
        userHabit.setHabit("5a1b2c3d4e5f600000000005");
        userHabit.setRemindType(0);
        userHabit.setRemindRemark("早点睡");
        userHabit.setPublicType(0);
        userHabit.setPersistDays(3);
        mStore.saveUserHabit(userHabit);
        return userHabit;
    }

    @Test
    public void anUpdateWritesTheSettingsAndKeepsUnsetValues() {
        storedHabit();
        UserHabit change = new UserHabit();
        change.setId("5a1b2c3d4e5f600000000001");
        change.setRemind(false);
        change.setRemindTime("07:30");
        change.setRemindType(1);
        // A full seven-entry week is written here and must come back unchanged.
        change.setRemindDays(new boolean[]{true, false, true, false, true, false, false});

        mStore.updateUserHabit(change);

        UserHabit row = mStore.queryUserHabit("5a1b2c3d4e5f600000000001");
        assertFalse(row.isRemind());
        assertEquals("07:30", row.getRemindTime());
        assertEquals(1, row.getRemindType());
        assertArrayEquals(new boolean[]{true, false, true, false, true, false, false}, row.getRemindDays());
        // empty, -1 and a short week are unset: the stored values stay
        assertEquals("早点睡", row.getRemindRemark());
        assertEquals(0, row.getPublicType());
        assertEquals("跑步", row.getHabitName());
        assertEquals(3, row.getPersistDays());
        // This second update carries only an id and a one-entry week, so it must leave both the
        // remind type and the week from the first update in place.
        UserHabit unset = new UserHabit();
        unset.setId("5a1b2c3d4e5f600000000001");
        unset.setRemindDays(new boolean[]{false});
        mStore.updateUserHabit(unset);
        row = mStore.queryUserHabit("5a1b2c3d4e5f600000000001");
        assertEquals(1, row.getRemindType());
        assertArrayEquals(new boolean[]{true, false, true, false, true, false, false}, row.getRemindDays());
    }

    @Test
    public void aHabitIsFoundByItsHabitIdAndGoneAfterDeletion() {
        UserHabit userHabit = storedHabit();

        assertEquals("5a1b2c3d4e5f600000000001",
                mStore.queryUserHabitByHabit("5a1b2c3d4e5f600000000005").getId());
        // The row's own id is not a habit id, so a by-habit look-up with it finds nothing.
        assertNull(mStore.queryUserHabitByHabit("5a1b2c3d4e5f600000000001"));
        mStore.deleteUserHabit(userHabit);
        assertNull(mStore.queryUserHabit("5a1b2c3d4e5f600000000001"));
    }

    /**
     * An update picks its row by id, so an update without one throws instead of touching any row.
     */
    @Test(expected = NullPointerException.class)
    public void anUpdateWithoutAnIdIsRefused() {
        mStore.updateUserHabit(new UserHabit());
    }
}
