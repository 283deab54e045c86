package app.sentences;

import android.content.Context;

/**
 * Joins words split by QuizHelper.splitWordsForLanguage back into text.
 */
public class SentenceSplitter {

    /**
     * "" for a script written without spaces between words, one space otherwise.
     */
    public static String getJoinSeparator(Context context) {
        return QuizHelper.usesSpacelessScript() ? "" : " ";
    }
}
