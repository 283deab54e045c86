/*
 * Starts ActivityInstantPractice with each "intent extra instant case" code. Case 1 shows a chosen
 * sentence and runs a practice question. Case 5 shows a sentence by its id even when the deck must
 * be loaded again. Case 3 searches. Case 4 asks an unpaid user to upgrade, or starts and pauses
 * ServicePlayConversation for a paid one. Case 6 hands over to ActivityFragmentContainer.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.model.QuizResult;
import app.model.Sentence;
import app.testsupport.AppRunner;
import app.testsupport.QuizAnswers;
import app.util.AnswerRecordStore;
import app.util.PreferenceHelper;
import app.util.SentenceHelper;

import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;
import com.talmeza.sentencemaster.tu.R;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Each "intent extra instant case" as a list row or the widget's row, search, play and setting icons send it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInstantPracticeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the bare intent for a case code; tests add further extras to it.
     */
    private Intent instantCase(int code) {
        return new Intent(app, ActivityInstantPractice.class).putExtra("intent extra instant case", code);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvAppBar)).getText().toString();
    }

    @Test
    public void aListRowShowsItsSentenceAndPractisesIt() throws Exception {
        AppRunner.allowMediaPlayback();
        List<Sentence> deck = QuizAnswers.deck(null);
        Sentence sentence = deck.get(7);
        // Case 1 is given the content kind, the sentence itself and its temporary id, and the
        // title then shows that sentence.
        Activity activity = AppRunner.start(new Intent(app, ActivityInstantPractice.class)
                .putExtra("intent extra instant case", 1)
                .putExtra("intent extra open from app", true)
                .putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", "English Sentence Master Default 2000 Sentences")
                .putExtra("intent extra specific sentence", sentence)
                .putExtra("extra list view item", sentence.tempSentenceIDForUse));
        assertEquals(sentence.sentenceContent(app), title(activity));

        activity.findViewById(R.id.tvPractice).performClick();
        AppRunner.settle();
        // The question must be about the same sentence. Answering it right leaves exactly one
        // record, and that record is marked correct.
        assertEquals(sentence, QuizAnswers.answer(activity.findViewById(R.id.fl), deck, true));
        List<QuizResult> records = AnswerRecordStore.getAnswerRecordModals(app, null);
        assertEquals(1, records.size());
        assertTrue(records.get(0).aBooleanToDefineACorrectAnswer);
    }

    /** On a cold start too: the deck loads first, even when memory is collected meanwhile. */
    @Test
    public void theWidgetRowsButtonShowsTheSentenceOfItsId() throws Exception {
        AppRunner.allowMediaPlayback();
        Sentence sentence = QuizAnswers.deck(null).get(13);
        // Clearing the static deck makes the activity load it again, as after a cold start.
        SentenceHelper.sentences = null;
        CountDownLatch memoryCollected = new CountDownLatch(1);
        // A task waiting on the latch is queued first on AsyncTask's serial executor. Work the
        // activity queues there cannot run until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                memoryCollected.await();
            } catch (InterruptedException ignored) {
            }
        });
        Activity activity = Robolectric.buildActivity(ActivityInstantPractice.class,
                instantCase(5).putExtra("extra list view item", sentence.tempSentenceIDForUse)).setup().get();
        // A collection is requested while loading is held back, and only then is loading let
        // through.
        System.gc();
        memoryCollected.countDown();
        // Settles up to 20 times and stops early once the sentence layout shows.
        for (int i = 0; i < 20 && !activity.findViewById(R.id.layout_sentences).isShown(); i++) AppRunner.settle();
        assertEquals(sentence.sentenceContent(app), title(activity));
        assertTrue(activity.findViewById(R.id.layout_sentences).isShown());
    }

    @Test
    public void theWidgetsSearchFindsSentencesAndOpensOne() throws Exception {
        Activity activity = AppRunner.start(instantCase(3));
        ListView list = activity.findViewById(R.id.dialog_listView);
        ((EditText) activity.findViewById(R.id.edt)).setText("çay");
        activity.findViewById(R.id.iconSearch).performClick();
        for (int i = 0; i < 10 && list.getCount() == 0; i++) AppRunner.settle();
        assertEquals(1, list.getCount());
        assertEquals("Bir çay lütfen.", list.getItemAtPosition(0));

        // Clicking row 0 opens that sentence in the same activity, with its text as the title.
        list.performItemClick(null, 0, 0);
        assertEquals("Bir çay lütfen.", title(activity));
        assertTrue(activity.findViewById(R.id.layout_sentences).isShown());
    }

    @Test
    public void theWidgetsPlayIconAsksAnUnpaidUserToUpgradeAndPlaysOrPausesForAPaidOne() throws Exception {
        // For an unpaid user, case 4 shows a dialog. "No, later" closes the screen without
        // starting any service.
        Activity unpaid = AppRunner.start(instantCase(4));
        assertNotNull(ShadowDialog.getLatestDialog());
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No, later");
        assertNull(Shadows.shadowOf(app).getNextStartedService());
        assertTrue(unpaid.isFinishing());

        // This preference makes the user count as paid for the rest of the test.
        PreferenceHelper.setBoolean(app, "pref key free premium", true);
        AppRunner.allowMediaPlayback();
        // The app's list is the playlist; frames only as the clock goes on, or its play icon spins endlessly.
        ShadowChoreographer.setPaused(true);
        // The launcher activity is started first so its list exists for case 4 to play.
        AppRunner.start(AppRunner.launcherIntent());
        Activity activity = AppRunner.start(instantCase(4));
        // The next started service is the one case 4 requested, and the screen closes right after
        // sending it.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ServicePlayConversation.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Tapped again while it plays: the playback pauses, and the screen closes too.
        ServiceController<ServicePlayConversation> service = Robolectric.buildService(ServicePlayConversation.class, started).create().startCommand(0, 1);
        activity = Robolectric.buildActivity(ActivityInstantPractice.class, instantCase(4)).setup().get();
        assertFalse(service.get().isPlaying);
        assertTrue(activity.isFinishing());
        // Destroying the controller shuts the created service down at the end of the test.
        service.destroy();
    }

    @Test
    public void theWidgetsSettingIconOpensTheSettings() throws Exception {
        Activity activity = AppRunner.start(instantCase(6));
        // Case 6 forwards to ActivityFragmentContainer, and AppRunner.start ends on that activity,
        // which carries the fragment name "FragmentSetting".
        assertTrue(activity instanceof ActivityFragmentContainer);
        assertEquals("FragmentSetting", activity.getIntent().getStringExtra("intent extra fragment name"));
    }
}
