package com.talmeza.sentencemaster.sm.activities;

import android.app.Activity;
import android.content.Context;

import app.util.DebugLog;
import app.util.ExampleSentenceStore;
import app.util.SentenceHelper;

/**
 * Master checks on the sentence data, run from the sentence list in dev mode.
 */
public class ActivityMasterAction {
    private static final String TAG = "ActivityMasterAction";

    /**
     * Adds the sentence to the list of texts whose script is to be adjusted, or takes it off when
     * it is already there; the user confirms either way.
     */
    public static void checkScriptAdjustment(Context context, Activity activity, String sentence) {
        // The null last argument is passed as is.
        ExampleSentenceStore.checkAndAddSentence(context, activity, sentence, null);
    }

    /**
     * Logs how many sentences the static stores hold after a collection is loaded.
     */
    public static void logStaticData() {
        // The two arrays may still be null and then count as 0; the hidden and all-sentence
        // collections are read without a null check, so this must run only once they exist.
        DebugLog.d(TAG, "sentences: " + (SentenceHelper.sentences == null ? 0 : SentenceHelper.sentences.length)
                + ", extra sentences: " + (SentenceHelper.extraSentences == null ? 0 : SentenceHelper.extraSentences.length)
                + ", hidden sentences: " + SentenceHelper.hiddenSentences.size()
                + ", all sentences: " + SentenceHelper.allSentencesIncludeHidden.size());
    }
}
