package xyz.zalrenia.ihabit.util;

import android.content.Context;
import android.content.Intent;

public final class IntentUtils {

    /**
     * Opens the system share chooser titled chooserTitle for a plain-text share of text, with
     * subject as its subject (e.g. the habit a sign-in belongs to). Either value may be empty.
     */
    public static void shareTextWithImage(Context context, String chooserTitle, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
