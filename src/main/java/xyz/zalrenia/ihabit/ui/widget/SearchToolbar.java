/*
 * Wraps a toolbar whose layout holds a search field, and forwards watcher, editor-action, hint and
 * text calls to that field. Every public method first calls checkInit, which finds the field by id
 * on first use and caches it. So the layout must be inflated with that id before any of these
 * calls; otherwise the lookup stays null.
 */
package xyz.zalrenia.ihabit.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import xyz.zalrenia.ihabit.R;

public class SearchToolbar extends Toolbar {
    private ClearableEditText mEditText;

    public SearchToolbar(Context context) {
        super(context);
    }

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addInputTextWatcher(@NonNull final TextWatcher watcher) {
        checkInit();
        mEditText.addTextChangedListener(watcher);
    }

    public void setInputTextOnEditorActionListener(@NonNull TextView.OnEditorActionListener editorActionListener) {
        checkInit();
        mEditText.setOnEditorActionListener(editorActionListener);
    }

    public String getSearchText() {
        checkInit();
        // Surrounding whitespace is dropped, so "  run " returns "run" and a blank field returns
        // an empty string.
        return mEditText.getText().toString().trim();
    }

    public void setSearchHintText(String text) {
        checkInit();
        mEditText.setHint(text);
    }

    public void setSearchHintText(@StringRes int resID) {
        checkInit();
        mEditText.setHint(resID);
    }

    /**
     * The lookup runs again on each call until a view is found, after which the cached reference
     * is reused.
     */
    private void checkInit() {
        if (mEditText == null) {
            mEditText = findViewById(R.id.toolbar_search_text_et);
        }
    }
}
