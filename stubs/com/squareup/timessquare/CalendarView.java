/*
 * Stand-in for com.squareup.timessquare.CalendarView, a one-month calendar that android-times-square
 * 1.6.5 does not ship: a header (previous-month button, month title, next-month button) above the
 * served CalendarPickerView set up for the shown month, with the marked days highlighted.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnMonthChangedListener {
        /** dateOfMonth is the first day of the month now shown. */
        void onChangedToPreMonth(Date dateOfMonth);

        void onChangedToNextMonth(Date dateOfMonth);
    }

    private final TextView mTitleTv;
    private final CalendarPickerView mPickerView;
    /** First day (midnight) of the shown month. */
    private final Calendar mMonth = Calendar.getInstance();
    /** Marked days of month, by year * 12 + month. */
    private final Map<Integer, Set<Integer>> mMarkedDays = new HashMap<>();
    private OnDateSelectedListener mOnDateSelectedListener;
    private OnMonthChangedListener mOnMonthChangedListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button preBtn = new Button(context);
        preBtn.setText("上月");
        preBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        Button nextBtn = new Button(context);
        nextBtn.setText("下月");
        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        header.addView(preBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(mTitleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPickerView = new CalendarPickerView(context, null);
        mPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(date);
                }
            }

            @Override
            public void onDateUnselected(Date date) {
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateUnselected(date);
                }
            }
        });
        addView(mPickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mMonth.set(Calendar.HOUR_OF_DAY, 0);
        mMonth.set(Calendar.MINUTE, 0);
        mMonth.set(Calendar.SECOND, 0);
        mMonth.set(Calendar.MILLISECOND, 0);
        showMonth();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        mOnMonthChangedListener = listener;
    }

    /**
     * Marks (mark true) or unmarks the given days that fall in year/month (month 0-based, as
     * Calendar.MONTH); with replace true the month's earlier marks are dropped first.
     */
    public void markDatesOfMonth(int year, int month, boolean mark, boolean replace, List<Calendar> days) {
        int key = year * 12 + month;
        Set<Integer> marked = mMarkedDays.get(key);
        if (marked == null) {
            marked = new HashSet<>();
            mMarkedDays.put(key, marked);
        }
        if (replace) {
            marked.clear();
        }
        for (Calendar day : days) {
            if (day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) == month) {
                if (mark) {
                    marked.add(day.get(Calendar.DAY_OF_MONTH));
                } else {
                    marked.remove(day.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
        if (key == monthKey()) {
            showMonth();
        }
    }

    private void changeMonth(int delta) {
        mMonth.add(Calendar.MONTH, delta);
        showMonth();
        if (mOnMonthChangedListener != null) {
            if (delta < 0) {
                mOnMonthChangedListener.onChangedToPreMonth(mMonth.getTime());
            } else {
                mOnMonthChangedListener.onChangedToNextMonth(mMonth.getTime());
            }
        }
    }

    private int monthKey() {
        return mMonth.get(Calendar.YEAR) * 12 + mMonth.get(Calendar.MONTH);
    }

    private void showMonth() {
        Calendar nextMonth = (Calendar) mMonth.clone();
        nextMonth.add(Calendar.MONTH, 1);
        List<Date> marked = new ArrayList<>();
        Set<Integer> days = mMarkedDays.get(monthKey());
        if (days != null) {
            for (int day : days) {
                Calendar cal = (Calendar) mMonth.clone();
                cal.set(Calendar.DAY_OF_MONTH, day);
                marked.add(cal.getTime());
            }
        }
        mPickerView.init(mMonth.getTime(), nextMonth.getTime()).withHighlightedDates(marked);
        mTitleTv.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(mMonth.getTime()));
    }
}
