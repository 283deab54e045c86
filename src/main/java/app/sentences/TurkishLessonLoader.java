package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;

/**
 * Loads Turkish sentences from "tu1.json" with the media map "tu1_media.json". Fields 0 and 1
 * become the sentence texts and field 3 names its sound file, in the field positions of
 * FinnishSentenceLoader; field 2 holds the sentence's topic. The loading is
 * FrenchSentenceLoader's.
 */
public class TurkishLessonLoader {

    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback) {
        return FrenchSentenceLoader.loadSentences(context, headerPart, progressCallback, "tu1", new int[]{0, 1}, 3, 2);
    }
}
