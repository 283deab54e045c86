/*
 * Holds constant index sets for script choices and reads the stored script index, which defaults
 * to 0. The L1, L2 and JC groups reuse the same numbers, so an index means something only together
 * with its group. The switch methods do nothing and never call their listener, and the other
 * getters return fixed values no matter which context they are given.
 */
package app.util;

import android.content.Context;

import app.listener.BooleanActionCallback;

public class ScriptLanguage {

    private static final String PREF_KEY_SCRIPT = "pref key script kind";

    public static final int L1_MAIN = 0;
    public static final int L1_ENGLISH = 1;
    public static final int L2_MAIN = 0;
    public static final int L2_ROMANIZATION = 1;
    public static final int L2_ENGLISH = 2;

    public static final int JC_HIRAGANA = 0;
    public static final int JC_KANJI = 1;
    public static final int JC_ROMAJI = 2;
    public static final int JC_ENGLISH = 3;

    public final static String JC_HIRAGANA_LABEL = "HIRAGANA";
    public static final String JC_KANJI_LABEL = "KANJI";
    public static final String JC_ROMAJI_LABEL = "ROMAJI";
    public static final String JC_ENGLISH_LABEL = "ENGLISH";


    public static int defineScript(Context context) {
        return PreferenceHelper.getInt(context, PREF_KEY_SCRIPT, 0);
    }

    public static void switchScript(Context mActivity, BooleanActionCallback listener) {

    }

    public static void switchTitleScript(Context context, BooleanActionCallback listener) {
    }

    public static String getLanguageCode(Context context) {

        return "EN";

    }

    public static String getLanguageAbbr(Context context) {
        return "LA";
    }

    /**
     * Returns null whatever the context, so a caller has to deal with null.
     */
    public static String getScriptEx(Context context) {
        return null;
    }
}
