/*
 * Checks two parts of SmartOptionData. The first is the wrong answer options picked for the deck's
 * first sentence, which depend on the comparing method stored in AppSettings2 and on the script
 * asked for. The second is the edit distance, levenshteinDistance, and lock_match, which must
 * agree with it.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.model.Sentence;
import app.model.TextItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartOptionDataTest {

    /** The option files list, per sentence and script, the sentences that serve as wrong options. */
    @Test
    public void wrongOptionsComeFromTheFileOfTheChosenComparingMethod() {
        Context context = RuntimeEnvironment.getApplication();
        // Options are looked up for a Sentence of the loaded deck, so the first packet is loaded
        // before any lookup.
        new SentenceHelper().prepareData(context, true, null);
        Sentence first = SentenceHelper.sentences[0];

        // Dice coefficient by default: "0|nv|15,2,29".
        assertEquals(List.of("Havalimanına nasıl gidebilirim?", "Adın ne?", "Hafta sonu ne yapıyorsun?"),
                texts(SmartOptionData.getSmartWrongOption(context, first, SmartOptionData.NATIVE_SCRIPT)));
        // Levenshtein distance once chosen: "0|en|4,5,23", the meanings.
        AppSettings2.setAppIntSetting(context, AppSettings2.PREF_KEY_TEXT_COMPARING_METHOD, 1);
        // ENGLISH_SCRIPT makes the options come back as meaning texts rather than native ones.
        assertEquals(List.of("Nice to meet you.", "See you!", "I'll take this."),
                texts(SmartOptionData.getSmartWrongOption(context, first, SmartOptionData.ENGLISH_SCRIPT)));
    }

    /** The edit distance that ranks near options counts case, marks, spaces and Turkish letters alike. */
    @Test
    public void editDistanceCountsEveryCaseMarkSpaceAndTurkishLetter() {
        // Substituting k→s and e→i, then inserting g, gives 3.
        assertEquals(3, SmartOptionData.levenshteinDistance("kitten", "sitting"));
        // An empty side costs one edit per character of the other side, in either order, and
        // "Adın?" has 5 characters.
        assertEquals(5, SmartOptionData.levenshteinDistance("", "Adın?"));
        assertEquals(5, SmartOptionData.levenshteinDistance("Adın?", ""));
        // Each of these pairs differs by exactly one edit: a capital A, a dropped question mark, a
        // doubled space.
        assertEquals(1, SmartOptionData.levenshteinDistance("Adın ne?", "adın ne?"));
        assertEquals(1, SmartOptionData.levenshteinDistance("Adın ne?", "Adın ne"));
        assertEquals(1, SmartOptionData.levenshteinDistance("Adın ne?", "Adın  ne?"));
        // ı and i are distinct characters, so two swaps give 2. In Görüşürüz, ö, ü, ş, ü and ü are
        // each replaced, giving 5.
        assertEquals(2, SmartOptionData.levenshteinDistance("nasılsın", "nasilsin"));
        assertEquals(5, SmartOptionData.levenshteinDistance("Görüşürüz", "Gorusuruz"));
        // lock_match takes the pair in the opposite order, yet must give the same number as
        // levenshteinDistance.
        assertEquals(SmartOptionData.levenshteinDistance("teşekkür", "tesekkur"), SmartOptionData.lock_match("tesekkur", "teşekkür"));
    }

    /**
     * Reduces the returned TextItem array to its texts, in order, so a whole option list is
     * compared with one List equality.
     */
    private static List<String> texts(TextItem[] items) {
        List<String> texts = new ArrayList<>();
        for (TextItem item : items) texts.add(item.text);
        return texts;
    }
}
