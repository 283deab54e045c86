/*
 * Turns on the practice-screen lock through remote config defaults and starts the practice
 * activity three times from an IntentHelper intent. With no free time used, the screen stays open
 * and its question shows. With the whole hour marked used, the screen finishes at once with the
 * come-back-later toast. With the stored lock end moved six minutes into the past, it opens again.
 * The defaults are reloaded from the XML after the test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talmeza.sentencemaster.tu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.model.Sentence;
import app.testsupport.AppRunner;
import app.testsupport.QuizAnswers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The free-learning-time lock on the practice screen, where remote config applies it.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeLearningTimerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /**
     * Builds a fresh deck and intent on each call; intents.get(0) requires
     * putExtra_forPracticeSituation1 to call its listener before returning.
     */
    private Activity startPractice() throws Exception {
        ArrayList<Sentence> deck = new ArrayList<>(QuizAnswers.deck(null));
        List<Intent> intents = new ArrayList<>();
        IntentHelper.putExtra_forPracticeSituation1(context, "English Sentence Master Default 2000 Sentences", null, deck, null, null, intents::add);
        return AppRunner.start(intents.get(0));
    }

    @Test
    public void practiceRunsUntilTheFreeTimeIsUsedThenLocksUntilTheLockTimeHasPassed() throws Exception {
        AppRunner.allowMediaPlayback();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(FirebaseConfigHelper.KEY_ATTR_APPLY_LOCK_TIME_ACT_PRACTICE, true));
        Activity before = startPractice();
        assertFalse(before.isFinishing());
        assertTrue(before.findViewById(R.id.tvQuestion).isShown());
        // Resets used time to 0 so the looper advance below is the only time counted.
        FreeLearningTimer.updatePassedFreeLearningTime(context, 0);
        // Advances the looper's clock by 36 s, running any timer callbacks due in that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        // 36 s is 1% of 3600 s, so the 99 checked here is the share left.
        assertEquals(99f, FreeLearningTimer.getPercentage(context), 0.01f); // 36 s of the 60 min

        // 60 * 60 * 1000 = 3,600,000 ms, the whole free hour, so the next start must be refused.
        FreeLearningTimer.updatePassedFreeLearningTime(context, 60 * 60 * 1000);
        Activity locked = startPractice();
        assertTrue(locked.isFinishing());
        assertEquals(SentenceTranslator.COMBACK_LATER_MESSAGE, ShadowToast.getTextOfLatestToast());

        // Sets the stored lock end to 360,000 ms (6 min) before now; the key, trailing space
        // included, must match exactly.
        PreferenceHelper.setLong(context, Calendar.getInstance().getTimeInMillis() - 6 * 60 * 1000, "pref key free learning time end ");
        assertFalse(startPractice().isFinishing());
    }
}
