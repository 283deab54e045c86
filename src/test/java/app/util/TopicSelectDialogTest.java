/*
 * Launches the app and picks a topic in the dialog opened by the topic panel's menu icon, then
 * checks that the screen lists that topic's sentences instead of the deck's first one. The second
 * test opens the dialog's search field first and leaves it empty, checking that the chosen topic
 * is still listed.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.testsupport.AppRunner;

import com.talmeza.sentencemaster.tu.R;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicSelectDialogTest {

    /** The topic panel's menu opens the list of the deck's topics; the chosen one's sentences are listed. */
    @Test
    public void theChosenTopicsSentencesAreListed() throws Exception {
        AppRunner.allowMediaPlayback();
        Activity activity = AppRunner.start(AppRunner.launcherIntent());
        activity.findViewById(R.id.iconMenu3).performClick();
        AppRunner.settle();
        ListView topics = activity.findViewById(R.id.dialog_listView);
        // The adapter's item 3 is "Group 3", so the same index is used for the click.
        assertEquals("Group 3", topics.getAdapter().getItem(3));
        // Passes a bound row view, the position and the id, as a real tap would. OK then applies
        // the choice.
        topics.performItemClick(topics.getAdapter().getView(3, null, topics), 3, 3);
        activity.findViewById(R.id.tvOk).performClick();
        // Six settles let the list reload with the topic's sentences.
        for (int i = 0; i < 6; i++) AppRunner.settle();

        List<String> texts = AppRunner.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("Kredi kartı kabul ediyor musunuz?"));
        assertFalse(texts.contains("Merhaba, nasılsın?"));
        // The dialog's prompt "Select a topic" no longer shows, so the dialog has closed.
        assertFalse(texts.contains("Select a topic"));
    }

    /** A topic tapped after the search field is opened, before anything is typed in it. */
    @Test
    public void aTopicChosenWithTheSearchFieldOpenButEmptyIsListed() throws Exception {
        AppRunner.allowMediaPlayback();
        Activity activity = AppRunner.start(AppRunner.launcherIntent());
        activity.findViewById(R.id.iconMenu3).performClick();
        AppRunner.settle();
        // The search field is opened but nothing is typed before the topic is chosen.
        activity.findViewById(R.id.iconSearch).performClick();
        ListView topics = activity.findViewById(R.id.dialog_listView);
        topics.performItemClick(topics.getAdapter().getView(3, null, topics), 3, 3);
        activity.findViewById(R.id.tvOk).performClick();
        for (int i = 0; i < 6; i++) AppRunner.settle();

        assertTrue(AppRunner.visibleTexts(activity.getWindow().getDecorView()).contains("Kredi kartı kabul ediyor musunuz?"));
    }
}
