/*
 * Decides whether sentence audio plays for a quiz by combining a force flag, the quiz kind and the
 * "do not play" setting read through AppSettings2.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class QuizAudioHelper {
    /**
     * forcePlay takes precedence. Otherwise only the five listed kinds play, and only while the
     * setting is off, which is how an unset setting is read here. Any other kind, including null,
     * returns false.
     */
    public static boolean checkIfPlaySentenceAfterQuizIsShowed(Context context, String curQuizKindAsString, boolean forcePlay) {
        if (forcePlay) return true;
        String[] ARRANGE_WORD = new String[]{
                "Rearrange words to make a correct sentence/phrase",
                "Hear and rearrange words to make a correct sentence/phrase",
                "Select the correct sentence's translation (2)",
                "Select the correct sentence's translation",
                "Fill in words hidden randomly",
        };
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(ARRANGE_WORD));
        if (arrayList.contains(curQuizKindAsString)) {
            return !AppSettings2.getAppSetting(context, "pref key quiz do not play sentence audio", false);
        }
        return false;
    }
    /**
     * curQuizKindAsString must not be null, because equals is called on it before forcePlay is
     * checked.
     */
    public static boolean playAfterQuestionShowed(Context context, String curQuizKindAsString, boolean forcePlay){
        // The key suppresses the audio, as in checkIfPlaySentenceAfterQuizIsShowed; unset, it
        // defaults to true here.
        if(curQuizKindAsString.equals("Rearrange words to make a correct sentence/phrase")
                && !AppSettings2.getAppSetting(context, "pref key quiz do not play sentence audio", true))return true;
        if(forcePlay) return true;
        return false;
    }

    /**
     * Ignores the quiz kind. Audio plays when the setting is stored as false or when forcePlay is
     * set; an unset setting reads as true, so only forcePlay plays.
     */
    public static boolean playAfterQuestionShowed2(Context context, boolean forcePlay){
        if(!AppSettings2.getAppSetting(context, "pref key quiz do not play sentence audio", true))return true;
        if(forcePlay) return true;
        return false;
    }

}
