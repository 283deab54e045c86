/*
 * Robolectric tests of the settings screen opened through AppRunner.openSettings. Each test finds
 * rows by label, clicks them and then checks the value the app reads back, or the activity the row
 * started. Dialogs are answered through ShadowAlertDialog and AppRunner's confirm.
 */
package app.sentence.ui;

import static app.testsupport.AppRunner.click;
import static app.testsupport.AppRunner.confirm;
import static app.testsupport.AppRunner.dialogView;
import static app.testsupport.AppRunner.openSettings;
import static app.testsupport.AppRunner.row;
import static app.testsupport.AppRunner.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.testsupport.AppRunner;
import app.util.AnswerRecordStore;
import app.util.AppSettings;
import app.util.FirebaseConfigHelper;
import app.util.LanguageChecker;
import app.util.TestFlags;
import app.util.ThemeHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.tu.R;

@RunWith(RobolectricTestRunner.class)
public class AdjectiveWordsTest {

    @Test
    public void changedSettingsAreWhatTheAppReads() throws Exception {
        Activity activity = openSettings();
        row(activity, "One column").performClick();
        assertTrue(AppSettings.oneColumn(activity));

        ((RecyclerView) activity.findViewById(R.id.recyclerViewTheme)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The theme list's third item, at adapter position 2, is expected to store theme 3.
        assertEquals(3, ThemeHelper.getTheme(activity));

        row(activity, "Native language").performClick();
        // The native-language dialog must not offer Turkish among its items.
        assertFalse(String.join(",", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains("Turkish"));
        // Item 1, the second entry, is expected to be Vietnamese: it is stored in lower case while
        // the row shows it capitalised.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("vietnamese", LanguageChecker.getSelectedNativeLanguage(activity));
        assertEquals("Vietnamese", value(row(activity, "Native language")));
    }

    @Test
    public void theTtsOnlySwitchIsLeftOutWhileTheRemoteFlagIsOff() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(FirebaseConfigHelper.KEY_FEATURE_ALLOW_SETTING_OPTION_READ_SENTENCE_BY_TTS_ONLY, false));
        // With the remote flag defaulting to false, row returns null because the screen has no
        // such switch.
        assertNull(row(openSettings(), "Play sentences by text-to-speech only"));
    }

    @Test
    public void withLearningTargetsOnTheScreenStaysUntilATargetIsAdded() throws Exception {
        Activity activity = openSettings();
        row(activity, "Learning target").performClick();
        // With no learning target yet, a back press is expected to keep the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        row(activity, "Your learning targets").performClick();
        click(dialogView(), "Add a learning target");
        // Confirming with null enters no text, and the added target then reads "listening 10".
        confirm(null);
        assertEquals("listening 10", value(row(activity, "Your learning targets")));
        activity.onBackPressed();
        // Once a target exists, the same back press finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tenTapsOnTheTitleAndThePasswordTurnDevModeOn() throws Exception {
        Activity activity = openSettings();
        View title = activity.findViewById(R.id.tvAppBar);
        // Nine taps stay below the threshold, so no dialog appears yet.
        for (int i = 0; i < 9; i++) title.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        title.performClick();
        confirm("1234");
        // A wrong password only shows a toast and leaves dev mode off, and one more tap reopens
        // the dialog.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(TestFlags.isOnDevMode(activity));

        title.performClick();
        confirm("DEV_MODE_PASSWORD");
        assertTrue(TestFlags.isOnDevMode(activity));
        // With dev mode on, the settings list gains a Dev mode row.
        assertNotNull(row(activity, "Dev mode"));
    }

    @Test
    public void theErrorReportAndWordListRowsOpenTheirScreens() throws Exception {
        Activity activity = openSettings();
        row(activity, "Practise your mistakes").performClick();
        // Here the row starts a new activity, so the captured intent is started and its fragment
        // inspected.
        Fragment quiz = screen(AppRunner.start(Shadows.shadowOf(activity).getNextStartedActivity()));
        // The quiz must receive INCORRECT_ONLY, so it asks only about recorded wrong answers.
        assertEquals(AnswerRecordStore.INCORRECT_ONLY, ((QuizFragment) quiz).getArguments().getInt("argument extra default content "));

        row(activity, "Word list").performClick();
        assertTrue(screen(AppRunner.start(Shadows.shadowOf(activity).getNextStartedActivity())) instanceof WordsFragment);
    }

    /**
     * Returns null if no fragment has that tag; the cast fails for an activity that is not a
     * FragmentActivity.
     */
    static Fragment screen(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("fragment");
    }
}
