/*
 * Robolectric tests that start the practice and mini-test screens on a topic's deck, answer every
 * question through the QuizAnswers helpers, and check the results. They check the question
 * counter, the answer records stored in AnswerRecordStore, the topic score and the per-sentence
 * practice counts. Each test first allows media playback, then builds the launch intent with the
 * IntentHelper call for its situation. It then drives the screen found under R.id.fl.
 * assertAllRecordedRight compares sets of sentence texts, so the order and repeats of stored
 * records do not affect it.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.model.QuizResult;
import app.model.Sentence;
import app.model.TopicTag;
import app.testsupport.AppRunner;
import app.testsupport.QuizAnswers;
import app.util.AnswerRecordStore;
import app.util.IntentHelper;
import app.util.ProgressChecker;
import app.util.ScoreHelper;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ActivityPracticeTest {
    private static final String COLLECTION = "English Sentence Master Default 2000 Sentences";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Every answer recorded is right, and together they cover the topic's sentences. */
    private void assertAllRecordedRight(ArrayList<Sentence> topic) {
        // Sets drop duplicates, so a sentence answered twice adds one entry and the comparison
        // only checks coverage, not how often each sentence was asked.
        Set<String> recorded = new HashSet<>(), expected = new HashSet<>();
        for (QuizResult result : AnswerRecordStore.getAnswerRecordModals(context, null)) {
            // Fails on the first stored record that is not marked correct, so every answer given
            // in the test must count as right.
            assertTrue(result.aBooleanToDefineACorrectAnswer);
            recorded.add(result.completeCorrectSentenceOrPhrase);
        }
        // Expected texts come from the same sentenceContent(context) call, so they match the
        // stored text whatever form it takes.
        for (Sentence s : topic) expected.add(s.sentenceContent(context));
        assertEquals(expected, recorded);
    }

    @Test
    public void situation1PractisesEachSentenceOfTheTopicTwiceAndScoresIt() throws Exception {
        AppRunner.allowMediaPlayback();
        ArrayList<Sentence> topic = QuizAnswers.deck("Topic: Greetings");
        TopicTag tag = new TopicTag(TopicTag.TOPIC, "Greetings", null, 0f);
        // QuizAnswers.intent hands the lambda its own argument l, which goes last into the
        // IntentHelper call that fills the extras for situation 1.
        Activity activity = AppRunner.start(QuizAnswers.intent(l -> IntentHelper.putExtra_forPracticeSituation1(context, COLLECTION, null, topic, tag, null, l)));
        View screen = activity.findViewById(R.id.fl);
        TextView count = screen.findViewById(R.id.tvCount);

        // Each answer is expected to be stored at once: one right answer gives the counter "1/1"
        // and exactly one record.
        QuizAnswers.answer(screen, topic, true);
        assertEquals("1/1", count.getText().toString());
        assertEquals(1, AnswerRecordStore.getAnswerRecordModals(context, null).size());
        QuizAnswers.next(screen);
        // answerToTheEnd returns how many questions it answered, so 1 + 11 gives the 12 the
        // counter then shows as "12/12".
        assertEquals(11, QuizAnswers.answerToTheEnd(screen, topic));
        assertEquals("12/12", count.getText().toString());
        // With every answer right the topic is expected to score 3.
        assertEquals(3, ScoreHelper.getScore(context, "Topic: Greetings"));
        assertAllRecordedRight(topic);
        // The repeat button restarts the run, and after settling all 12 questions are asked again.
        screen.findViewById(R.id.btnRepeat).performClick();
        AppRunner.settle();
        assertEquals(12, QuizAnswers.answerToTheEnd(screen, topic));
    }

    @Test
    public void situation4PractisesUntilEverySentenceMetItsTargetAndReturnsOk() throws Exception {
        AppRunner.allowMediaPlayback();
        ArrayList<Sentence> topic = QuizAnswers.deck("Topic: Travel");
        TopicTag tag = new TopicTag(TopicTag.TOPIC, "Travel", null, 0f);
        Activity activity = AppRunner.start(QuizAnswers.intent(l -> IntentHelper.putExtra_forPracticeSituation4(context, COLLECTION, null, topic, tag, null, l)));

        // Expects two answers per sentence, for example 10 answers for a 5-sentence topic, and
        // then a practice count of 2 for each sentence.
        assertEquals(2 * topic.size(), QuizAnswers.answerToTheEnd(activity.findViewById(R.id.fl), topic));
        for (Sentence s : topic) assertEquals(2, ProgressChecker.getTrackingCountOfSentence(context, s, ProgressChecker.KIND_PRACTICE));
        // The screen reports RESULT_OK once every sentence has reached its count.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void miniTestAsksEachSentenceOnceAndScoresTheTopic() throws Exception {
        AppRunner.allowMediaPlayback();
        ArrayList<Sentence> topic = QuizAnswers.deck("Topic: Shopping");
        TopicTag tag = new TopicTag(TopicTag.TOPIC, "Shopping", null, 0f);
        Activity activity = AppRunner.start(QuizAnswers.intent(l -> IntentHelper.putExtra_forMiniTestSituation_MiniTest(context, COLLECTION, topic, topic, tag, null, l)));

        // The mini-test intent opens ActivityTest rather than the practice screen.
        assertTrue(activity instanceof ActivityTest);
        // Each sentence is asked once, so the answer count equals the topic size.
        assertEquals(topic.size(), QuizAnswers.answerToTheEnd(activity.findViewById(R.id.fl), topic));
        assertEquals(3, ScoreHelper.getScore(context, "Topic: Shopping"));
        assertAllRecordedRight(topic);
    }
}
