package app.sentence.ui;

import static app.sentence.ui.AdjectiveWordsTest.clickText;
import static app.sentence.ui.AdjectiveWordsTest.confirm;
import static app.sentence.ui.AdjectiveWordsTest.row;
import static app.sentence.ui.AdjectiveWordsTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import app.sentences.CustomSentences;
import app.testsupport.AppRunner;

import com.talmeza.sentencemaster.tu.R;

@RunWith(RobolectricTestRunner.class)
public class CustomNotesFragmentTest {

    @Test
    public void ownSentenceAndItsNoteAreAddedEditedAndDeleted() throws Exception {
        Activity settings = AdjectiveWordsTest.openSettings();
        row(settings, "Your sentences and notes").performClick();
        Activity activity = AppRunner.start(Shadows.shadowOf(settings).getNextStartedActivity());

        activity.findViewById(R.id.btnAdd).performClick();
        for (String text : new String[]{"Merhaba", "Hello", "Greetings", "", ""}) {
            ((EditText) activity.findViewById(R.id.edt)).setText(text);
            activity.findViewById(R.id.tvNext).performClick();
        }
        confirm(null);
        assertEquals("Hello (Greetings)", value(row(activity, "Merhaba")));

        activity.findViewById(R.id.tvTabNotes).performClick();
        activity.findViewById(R.id.btnAdd).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        confirm("Say it warmly");
        activity.findViewById(R.id.tvTabSentences).performClick();
        row(activity, "Merhaba").performClick();
        clickText("Edit");
        confirm("Merhaba!");
        confirm("Hello!");
        assertEquals("Hello! (Greetings)\nSay it warmly", value(row(activity, "Merhaba!")));

        activity.findViewById(R.id.tvTabNotes).performClick();
        row(activity, "Merhaba!").performClick();
        clickText("Edit note");
        confirm("Say it softly");
        assertEquals("Say it softly", value(row(activity, "Merhaba!")));
        row(activity, "Merhaba!").performClick();
        clickText("Delete note");
        assertNull(row(activity, "Merhaba!"));

        activity.findViewById(R.id.tvTabSentences).performClick();
        row(activity, "Merhaba!").performClick();
        clickText("Delete");
        assertTrue(CustomSentences.loadSentences(activity, null).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }
}
