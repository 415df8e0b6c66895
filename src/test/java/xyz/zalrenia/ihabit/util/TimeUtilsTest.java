package xyz.zalrenia.ihabit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TimeUtilsTest {

    private static Date at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTime();
    }

    @Test
    public void monthRangeOfTheStatisticsScreenCoversTheWholeMonth() {
        Date inMonth = at(2024, Calendar.FEBRUARY, 10, 12, 0, 0);

        assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0, 0), TimeUtils.getMonthFirstDate(inMonth));
        Date last = TimeUtils.getMonthLastDate(inMonth);
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 23, 59, 59), last);
        // a sign-in in the month's last minute lies inside the range
        assertTrue(at(2024, Calendar.FEBRUARY, 29, 23, 59, 30).before(last));
    }
}
