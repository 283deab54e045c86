/*
 * Reads and writes app settings as typed key/value pairs through PreferenceHelper, and holds the
 * preference keys that other classes pass in. Most accessors pass straight through. The billing
 * message key is built per app version, and the pinyin check combines a preference with AppConfig.
 */
package app.util;

import android.content.Context;

public class AppSettings2 {
    /**
     * Private because callers reach this key only through the billing-message accessors below,
     * which always add the app version to it.
     */
    private static final String PREF_KEY_APP_MESSAGE_FROM_BILLING = "pref key app message from billing";
    public static final String PREF_KEY_PRACTISE_COMMENT = "pref key practise comment sound";
    public static final String PREF_KEY_NIGHT_MODE = "pref key night mode";
    public static final String PREF_KEY_AUTO_PLAY_AUDIO = "pref key auto play audio";
    public static final String TTS_LANGUAGE = "pref key language";
    public static final String PREF_KEY_PLAY_AUDIO_BY_TTS_ONLY = "pref key play sentence by TTS only";
    public static final String PREF_KEY_NATIVE_LANGUAGE_POS = "pref key native language pos";
    public static final String PREF_KEY_NATIVE_LANGUAGE_SCRIPT_CODE = "pref key native language script code";
    public static final String PREF_KEY_NATIVE_PARTIAL_SUPPORTED_LANGUAGE_POS = "pref key native language pos which has word's meaning but has no sentence's translation";
    public static final String PREF_KEY_APP_TURN_OFF_ALL_QUIZ_EFFECT_SOUND = "pref key do not play all quiz effect sound";
    public static final String PREF_KEY_QUIZ_DO_NOT_PLAY_SENTENCE_AUDIO_IN_RESULT_SCREEN = "pref key quiz do not play sentence audio in result screen";
    public static final String PREF_KEY_QUIZ_DO_NOT_PLAY_SENTENCE_AUDIO_WHEN_SHOWING_QUIZ = "pref key quiz do not play sentence audio";
    public static final String PREF_KEY_NIGHT_THEME_AUTO_SWITCH = "pref key night theme auto switch";
    public static final String PREF_KEY_QUIZ_DO_NOT_PLAY_STAR_EFFECT = "pref key quiz do not play start explosive effect";
    public static final String PREF_KEY_SHUFFLE_PLAYLIST = "pref key shuffle playlist";
    public static final String SHOW_PINYIN = "show pinyin";
    public static final String PREF_KEY_SORT_DATA_BY_LENGTH = "sort data by length";
    public static final String PREF_KEY_SET_GOAL_OR_SENTENCE_STATUS_ENABLE = "pref key set goal";
    public static final String PREF_KEY_COUNT_PRACTISE_INTO_TARGET = "include practise into calculating progress";
    public static final String PREF_KEY_COUNT_LISTENING_INTO_TARGET = "include listening into calculating progress";
    public static final String SHOW_OPTION_COMPARE_TEXT = "pref show option compare text";
    public static final String PREF_KEY_TEXT_COMPARING_METHOD = "pref key text comparing method";

    /**
     * True only when the app teaches Chinese and the user has turned pinyin off. The default is
     * true, so an unset preference means pinyin is shown and this returns false.
     */
    public static boolean checkIsChineseAppAndDontShowPinyn(Context context) {
        boolean isChineseApp = AppConfig.checkAppIsLearningChineseApp(context);
        boolean showPinyin = getAppSetting(context, SHOW_PINYIN, true);
        return isChineseApp && !showPinyin;
    }

    /**
     * Int, String and boolean values are stored under the caller's key with no check against the
     * constants above, so any string works as a key.
     */
    public static void setAppIntSetting(Context context, String name, int value) {
        PreferenceHelper.setInt(context, name, value);
    }

    public static int getAppIntSetting(Context context, String name, int defaultValue) {
        return PreferenceHelper.getInt(context, name, defaultValue);
    }

    public static void setAppStringSetting(Context context, String name, String value) {
        PreferenceHelper.setString(context, name, value);
    }

    public static String getAppSettingString(Context context, String name, String defaultValue) {
        return PreferenceHelper.getString(context, name, defaultValue);
    }

    public static void setAppSetting(Context context, String name, boolean value) {
        PreferenceHelper.setBoolean(context, name, value);
    }

    /**
     * The default is returned only when nothing has been stored under the name.
     */
    public static boolean getAppSetting(Context context, String name, boolean defaultValue) {
        return PreferenceHelper.getBoolean(context, name, defaultValue);
    }

    /**
     * Each app version gets its own key, made by appending the version number directly. Version 12
     * reads "pref key app message from billing12", so a message stored for one version is not seen
     * by another.
     */
    public static String getRealtimeAppMessageFromBilling(Context context, int appVersion, String defaultValue) {
        return PreferenceHelper.getString(context, PREF_KEY_APP_MESSAGE_FROM_BILLING + appVersion, defaultValue);
    }

    /**
     * Must be called with the same appVersion later passed to the getter, or the stored message is
     * not found.
     */
    public static void setRealtimeAppMessageFromBilling(Context context, int appVersion, String s) {
        PreferenceHelper.setString(context, PREF_KEY_APP_MESSAGE_FROM_BILLING + appVersion, s);
    }

    /**
     * Package-private, and defaults to true, so the sound plays until the user disables it.
     */
    static boolean playComment(Context context) {
        return PreferenceHelper.getBoolean(context, "pref key compliment sound", true);
    }

    /**
     * Same pattern as playComment with its own key, also defaulting to on.
     */
    static boolean playOther(Context context) {
        return PreferenceHelper.getBoolean(context, "pref key other sound", true);
    }


}
