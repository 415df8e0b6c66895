package xyz.zalrenia.ihabit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The week of the sign-in header and the statistics: Monday first, from Monday 00:00. */
public class TimeUtilsWeekTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void mondayIsTheFirstDayAndSundayTheSeventh() {
        assertEquals(1, TimeUtils.getTimeWhichDayOfWeek(at(2024, Calendar.MARCH, 4, 0, 0)));
        assertEquals(3, TimeUtils.getTimeWhichDayOfWeek(at(2024, Calendar.MARCH, 6, 12, 0)));
        assertEquals(7, TimeUtils.getTimeWhichDayOfWeek(at(2024, Calendar.MARCH, 10, 23, 59)));
    }

    @Test
    public void theCurrentWeekStartsOnMondayAtMidnight() {
        Date monday = TimeUtils.getMondayOfCurrentWeek();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monday);

        assertEquals(Calendar.MONDAY, calendar.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)
                + calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND));
        long now = System.currentTimeMillis();
        assertFalse(monday.getTime() > now);
        assertTrue(now - monday.getTime() < 7L * 24 * 3600 * 1000);
    }
}
