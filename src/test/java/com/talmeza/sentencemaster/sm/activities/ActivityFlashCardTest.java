/*
 * Opens flash-card practice for one topic through IntentHelper. It checks the card counter, the
 * front face showing a sentence in its translation role, flipping to the sentence itself, and
 * moving on to a second card. The first card is not fixed by the test, so it is found by matching
 * the front text against the topic's sentences.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Sentence;
import app.model.TopicTag;
import app.testsupport.AppRunner;
import app.testsupport.QuizAnswers;
import app.util.IntentHelper;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityFlashCardTest {

    @Test
    public void aTopicsCardsShowTheMeaningFlipToTheSentenceAndMoveOn() throws Exception {
        AppRunner.allowMediaPlayback();
        Context context = RuntimeEnvironment.getApplication();
        // The topic deck holds six sentences, as the counter "1/6" expects.
        ArrayList<Sentence> topic = QuizAnswers.deck("Topic: Food and drink");
        Activity activity = AppRunner.start(IntentHelper.putExtra_forPracticeSituation_Flashcard(context,
                "English Sentence Master Default 2000 Sentences", topic, QuizAnswers.deck(null), new TopicTag(TopicTag.TOPIC, "Food and drink", null, 0f)));
        assertEquals("1/6", text(activity, R.id.tvIdexPage));
        String front = text(activity, R.id.face1_tv);
        Sentence card = null;
        // If no sentence's translation text matches the front, card stays null, and the check
        // after the flip throws.
        for (Sentence s : topic) if (s.getSentenceWhichIsAsATranslationRoleToShow(context).toString().equals(front)) card = s;

        activity.findViewById(R.id.tvFlip).performClick();
        // Settling lets the flip finish before the two faces are read.
        AppRunner.settle();
        assertFalse(activity.findViewById(R.id.face1_tv).isShown());
        // The back face shows the sentence in its own form, the counterpart of the front.
        assertEquals(card.sentenceContent(context), text(activity, R.id.face2_tv));

        activity.findViewById(R.id.tvNext).performClick();
        assertEquals("2/6", text(activity, R.id.tvIdexPage));
        assertTrue(activity.findViewById(R.id.face1_tv).isShown());
        // The new front must differ from the first one, so a Next that only redrew the same card
        // fails.
        assertNotEquals(front, text(activity, R.id.face1_tv));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
