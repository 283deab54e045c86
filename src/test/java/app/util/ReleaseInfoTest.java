/*
 * Checks, on a fresh Robolectric application, that ReleaseInfo.updateReleaseCode writes the built
 * release code and a last release code into preferences, and that the notice about a new similar
 * app then comes due.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReleaseInfoTest {

    @Test
    public void updateReleaseCodeStoresTheBuiltReleaseAndKeepsTheLastOne() {
        Context context = RuntimeEnvironment.getApplication();
        ReleaseInfo.updateReleaseCode(context);

        // Both keys are read with a default of -1, so a key that was never written gives a
        // mismatch instead of passing by chance.
        assertEquals(context.getResources().getInteger(com.talmeza.sentencemaster.tu.R.integer.release_code),
                PreferenceHelper.getInt2("pref key release code", context, -1));
        assertEquals(1, PreferenceHelper.getInt2("pref key last release code", context, -1));
        assertTrue(ReleaseInfo.needToNotifyUserAboutNewSimilarApp(context));
    }
}
