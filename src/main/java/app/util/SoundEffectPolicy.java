/*
 * Decides whether each kind of sound may play, reading flags through AppSettings2. Every check
 * except the flashcard ones first requires the "do not play all quiz effect sound" setting to be
 * off (its default), then a per-category flag: comments use playComment, the other effects share
 * playOther, and button sounds read their own key defaulting to on. Flashcard sounds skip the
 * global switch and use a separate key, which setAllowFlashcardSound writes.
 */
package app.util;

import android.content.Context;

public class SoundEffectPolicy {

    public static boolean allowComment(Context context) {
        if(!allowEffectSound(context)) return false;
        if(!AppSettings2.playComment(context)) return false;
        return true;
    }

    public static boolean allowCorrectInCorrectEffect(Context context) {
        if(!allowEffectSound(context)) return false;
        if(!AppSettings2.playOther(context)) return false;
        return true;
    }

    public static boolean allowArchiveEffect(Context context) {
        if(!allowEffectSound(context)) return false;
        if(!AppSettings2.playOther(context)) return false;
        return true;
    }

    public static boolean allowResultEffect(Context context) {
        if(!allowEffectSound(context)) return false;
        if(!AppSettings2.playOther(context)) return false;
        return true;
    }

    public static boolean allowScoringEffect(Context context) {
        if(!allowEffectSound(context)) return false;
        if(!AppSettings2.playOther(context)) return false;
        return true;
    }

    public static boolean allowButtonSound(Context context) {
        return allowEffectSound(context) && AppSettings2.getAppSetting(context, "pref key button sound", true);
    }

    private static boolean allowEffectSound(Context context) {
        // Negated because the stored flag means mute; with no stored value it defaults to false,
        // so effects are allowed.
        return !AppSettings2.getAppSetting(context, "pref key do not play all quiz effect sound", false);
    }

    public static boolean allowFlashcardSounds(Context context) {
        return AppSettings2.getAppSetting(context, "flashcard sound", true);
    }


    public static void setAllowFlashcardSound(Context context, boolean allow) {
        AppSettings2.setAppSetting(context, "flashcard sound", allow);
    }
}
