/*
 * Robolectric tests that drive the sentence list the way a user would. Before each test, startApp
 * launches the main activity from the launcher intent and finds the fragment tagged "tab 1", its
 * root view and its list adapter. Each test then clicks views or dialog entries and checks
 * adapter.sentences, the views, or the intents that were started. The helpers are shared: row
 * scrolls the list so a row's holder exists, dialog returns the newest showing dialog's view, and
 * each maps sentences to one field in list order. The expectations rely on the default deck: 30
 * sentences, "Merhaba, nasılsın?" first, and groups of ten.
 */
package app.sentence.ui;

import static app.testsupport.AppRunner.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Sentence;
import app.sentence.list.SentenceListAdapter;
import app.testsupport.AppRunner;
import app.util.ExampleSentenceStore;
import app.util.IntentHelper;
import app.util.TestFlags;
import app.util.ProgressChecker;

import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.tu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The sentence list as the app starts it: tab 1 of ActivityMain, opened from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceListFragmentTest {
    /**
     * Set again by startApp before every test. The tests read adapter.sentences after each action
     * to see what the list holds at that moment.
     */
    private Activity main;
    private SentenceListFragment fragment;
    private View root;
    private SentenceListAdapter adapter;

    @Before
    public void startApp() throws Exception {
        // Runs before start, so whatever it allows is already in place while the activity and its
        // list are created.
        AppRunner.allowMediaPlayback();
        main = AppRunner.start(AppRunner.launcherIntent());
        // The cast fails if the tab with this tag holds a different fragment class.
        fragment = (SentenceListFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab 1");
        root = fragment.getView();
        adapter = (SentenceListAdapter) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void listShowsTheDeck() {
        // 30 is the whole deck. Row 0's sentence is the first visible text and its translation is
        // the second.
        assertEquals(30, adapter.getItemCount());
        List<String> texts = AppRunner.visibleTexts(root.findViewById(R.id.recyclerView));
        assertEquals("Merhaba, nasılsın?", texts.get(0));
        assertEquals("Hello, how are you?", texts.get(1));
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        // The search box is hidden at first; clicking the view labelled "Search" shows it.
        click(root, "Search");
        TextView search = root.findViewById(R.id.edtSearch2);
        assertTrue(search.isShown());
        search.setText("çay");
        AppRunner.settle();
        // Typing "çay" leaves only the one sentence that contains it. The settle lets the
        // filtering run before the adapter is read.
        assertEquals(List.of("Bir çay lütfen."), each(adapter.sentences, s -> s.sentenceContent));

        // The topic panel searches for several strings; a sentence with two of them shows once.
        adapter.applySearch(new ArrayList<>(List.of("çay", "lütfen")), null, null);
        // The multi-string search needs a settle too before its result is in the adapter.
        AppRunner.settle();
        assertEquals(List.of("Bir çay lütfen."), each(adapter.sentences, s -> s.sentenceContent));
    }

    @Test
    public void fontButtonShowsAndGrowsTheRowText() throws Exception {
        ImageView bigger = root.findViewById(R.id.iconIncreaseFont2);
        assertNotNull(bigger.getDrawable());
        // The size is read again from a freshly fetched row 0 after the settle, because the list
        // rebinds its rows to apply the new font.
        float before = ((TextView) row(0).findViewById(R.id.tv)).getTextSize();
        bigger.performClick();
        AppRunner.settle();
        assertTrue(((TextView) row(0).findViewById(R.id.tv)).getTextSize() > before);
    }

    @Test
    public void bookmarkFilterShowsTheBookmarkedRow() throws Exception {
        // Row 2 is "Adın ne?", so bookmarking it and then choosing Bookmarked leaves just that
        // sentence.
        row(2).findViewById(R.id.iconBookmarkItem).performClick();
        root.findViewById(R.id.btnFilter2).performClick();
        click(dialog(), "Bookmarked");
        AppRunner.settle();
        assertEquals(List.of("Adın ne?"), each(adapter.sentences, s -> s.sentenceContent));
    }

    @Test
    public void groupFilterWithTwoGroupsListsBoth() throws Exception {
        root.findViewById(R.id.btnFilter2).performClick();
        click(dialog(), "Group..");
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 is the third entry in the group list; with it checked, the filter covers two
        // groups.
        groups.getListView().performItemClick(null, 2, 2);
        groups.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        // Two groups of ten give 20 rows. Row 10 is the first sentence after the first group's
        // ten, and the test expects it to be turkish_default_package_21.
        assertEquals(20, adapter.sentences.size());
        assertEquals("turkish_default_package_21", adapter.sentences.get(10).sentenceStandardID);
    }

    @Test
    public void tagSetOnSelectedRowsShowsInTheTagFilter() throws Exception {
        // A long press opens the row menu. Choosing selectItem starts multi-select with row 1
        // already selected, and a plain tap on row 3 adds it.
        row(1).performLongClick();
        click(dialog(), main.getString(R.string.selectItem));
        row(3).performClick();
        root.findViewById(R.id.tvMore).performClick();
        click(dialog(), "Add tag");
        click(dialog(), "Hard");
        root.findViewById(R.id.btnFilter2).performClick();
        click(dialog(), "tag_Hard");
        AppRunner.settle();
        // Rows 1 and 3 are the sentences tagged Hard, and the filter keeps them in list order.
        assertEquals(List.of("İyiyim, teşekkür ederim.", "Benim adım Ayşe."), each(adapter.sentences, s -> s.sentenceContent));

        // "No tag" on the rows selected in the filtered list clears those two sentences' tag.
        root.findViewById(R.id.view_MultiSelectIconClose).performClick();
        // In the filtered list the two tagged sentences are now rows 0 and 1, so this selection
        // covers both of them.
        row(0).performLongClick();
        click(dialog(), main.getString(R.string.selectItem));
        row(1).performClick();
        root.findViewById(R.id.tvMore).performClick();
        click(dialog(), "Add tag");
        click(dialog(), "No tag");
        AppRunner.settle();
        root.findViewById(R.id.btnFilter2).performClick();
        // Once no sentence has the tag, the filter dialog no longer offers it.
        assertFalse(AppRunner.visibleTexts(dialog()).contains("tag_Hard"));
    }

    /** ActivityMasterAction's check from the long-press menu: a first check marks the sentence, a second one unmarks it. */
    @Test
    public void theLongPressCheckMarksASentenceForScriptAdjustmentAndUnmarksIt() throws Exception {
        // The mode must be on for the long-press menu to offer "Quick check sentence translation".
        TestFlags.setOtherMode(main, TestFlags.ENABLE_QUICK_CHECK_SENTENCE_TRANSLATION, true);
        // The dialog title reports the state before the check. Row 1 is checked twice, so its
        // second title is "Already existed". Row 2 is checked once. The loop ends with row 1
        // unmarked and row 2 marked.
        int[] rows = {1, 2, 1};
        String[] titles = {"No existed ye", "No existed ye", "Already existed"};
        for (int i = 0; i < rows.length; i++) {
            row(rows[i]).performLongClick();
            click(dialog(), "Quick check sentence translation");
            assertEquals(titles[i], Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            // Confirming with no input closes each dialog before the next long press.
            AppRunner.confirm(null);
        }
        assertFalse(ExampleSentenceStore.checkExisted(main, "İyiyim, teşekkür ederim."));
        assertTrue(ExampleSentenceStore.checkExisted(main, "Adın ne?"));
    }

    @Test
    public void tappedRowPlaysItsOwnAudioAndCountsAListen() throws Exception {
        Sentence sentence = adapter.sentences.get(3);
        // The count for this sentence starts at 0, so any listen counted after the tap comes from
        // that tap.
        assertEquals(0, ProgressChecker.getTrackingCountOfSentence(main, sentence, 1));
        row(3).performClick();
        // The sound is found and started on a background thread in real time while each settle moves the looper's
        // clock 250 ms on, so the half-second clip ends at a clock time that varies: settle until it has ended.
        for (int i = 0; i < 20 && ProgressChecker.getTrackingCountOfSentence(main, sentence, 1) == 0; i++) AppRunner.settle();
        // The player reads its sound from the copy of the asset that it makes in the app's files.
        assertArrayEquals(main.getAssets().open("turkish_3.mp3").readAllBytes(), Files.readAllBytes(new File(main.getFilesDir(), "essay").toPath()));
        // The loop above stops after at most 20 settles, which is 5 s of looper clock. If no
        // listen was counted by then, this assert fails. Expecting exactly 1 also shows that one
        // tap counts one listen.
        assertEquals(1, ProgressChecker.getTrackingCountOfSentence(main, sentence, 1));
    }

    @Test
    public void withTheTtsOnlySettingATappedRowIsSpoken() throws Exception {
        // The host has no speech engine: the list's engine reports that it is ready.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Shadows.shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The setting is switched from the settings screen, while the list's engine, made ready
        // above, is the one that speaks.
        AppRunner.row(AppRunner.openSettings(), "Play sentences by text-to-speech only").performClick();
        row(0).performClick();
        AppRunner.settle();
        // Tapping row 0 speaks its sentence text, not its translation.
        assertEquals("Merhaba, nasılsın?", Shadows.shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void speedButtonSetsThePlaySpeed() {
        root.findViewById(R.id.btnSpeed).performClick();
        // The fifth speed entry, index 4, is expected to appear in the label as 1.5x.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("1.5x", ((TextView) root.findViewById(R.id.tvSpeedSettingValue)).getText().toString());
    }

    @Test
    public void noteFromTheNotesManagerShowsOnItsRow() throws Exception {
        Activity settings = AppRunner.openSettings();
        AppRunner.row(settings, "Your sentences and notes").performClick();
        // The notes manager is the activity that the settings row starts; it is started from that
        // recorded intent.
        Activity notes = AppRunner.start(Shadows.shadowOf(settings).getNextStartedActivity());
        notes.findViewById(R.id.tvTabNotes).performClick();
        notes.findViewById(R.id.btnAdd).performClick();
        // The note is added through the third choice, index 2, and the test expects it to appear
        // on list row 2.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppRunner.confirm("Say it warmly");
        // The list shows notes only once its rows are bound again, hence the explicit data change.
        adapter.notifyDataSetChanged();
        View icon = row(2).findViewById(R.id.imvNote);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Tapping the note icon opens a dialog that shows the note's text.
        icon.performClick();
        assertTrue(AppRunner.visibleTexts(dialog()).contains("Say it warmly"));
    }

    @Test
    public void expandOpensTheRowInInstantPractice() throws Exception {
        assertNotNull(((ImageView) row(4).findViewById(R.id.imvIconExpand)).getDrawable());
        row(4).findViewById(R.id.imvIconExpand).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityInstantPractice.class.getName(), intent.getComponent().getClassName());
        // The extra carries the tapped row's position, and practice opens on that row's sentence.
        assertEquals(4, intent.getIntExtra("extra list view item", -1));
        Activity practice = AppRunner.start(intent);
        assertEquals("Tanıştığımıza memnun oldum.", ((TextView) practice.findViewById(R.id.tvAppBar)).getText().toString());
    }

    @Test
    public void topicPanelSelectsAGroupWhoseRowsGoToPracticeFromTheLongPressMenu() throws Exception {
        click(root.findViewById(R.id.recyclerViewTopic), "Group 2");
        // The topic panel records the chosen group as its current selection, and the list narrows
        // to that group's ten sentences, 11 to 20.
        assertEquals("Group 2", fragment.topicAdapter.currentSelectedGroupOrTopic.tagTopic);
        List<String> ids = new ArrayList<>();
        for (int i = 11; i <= 20; i++) ids.add("turkish_default_package_" + i);
        assertEquals(ids, each(adapter.sentences, s -> s.sentenceStandardID));

        row(0).performLongClick();
        // Detail starts practice with the tapped sentence plus the whole filtered group, sent as
        // parcelables and as an ID string.
        click(dialog(), main.getString(R.string.detail));
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityInstantPractice.class.getName(), intent.getComponent().getClassName());
        assertEquals("turkish_default_package_11", ((Sentence) intent.getParcelableExtra("intent extra specific sentence")).sentenceStandardID);
        assertEquals(ids, each(intent.getParcelableArrayListExtra("intent extra specific sentence modals"), s -> s.sentenceStandardID));
        // The ID string is parsed with the prefix it is expected to carry.
        assertEquals(ids, IntentHelper.parseIDsString("Specific sentences: ", intent.getStringExtra("specific sentence standard ids")));
    }

    /** Series 1 hides the list's setting icons: the bottom Setting button's menu opens the settings for ActivityMain's result 1. */
    @Test
    public void settingMenuOpensTheSettingsScreen() throws Exception {
        root.findViewById(R.id.tvSentencePlaylistSetting).performClick();
        // Item 2 of the Setting menu starts the settings screen for a result with request code 1.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // The same start is read again as a plain started activity so that the settings screen
        // itself can be run.
        Activity settings = AppRunner.start(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("fragment") instanceof AdjectiveWords);
        settings.onBackPressed();
        // The result from the back press is handed back to the main activity by hand. Its request
        // code is the one recorded at the start.
        Shadows.shadowOf(main).receiveResult(started.intent, Shadows.shadowOf(settings).getResultCode(), null);
        AppRunner.settle();
        // After the settings result the list again holds the full deck.
        assertEquals(30, adapter.getItemCount());
    }

    /**
     * Scrolling and settling make sure a holder is bound for the position. Otherwise
     * findViewHolderForAdapterPosition returns null and the call fails.
     */
    private View row(int position) throws Exception {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        AppRunner.settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemView);
    }

    /**
     * Fails the test unless the newest dialog is still showing. It returns the dialog's window
     * view so that clicks can find entries by their text.
     */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Keeps the order of the sentences, so comparisons also check the list's order.
     */
    private static List<String> each(List<Sentence> sentences, Function<Sentence, String> field) {
        List<String> values = new ArrayList<>();
        for (Sentence sentence : sentences) values.add(field.apply(sentence));
        return values;
    }
}
