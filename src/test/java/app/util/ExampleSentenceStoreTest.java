/*
 * Writes a Firestore document listing audio file names per fix version, starts the app from its
 * launcher, then turns on audio replacement at fix version 3 through remote config defaults. Files
 * listed under "3" are flagged for fetching again until update_NeedToReDownload marks them done. A
 * file listed under "2" is not flagged. After the test the document is deleted and the defaults
 * are reloaded from the XML.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talmeza.sentencemaster.tu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.testsupport.AppRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExampleSentenceStoreTest {
    private static final String FIXED_CONTENT = "z_tu/cf_data/fixedContent";
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        FirebaseFirestore.getInstance().collection(FIXED_CONTENT).document("needToBeReplacedAudioFileNames").delete();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /** The start reads the cloud's list of replaced audio per fix version; each listed file is fetched again once. */
    @Test
    public void theAudioThatTheCloudListsForTheFixVersionIsFetchedAgainOnce() throws Exception {
        // Keys are version numbers as strings, and a value may list several files separated by
        // commas, as "3" does.
        FirebaseFirestore.getInstance().collection(FIXED_CONTENT).document("needToBeReplacedAudioFileNames")
                .set(Map.of("2", "turkish_1.mp3", "3", "turkish_0.mp3,turkish_5.mp3"));
        AppRunner.allowMediaPlayback();
        AppRunner.start(AppRunner.launcherIntent());
        // The defaults are set after the start, and the checks below see the feature on at version
        // 3.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("feature_check_and_replace_audio", true, "version_FixAudioData", 3));

        assertTrue(ExampleSentenceStore.checkNeedToReDownload(context, "turkish_5.mp3"));
        // turkish_1 is listed only under "2" and reports false at version 3.
        assertFalse(ExampleSentenceStore.checkNeedToReDownload(context, "turkish_1.mp3"));
        ExampleSentenceStore.update_NeedToReDownload(context, "turkish_5.mp3");
        // Marking clears only the named file: turkish_5 stops being flagged while turkish_0,
        // listed under the same version, still is.
        assertFalse(ExampleSentenceStore.checkNeedToReDownload(context, "turkish_5.mp3"));
        assertTrue(ExampleSentenceStore.checkNeedToReDownload(context, "turkish_0.mp3"));
    }
}
