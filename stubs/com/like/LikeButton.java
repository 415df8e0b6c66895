/*
 * Stand-in for com.like.LikeButton (an animated like button): an ImageView showing a filled pink
 * circle when liked and a grey ring when not. A tap tells the listener first (liked when it was
 * not liked, else unLiked), so isLike() still returns the state before the tap inside the
 * callback, and then flips the state. setLiked sets the state without calling the listener.
 */
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LikeButton extends ImageView {

    private final GradientDrawable mLikedDrawable;
    private final GradientDrawable mUnlikedDrawable;
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        mLikedDrawable = new GradientDrawable();
        mLikedDrawable.setShape(GradientDrawable.OVAL);
        mLikedDrawable.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        mLikedDrawable.setSize(size, size);
        mUnlikedDrawable = new GradientDrawable();
        mUnlikedDrawable.setShape(GradientDrawable.OVAL);
        mUnlikedDrawable.setColor(Color.TRANSPARENT);
        mUnlikedDrawable.setStroke(Math.max(1, size / 8), Color.GRAY);
        mUnlikedDrawable.setSize(size, size);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        setLiked(false);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    public void setLiked(Boolean liked) {
        mLiked = liked != null && liked;
        setImageDrawable(mLiked ? mLikedDrawable : mUnlikedDrawable);
    }

    public boolean isLike() {
        return mLiked;
    }

    private void toggle() {
        boolean wasLiked = mLiked;
        if (mOnLikeListener != null) {
            if (wasLiked) {
                mOnLikeListener.unLiked(this);
            } else {
                mOnLikeListener.liked(this);
            }
        }
        setLiked(!wasLiked);
    }
}
