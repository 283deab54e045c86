/*
 * Wraps the shared FirebaseRemoteConfig singleton. Three entry points fetch, activate, or
 * fetch-and-activate the remote parameters, reporting completion through a BooleanActionCallback.
 * Each first applies a one-hour minimum fetch interval and the XML defaults resource. Typed
 * getters then read single parameters by key from the active set, falling back to those defaults.
 * getReport joins the two halves, reading each key named in configKeys as a string for display.
 */
package app.util;

import android.app.Activity;

import app.listener.BooleanActionCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

public class FirebaseConfigHelper {
    /**
     * Keys listed by getReport, which shows only these, sorted, so a new key constant must also be
     * added here to appear. Raw string keys sit alongside the constants and must match the remote
     * parameter names exactly to read remote values.
     */
    private String[] configKeys() {
        return new String[] {
                KEY_VERSION_FIX_CONTENT_DATA,
                KEY_VERSION_FIX_AUDIO_DATA,
                KEY_VERSION_APP_TRANSLATION,

                KEY_FEATURE_DOWNLOAD_AUDIO_FILE,
                KEY_FEATURE_IN_APP_UPDATE,
                KEY_FEATURE_IN_APP_REVIEW,
                KEY_FEATURE_AUTHENTICATION,
                KEY_FEATURE_AUTO_START_DOWNLOADING_AUDIO_FILES,
                KEY_FEATURE_CHECK_ERROR_AND_REPLACE,
                KEY_FEATURE_SMART_NIGHT_THEME_SWITCH,
                KEY_FEATURE_USER_CREATED_SENTENCE_DATA_BACKUP,
                KEY_FEATURE_ALLOW_SETTING_OPTION_READ_SENTENCE_BY_TTS_ONLY,
                KEY_FEATURE_ALLOW_SETTING_OPTION_SELECT_TTS_LANGUAGE,
                KEY_ATTR_WORD_KIND_TOPIC_FRONT,
                KEY_ATTR_AUTO_DOWNLOAD_LIST_SIZE_LIMIT,

                "show_inters_switch_topic",
                "step_show_inters_switch_topic",
                KEY_ATTR_DEFAULT_THEME,
                KEY_ATTR_SHOW_ADS_WHEN_SELECT_THEME,
                "show_banner1",
                "show_banner2",
                "show_reward_custom_sen",
                "step_show_reward_custom_sen",

                KEY_ATTR_CENTRALIZE_LIST_ITEM_LAYOUT_WITH_SERIES1,
                KEY_ATTR_AUTO_DOWNLOAD_LIST_SIZE_LIMIT,
                KEY_ATTR_ENABLE_FB_AUDIOS_URL,
                KEY_ATTR_FB_AUDIOS_URL

        };
    }

    /**
     * Parameter names shared by the remote template and the defaults XML; a misspelt name silently
     * reads the library default instead of failing.
     */
    public static final String KEY_VERSION_FIX_CONTENT_DATA = "version_FixContentData";
    public static final String KEY_VERSION_FIX_AUDIO_DATA = "version_FixAudioData";
    public static final String KEY_VERSION_APP_TRANSLATION = "version_AppTranslationData";

    public static final String KEY_FEATURE_DOWNLOAD_AUDIO_FILE = "feature_download_audio_file";
    public static final String KEY_FEATURE_IN_APP_UPDATE = "feature_in_app_update";
    public static final String KEY_FEATURE_IN_APP_REVIEW = "feature_in_app_review";
    public static final String KEY_FEATURE_AUTHENTICATION = "feature_firebase_authentication";
    public static final String KEY_FEATURE_AUTO_START_DOWNLOADING_AUDIO_FILES = "feature_auto_start_to_download_audio_files_of_extra_package";
    public static final String KEY_FEATURE_CHECK_ERROR_AND_REPLACE = "feature_check_and_replace_audio";
    public static final String KEY_FEATURE_SMART_NIGHT_THEME_SWITCH = "feature_smart_night_theme_switch";
    public static final String KEY_FEATURE_USER_CREATED_SENTENCE_DATA_BACKUP = "feature_users_created_sentence_or_phrases_backup";
    public static final String KEY_FEATURE_ALLOW_SETTING_OPTION_READ_SENTENCE_BY_TTS_ONLY = "feature_allow_setting_option_to_play_sentence_by_tts_only";
    public static final String KEY_FEATURE_ALLOW_SETTING_OPTION_SELECT_TTS_LANGUAGE = "feature_allow_setting_option_to_select_tts_language";

