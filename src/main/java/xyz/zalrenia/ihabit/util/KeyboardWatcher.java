package xyz.zalrenia.ihabit.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: after each layout it compares the window's
 * visible height with the root view's height, and a gap of more than a quarter of the root
 * counts as the keyboard. The activity's window must resize for the keyboard (adjustResize).
 */
public class KeyboardWatcher {

    private View mRootView;
    private OnKeyboardToggleListener mListener;
    private boolean mKeyboardShown;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    mRootView.getWindowVisibleDisplayFrame(visible);
                    int rootHeight = mRootView.getRootView().getHeight();
                    int keyboardSize = rootHeight - visible.bottom;
                    if (keyboardSize > rootHeight / 4) {
                        if (!mKeyboardShown) {
                            mKeyboardShown = true;
                            if (mListener != null) {
                                mListener.onKeyboardShown(keyboardSize);
                            }
                        }
                    } else if (mKeyboardShown) {
                        mKeyboardShown = false;
                        if (mListener != null) {
                            mListener.onKeyboardClosed();
                        }
                    }
                }
            };

    public KeyboardWatcher(Activity activity) {
        mRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void setListener(OnKeyboardToggleListener listener) {
        mListener = listener;
    }

    /**
     * Stops watching; call it when the activity is destroyed.
     */
    public void destroy() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
            mRootView = null;
        }
        mListener = null;
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }
}
