/*
 * A horizontal row of seven round day labels built entirely in code. Each label's diameter is the
 * screen width divided by proportion. proportion defaults to 8.5 and can be set with
 * dowsProportion, so a 1080 px screen gives (int)(1080 / 8.5) = 127 px. dowsMode picks the mode: 1
 * or any unknown value builds the clickable row, and 2 adds no children. Clicking a label flips
 * its entry in daysSelectedState and swaps its background between a gray circle and a
 * primary-coloured circle. setState repaints the labels from a given array.
 */
package xyz.zalrenia.ihabit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.util.ViewUtils;

/**
 * 一周七天的状态，或者选择
 */
@Deprecated
public class DaysOfWeekStateView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = DaysOfWeekStateView.class.getSimpleName();

    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    /**
     * Screen width divided by this gives each day's diameter in pixels.
     */
    private float proportion = 8.5f;
    /**
     * Read from dowsMode. 1 is the default and is handled the same as any unrecognised value.
     */
    private int model = 1;

    private boolean[] daysSelectedState = new boolean[]{true, true, true, true, true, true, true};

    public DaysOfWeekStateView(Context context) {
        super(context);
        init(null);
    }

    public DaysOfWeekStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DaysOfWeekStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 读取属性并初始化
     * @param attrs AttributeSet
     */
    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DaysOfWeekStateView);
        // 从attr获取比例
        proportion = a.getFloat(R.styleable.DaysOfWeekStateView_dowsProportion, proportion);
        // 获取模式
        model = a.getInt(R.styleable.DaysOfWeekStateView_dowsMode, model);
        // The TypedArray must be recycled after reading. initDays runs afterwards because it
        // depends on both values read here.
        a.recycle();

        initDays();
    }

    /**
     * 构造选中和未选中的Drawable
     */
    private void initDays() {
        // The cast requires the context to be an Activity. The size comes from the whole display
        // width, not from this view's measured width.
        final int screenWidth = ViewUtils.getDisplayMetrics((Activity) getContext()).widthPixels;
        final int perWidth = (int) (screenWidth / proportion);
        final RectF rect = new RectF();
        // A square rect, so drawArc with a 360° sweep draws a full circle of diameter perWidth.
        rect.set(0, 0, perWidth, perWidth);
        normalDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setColor(getResources().getColor(R.color.light_gray));
                canvas.drawArc(rect, 0, 360, true, paint);
            }
        });

        selectedDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setColor(getResources().getColor(R.color.primary));
                canvas.drawArc(rect, 0, 360, true, paint);
            }
        });

        switch (model) {
            case 2:
               break;
            case 1:
            default:
                initSelectedModel(screenWidth, perWidth);
                break;
        }
    }

    /**
     * 初始化选择模式
     * @param screenWidth int
     * @param perWidth int
     */
    private void initSelectedModel(int screenWidth, int perWidth) {
        LinearLayout wrapLayout = new LinearLayout(getContext());
        // A wrapper as wide as the screen and 1.5 day diameters tall. With perWidth 127, the
        // height is 190 px and the margins are 127 left, 63 top, 63 right and 127 bottom.
        LayoutParams wrapLayoutParams = new LayoutParams(screenWidth, (perWidth * 3) / 2, 1.0f);
        wrapLayoutParams.setMargins(perWidth, perWidth / 2, perWidth / 2, perWidth);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 7; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(convertDay2Week(i));
            textView.setBackgroundDrawable(normalDrawable);

            LayoutParams layoutParams = new LayoutParams(perWidth, perWidth);
            int padding = ViewUtils.dip2px(getContext(), 3);
            layoutParams.setMargins(padding, padding, padding, padding);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(this);
            textView.setTextColor(Color.WHITE);
            // Every label starts with the gray background, whatever daysSelectedState holds. The
            // tag stores the index for onClick.
            textView.setTag("" + i);
            wrapLayout.addView(textView);
        }
        addView(wrapLayout, wrapLayoutParams);
    }

    /**
     * 初始化状态简略模式Demo
     */
    private void initStatusModel() {
    }

    /**
     * 数字转换
     * @param dayOfWeek int
     * @return String
     */
    private String convertDay2Week (int dayOfWeek) {
        // Returns the single-character weekday label for 0–6, starting with Sunday's at 0.
        String week;
        switch (dayOfWeek) {
            case 0:
                week = "日";
                break;
            case 1:
                week = "一";
                break;
            case 2:
                week = "二";
                break;
            case 3:
                week = "三";
                break;
            case 4:
                week = "四";
                break;
            case 5:
                week = "五";
                break;
            case 6:
                week = "六";
                break;
            default:
                // Any other index throws, so callers must stay within 0–6.
                throw new IllegalArgumentException("Only support 0~6, the value is: " + dayOfWeek);
        }
        return week;
    }

    @Override
    public void onClick(View v) {
        // The background is set from the negated current state before the state is flipped. For
        // example, if index 2 holds true, it gets the gray background and becomes false.
        int dayOfWeek = Integer.valueOf(v.getTag().toString());
        setDayBackground(!daysSelectedState[dayOfWeek], v);
        daysSelectedState[dayOfWeek] = !daysSelectedState[dayOfWeek];
    }


    /**
     * 设置选中
     * @param dayState boolean[]
     */
    public void setState(boolean[] dayState) {
        // The array is adopted whatever its length, but labels are repainted only when it has
        // exactly seven entries.
        daysSelectedState = dayState;
        if (dayState.length == 7) {
            for (int i = 0; i < dayState.length; i++) {
                setDayBackground(dayState[i], getDayChildView(i));
            }
        }
    }

    private View getDayChildView(int index) {
        // Assumes the wrapper row from initSelectedModel is child 0.
        return ((LinearLayout) getChildAt(0)).getChildAt(index);
    }

    private void setDayBackground(boolean state, View child) {
        if (state) {
            child.setBackgroundDrawable(selectedDrawable);
        } else {
            child.setBackgroundDrawable(normalDrawable);
        }
    }

    public boolean[] getSelectedDays() {
        return daysSelectedState;
    }
}
