/*
 * Checks actionCompareStringToCheckAnswer, which takes the given answer first and the expected
 * sentence second: letter case is ignored, but Turkish letters with marks, inner commas and inner
 * spaces must match.
 */
package app.util;

import static app.util.QuestionFactory.actionCompareStringToCheckAnswer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule that checks a built or filled answer against the sentence. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFactoryTest {

    @Test
    public void letterCaseIsIgnoredButTurkishMarksCount() {
        // Case folding covers dotless ı and marked capitals, so GÖRÜŞÜRÜZ matches, but dropping
        // the marks, as in Gorusuruz, does not.
        assertTrue(actionCompareStringToCheckAnswer("merhaba, nasılsın?", "Merhaba, nasılsın?"));
        assertTrue(actionCompareStringToCheckAnswer("GÖRÜŞÜRÜZ!", "Görüşürüz!"));
        assertTrue(actionCompareStringToCheckAnswer("çok güzel.", "Çok Güzel."));
        assertFalse(actionCompareStringToCheckAnswer("Gorusuruz!", "Görüşürüz!"));
    }

    @Test
    public void endMarkMayBeLeftOut() {
        assertTrue(actionCompareStringToCheckAnswer("Adın ne ?", "Adın ne ?"));
        // The final mark may be missing on either side, but an empty answer and a missing inner
        // comma fail.
        assertTrue(actionCompareStringToCheckAnswer("Adın ne", "Adın ne?"));
        assertFalse(actionCompareStringToCheckAnswer("", "Adın ne?"));
        assertTrue(actionCompareStringToCheckAnswer("Benim adım Ayşe.", "Benim adım Ayşe."));
        assertTrue(actionCompareStringToCheckAnswer("Benim adım Ayşe.", "Benim adım Ayşe"));
        assertTrue(actionCompareStringToCheckAnswer("Benim adım Ayşe", "Benim adım Ayşe."));
        assertFalse(actionCompareStringToCheckAnswer("Merhaba nasılsın?", "Merhaba, nasılsın?"));
    }

    @Test
    public void outerSpacesAreTrimmedInnerOnesCount() {
        // Spaces at the ends are trimmed, while a doubled inner space or a missing one makes the
        // answer wrong.
        assertTrue(actionCompareStringToCheckAnswer(" Benim adım Ayşe . ", "Benim adım Ayşe ."));
        assertFalse(actionCompareStringToCheckAnswer("Benim  adım Ayşe.", "Benim adım Ayşe."));
        assertFalse(actionCompareStringToCheckAnswer("Benimadım Ayşe.", "Benim adım Ayşe."));
    }
}
