/*
 * Plain JUnit tests of TimeUtils. They cover the first and last instants of a month, day-of-week
 * numbering from Monday as 1 to Sunday as 7, and the current week's Monday at midnight. Expected
 * dates are built with the default Calendar.
 */
package xyz.zalrenia.ihabit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TimeUtilsTest {

    private static Date at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so built Dates compare exactly with
        // assertEquals; month is the 0-based Calendar constant.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTime();
    }

    @Test
    public void monthRangeOfTheStatisticsScreenCoversTheWholeMonth() {
        // February 2024 is a leap month, so the range must end on the 29th at 23:59:59.
        Date inMonth = at(2024, Calendar.FEBRUARY, 10, 12, 0, 0);

        assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0, 0), TimeUtils.getMonthFirstDate(inMonth));
        Date last = TimeUtils.getMonthLastDate(inMonth);
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 23, 59, 59), last);
        // a sign-in in the month's last minute lies inside the range
        assertTrue(at(2024, Calendar.FEBRUARY, 29, 23, 59, 30).before(last));
    }

    // The week that a joined habit's page shows: Monday is its first day, Sunday its seventh.
    private static long millisAt(int year, int month, int day, int hour) {
        // Fields are cleared as above and minute is 0, so each value is the start of the given
        // hour.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void signInTimesFallOnMondayOneToSundaySeven() {
        // 2024-06-10 was a Monday
        assertEquals(1, TimeUtils.getTimeWhichDayOfWeek(millisAt(2024, Calendar.JUNE, 10, 0)));
        // Wednesday at 23:00 still counts as day 3; a late hour does not move to the next day.
        assertEquals(3, TimeUtils.getTimeWhichDayOfWeek(millisAt(2024, Calendar.JUNE, 12, 23)));
        // Sunday is 7 here, not Calendar's own SUNDAY value of 1.
        assertEquals(7, TimeUtils.getTimeWhichDayOfWeek(millisAt(2024, Calendar.JUNE, 16, 12)));
        int today = TimeUtils.getCurrentDayOfWeek();
        // The current-day helper must agree with the time-based helper applied to now.
        assertEquals(TimeUtils.getTimeWhichDayOfWeek(System.currentTimeMillis()), today);
    }

    @Test
    public void theWeekStartsOnThisWeeksMondayAtMidnight() {
        Date monday = TimeUtils.getMondayOfCurrentWeek();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monday);
        assertEquals(Calendar.MONDAY, calendar.get(Calendar.DAY_OF_WEEK));
        // The four fields are non-negative, so their sum is 0 only when the time is exactly
        // midnight.
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)
                + calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND));
        long sinceMonday = System.currentTimeMillis() - monday.getTime();
        assertTrue(sinceMonday >= 0);
        // Monday must lie less than one week (604,800,000 ms) before now.
        assertFalse(sinceMonday >= 7L * 24 * 3600 * 1000);
    }
}
