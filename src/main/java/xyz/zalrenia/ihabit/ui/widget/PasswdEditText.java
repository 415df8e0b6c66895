/*
 * A password EditText that draws a visibility toggle at its right edge. A press on that toggle
 * switches between hidden and visible password input. The icon comes from the passwdThumb
 * drawable, or from a bitmap drawn in code when none is given. Its size is passwdThumbWidth by
 * passwdThumbHeight, which default to 20 dp each. drawThumb recomputes offsetX and offsetY on
 * every draw, and checkThumb hit-tests ACTION_DOWN against those last values, so hits line up with
 * what was last drawn.
 */
package xyz.zalrenia.ihabit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import xyz.zalrenia.ihabit.R;

/**
 * 密码输入控件，带有明文/密文Drawable的控件
 */
public class PasswdEditText extends AppCompatEditText {

    /**
     * Starts false, and init sets it true unless the initial input type is exactly text plus
     * password.
     */
    private boolean isShowPass = false; // 明文还是密文显示状态
    private int mThumbWidth;
    private int mThumbHeight;
    private Drawable mThumbDrawable;
    private Bitmap mThumbDefault;
    /**
     * Icon position relative to the view, ignoring scroll. drawThumb updates it and checkThumb
     * reads it.
     */
    private int offsetX;
    private int offsetY;

    public PasswdEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PasswdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final float density = context.getResources().getDisplayMetrics().density;
        final TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswdEditText);
        mThumbDrawable = mTypedArray.getDrawable(R.styleable.PasswdEditText_passwdThumb);
        // Defaults to 20 dp. At density 2.0 that is 40 × 40 px.
        mThumbWidth = (int) mTypedArray.getDimension(R.styleable.PasswdEditText_passwdThumbWidth, 20.0f * density);
        mThumbHeight = (int) mTypedArray.getDimension(R.styleable.PasswdEditText_passwdThumbHeight, 20.0f * density);
        if (mThumbDrawable == null) {
            mThumbDefault = getThumbDefault();
        } else {
            // A supplied drawable is bounded at the origin, and drawThumb translates the canvas to
            // place it.
            mThumbDrawable.setBounds(0, 0, mThumbWidth, mThumbHeight);
        }
        mTypedArray.recycle();
        // Any other starting input type, such as plain text, counts as already showing the
        // password.
        if (getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            isShowPass = true;
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Tells the framework it need not render this view into an offscreen layer when applying
        // alpha.
        return false;
    }

    @Override
    public int getCompoundPaddingRight() {
        // Adds the icon width to the right padding, so text and cursor stop before the icon
        // instead of running under it.
        return super.getCompoundPaddingRight() + mThumbWidth;
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);
        drawThumb(canvas);
    }

    private void drawThumb(Canvas canvas) {
        offsetX = getWidth() - mThumbWidth - getPaddingRight();
        offsetY = (getHeight() - mThumbHeight) / 2;
        if (mThumbDrawable != null) {
            canvas.save();
            // The canvas here is already shifted by the scroll, so adding getScrollX and
            // getScrollY keeps the icon fixed while long text scrolls. For example, width 300,
            // right padding 16 and a 40 px icon give offsetX 244; height 100 gives offsetY 30.
            canvas.translate(getScrollX() + offsetX, getScrollY() + offsetY);
            mThumbDrawable.draw(canvas);
            canvas.restore();
        } else if (mThumbDefault != null) {
            canvas.drawBitmap(mThumbDefault, getScrollX() + offsetX, getScrollY() + offsetY, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                checkThumb(event);
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // The event is always passed to super, so a press on the icon still focuses the field and
        // places the cursor.
        return super.onTouchEvent(event);
    }

    private void checkThumb(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Bounds are exclusive. With offsets 244 and 30 and a 40 px icon, x must be strictly
        // between 244 and 284, and y strictly between 30 and 70.
        if (x > offsetX && x < offsetX + mThumbWidth
                && y > offsetY && y < offsetY + mThumbHeight) {
            if (!isShowPass) {
                isShowPass = true;
                // 显示密码
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                isShowPass = false;
                // 隐藏密码
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    @Override protected void onAttachedToWindow() {
        // Rebuilds the default bitmap on every attach, because detach recycles it.
        if (mThumbDrawable == null) {
            mThumbDefault = getThumbDefault();
        }
        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow() {
        if (mThumbDefault != null) {
            // Recycles the bitmap and drops the reference, so drawThumb draws nothing until the
            // next attach.
            mThumbDefault.recycle();
            mThumbDefault = null;
        }
        super.onDetachedFromWindow();
    }

    private Bitmap getThumbDefault() {
        final float density = getContext().getResources().getDisplayMetrics().density;
        // At density 2.0: stroke 6 px on a 40 × 40 bitmap, a centre dot of radius 40 × 0.3 − 6 =
        // 6, and an arc in the oval from 6 to 34 running from −175° through 170°, which is the
        // upper half.
        int stokenWidth = (int) (3.0f * density);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        Bitmap mBitmap = Bitmap.createBitmap(mThumbWidth, mThumbHeight, Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(mBitmap);
        mCanvas.drawCircle(mThumbWidth / 2.0f, mThumbHeight / 2.0f, mThumbWidth * 0.3f - stokenWidth, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stokenWidth);
        RectF oval = new RectF(stokenWidth, stokenWidth, mThumbWidth - stokenWidth, mThumbHeight - stokenWidth);
        mCanvas.drawArc(oval, -175, 170, false, mPaint);
        return mBitmap;
    }

    public boolean isShowPassword() {
        return isShowPass;
    }
}
