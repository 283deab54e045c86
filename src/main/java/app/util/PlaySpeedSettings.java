/*
 * Keeps a playback speed as a float preference under PREF_KEY_PLAY_SPEED, read through
 * PreferenceHelper with a default of 1. The speed can be picked from a seven-entry list dialog,
 * stepped through the same seven values with switchCurrentPlaySpeed, or formatted as text.
 * getPlaySpeedDecreasing keeps static state across calls to return a stepped speed string for
 * repeated plays of one sentence. The two static counters are shared by every caller in the
 * process.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import app.listener.BooleanActionCallback;
import app.listener.DialogCallback;
import app.model.Sentence;

public class PlaySpeedSettings {

    public static final String PREF_KEY_PLAY_SPEED = "pref key play speed";
    public static final float PLAY_SPEED_0_5X = 0.5F;
    public static final float PLAY_SPEED_0_75X = 0.75F;
    public static final float PLAY_SPEED_1X = 1.0F;
    public static final float PLAY_SPEED_1_25X = 1.25F;
    public static final float PLAY_SPEED_1_5X = 1.5F;
    public static final float PLAY_SPEED_1_75X = 1.75F;
    public static final float PLAY_SPEED_2X = 2.0F;
    /**
     * Both counters start at 0. With decreaseStep at 0, the first repeated call for a sentence
     * falls into the last branch of getPlaySpeedDecreasing and returns "0.5".
     */
    private static int lastSentenceId;
    private static int decreaseStep;

    /**
     * The context is cast to Activity for the dialog, so it must be an Activity. Picking an entry
     * stores the matching speed and then calls the listener, if one was given, with false.
     */
    public static void actionChangePlaySpeed(final Context context, final BooleanActionCallback customActionListener) {
        float currentPlaySpeed = getPlaySpeed(context);

        //Choose from 0.5x, 0.75x, 1.0x, 1.25x, 1.5x, 1.75x, 2x
        String[] speedList = new String[]{
                "0.5x (" + SentenceTranslator.createTranslate(context,"slow") + ")",
                "0.75x (" + SentenceTranslator.createTranslate(context,"slower than normal") + ")",
                "1.0x (" + SentenceTranslator.createTranslate(context,"normal") + ")",
                "1.25x (" + SentenceTranslator.createTranslate(context,"faster than normal") + ")",
                "1.5x (" + SentenceTranslator.createTranslate(context,"a little fast") + ")",
                "1.75x (" + SentenceTranslator.createTranslate(context,"fast") + ")",
                "2.0x (" + SentenceTranslator.createTranslate(context,"very fast") + ")"
        };

        // If the stored speed matches none of the seven values, the dialog opens with 1.0x
        // preselected.
        int selected = 2; //default is the index 2, which is 1.0x (normal)
        // The Float element is unboxed and compared by exact equality. The values are distinct, so
        // at most one index matches.
        for (int i = 0; i < getSpeedValuesArr().length; i++) {
            if (getSpeedValuesArr()[i] == currentPlaySpeed) {
                selected = i;
            }
        }

        // The index `which` selects from getSpeedValuesArr, so speedList and that array must list
        // speeds in the same order, or the wrong speed is saved.
        DialogHelper.showCustomListDialog((Activity) context, true, "Select play speed", speedList, selected, false, new DialogCallback() {
            @Override
            public void action(DialogInterface dialog, String selectedText, int which) {
                Toast.makeText(context, "Play speed: " + selectedText + "x", Toast.LENGTH_SHORT).show();
                setPlaySpeed(context, getSpeedValuesArr()[which]);
                if (customActionListener != null)
                    customActionListener.action(false);
            }
        }, null);
    }

    public static float getPlaySpeed(Context context) {
        // If no value has been stored, the speed is 1.
        return PreferenceHelper.getFloatPref(context, PREF_KEY_PLAY_SPEED, 1);
    }

    public static String getPlaySpeedAsString(Context context) {
        // Standard float-to-string conversion, for example 1.0F gives "1.0" and 0.75F gives
        // "0.75".
        return "" + getPlaySpeed(context);
    }

    public static String getPlaySpeedAsStringToDisplay(Context context) {
        // For example, 1.25F gives "1.25x".
        return getPlaySpeed(context) + "x";
    }

    /**
     * A null sentence gives "1.0". A sentence id different from the last one is remembered and
     * gives "" without touching decreaseStep. Repeated calls with the same id then cycle: step 1
     * gives "1.0", step 2 gives "0.75", and any other step gives "0.5" and resets to 1.
     * decreaseStep is not reset when the sentence changes, so the cycle resumes where it stopped.
     */
    public static String getPlaySpeedDecreasing(Sentence sentence) {
        if (sentence == null) return "1.0";
        int sentenceId = sentence.tempSentenceIDForUse;
        if (lastSentenceId != sentenceId) {
            lastSentenceId = sentenceId;
            return "";
        } else {
            if (decreaseStep == 1) {
                decreaseStep++;
                return "1.0";
            } else if (decreaseStep == 2) {
                decreaseStep++;
                return "0.75";
            } else {
                decreaseStep = 1;
                return "0.5";
            }
        }
    }

    /**
     * A new array is built on each call, in the same order as the dialog labels, from 0.5x up to
     * 2x.
     */
    private static Float[] getSpeedValuesArr() {
        return new Float[]{
                PLAY_SPEED_0_5X,
                PLAY_SPEED_0_75X,
                PLAY_SPEED_1X,
                PLAY_SPEED_1_25X,
                PLAY_SPEED_1_5X,
                PLAY_SPEED_1_75X,
                PLAY_SPEED_2X
        };
    }

    public static boolean isTheVersionSupport() {
        // Checks for API level 23 or later.
        return android.os.Build.VERSION.SDK_INT >= 23;
    }

    public static void setPlaySpeed(Context context, Float playSpeed) {
        PreferenceHelper.setFloatPref(context, playSpeed, PREF_KEY_PLAY_SPEED);
    }

    /**
     * Steps to the next of the seven speeds and wraps from 2x back to 0.5x, for example 1.25 to
     * 1.5 and 2.0 to 0.5. Only exact matches with the constants advance; any other stored value is
     * kept. The result is written back even when it is unchanged, then returned.
     */
    public static float switchCurrentPlaySpeed(Context context, BooleanActionCallback booleanCallback) {
        float currentSpeed = PreferenceHelper.getFloatPref(context, PREF_KEY_PLAY_SPEED, 1);
        float newSpeed = 1;
        if (currentSpeed == PLAY_SPEED_0_5X) {
            newSpeed = PLAY_SPEED_0_75X;
        } else if (currentSpeed == PLAY_SPEED_0_75X) {
            newSpeed = PLAY_SPEED_1X;
        } else if (currentSpeed == PLAY_SPEED_1X) {
            newSpeed = PLAY_SPEED_1_25X;
        } else if (currentSpeed == PLAY_SPEED_1_25X) {
            newSpeed = PLAY_SPEED_1_5X;
        } else if (currentSpeed == PLAY_SPEED_1_5X) {
            newSpeed = PLAY_SPEED_1_75X;
        } else if (currentSpeed == PLAY_SPEED_1_75X) {
            newSpeed = PLAY_SPEED_2X;
        } else if (currentSpeed == PLAY_SPEED_2X) {
            newSpeed = PLAY_SPEED_0_5X;
        } else {
            // unknown stored value: keep it
            newSpeed = currentSpeed;
        }
        setPlaySpeed(context, newSpeed);
        return newSpeed;
    }
}
