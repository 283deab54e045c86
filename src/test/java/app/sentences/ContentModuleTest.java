/*
 * Robolectric tests for extra content modules. Before each test, publishModule writes a module's
 * sentence file and translation file into a temporary folder, sets the firebase.storage.root
 * property to that folder, and stores a ContentModule record in the MODULES collection. After each
 * test, unpublish deletes that record and any release note, clears the property and resets the
 * play-all list. The tests launch the main activity and open the module either by its shown name
 * or through a release note. announce stores the note, and openAnnouncedModule accepts it. The
 * tests then check the shown sentences, the local copy of the module and the practice that starts.
 * A note must be stored before the launch that is expected to show it.
 */
package app.sentences;

import static app.testsupport.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.testsupport.AppRunner;
import app.util.SentenceHelper;
import app.util.ReleaseNoteChecker;
import app.util.TestFlags;

import com.talmeza.sentencemaster.sm.activities.ActivityPractice;
import com.talmeza.sentencemaster.tu.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Extra content modules: published in the cloud store (the Firestore stand-in), their files in the
 * storage stand-in's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentModuleTest {
    /**
     * Collection paths for module records and release notes; unpublish deletes the documents used
     * here from both.
     */
    private static final String MODULES = "z_tu/cf_data/content";
    private static final String NOTES = "z_tu/cf_data/message";

    /**
     * A new folder for each test, removed afterwards, so no module files carry over between tests.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void publishModule() throws Exception {
        // The folder name must match the module's firebaseStorageFolder.
        File folder = storage.newFolder("modules_tu");
        // Two sentences with audio names and the topic "Books". That topic is what the series 4
        // home lists and clicks.
        Files.write(new File(folder, "books.json").toPath(), ("[{\"sentence\": \"Kitap okuyorum.\", \"nameAudio\": \"b1\", \"topic\": \"Books\"},"
                + " {\"sentence\": \"Bu kitap çok güzel.\", \"nameAudio\": \"b2\", \"topic\": \"Books\"}]").getBytes(StandardCharsets.UTF_8));
        // Its translations in the format of the app's own table: a row of that table with the
        // module sentence as "origin".
        String row = new JSONArray(new String(RuntimeEnvironment.getApplication().getAssets().open("_translationData_appTitle11.json").readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(0).toString();
        JSONArray rows = new JSONArray();
        // Each row is a copy of the table's first row, so it keeps every field that the table has.
        // Only origin and english are replaced.
        rows.put(new JSONObject(row).put("origin", "Kitap okuyorum.").put("english", "I am reading a book."));
        rows.put(new JSONObject(row).put("origin", "Bu kitap çok güzel.").put("english", "This book is very nice."));
        Files.write(new File(folder, "books_translation.json").toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
        // unpublish clears the property again, so it applies only to this test.
        System.setProperty("firebase.storage.root", storage.getRoot().getPath());
        app.model.ContentModule module = new app.model.ContentModule();
        module.contentModuleName = "Books and reading";
        // These file names must match the two files written above.
        module.fileName_data = "books.json";
        module.fileName_translation = "books_translation.json";
        module.firebaseStorageFolder = "modules_tu";
        // The app's copy of the module goes under this folder in its files directory, which the
        // first test checks as books/books.json.
        module.localFolder = "books";
        module.firebaseAudioRootFolder = "audios_tu";
        module.firebaseAudioModuleFolder = "books";
        module.version = 1;
        module.active = true;
        // The document ID "books" is the one unpublish deletes.
        FirebaseFirestore.getInstance().collection(MODULES).document("books").set(module);
    }

    @After
    public void unpublish() {
        FirebaseFirestore.getInstance().collection(MODULES).document("books").delete();
        FirebaseFirestore.getInstance().collection(NOTES).document("note").delete();
        System.clearProperty("firebase.storage.root");
        // The module's sentences stay the play-all list of the process otherwise.
        SentenceHelper.setStandardSentencesToUseInPlaySentenceService(null, null);
    }

    @Test
    public void aPublishedModuleShowsAsACollectionOfItsSentences() throws Exception {
        Activity activity = AppRunner.start(AppRunner.launcherIntent());
        View screen = activity.getWindow().getDecorView();
        click(screen, "Books and reading");
        // Eight settles give loading the module time to finish before the texts are read.
        for (int i = 0; i < 8; i++) AppRunner.settle();
        List<String> texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.contains("Kitap okuyorum."));
        assertTrue(texts.contains("I am reading a book."));
        // The default deck's first sentence is gone, so the list was replaced by the module and
        // not merged with it.
        assertFalse(texts.contains("Merhaba, nasılsın?"));
        assertTrue(new File(activity.getFilesDir(), "books/books.json").isFile());

        // Its practice, asking for the sentence of a meaning.
        click(screen, "Practice");
        // The first practice choice; the practice activity is then taken from the starts recorded
        // by the application.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 4; i++) AppRunner.settle();
        Activity practice = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(practice.getWindow().getDecorView(), "Question kind");
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        // The question kind is picked by its label, not by a fixed position, so the order of the
        // menu does not matter.
        shadowOf(kinds).clickOnItem(Arrays.asList(shadowOf(kinds).getItems()).indexOf("Select the correct sentence"));
        for (int i = 0; i < 4; i++) AppRunner.settle();
        String question = ((TextView) practice.findViewById(R.id.tvQuestion)).getText().toString();
        // In this kind of question the meaning is shown, so the question must be one of the two
        // English texts.
        assertTrue(question, List.of("I am reading a book.", "This book is very nice.").contains(question));
    }

    private static void announce(String module) {
        ReleaseNoteChecker.ReleaseNote note = new ReleaseNoteChecker.ReleaseNote();
        // Version 2 makes this the newer note. The content_module value is the module's shown
        // name, which the message and the action both use.
        note.version = 2;
        note.version_name = "Version 2";
        note.message = "New lessons: " + module;
        note.action = ReleaseNoteChecker.ACTION_NEW_CONTENT_MODULE;
        note.content_module = module;
        note.active = true;
        FirebaseFirestore.getInstance().collection(NOTES).document("note").set(note);
    }

    private static void openAnnouncedModule() throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The expected message is fixed, so this helper only fits a note announced for "Books and
        // reading".
        assertEquals("New lessons: Books and reading", shadowOf(dialog).getMessage().toString());
        // The positive button runs the note's action, which opens the module; the settles let it
        // load.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 8; i++) AppRunner.settle();
    }

    /** ReleaseNoteChecker at the main screen's start: a newer note shows once, its action opens the module. */
    @Test
    public void aReleaseNoteAnnouncesTheModuleOnceAndOpensIt() throws Exception {
        announce("Books and reading");
        Activity activity = AppRunner.start(AppRunner.launcherIntent());
        openAnnouncedModule();
        assertTrue(AppRunner.visibleTexts(activity.getWindow().getDecorView()).contains("Kitap okuyorum."));

        // The reset clears the previous dialog, so a null result below means the second launch
        // showed no note at all.
        ShadowAlertDialog.reset();
        AppRunner.start(AppRunner.launcherIntent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** SeriesFourFragment (series 4 through TestFlags' fake series): the module's topics, and a topic's practice. */
    @Test
    public void theSeriesFourHomeShowsTheModulesTopicsAndPractisesOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both flags are set before the launch, so the main activity starts as series 4.
        TestFlags.setOtherMode(context, TestFlags.ENABLE_FAKE_SERIES, true);
        TestFlags.setFakeAppSeries(context, 4);
        announce("Books and reading");
        Activity activity = AppRunner.start(AppRunner.launcherIntent());
        openAnnouncedModule();
        View screen = activity.getWindow().getDecorView();
        assertTrue(AppRunner.visibleTexts(screen).contains("Books"));
        // The loading message is gone once the module's topics are shown.
        assertFalse(AppRunner.visibleTexts(screen).contains("Adding data, please wait..."));

        click(screen, "Books");
        for (int i = 0; i < 8; i++) AppRunner.settle();
        // The practice takes the module's sentences through SentenceCollectionLoader.
        Activity practice = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Clicking a topic starts ActivityPractice with its question already shown.
        assertTrue(practice instanceof ActivityPractice);
        assertTrue(practice.findViewById(R.id.tvQuestion).isShown());

        // A topic's preview speaks its sentences: no download is tried, so no download error shows.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("feature_download_audio_file", true));
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.imvIconExpand).performClick();
        for (int i = 0; i < 8; i++) AppRunner.settle();
        // Clearing the toasts first means that any toast found afterwards came from the click on
        // the preview row.
        ShadowToast.reset();
        // Preview rows show a play sign and two spaces before the sentence.
        click(screen, "\u25B6  Kitap okuyorum.");
        assertNull(ShadowToast.getLatestToast());
        // The remote config defaults from the resource file are restored, so the download flag
        // does not stay set.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);

        // The default collection picked by its shown name: its topics start a practice, and so
        // they do after a restart.
        activity.findViewById(R.id.icon_menu).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Default Sentences Collection");
        for (int i = 0; i < 8; i++) AppRunner.settle();
        // The header shows the name of the collection that was picked.
        assertEquals("Default Sentences Collection", ((TextView) activity.findViewById(R.id.tvHead2)).getText().toString());
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        for (int i = 0; i < 8; i++) AppRunner.settle();
        // Tapping the first topic of the default collection starts ActivityPractice.
        assertEquals(ActivityPractice.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A second launch keeps that choice, and the loading message does not come back.
        screen = AppRunner.start(AppRunner.launcherIntent()).getWindow().getDecorView();
        assertFalse(AppRunner.visibleTexts(screen).contains("Adding data, please wait..."));
    }
}
