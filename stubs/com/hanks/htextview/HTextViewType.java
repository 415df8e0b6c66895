/* Stand-in for HTextView's com.hanks.htextview.HTextViewType: the animation styles the app picks. */
package com.hanks.htextview;

public enum HTextViewType {
    ANVIL, LINE
}
