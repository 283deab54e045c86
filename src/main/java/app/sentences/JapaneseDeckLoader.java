package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;

/**
 * Loads Japanese sentences from "jp1.json" with the media map "jp1_media.json". Fields 2, 0 and 1
 * become the sentence texts (the third the second script that "pref key japanese kana" switches
 * to) and field 3 names its sound file, in the field positions of ChineseSentenceLoader, whose
 * deck also carries a second script; the loading is FrenchSentenceLoader's.
 */
public class JapaneseDeckLoader {

    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback) {
        // The order sets each field's role, so swapping 0 and 1 swaps which script "pref key
        // japanese kana" switches to. The other arguments pass straight through.
        return FrenchSentenceLoader.loadSentences(context, headerPart, progressCallback, "jp1", new int[]{2, 0, 1}, 3, -1);
    }
}
