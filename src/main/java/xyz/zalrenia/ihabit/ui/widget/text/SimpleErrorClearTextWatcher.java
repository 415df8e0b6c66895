package xyz.zalrenia.ihabit.ui.widget.text;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;

/**
 * Clears the error shown on a TextInputLayout as soon as its text changes.
 */
public class SimpleErrorClearTextWatcher extends SimpleTextWatcher {
    private final TextInputLayout mTextInputLayout;

    public SimpleErrorClearTextWatcher(@NonNull TextInputLayout textInputLayout) {
        mTextInputLayout = textInputLayout;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mTextInputLayout.setError(null);
    }
}
