/*
 * A three-state machine drives what onDraw paints. startFromLocation turns a screen point into
 * view-local coordinates and enters the fill state. It then runs a ValueAnimator whose value is
 * the circle's radius, redrawing on each frame. When the animator ends, the state moves to
 * finished and the whole rectangle is painted. changeState is the one place the state is set and
 * listeners are told, and it drops repeats.
 */
package xyz.zalrenia.ihabit.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * A background that is revealed as a circle growing from a point (e.g. the avatar that was
 * tapped) until it fills the view. Listeners hear each state, STATE_FINISHED when it is full.
 */
public class RevealBackgroundView extends View {

    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    private static final int FILL_TIME = 400;
    private static final int FILL_COLOR = Color.WHITE;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In STATE_NOT_STARTED onDraw paints nothing, so the view stays transparent.
     */
    private int mState = STATE_NOT_STARTED;
    private int mStartX;
    private int mStartY;
    private float mCurrentRadius;
    private OnStateChangeListener mOnStateChangeListener;

    public RevealBackgroundView(Context context) {
        super(context);
        init();
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(FILL_COLOR);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    /**
     * location is {x, y} on screen; the circle grows from there to cover the whole view.
     */
    public void startFromLocation(int[] location) {
        int[] ownLocation = new int[2];
        getLocationOnScreen(ownLocation);
        // Subtracting this view's own screen position gives the local coordinates that drawCircle
        // needs.
        mStartX = location[0] - ownLocation[0];
        mStartY = location[1] - ownLocation[1];
        changeState(STATE_FILL_STARTED);

        // width + height is never less than the diagonal, so the circle reaches every corner from
        // any start inside the view; e.g. 300x400 grows to 700, while the farthest corner is at
        // most 500 away.
        ValueAnimator revealAnimator = ValueAnimator.ofFloat(0, getWidth() + getHeight());
        revealAnimator.setDuration(FILL_TIME);
        // The growth starts slowly and speeds up towards the end.
        revealAnimator.setInterpolator(new AccelerateInterpolator());
        revealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat yields a boxed Float, which this cast unboxes.
                mCurrentRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs when the animator is cancelled, so the view ends full
                // then too.
                changeState(STATE_FINISHED);
            }
        });
        revealAnimator.start();
    }

    /**
     * Skips the reveal and shows the full background at once.
     */
    public void setToFinishedFrame() {
        // The fill state is never entered here, so listeners hear only STATE_FINISHED.
        changeState(STATE_FINISHED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mFillPaint);
        } else if (mState == STATE_FILL_STARTED) {
            canvas.drawCircle(mStartX, mStartY, mCurrentRadius, mFillPaint);
        }
    }

    private void changeState(int state) {
        // A repeated state is dropped, so listeners hear each change once.
        if (mState == state) {
            return;
        }
        mState = state;
        // Redraws at once, because no animator update may follow, as after setToFinishedFrame.
        invalidate();
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onStateChange(state);
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }
}
