/*
 * Loads the bundled sample deck through SentenceHelper and checks the static sentences and
 * extraSentences arrays it fills: the entry count, texts, meanings, topics, sound keys and the
 * standard id of the last entry. Progress callbacks from both loading passes go into one list, so
 * the final reported value can be checked.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.model.Sentence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SentenceHelperTest {

    /** As ActivityWelcome loads the deck: the first packet (getLimit entries), the rest, merged. */
    @Test
    public void prepareDataLoadsTheSampleDeckWithTextsTopicsAndSoundKeys() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> progress = new ArrayList<>();
        SentenceHelper helper = new SentenceHelper();
        // Both passes report into the same list, so its last element comes from the second pass,
        // the one for the rest of the deck.
        helper.prepareData(context, true, progress::add);
        helper.prepareData(context, false, progress::add);
        // Run after both packets, so the assertions below read the merged deck.
        SentenceHelper.addExtraData(context, null);

        // 30 entries lie under getLimit, so the first packet holds them all and the rest none.
        assertEquals(30, SentenceHelper.sentences.length);
        assertEquals(0, SentenceHelper.extraSentences.length);
        // The last reported value must be 100, which means the load reports itself complete.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        Sentence first = SentenceHelper.sentences[0];
        assertEquals("Merhaba, nasılsın?", first.sentenceContent);
        assertEquals("Hello, how are you?", first.sentenceContent2);
        assertEquals("Greetings", first.topic);
        // Sound keys follow the entry index, with "0" for index 0 and "29" for index 29. The
        // standard id counts from 1, so index 29 ends in _30.
        assertEquals("0", first.sound);
        Sentence last = SentenceHelper.sentences[29];
        assertEquals("Hafta sonu ne yapıyorsun?", last.sentenceContent);
        assertEquals("Daily life", last.topic);
        assertEquals("29", last.sound);
        assertEquals("turkish_default_package_30", last.sentenceStandardID);
    }
}
