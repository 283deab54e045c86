package app.sentences;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The deck reader that TurkishLessonLoader uses, on assets that are no deck: no asset can be added
 * at test time, so the app's other JSON files stand in for malformed decks.
 */
@RunWith(RobolectricTestRunner.class)
public class FrenchSentenceLoaderTest {

    /**
     * Each call must return an empty array rather than throw: for a list of entries that lack
     * fields, for an object, and for an asset that is absent.
     */
    @Test
    public void malformedOrMissingDecksLoadNoSentences() {
        Context context = RuntimeEnvironment.getApplication();
        // Both malformed assets get the same text indexes, so the two calls differ only in the
        // asset's shape.
        int[] texts = {0, 1};
        // A list whose entries have no "flds" field: each entry is skipped.
        assertEquals(0, FrenchSentenceLoader.loadSentences(context, true, null, "_data_FixContent", texts, 3, 2).length);
        // An object, not a list.
        assertEquals(0, FrenchSentenceLoader.loadSentences(context, true, null, "tu1_media", texts, 3, 2).length);
        // A deck the build does not ship (fr1.json).
        assertEquals(0, FrenchSentenceLoader.loadSentences(context, true, null).length);
    }
}
