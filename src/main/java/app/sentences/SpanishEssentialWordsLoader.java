package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;

/**
 * Loads Spanish word cards from "_spanish_essential_words.json" with the media map
 * "_spanish_essential_words_media.json", laid out and loaded as FrenchEssentialWordLoader's.
 */
public class SpanishEssentialWordsLoader {

    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback) {
        return FrenchEssentialWordLoader.loadSentences(context, headerPart, progressCallback, "_spanish_essential_words");
    }
}
