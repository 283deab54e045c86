package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.testsupport.AppRunner;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FirebaseConfigHelperTest {

    /** The launcher activates R.xml.remote_config_defaults: the backup gate is on, in-app update off, versions 0. */
    @Test
    public void theLauncherActivatesTheBuildsDefaults() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        DataLoadState.areAllDataLoaded = false;
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        for (int i = 0; i < 40 && !welcome.isFinishing(); i++) AppRunner.settle(); // the deck has loaded

        FirebaseConfigHelper config = FirebaseConfigHelper.get();
        assertTrue(config.getBooleanAppFirebaseConfig(FirebaseConfigHelper.KEY_FEATURE_USER_CREATED_SENTENCE_DATA_BACKUP));
        assertFalse(config.getBooleanAppFirebaseConfig(FirebaseConfigHelper.KEY_FEATURE_IN_APP_UPDATE));
        assertEquals(0, config.getLongAppFirebaseConfig(FirebaseConfigHelper.KEY_VERSION_FIX_AUDIO_DATA));
        assertEquals("0", config.getStringAppFirebaseConfig(FirebaseConfigHelper.KEY_VERSION_APP_TRANSLATION));
    }
}
