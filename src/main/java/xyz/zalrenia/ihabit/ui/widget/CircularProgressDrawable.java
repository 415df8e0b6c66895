package xyz.zalrenia.ihabit.ui.widget;

import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The sign-in button: a ring (outline colour) around a filled centre circle (centre colour).
 * While loading (indeterminate) the centre turns to the loading colour and pulses with
 * circleScale, and an arc of the ring colour runs round the ring, driven by progress in degrees.
 * After checkSuccess the whole ring takes the ring colour and a check mark is drawn in the
 * centre. progress and circleScale are set by name from ObjectAnimators.
 */
public class CircularProgressDrawable extends Drawable {

    /**
     * Length of the running arc while loading.
     */
    private static final float LOADING_SWEEP_ANGLE = 90f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();
    private final Path mCheckPath = new Path();

    private int mRingWidth;
    private int mOutlineColor;
    private int mRingColor;
    private int mCenterColor;
    private int mCenterLoadingColor;

    private float mProgress;
    private float mCircleScale = 1f;
    private boolean mIndeterminate;
    private boolean mChecked;
    private int mAlpha = 0xff;

    CircularProgressDrawable(int ringWidth, int outlineColor, int ringColor, int centerColor,
                             int centerLoadingColor) {
        mRingWidth = ringWidth;
        mOutlineColor = outlineColor;
        mRingColor = ringColor;
        mCenterColor = centerColor;
        mCenterLoadingColor = centerLoadingColor;
    }

    /**
     * Angle in degrees; the running arc starts at the top and moves round with it.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidateSelf();
    }

    /**
     * Radius of the centre circle as a part (0 to 1) of the space inside the ring.
     */
    public void setCircleScale(float circleScale) {
        mCircleScale = circleScale;
        invalidateSelf();
    }

    public void setIndeterminate(boolean indeterminate) {
        mIndeterminate = indeterminate;
        if (indeterminate) {
            mChecked = false;
        }
        invalidateSelf();
    }

    /**
     * Starts the loading animators, which drive this drawable until they are ended.
     */
    public void playCheckAnimator(AnimatorSet animatorSet) {
        animatorSet.start();
    }

    /**
     * Ends loading and shows the checked state.
     */
    public void checkSuccess() {
        mIndeterminate = false;
        mChecked = true;
        mProgress = 360f;
        mCircleScale = 1f;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float ringRadius = (size - mRingWidth) / 2f;
        mRingBounds.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        setPaintColor(mChecked ? mRingColor : mOutlineColor);
        canvas.drawOval(mRingBounds, mPaint);
        if (mIndeterminate) {
            setPaintColor(mRingColor);
            canvas.drawArc(mRingBounds, mProgress % 360f - 90f, LOADING_SWEEP_ANGLE, false, mPaint);
        }

        float innerRadius = ringRadius - mRingWidth / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        setPaintColor(mIndeterminate ? mCenterLoadingColor : mCenterColor);
        canvas.drawCircle(cx, cy, Math.max(0f, innerRadius * mCircleScale), mPaint);

        if (mChecked) {
            float unit = innerRadius / 2f;
            mCheckPath.reset();
            mCheckPath.moveTo(cx - unit, cy);
            mCheckPath.lineTo(cx - unit / 4f, cy + unit * 0.75f);
            mCheckPath.lineTo(cx + unit, cy - unit * 0.6f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Math.max(1f, innerRadius / 6f));
            setPaintColor(Color.WHITE);
            canvas.drawPath(mCheckPath, mPaint);
        }
    }

    /**
     * Colours are set per part, so the drawable's alpha is applied on top of each one.
     */
    private void setPaintColor(int color) {
        mPaint.setColor(color);
        mPaint.setAlpha(Color.alpha(color) * mAlpha / 0xff);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int mRingWidth;
        private int mOutlineColor;
        private int mRingColor;
        private int mCenterColor;
        private int mCenterLoadingColor;

        public Builder setRingWidth(int ringWidth) {
            mRingWidth = ringWidth;
            return this;
        }

        public Builder setOutlineColor(int outlineColor) {
            mOutlineColor = outlineColor;
            return this;
        }

        public Builder setRingColor(int ringColor) {
            mRingColor = ringColor;
            return this;
        }

        public Builder setCenterColor(int centerColor) {
            mCenterColor = centerColor;
            return this;
        }

        public Builder setCenterLoadingColor(int centerLoadingColor) {
            mCenterLoadingColor = centerLoadingColor;
            return this;
        }

        public CircularProgressDrawable create() {
            return new CircularProgressDrawable(mRingWidth, mOutlineColor, mRingColor, mCenterColor,
                    mCenterLoadingColor);
        }
    }
}
