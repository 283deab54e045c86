/*
 * Holds string tags and empty marker methods. pinThis and both note_ methods have empty bodies,
 * and obsoletedFeature returns false for any tag, so calling them only marks a place in the
 * calling code.
 */
package app.util;

public class FeatureFlags {
    public static final String TAG_UNOPTIMIZED_CODE = "code còn chưa tối ưu";
    public static final String TAG_FEATURE_THAT_APPLY_FOR_ALL_ORIGINAL_COLLECTION_ONLY = "apply for original 2000 sentences only";

    public static final String TAG_SENTENCE_TRANSLATE = "sentence translation feature: Place to add more language";
    public static final String TAG_PHRASE_TRANSLATE = "phrase translation feature: Place to add more language";

    public static final String TAG_MAKE_IT_SMART = "smart";
    public static final String V7_REMOVE_HIDDEN_FEATURE = "Eliminate hidden feature - to reduce the static data ";
    public static final String SET_VALUE_FOR_QUIZ_KID = "Set value of question kind at the start";

    public static void pinThis(String feature) {

    }

    /**
     * The tag is not read, and every call returns false.
     */
    public static boolean obsoletedFeature(String tag) {
        return false;
    }

    public static void note_fixContentFeature(){

    }
    public static void note_fixAudioFeature(){

    }
}
