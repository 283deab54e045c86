/*
 * Loads the sample deck through SentenceHelper, builds a translation-choice practice intent
 * through IntentHelper and starts it with AppRunner. The asked sentence is found by matching the
 * question text against each sentence's content. The two option views must hold that sentence's
 * translation and a different translation taken from the same deck.
 */
package app.sentences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Sentence;
import app.testsupport.AppRunner;
import app.util.IntentHelper;
import app.util.SentenceHelper;

import com.talmeza.sentencemaster.tu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizHelperTest {

    /** QuestionFactory asks through the practice screen: the asked sentence, its translation and a wrong one from QuizHelper. */
    @Test
    public void aTranslationQuestionOffersTheRightAndAWrongTranslation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SentenceHelper().prepareData(context, true, null);
        // Copies the static array into an ArrayList, the list type the intent builder takes.
        ArrayList<Sentence> deck = new ArrayList<>(Arrays.asList(SentenceHelper.sentences));
        // A one-element array lets the listener lambda store the intent. It must be filled
        // synchronously, or practice[0] is still null when the activity starts.
        Intent[] practice = new Intent[1];
        IntentHelper.putExtra_forPracticeSituation1(context, deck.get(0).extraSentenceCollectionCode,
                "Select the correct sentence's translation", deck, null, null, intent -> practice[0] = intent);
        // Set before the start so any sound the screen opens reports 500 ms instead of failing.
        AppRunner.allowMediaPlayback();
        Activity activity = AppRunner.start(practice[0]);

        String question = ((TextView) activity.findViewById(R.id.tvQuestion)).getText().toString();
        List<String> translations = new ArrayList<>();
        String right = null;
        for (Sentence sentence : deck) {
            translations.add(sentence.getSentenceWhichIsTheSecondLanguage(context));
            // right stays null if no content equals the question, and the contains check below
            // then fails.
            if (sentence.sentenceContent.equals(question)) right = sentence.getSentenceWhichIsTheSecondLanguage(context);
        }
        ViewGroup options = activity.findViewById(R.id.ll);
        // Both children are read before the count is checked, so fewer than two options throws
        // rather than failing the count assertion.
        List<String> shown = List.of(((TextView) options.getChildAt(0)).getText().toString(), ((TextView) options.getChildAt(1)).getText().toString());
        assertEquals(2, options.getChildCount());
        assertTrue(shown.contains(right));
        assertNotEquals(shown.get(0), shown.get(1));
        // Both options must belong to the deck, so the wrong option is a real translation and not
        // made-up text.
        assertTrue(translations.containsAll(shown));
    }
}
