/*
 * Covers cloud backup and restore of the user's own sentences through Firebase Auth. With a
 * hand-made signed-in user, one saved sentence is backed up, the default preferences are wiped and
 * the sentence is restored from the cloud, with its three texts intact. With nobody signed in,
 * each call reports through its sign-in callback instead, and the call log checks the order. The
 * user is signed out after each test so it cannot carry into the next.
 */
package app.sentences;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import app.model.Sentence;
import app.testsupport.AppRunner;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Back up and restore of the user's own sentences, as the list's "more" menu runs them. */
@RunWith(RobolectricTestRunner.class)
public class CustomSentencesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks append here in the order they fire; each test compares the whole list, so an extra
     * or missing callback fails it.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private void saveOwnSentence() {
        // Of the five fields, the first, second and fourth come back in the restore test as
        // content, translation and wrong similar translation.
        CustomSentences.saveNewSentence(context, new String[]{"Çay lütfen.", "Tea, please.", "Food and drink", "Coffee, please.", ""}, s -> {});
    }

    @Test
    public void backUpThenRestoreBringsTheSentenceBack() throws Exception {
        // Installs a user with uid "backup-user" that is not anonymous, so the cloud calls see
        // someone signed in.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser() {
            public String getUid() { return "backup-user"; }
            public String getDisplayName() { return "Ayşe"; }
            public String getEmail() { return null; }
            public boolean isAnonymous() { return false; }
        });
        saveOwnSentence();
        // The backup runs only inside fetchCustomSentences' cleared callback, so syncing waits for
        // the fetch step. A "sign in" entry here would fail the later check.
        CustomSentences.fetchCustomSentences(context, signIn -> calls.add("sign in"), p -> {}, cleared ->
                CustomSentences.syncSentencesToCloud(context, null, p -> {}, done -> calls.add("backed up " + done)));
        // Four settles let the background cloud work post its result before the preferences are
        // wiped.
        for (int i = 0; i < 4; i++) AppRunner.settle();
        // Clearing the preferences removes the locally saved sentence, so anything loadSentences
        // returns afterwards must have come back from the cloud.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit(); // a new device

        CustomSentences.fetchUserSentences(context, null, cloud ->
                CustomSentences.saveSentencesToPrefs(context, CustomSentences.convertToSentences(context, cloud)), null);
        AppRunner.settle();
        // Exactly one entry: the backup succeeded and no sign-in request was made.
        assertEquals(List.of("backed up true"), calls);
        ArrayList<Sentence> restored = CustomSentences.loadSentences(context, null);
        assertEquals(List.of("Çay lütfen.", "Tea, please.", "Coffee, please."), List.of(restored.get(0).sentenceContent,
                restored.get(0).sentenceContent_translation, restored.get(0).wrongOptionSimilarTrans));
        assertEquals(1, restored.size());
    }

    @Test
    public void withNobodySignedInNothingGoesToOrComesFromTheCloud() {
        saveOwnSentence();
        CustomSentences.fetchCustomSentences(context, signIn -> calls.add("sign in"), p -> {}, cleared -> calls.add("cleared"));
        CustomSentences.syncSentencesToCloud(context, signedIn -> calls.add("sync " + signedIn), null, done -> calls.add("done " + done));
        CustomSentences.fetchUserSentences(context, signedIn -> calls.add("restore " + signedIn), cloud -> calls.add("list " + cloud), null);
        // Each call reports through its sign-in callback with false, and fetchUserSentences also
        // hands null to its list callback. The cleared callback never fires, so "cleared" is
        // absent.
        assertEquals(List.of("sign in", "sync false", "done false", "restore false", "list null"), calls);
    }
}
