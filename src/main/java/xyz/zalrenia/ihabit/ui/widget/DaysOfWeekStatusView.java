/*
 * A read-mostly weekly status row: seven CheckBoxes from a layout, all unchecked at first, with
 * today's box given primary_dark text. As in the picker, each box's string-index tag lets
 * onCheckedChanged keep daysSelectedState in step. setState adopts and applies the caller's array,
 * and getSelectedDays hands back that same array.
 */
package xyz.zalrenia.ihabit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.util.TimeUtils;

/**
 * 一周中的状态，选择了的
 */
public class DaysOfWeekStatusView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = DaysOfWeekStatusView.class.getSimpleName();

    /**
     * Indexed 0–6 like the boxes. A null tag or an array shorter than seven fails in the loops.
     */
    private boolean[] daysSelectedState = new boolean[]{false, false, false, false, false, false, false};

    public DaysOfWeekStatusView(Context context) {
        super(context);
        init(null);
    }

    public DaysOfWeekStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DaysOfWeekStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.days_of_week_status_view, this);
        LinearLayout wrapContent = (LinearLayout) getChildAt(0);
        for (int i = 0; i < 7; i++) {
            CheckBox child = (CheckBox) wrapContent.getChildAt(i);
            child.setChecked(daysSelectedState[i]);
            child.setOnCheckedChangeListener(this);
            child.setTag("" + i);
        }
        // TimeUtils.getCurrentDayOfWeek() minus one must land in 0–6, or setCurrentDayOfWeek
        // throws from the constructor. A result of 1 highlights box 0.
        setCurrentDayOfWeek(TimeUtils.getCurrentDayOfWeek() - 1);
    }

    /**
     * 设置选中的天
     * @param dayState boolean[]
     */
    public void setState(boolean[] dayState) {
        // setChecked fires onCheckedChanged for each change, writing the same value back into the
        // adopted array.
        daysSelectedState = dayState;
        LinearLayout wrapContent = (LinearLayout) getChildAt(0);
        for (int i = 0; i < 7; i++) {
            CheckBox child = (CheckBox) wrapContent.getChildAt(i);
            child.setChecked(daysSelectedState[i]);
        }
    }

    public boolean[] getSelectedDays() {
        return daysSelectedState;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int dayOfWeek = Integer.valueOf(buttonView.getTag().toString());
        daysSelectedState[dayOfWeek] = isChecked;
    }

    /**
     * 设置当前天
     * @param current int
     */
    private void setCurrentDayOfWeek(int current) {
        // Only the text colour changes. The checked state is left as it is.
        if (current >= 0  && current < 7) {
            LinearLayout wrapContent = (LinearLayout) getChildAt(0);
            CheckBox child = (CheckBox) wrapContent.getChildAt(current);
            child.setTextColor(getResources().getColor(R.color.primary_dark));
        } else {
            throw new IllegalArgumentException("0~6, current is: " + current);
        }
    }
}
