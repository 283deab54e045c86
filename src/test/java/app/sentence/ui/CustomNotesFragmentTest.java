/*
 * Walks one own sentence through its life in the manager that the settings row "Your sentences and
 * notes" starts: add, add a note, edit, edit the note, delete the note, delete the sentence. Each
 * step finds its row by the text left by the step before, so the order matters. After the edit the
 * row is keyed "Merhaba!" instead of "Merhaba".
 */
package app.sentence.ui;

import static app.testsupport.AppRunner.click;
import static app.testsupport.AppRunner.confirm;
import static app.testsupport.AppRunner.dialogView;
import static app.testsupport.AppRunner.row;
import static app.testsupport.AppRunner.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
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
        Activity settings = AppRunner.openSettings();
        row(settings, "Your sentences and notes").performClick();
        // The settings activity only records the intent it started, and AppRunner.start builds the
        // manager activity from that intent.
        Activity activity = AppRunner.start(Shadows.shadowOf(settings).getNextStartedActivity());

        activity.findViewById(R.id.btnAdd).performClick();
        // Five steps are filled in order: sentence, meaning, the extra meaning shown in brackets,
        // then two left empty. The fifth Next raises the confirmation.
        for (String text : new String[]{"Merhaba", "Hello", "Greetings", "", ""}) {
            ((EditText) activity.findViewById(R.id.edt)).setText(text);
            activity.findViewById(R.id.tvNext).performClick();
        }
        // Cancelled, the confirmation opens again from the last step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle();
        // Next on the last step shows the confirmation again; once accepted, the row reads meaning
        // plus bracketed extra meaning, "Hello (Greetings)".
        activity.findViewById(R.id.tvNext).performClick();
        confirm(null);
        assertEquals("Hello (Greetings)", value(row(activity, "Merhaba")));

        activity.findViewById(R.id.tvTabNotes).performClick();
        activity.findViewById(R.id.btnAdd).performClick();
        // The item picked in the list dialog chooses which sentence gets the note; the note text
        // goes in at the next confirm.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        confirm("Say it warmly");
        activity.findViewById(R.id.tvTabSentences).performClick();
        row(activity, "Merhaba").performClick();
        click(dialogView(), "Edit");
        // Edit asks for the sentence and then the meaning in two dialogs, in that order. The extra
        // meaning is kept, as the assertion below shows.
        confirm("Merhaba!");
        confirm("Hello!");
        // On the sentences tab, a row's value holds the meaning line with the note on a second
        // line.
        assertEquals("Hello! (Greetings)\nSay it warmly", value(row(activity, "Merhaba!")));

        activity.findViewById(R.id.tvTabNotes).performClick();
        row(activity, "Merhaba!").performClick();
        click(dialogView(), "Edit note");
        confirm("Say it softly");
        assertEquals("Say it softly", value(row(activity, "Merhaba!")));
        row(activity, "Merhaba!").performClick();
        click(dialogView(), "Delete note");
        // Once the note is deleted, the notes tab has no row for the sentence.
        assertNull(row(activity, "Merhaba!"));

        activity.findViewById(R.id.tvTabSentences).performClick();
        row(activity, "Merhaba!").performClick();
        click(dialogView(), "Delete");
        // Deleting the only sentence empties the stored list and makes the empty-state view
        // visible.
        assertTrue(CustomSentences.loadSentences(activity, null).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }
}
