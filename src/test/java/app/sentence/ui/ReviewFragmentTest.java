/*
 * Starts the app from its launcher intent and switches bottom tabs by clicking them. The Progress
 * tab reads 0% correctness before any answer. One question on the second tab is answered right
 * through QuizAnswers, which moves the counter to 1/1, stores one answer record and raises the
 * Progress tab to 100%. Restarting the saved-playlist quiz then sends the counter back to 0/0.
 */
package app.sentence.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.testsupport.AppRunner;
import app.testsupport.QuizAnswers;
import app.util.AnswerRecordStore;

import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.tu.R;

@RunWith(RobolectricTestRunner.class)
public class ReviewFragmentTest {

    @Test
    public void thePracticeTabQuizzesTheSavedListAndRestartsOnRefresh() throws Exception {
        AppRunner.allowMediaPlayback();
        Context context = RuntimeEnvironment.getApplication();
        // AppRunner.start follows each activity the launcher goes on to start and returns the last
        // one, so this cast holds only if that chain ends at ActivityMain.
        ActivityMain main = (ActivityMain) AppRunner.start(AppRunner.launcherIntent());
        TextView correctness = showProgressTab(main);
        assertEquals("0% correctness", correctness.getText().toString());
        main.findViewById(R.id.bottomTab2).performClick();
        AppRunner.settle();
        // The tab's root view is kept and read again after the restart, so the later checks assume
        // the restart refills this same view.
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab 2").getView();

        QuizAnswers.answer(tab, QuizAnswers.deck(null), true);
        assertEquals("1/1", ((TextView) tab.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(1, AnswerRecordStore.getAnswerRecordModals(context, null).size());
        assertEquals("100% correctness", showProgressTab(main).getText().toString());
        main.findViewById(R.id.bottomTab2).performClick();

        main.startSavedPlaylistQuiz();
        TextView count = tab.findViewById(R.id.tvCount);
        // Polls up to 20 settles, each giving the looper 250 ms and a 50 ms sleep, because the new
        // count is posted back from background work; the assertion after it fails if 0/0 never
        // shows.
        for (int i = 0; i < 20 && !count.getText().toString().equals("0/0"); i++) AppRunner.settle();
        assertEquals("0/0", count.getText().toString());
    }

    /** Opens the Progress tab; returns its correctness text. */
    private static TextView showProgressTab(ActivityMain main) throws InterruptedException {
        main.findViewById(R.id.bottomTab3).performClick();
        // Three settles run the tab switch and let the Progress fragment post its figures before
        // its view is looked up by tag.
        for (int i = 0; i < 3; i++) AppRunner.settle();
        return main.getSupportFragmentManager().findFragmentByTag("tab 3").getView().findViewById(R.id.tvCorrectness);
    }
}
