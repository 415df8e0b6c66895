package xyz.zalrenia.ihabit.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view (the blurred view) under a translucent dark overlay. The
 * blur comes from drawing that view at 1/8 of its size and scaling it back up with filtering.
 * Both views are expected to share a parent, as the copy is placed by their positions in it.
 * Call invalidate() after the blurred view's content changes.
 */
public class BlurringView extends View {

    private static final int DOWNSAMPLE_FACTOR = 8;
    private static final int OVERLAY_COLOR = Color.argb(0x66, 0, 0, 0);

    private View mBlurredView;
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView != null && mBlurredView.getWidth() > 0 && mBlurredView.getHeight() > 0) {
            int width = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE_FACTOR);
            int height = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE_FACTOR);
            if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mBitmapCanvas = new Canvas(mBitmap);
            }
            mBitmap.eraseColor(Color.TRANSPARENT);
            mBitmapCanvas.save();
            mBitmapCanvas.scale(1f / DOWNSAMPLE_FACTOR, 1f / DOWNSAMPLE_FACTOR);
            mBlurredView.draw(mBitmapCanvas);
            mBitmapCanvas.restore();

            canvas.save();
            canvas.translate(mBlurredView.getX() - getX(), mBlurredView.getY() - getY());
            canvas.scale(DOWNSAMPLE_FACTOR, DOWNSAMPLE_FACTOR);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.restore();
        }
        canvas.drawColor(OVERLAY_COLOR);
    }
}
