/*
 * Keeps a clear button in the right compound-drawable slot in step with the text. After every
 * edit, the text watcher decides again whether that slot holds the icon. A touch that lifts over
 * the right-hand strip empties the text, which fires the watcher again and removes the icon. The
 * icon is sized once, from the text size, when the view is built.
 */
package xyz.zalrenia.ihabit.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import xyz.zalrenia.ihabit.ui.widget.text.SimpleTextWatcher;

/**
 * An EditText that shows a clear icon at its right end while it holds text; tapping the icon
 * empties the field.
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The side is 1.5 times the text size in pixels, e.g. 14px text gives a 21px icon;
        // setCompoundDrawables draws by these bounds.
        int size = (int) (getTextSize() * 1.5f);
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // The superclass constructor may already have set text before the watcher was added, so
        // the icon is checked once here.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = length() > 0 ? mClearDrawable : null;
        // Only the right slot changes; left, top and bottom keep whatever they held.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip is the icon width plus right padding, from the right edge: width 300,
        // padding 16, icon 21 gives x ≥ 263.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
        }
        // The event still reaches the superclass, so cursor and focus handling run as usual.
        return super.onTouchEvent(event);
    }
}
