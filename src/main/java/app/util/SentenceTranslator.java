/*
 * Translates the app's English labels and titles into the user's native language. It does this by
 * looking them up in a shared static map of Translations keyed by English text.
 * getTitleTranslation is the core lookup and fills the map on first use through
 * prepareExampleSentenceTranslationDataFromJsonFile. That method compares a remote version number
 * with the stored one, starts a download of the JSON file when the remote number is higher, and
 * then parses either a saved copy or the bundled asset. createTranslate, createTranslateByID,
 * getTextByProgress and updateStaticTitles wrap the lookup, and getOrigin runs it in reverse.
 * Preferences hold the last downloaded data version and a selected group name.
 */
package app.util;

import android.content.Context;
import android.widget.TextView;

import app.listener.ProgressCallback;
import app.model.Translations;

import com.talmeza.sentencemaster.tu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SentenceTranslator {

    /**
     * English label texts. Passed to createTranslate they act as lookup keys into the translation
     * map, so their exact wording, including case and punctuation, decides which translation is
     * found.
     */
    public static final String ANSWER_HINT = "Type your answer here";
    public static final String YOUR_ANSWER = "Your answer";
    public static final String CORRECT_ANSWER = "Correct answer";
    public static final String CHANGE_QUESTION = "Change question";
    public static final String HELP_ME_TO_ANSWER = "Help me to answer";
    public static final String PRACTISE = "Practise";
    public static final String QUESTION_KIND = "Question kind";
    public static final String COMMON_ERROR = "Common error";
    public static final String CORRECTNESS_RATE = "Correctness rate";
    public static final String DIALOG = "Dialogs";
    public static final String REVIEW_ALL = "Review all";
    public static final String PRACTICE = "Practice";
    public static final String REPEAT = "Repeat";
    public static final String NEXT = "Next";
    public static final String LAST = "Previous";
    public static final String TAP_TO_LOAD_MORE = "Tap here to load more";
    public static final String PREPARING_QUESTION = "Preparing question...";
    public static final String BOOKMARKED_IDIOMS = "Review bookmarked idioms";
    public static final String BOOKMARKED_PHRASAL_VERBS = "Review bookmarked phrasal verbs";
    public static final String BOOKMARKED_IRREGULAR_VERBS = "Review bookmarked irregular verbs";
    public static final String BOOKMARKED_DIALOG_SENTENCES = "Bookmarked dialog lessons's sentence";
    public static final String BOOKMARKED_WORDS_PHRASES = "Bookmarked words/phrases";
    public static final String SENTENCES = "Dialog's sentences";
    public static final String LISTEN = "Open dialog lesson";
    public static final String ADD_TO_BOOKMARK = "Add to bookmark";
    public static final String REMOVE_BOOKMARK = "Remove bookmark";
    public static final String REFRESH = "Refresh";
    public static final String CORRECT_ANSWERS = "CORRECT ANSWERS";
    public static final String ERROR = "ERRORS";
    public static final String LOADING_MORE = "Loading more...";
    public static final String COMBACK_LATER_MESSAGE = "Come back later to continue practising or upgrade to Pro version to practice without time limit!";
    public static final String CONSOLIDATE = "Redo";
    public static final String LETS_GO = "Let's go!";
    public static final String HISTORY = "HISTORY";
    public static final String START = "Start";
    public static final String CONTINUE = "Continue";
    public static final String REVIEW = "Review";
    public static final String TRAINING = "Training";
    public static final String START_AGAIN = "Start again";
    public static final String START_TO_LEARN = "Start to learn";
    public static final String MINUTES = "MINUTES";
    public static final String HOURS = "hours";
    public static final String TARGET1000HOURS = "1000 HOURS OF LISTENING";
    public static final String ERROR_STATISTIC = "Error rate statistic";
    public static final String REDO = "REDO";
    public static final String BACK_LATER = "Come back later";
    public static final String REDO_MESSAGE = "Redo the sentences you did wrong";
    public static final String REDO_MESSAGE2 = "Redo all";
    public static final String TAB_PRACTICE = "Practice";
    public static final String TAB_CONSOLIDATE = "Consolidation";
    public static final String TAB_SENTENCE = "Sentences";
    public static final String TAB_SETTING = "Setting";
    public static final String TIME = "Time";
    public static final String DAILY_LISTENING_TARGET = "DAILY LISTENING TARGET";
    public static final String MINUTE = "MINUTE";
    public static final String SECONDS = "Seconds";
    public static final String SECOND = "Second";
    public static final String GROUP = "Group";
    public static final String LEARNED = "Learned";
    public static final String REPORT = "Report issue or give us advice (and get free Pro version)";
    public static final String CHANGE_COLOR = "Change theme colors";
    public static final String PAUSE_SOUND = "Play a sound before pausing time";
    public static final String PAUSE_AFTER_EACH_SENTENCE = "Pause after each sentence";
    public static final String FLIP = "Flip";
    public static final String OPEN = "Open";
    public static final String CLICK_TO_SEE = "Click to see";
    public static final String HISTORY_HEADING = "History (recent answers)";
    public static final String FLASHCARD = "Flashcard";
    public static final String ERROR2 = "Error";
    public static final String LEARN_TOGETHER = "Let's learn";
    public static final String SEE = "Let's see";
    public static final String FONTSIZE = "Font size";
    public static final String FONT_SIZE = "Font size";
    public static final String HOUR = "hour";
    public static final String SLOW = "slow";
    public static final String NORMAL = "normal";
    public static final String FAST = "fast";
    public static final String VERY_FAST = "very fast";
    public static final String FASTER_1 = "a little fast";
    public static final String FASTER = "faster than normal";
    public static final String SLOWER_NORMAL = "slower than normal";
    public static final String NO_PAUSE = "None";
    /**
     * Preference key under which the selected group's translated name is saved and read back.
     */
    private static final String PREF_KEY_1 = "saved selected group translation in practice";
    /**
     * Preference key holding the integer version of the translation data last downloaded
     * successfully; a missing value reads as 0.
     */
    private static final String PREF_KEY_VERSION = "pref key version";
    /**
     * Shared map from English source text to its Translations, filled lazily by
     * getTitleTranslation and replaced as a whole on every load.
     */
    public static HashMap<String, Translations> translationModals_ExampleSentence;

    /**
     * Outside the "english1" learning app, the default collection title gets a fixed English name
     * instead of a lookup; every other input goes through getTitleTranslation with the saved
     * native language.
     */
    public static String createTranslate(Context context, String input) {
        if (!AppConfig.checkIfAppIsLearningApp(context, "english1")) {
            if ("English Sentence Master Default 2000 Sentences".equalsIgnoreCase(input)) {
                return "Default Sentences Collection";
            }
        }
        return getTitleTranslation(context, input, null);
    }

    public static String createTranslateByID(Context context, int stringId) {
        // Without a context the resource cannot be read, so an empty string is returned.
        if (context == null) return "";
        // A resource whose text is exactly "Flashcard" is returned as is, without a lookup.
        if (context.getResources().getString(stringId).equals("Flashcard")) {
            return context.getResources().getString(stringId);
        }
        return getTitleTranslation(context, context.getResources().getString(stringId), null);
    }

    static public String getOrigin(Context context, String translatedText) {
        // createTranslate's own name for the default collection maps back to its code.
        String defaultCollection = "English Sentence Master Default 2000 Sentences";
        // When native translation is unsupported, getTitleTranslation returns its input, so every
        // translated text is already the original.
        if (createTranslate(context, defaultCollection).equals(translatedText)) return defaultCollection;
        if (!LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
            return translatedText;
        }

        // Reverse lookup by translating every key and comparing it with the given text, so each
        // call costs one lookup per map entry. The first key whose translation matches wins, and
        // unmatched text is returned unchanged.
        for (String key : translationModals_ExampleSentence.keySet()) {
            if (SentenceTranslator.getTitleTranslation(context, key, null).equals(translatedText)) {
                return key;
            }
        }
        return translatedText;
    }

    public static String getSavedSelectedGroupTranslation(Context context) {
        return PreferenceHelper.getString(context, PREF_KEY_1, "");
    }

    /**
     * Chooses the button label from a percentage. 0 gives "Start", 100 or more gives "Review", and
     * anything between, such as 42.5, gives "Continue". The Float is unboxed for the comparisons,
     * so progress must not be null.
     */
    public static String getTextByProgress(Context context, Float progress) {
        String key = "Start";
        if (progress == 0) {
            key = "Start";
        } else if (progress >= 100f) {
            key = "Review";
        } else {
            key = "Continue";
        }
        return createTranslate(context, key);
    }

    public static String getTitleTranslation(Context context, String text, String requestLanguage) {
        // Without native translation support the text passes through unchanged, even when it is
        // null.
        if (!LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
            return text;
        }

        String rs = "";
        if (text == null) {
            return "";
        }

        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        // When the learning language equals the native language, an empty string is returned
        // rather than the text, so callers get nothing to show as a translation.
        if (LanguageChecker.checkIfLearningLanguageIsTheSameWithSelectedNativeLanguage(context)) {
            return "";
        }

        // First use, or an empty map, triggers a synchronous load of the translation JSON before
        // the lookup.
        if (translationModals_ExampleSentence == null || translationModals_ExampleSentence.isEmpty()) {
            prepareExampleSentenceTranslationDataFromJsonFile(context, null);
        }

        try {
            if ("You can add a short note here to show in the playlist and quiz".equals(text)) {
            }
            boolean raw = translationModals_ExampleSentence.containsKey(text);
            Translations modal = translationModals_ExampleSentence.get(text);

            // retry the lookup without periods
            if (modal == null) {
                // text itself is reassigned here, so on a miss the method returns the text without
                // its periods. For example, "Good morning." is looked up as "Good morning", and if
                // that also misses, "Good morning" comes back without the period.
                text = text.replace(".", "");
                modal = translationModals_ExampleSentence.get(text);
            }

            // The "ipa" pseudo-language returns the entry's IPA, or an empty string when there is
            // no entry, instead of falling back to the text.
            if (requestLanguage != null && requestLanguage.equals("ipa")) {
                return modal != null ? modal.getIPA() : rs;
            }

            if (modal != null) {
                // The language code comes from the request or, when none is given, from the saved
                // native script setting, which defaults to "english".
                rs = modal.getContent(requestLanguage == null ? AppSettings2.getAppSettingString(context, "pref key native language script code", "english") : requestLanguage);
            }

            // A missing or empty translation falls back to the (possibly period-stripped) source
            // text.
            return rs == null || rs.isEmpty() ? text : rs;
        } catch (Exception e) {

        }
        // Any exception during the lookup also yields the text as it stood when the exception was
        // thrown.
        return text;
    }

    private static int getVersion(Context context, int defaultValue) {
        return PreferenceHelper.getInt(context, PREF_KEY_VERSION, defaultValue);
    }

    public static void prepareExampleSentenceTranslationDataFromJsonFile(Context context, ProgressCallback callback) {
        String version = FirebaseConfigHelper.get().getStringAppFirebaseConfig("version_AppTranslationData");

        try {
            // Parsing only validates the remote value. A missing or non-numeric version becomes
            // "0", so the parse on the comparison line cannot throw, and 0 never exceeds a stored
            // version of 0 or more.
            int test = Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
            version = "0";
        }

        DebugLog.log("_translationData", "Version: " + version);
        // Example: remote "7" with stored 5 starts a download; remote "abc" becomes 0 and keeps
        // the current data.
        if (Integer.parseInt(version) > getVersion(context, 0)) {
            DebugLog.log("_translationData", "Start download latest _translationData_appTitle11.json");
            String finalFileVersion = version;
            FirebaseStorageHelper.downloadFile(context, true,
                    ContentPathHelper.getPath_storagePath_FixedJson(context),
                    null, "_translationData_appTitle11.json", null,
                    new FirebaseStorageHelper.FileDownloadListener() {
                        @Override
                        public void returnFile(File file) {
                            if (file != null) {
                                // The stored version advances only when the listener receives a
                                // file, so a failed download is attempted again on the next load.
                                updateVersion(context, finalFileVersion);
                            }
                        }
                    }, null);
        } else {
            DebugLog.log("_translationData", "Using latest _translationData_appTitle11.json");
        }

        // Loading does not depend on the listener above; it reads whichever saved file
        // checkFileExisted finds in the fixed-JSON storage path, or else the copy bundled in
        // assets.
        File fileSaved = AudioFileChecker.checkFileExisted(context,
                ContentPathHelper.getPath_storagePath_FixedJson(context), "_translationData_appTitle11.json");
        String aDefence = "";
        if (fileSaved != null) {
            DebugLog.log("_translationData", "from firebase");
            aDefence = JsonUtils.loadJSONFromFile(context, fileSaved);
        } else {
            DebugLog.log("_translationData", "from asset");
            aDefence = JsonUtils.loadJSONFromAsset(context, "_translationData_appTitle11.json");
        }

        ArrayList<JSONObject> jsonArray = JsonUtils.parseJsonStringToListOfJSONObject(aDefence);
        translationModals_ExampleSentence = new HashMap<>();
        // runCommonCode5 converts the parsed objects into the map, reporting through the optional
        // callback; its result becomes the shared map.
        translationModals_ExampleSentence = PhraseLoader.runCommonCode5(context, jsonArray, callback);
    }

    public static void setSavedSelectedGroupTranslation(Context context, String savedSelectedGroupTranslation) {
        PreferenceHelper.setString(context, PREF_KEY_1, savedSelectedGroupTranslation);
    }

    /**
     * Each view's current text is used as the lookup key, so the views must still show their
     * English source text when this is called.
     */
    public static void updateStaticTitles(Context context, TextView[] data) {
        for (TextView datum : data) {
            datum.setText(getTitleTranslation(context, datum.getText().toString(), null));
        }
    }

    static void updateVersion(Context context, String version) {
        // Expects a numeric string; the download path only passes a version already checked by
        // parseInt.
        PreferenceHelper.setInt(context, PREF_KEY_VERSION, Integer.parseInt(version));
    }

    /**
     * Returns a string resource id, not text. English learning apps get the IPA label, the
     * "chinese" language gets pinyin, and every other language gets the generic pronunciation
     * label.
     */
    public static int whatCallPronunciationOrIpa(Context context) {
        if (AppConfig.defineAppIsLearningEnglishApp()) {
            return R.string.ipa;
        }

        switch (AppConfig.getLanguage()) {
            case "chinese":
                return R.string.pinyin;
            default:
                return R.string.pronunciation;
        }
    }
}
