/*
 * A seven-day picker built from a layout whose first child is a LinearLayout holding one CheckBox
 * per day, in index order 0–6. Every day starts selected. Each box's tag is its index as a string,
 * and the shared onCheckedChanged writes each change into daysSelectedState, which keeps the array
 * in step with the boxes. setState adopts the caller's array and checks the boxes to match.
 * getSelectedDays returns that same array object, so the caller and the view share it.
 */
package xyz.zalrenia.ihabit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import xyz.zalrenia.ihabit.R;

/**
 * 选择一周7天的情况
 */
public class DaysOfWeekSelectView extends FrameLayout implements CompoundButton.OnCheckedChangeListener{

    private static final String TAG = DaysOfWeekSelectView.class.getSimpleName();

    /**
     * One entry per day, indexed like the checkboxes. The array needs at least seven elements,
     * because every loop reads indices 0–6.
     */
    private boolean[] daysSelectedState = new boolean[]{true, true, true, true, true, true, true};

    public DaysOfWeekSelectView(Context context) {
        super(context);
        init(null);
    }

    public DaysOfWeekSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DaysOfWeekSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.days_of_week_select_view, this);
        // The inflated layout's root LinearLayout is child 0 of this FrameLayout, and its first
        // seven children must be CheckBoxes.
        LinearLayout wrapContent = (LinearLayout) getChildAt(0);
        for (int i = 0; i < 7; i++) {
            CheckBox child = (CheckBox) wrapContent.getChildAt(i);
            child.setChecked(daysSelectedState[i]);
            child.setOnCheckedChangeListener(this);
            // The tag is the string form of the index, which onCheckedChanged parses back to find
            // the array slot.
            child.setTag("" + i);
        }
    }

    /**
     * Builds one state-list background with a primary-coloured circle when checked and a
     * light-gray circle otherwise. Both are drawn in a square whose side is the first child's
     * current width.
     */
    private void setupCircleBackgrounds(ViewGroup contentView) {
        final RectF rect = new RectF();
        rect.set(0, 0, contentView.getChildAt(0).getWidth(), contentView.getChildAt(0).getWidth());
        ShapeDrawable normalDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setColor(getResources().getColor(R.color.light_gray));
                canvas.drawArc(rect, 0, 360, true, paint);
            }
        });

        ShapeDrawable selectedDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setColor(getResources().getColor(R.color.primary));
                canvas.drawArc(rect, 0, 360, true, paint);
            }
        });

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        states.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
        LinearLayout wrapContent = (LinearLayout) contentView.getChildAt(0);
        for (int i = 0; i < 7; i++) {
            CheckBox child = (CheckBox) wrapContent.getChildAt(i);
            child.setBackgroundDrawable(states);
            child.setChecked(daysSelectedState[i]);
        }
    }

    /**
     * 设置选中的天
     * @param dayState boolean[]
     */
    public void setState(boolean[] dayState) {
        // Each setChecked below fires onCheckedChanged, which writes the same value back into the
        // just-adopted array, so the array and the boxes end up equal.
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
        // Parses the "0"–"6" tag set in init. For example, a tag of "3" updates
        // daysSelectedState[3].
        int dayOfWeek = Integer.valueOf(buttonView.getTag().toString());
        daysSelectedState[dayOfWeek] = isChecked;
    }
}
