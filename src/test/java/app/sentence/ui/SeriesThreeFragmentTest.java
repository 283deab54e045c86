/*
 * Tags one sample-deck sentence easy and another hard, then opens the container activity on the
 * series-three home fragment. Each bottom tab refills the same ListView: the first lists only the
 * easy sentence, the second lists nothing and shows the empty view, and the third lists the hard
 * one. Clicking that row starts ActivityInstantPractice with the row's sentence as a parcelable
 * extra.
 */
package app.sentence.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.model.Sentence;
import app.testsupport.AppRunner;
import app.testsupport.QuizAnswers;
import app.util.SentenceTagHelper;

import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.tu.R;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeriesThreeFragmentTest {

    @Test
    public void eachLevelListsItsTaggedSentencesAndARowOpensOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Sentence> deck = QuizAnswers.deck(null);
        // Indices 3 and 20 pick two different sentences, so the deck must hold at least 21.
        SentenceTagHelper.actionSetTag(context, deck.get(3), SentenceTagHelper.TAG_EASY);
        SentenceTagHelper.actionSetTag(context, deck.get(20), SentenceTagHelper.TAG_HARD);
        Activity activity = AppRunner.start(new Intent(context, ActivityFragmentContainer.class)
                .putExtra("intent extra fragment name", "FragmentSeries3Home"));
        // This ListView reference is read after every tab click, so each tab must refill it in
        // place.
        ListView list = activity.findViewById(R.id.dialog_listView);
        assertEquals(1, list.getCount());
        assertEquals(deck.get(3).sentenceContent(context), list.getItemAtPosition(0));

        activity.findViewById(R.id.bottomTab2).performClick();
        AppRunner.settle();
        assertEquals(0, list.getCount());
        assertTrue(activity.findViewById(R.id.tvEmpty).isShown());

        activity.findViewById(R.id.bottomTab3).performClick();
        AppRunner.settle();
        assertEquals(deck.get(20).sentenceContent(context), list.getItemAtPosition(0));
        // A null view and id 0 still run the list's item click listener for position 0.
        list.performItemClick(null, 0, 0);
        // Reads the intent the activity passed to startActivity; Robolectric records it without
        // launching the screen.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityInstantPractice.class.getName(), opened.getComponent().getClassName());
        assertEquals(deck.get(20).sentenceContent(context),
                opened.<Sentence>getParcelableExtra("intent extra specific sentence").sentenceContent(context));
    }
}
