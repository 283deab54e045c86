/*
 * Checks that a mistake made in a topic mini test is what the error report quiz asks. The mini
 * test gets the same deck as both of its sentence lists. Its first question is answered wrong and
 * its second right. FragmentErrorReport is then started with INCORRECT_ONLY.
 */
package app.sentence.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Sentence;
import app.model.TopicTag;
import app.testsupport.AppRunner;
import app.testsupport.QuizAnswers;
import app.util.AnswerRecordStore;
import app.util.IntentHelper;

import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    @Test
    public void aWrongAnswerComesBackInTheErrorReportQuiz() throws Exception {
        AppRunner.allowMediaPlayback();
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Sentence> topic = QuizAnswers.deck("Topic: Daily life");
        TopicTag tag = new TopicTag(TopicTag.TOPIC, "Daily life", null, 0f);
        View test = AppRunner.start(QuizAnswers.intent(l -> IntentHelper.putExtra_forMiniTestSituation_MiniTest(context,
                "English Sentence Master Default 2000 Sentences", topic, topic, tag, null, l))).findViewById(R.id.fl);
        // answer returns the sentence that was asked, so the wrongly answered one is kept to
        // compare with the report.
        Sentence missed = QuizAnswers.answer(test, topic, false);
        QuizAnswers.next(test);
        QuizAnswers.answer(test, topic, true);

        View report = AppRunner.start(new Intent(context, ActivityFragmentContainer.class)
                .putExtra("intent extra fragment name", "FragmentErrorReport")
                .putExtra("argument extra default content ", AnswerRecordStore.INCORRECT_ONLY)).findViewById(R.id.fl);
        // The report's first question must be the missed sentence.
        assertEquals(missed, QuizAnswers.answer(report, topic, true));
        QuizAnswers.next(report);
        // The result view shows after one answer, so the correctly answered sentence was not
        // queued in the report.
        assertTrue(report.findViewById(R.id.viewResult).isShown());
    }
}
