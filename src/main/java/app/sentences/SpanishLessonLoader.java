package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;

/**
 * Loads Spanish sentences from "sp1.json" with the media map "sp1_media.json". Fields 2 and 3
 * become the sentence texts and field 6 names its sound file, as in FrenchSentenceLoader, whose
 * loading it reuses.
 */
public class SpanishLessonLoader {

    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback) {
        return FrenchSentenceLoader.loadSentences(context, headerPart, progressCallback, "sp1", new int[]{2, 3}, 6, -1);
    }
}