    public static final String KEY_ATTR_WORD_KIND_TOPIC_FRONT = "attr_word_kind_topic_front";
    public static final String KEY_ATTR_AUTO_DOWNLOAD_LIST_SIZE_LIMIT = "attr_auto_start_to_download_audio_files_list_size_limit";
    public static final String KEY_ATTR_DEFAULT_THEME = "attr_default_theme";
    public static final String KEY_ATTR_SHOW_ADS_WHEN_SELECT_THEME = "attr_show_reward_ads_when_selecting_theme";
    public static final String KEY_ATTR_APPLY_LOCK_TIME_ACT_PRACTICE = "attr_apply_lock_time_activity_practice";
    public static final String KEY_ATTR_CENTRALIZE_LIST_ITEM_LAYOUT_WITH_SERIES1 = "attr_center_list_item_layout";
    public static final String KEY_ATTR_ENABLE_FB_AUDIOS_URL = "attr_enable_audios_firebase_url";
    public static final String KEY_ATTR_FB_AUDIOS_URL = "uri_audios_3_extra_sentences_package_modules";

    private static final String TAG = "FirebaseConfigHelper";
    /**
     * Reassigned from getInstance at the top of every method, so no method depends on another
     * having run first.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Returns a fresh helper on each call; every method looks up the singleton itself, so
     * instances hold nothing that needs sharing.
     */
    public static FirebaseConfigHelper get() {
        return new FirebaseConfigHelper();
    }

    /**
     * Downloads parameters without making them visible to the getters; activateFirebaseConfig must
     * run after this completes before new values are read. The callback receives the task's
     * success flag, and a null callback is allowed.
     */
    public void fetchFirebaseConfig(final BooleanActionCallback callback) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Within 3600 seconds (60*60) of the last successful fetch, the library answers from its
        // cache instead of contacting the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60*60) //1 hours
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults cover every key the active set lacks, including before any fetch has completed.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener(task -> {
                    if(callback != null) callback.action(task.isSuccessful());
                });
    }

    /**
     * Promotes the most recently fetched parameters to the active set read by the getters. It is
     * meaningful only after fetchFirebaseConfig has completed.
     */
    public void activateFirebaseConfig(final BooleanActionCallback callback) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60*60) //1 hours
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.activate()
                .addOnCompleteListener(task -> {
                    if(callback != null) callback.action(task.isSuccessful());
                });
    }

    /**
     * The listener is scoped to the activity and is removed if the activity stops before the task
     * completes, in which case the callback never runs.
     */
    public void fetchAndActivateFirebaseConfig(Activity activity, final BooleanActionCallback callback) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60*60) //1 hours
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
            // getResult is true when newly fetched values were activated and false when the active
            // set was already current; it is only logged.
            if (task.isSuccessful()) {
                boolean updated = task.getResult();
                DebugLog.d(TAG, "Config params updated: " + updated);
            }

            // The callback receives true even when the task failed, so callers continue with the
            // previously active or default values.
            if(callback != null) callback.action(true);
        });
    }

    /**
     * Each typed getter returns the active value for key, then the defaults-resource value, then
     * the library's static default for that type.
     */
    public long getLongAppFirebaseConfig(String key) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mFirebaseRemoteConfig.getLong(key);
    }

    public double getDoubleAppFirebaseConfig(String key) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mFirebaseRemoteConfig.getDouble(key);
    }

    public String getStringAppFirebaseConfig(String key) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mFirebaseRemoteConfig.getString(key);
    }

    public boolean getBooleanAppFirebaseConfig(String key) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    /**
     * Builds one display entry per key, such as "attr_default_theme\n\nValue: " followed by the
     * value, in case-insensitive key order. Every value is read as a string, so booleans and
     * numbers appear in their text form.
     */
    public String[] getReport() {
        ArrayList<String> report = new ArrayList<>();

        ArrayList<String> configKeys = ArrayUtils.arrayAsList(configKeys());

        SortHelper.sortByAlphabet_Strings(configKeys);

        for (String key : configKeys) {
            report.add(key + "\n\nValue: " + FirebaseConfigHelper.get().getStringAppFirebaseConfig(key));
        }

        return ArrayUtils.listAsArray(report);
    }
}
