/*
 * Drives the practice-target attribute from SentenceAttrFactory with a goal of two practice
 * counts. Tracking counts are raised through ProgressChecker, then calculateNextSentence reports
 * which sentence comes next, what share of the list has reached the goal and whether the session
 * may end.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Sentence;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SentenceAttrFactoryTest {

    @Test
    public void practiceTargetPicksASentenceBelowItAndFinishesOnceAllMetIt() {
        Context context = RuntimeEnvironment.getApplication();
        Sentence done = new Sentence("Merhaba", 1, 1, "Greetings"), open = new Sentence("Görüşürüz!", 1, 2, "Greetings");
        // Two practice counts bring done up to the target of 2 set below, while open stays at
        // zero.
        for (int i = 0; i < 2; i++) ProgressChecker.updateSentenceTrackingCount(context, done, ProgressChecker.KIND_PRACTICE);
        SentenceAttrFactory.SentenceAttr attr = SentenceAttrFactory.createAttr_PracticeTarget(2, null, null);
        ArrayList<Sentence> list = new ArrayList<>(Arrays.asList(done, open));

        SentenceAttrFactory.NextSentenceResult next = attr.calculateNextSentence(context, attr, list);
        assertSame(open, next.sentence);
        // One of the two sentences meets the target, so progress is 1 of 2, which is 50.
        assertEquals(50, next.progress);
        assertFalse(next.canFinish);

        for (int i = 0; i < 2; i++) ProgressChecker.updateSentenceTrackingCount(context, open, ProgressChecker.KIND_PRACTICE);
        // Once both meet the target, any sentence may be picked. The call is repeated 40 times so
        // that every pick is checked to lie in the list and to report 100 with canFinish.
        for (int i = 0; i < 40; i++) {
            next = attr.calculateNextSentence(context, attr, list);
            assertTrue(list.contains(next.sentence));
            assertEquals(100, next.progress);
            assertTrue(next.canFinish);
        }
    }
}
