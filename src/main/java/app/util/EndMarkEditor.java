/*
 * Replaces a sentence's punctuation: it strips all marks, trims the text, then adds the requested
 * mark back through WordFormHelper, logging each stage.
 */
package app.util;

import android.content.Context;

public class EndMarkEditor {

    private static final String TAG = "QuestionHelper2";

    public static String specialEdit(Context context, String punctuationMark, String inputString) {
        DebugLog.d(TAG, "Before: " + inputString);

        DebugLog.d(TAG, "Adjust to: " + punctuationMark);
        String a = inputString;
        a = WordFormHelper.removeAllMark(a);
        a = a.trim();

        DebugLog.d(TAG, "Remove all end mark: " + a);

        a = WordFormHelper.reAddMark(punctuationMark,a);
        DebugLog.d(TAG, "Readd end mark: " + a);

        return a;
    }
}
