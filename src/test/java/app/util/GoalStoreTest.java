/*
 * Loads the sample deck before each test so SentenceHelper.sentences is filled. ProgressChecker's
 * per-sentence counts then drive two checks. A listening target of 2 saved through GoalStore shows
 * a menu entry whose title also filters for the sentences that reached it. The learned rule is
 * checked separately from any target, with listenings counting only when their setting is on.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.Sentence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoalStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void loadDeck() {
        new SentenceHelper().prepareData(context, true, null);
    }

    /**
     * Each call adds one to the sentence's count of that kind.
     */
    private void track(Sentence sentence, int kind, int times) {
        for (int i = 0; i < times; i++) ProgressChecker.updateSentenceTrackingCount(context, sentence, kind);
    }

    /** A target added as the settings screen adds it gets a menu entry whose filter lists the sentences that reached it. */
    @Test
    public void anAddedTargetFiltersTheSentencesThatReachedIt() {
        // Goals are switched on first; the menu entry and status text below depend on it.
        AppSettings2.setAppSetting(context, AppSettings2.PREF_KEY_SET_GOAL_OR_SENTENCE_STATUS_ENABLE, true);
        // The stored list is read and appended to, so setTargets saves the earlier targets along
        // with the new one.
        ArrayList<GoalStore.Target> targets = GoalStore.getTargets(context);
        GoalStore.Target target = new GoalStore.Target();
        target.listeningTarget = 2;
        targets.add(target);
        GoalStore.setTargets(context, targets);
        Sentence heard = SentenceHelper.sentences[0];
        // Two listenings meet the target of 2 exactly.
        track(heard, ProgressChecker.KIND_LISTENING, 2);

        List<String> menu = new ArrayList<>();
        for (DragViewHelper.MenuEntry item : MenuData.createMenuData(context)) menu.add(item.title);
        // The entry title is matched exactly, two spaces included.
        assertTrue(menu.contains("Archived target:  listening 2"));
        // The menu title doubles as the filter, and only the sentence that was heard twice passes
        // it.
        assertEquals(List.of(heard), SentenceHelper.getListenedSentenceInForeground(context, "Archived target:  listening 2", null));
        assertFalse(SentenceHelper.getListenedSentenceInForeground(context, "Unarchived target", null).contains(heard));
        // sentences[1] was never heard in this test, so it shows 0 of the 2 listenings.
        assertEquals("Listening 0/2", ProgressChecker.getStatusText(context, SentenceHelper.sentences[1]));
    }

    /** -1 leaves a count out of a target; a sentence is learned at 2 practices, and by 5 listenings only when that is set. */
    @Test
    public void unusedCountsAndTheLearnedRule() {
        Sentence sentence = SentenceHelper.sentences[1];
        GoalStore.Target practiceOnce = new GoalStore.Target();
        practiceOnce.practiceTarget = 1;
        track(sentence, ProgressChecker.KIND_LISTENING, 5);
        // Five listenings do not meet a practice target of 1, since the target counts practice
        // only.
        assertFalse(GoalStore.checkSentence(context, sentence, practiceOnce));
        assertFalse(ProgressChecker.checkSentenceProgressInGeneral(context, sentence));

        track(sentence, ProgressChecker.KIND_PRACTICE, 1);
        // One practice meets the target, yet the sentence is not learned until a second practice.
        assertTrue(GoalStore.checkSentence(context, sentence, practiceOnce));
        assertFalse(ProgressChecker.checkSentenceProgressInGeneral(context, sentence));
        track(sentence, ProgressChecker.KIND_PRACTICE, 1);
        assertTrue(ProgressChecker.checkSentenceProgressInGeneral(context, sentence));

        Sentence onlyHeard = SentenceHelper.sentences[3];
        track(onlyHeard, ProgressChecker.KIND_LISTENING, 5);
        // The setting is turned on after the counts are recorded; the check reads it when called,
        // so the five earlier listenings now count.
        AppSettings2.setAppSetting(context, AppSettings2.PREF_KEY_COUNT_LISTENING_INTO_TARGET, true);
        assertTrue(ProgressChecker.checkSentenceProgressInGeneral(context, onlyHeard));
    }
}
