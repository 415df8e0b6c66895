/*
 * Stand-in for HTextView's com.hanks.htextview.HTextView (an animated TextView): a plain TextView
 * that keeps the chosen animation type and shows the text without animating it.
 */
package com.hanks.htextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {

    private HTextViewType mAnimateType;

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimateType(HTextViewType animateType) {
        mAnimateType = animateType;
    }

    public void animateText(CharSequence text) {
        setText(text);
    }
}
