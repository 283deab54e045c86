/*
 * Records three answers of one quiz kind through AnswerRecordStore and checks the kind's report
 * and the day's stored total. The second answer repeats the first exactly. So the report counts 2
 * answers and 1 error, and the day's practice line reads "2 (50%)". The day total is read straight
 * from preferences under a key built from today's date.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.model.QuizReport;
import app.model.QuizResult;
import app.model.Sentence;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AnswerRecordStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private static final String KIND = "Select the correct sentence's translation";

    /**
     * Every answer shares KIND and the same translation text; the sentence text also becomes the
     * asked Sentence's content.
     */
    private QuizResult answer(boolean correct, String sentence, String given) {
        Sentence asked = new Sentence();
        asked.sentenceContent = sentence;
        return new QuizResult(correct, sentence, "Hello, how are you?", given, "Select", KIND, 0, asked);
    }

    /** Answers recorded as the quiz screen records them count into the day's practice totals; a repeat of the last one is not counted. */
    @Test
    public void recordedAnswersMoveTheDaysTotalsAndTheReportOfTheirKind() {
        AnswerRecordStore.recordAnAnswer(context, answer(true, "Merhaba, nasılsın?", "Hello, how are you?"));
        // Identical to the previous answer, so it is the repeat that is not counted.
        AnswerRecordStore.recordAnAnswer(context, answer(true, "Merhaba, nasılsın?", "Hello, how are you?"));
        AnswerRecordStore.recordAnAnswer(context, answer(false, "Adın ne?", "My name is Ayşe."));

        QuizReport report = AnswerRecordStore.getAllReportModals(context).get(0);
        // 2 answers are the first right one plus the wrong one, and 1 error is the wrong one.
        assertEquals(List.of(KIND, 2, 1), List.of(report.quizKind, report.answer, report.error));
        // No screen reads the day totals back yet (HistoryAdapter has no caller): read them as its rows do.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ProgressChecker.ProgressItem day = new Gson().fromJson(
                PreferenceHelper.getString(context, "pref key day total - " + today, null), ProgressChecker.ProgressItem.class);
        // 2 counted answers with 1 right gives 50%; listening stays 0 because nothing here records
        // a listening.
        assertArrayEquals(new String[]{"Practice:", "2 (50%)", "Listening: 0"}, new ProgressChecker.HistoryItem(day).getProgressText(context));
    }
}
