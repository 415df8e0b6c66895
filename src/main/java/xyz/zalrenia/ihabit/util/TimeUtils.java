/*
 * Date helpers that mix java.util Date, Calendar and SimpleDateFormat with Joda-Time, all in the
 * device's default time zone and locale. Weekdays are numbered Monday 1 through Sunday 7. The
 * month and week helpers return local midnight, except that the month-end helper returns the last
 * second of that day.
 */
package xyz.zalrenia.ihabit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public final class TimeUtils {

    public static final String PATTERN_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String PATTERN_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_yyyy_dot_MM_dot_dd_HH_mm = "yyyy.MM.dd HH:mm";
    public static final String PATTERN_MM_dd_HH_mm = "MM-dd HH:mm";

    public static final String PATTERN_yyyy年MM月dd日_HH_mm = "yyyy年MM月dd日 HH:mm";

    public static String formatHourMinute(int hourOfDay, int minute) {
        // Year 0 means 1900 in this constructor; only hour and minute reach the "HH:mm" output, so
        // (9, 5) gives "09:05".
        Date date = new Date(0, 0, 0, hourOfDay, minute);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    /***
     * 通过毫秒转成天数差
     *
     * @param startTimeMillis
     * @return
     */
    public static int getDay(long startTimeMillis) {
        Date startDate = new Date(startTimeMillis);
        Date currentDate = new Date();
        // Counts whole 24-hour spans, truncated: a start 36 hours ago gives 1, and a future start
        // gives a negative value.
        return (int) ((currentDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24));
    }

    /***
     * 格式化日期
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter is built per call, using the default locale and zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    /***
     * in Android , the number of days in current week relative to Monday
     * Monday is the first day
     * Sunday is the last day
     *
     * @return
     */
    public static int getCurrentDayOfWeek() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Android 中周日是第一天，更改成周一为第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday whatever setFirstDayOfWeek says.
        // Subtracting 1 gives Wednesday 3, and Sunday's 0 is mapped to 7.
        int result = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (result <= 0) {
            result = 7;
        }
        return result;
    }

    /***
     * return the number of the currentTimeMillis weekday
     *
     * @param currentTimeMillis
     * @return
     */
    public static int getTimeWhichDayOfWeek(long currentTimeMillis) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(currentTimeMillis);
        // Android 中周日是第一天，更改成周一为第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Same mapping as getCurrentDayOfWeek, applied to the given instant.
        int result = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (result <= 0) {
            result = 7;
        }
        return result;
    }

    /***
     * 获取当前周的周一日期
     *
     * @return
     */
    public static Date getMondayOfCurrentWeek() {
        // Joda weeks start on Monday, so this moves back to this week's Monday; toDate gives its
        // local midnight.
        LocalDate monday = new LocalDate().withDayOfWeek(DateTimeConstants.MONDAY);
        return monday.toDate();
    }

    /**
     * 获取当前月份第一天日期
     *
     * @return
     */
    public static Date getFirstDayOfCurrentMonth() {
        // Midnight of the 1st of the current month.
        LocalDate firstDay = new LocalDate().withDayOfMonth(1);
        return firstDay.toDate();
    }

    /**
     * 获取某月份第最后一天日期
     *
     * @return
     */
    public static Date getMonthLastDate(Date date) {
        LocalDate now = new LocalDate(date.getTime());
        // Picks the month's real length, for example 30 in April or 29 in February of a leap year.
        LocalDate lastDay = now.dayOfMonth().withMaximumValue();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastDay.toDate());
        // Moves the last day's midnight to 23:59:59; milliseconds stay zero.
        calendar.set(Calendar.HOUR, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * 获取某月份第一天日期
     *
     * @return
     */
    public static Date getMonthFirstDate(Date date) {
        // Local midnight of the 1st of the given date's month.
        LocalDate firstDay = new LocalDate(date.getTime()).withDayOfMonth(1);
        return firstDay.toDate();
    }

    /**
     * 获取当天起始时间
     *
     * @return
     */
    public static Date getStartOfDayTime() {
        DateTime dateTime = DateTime.now();
        // Joda gives the first valid instant of the day, even where a clock change skips midnight.
        return dateTime.withTimeAtStartOfDay().toDate();
    }

    /**
     * Subtracts a day before truncating, so the result is the local midnight of the previous date.
     */
    public static Date getYestodayStartTime() {
        // Joda-Time
        return new DateTime().minusDays(1).withTimeAtStartOfDay().toDate();
    }
}
