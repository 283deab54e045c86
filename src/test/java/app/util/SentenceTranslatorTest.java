package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talmeza.sentencemaster.tu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SentenceTranslatorTest {

    /** With German chosen as the native language (as the setting screen stores it). */
    @Test
    public void labelsAreReadFromTheTranslationFileInTheNativeLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        // The native language is a string setting and is set before any lookup reads it.
        AppSettings2.setAppStringSetting(context, AppSettings2.PREF_KEY_NATIVE_LANGUAGE_SCRIPT_CODE, LanguageNames.german);

        // The lookup by resource id and the lookup by text both go through the German file.
        assertEquals("Details", SentenceTranslator.createTranslateByID(context, R.string.detail));
        assertEquals("Starten", SentenceTranslator.createTranslate(context, "Start"));
        // A text the file does not hold comes back as it is.
        assertEquals("Merhaba", SentenceTranslator.createTranslate(context, "Merhaba"));
    }
}
