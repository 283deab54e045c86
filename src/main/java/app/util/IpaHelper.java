/*
 * Returns a sentence's pronunciation text: sentenceContent3 in Chinese mode, otherwise the stored
 * IPA, then an "ipa" lookup, then an empty string.
 */
package app.util;

import android.content.Context;

import app.model.Sentence;

public class IpaHelper {

    public static String getIPA(Context context, Sentence sentence) {
        if(AppConfig.getLanguage().equals("chinese")){
            return sentence.sentenceContent3;
        }
        String ipa = sentence.sentenceIPA;
        if (ipa == null) {
            ipa = LanguageChecker.getSentenceTranslation2(context, sentence.sentenceContent, "ipa");
        }

        return ipa == null ? "" : ipa;
    }
}
