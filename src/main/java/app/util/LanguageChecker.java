package app.util;

import android.content.Context;

import app.model.LearningWord;
import app.model.Sentence;
import app.model.Translations;

import java.io.IOException;

/**
 * Sentence and phrase translations for the native language the user chose. The default collection
 * reads its translations from TRANSLATION_FILE, keyed by the sentence text; the other collections
 * are reached through Sentence.getSentenceScriptUseInSmartOptionFeatureG2.
 */
public class LanguageChecker {
    static final String TRANSLATION_FILE = "_translationData_DefaultSentences.json";
    private static final String SMART_OPTION_FILE_PREFIX = "_superSmartOptionData_";

    /**
     * null means not checked yet. The assets are listed once, and the answer is kept for the rest
     * of the process.
     */
    private static Boolean hasTranslationFile;
    private static Boolean hasSmartOptionFile;

    /**
     * The native language name as Translations.getContent takes it, "english" when none was
     * chosen.
     */
    public static String getSelectedNativeLanguage(Context context) {
        return AppSettings2.getAppSettingString(context, AppSettings2.PREF_KEY_NATIVE_LANGUAGE_SCRIPT_CODE, LanguageNames.english);
    }

    /**
     * False when the chosen native language is one that has word meanings but no sentence
     * translations, which is stored as position -1.
     */
    public static boolean checkIfSupportSentenceNativeTranslation(Context context) {
        // The default 0 means a language that was never chosen counts as supported.
        return PreferenceHelper.getInt(context, AppSettings2.PREF_KEY_NATIVE_LANGUAGE_POS, 0) != -1;
    }

    /**
     * English-learning apps learn "english"; every other app learns the language AppConfig
     * names.
     */
    public static boolean checkIfLearningLanguageIsTheSameWithSelectedNativeLanguage(Context context) {
        // The comparison ignores case, so "English" matches "english".
        String learningLanguage = AppConfig.defineAppIsLearningEnglishApp() ? LanguageNames.english : AppConfig.getLanguage();
        return learningLanguage.equalsIgnoreCase(getSelectedNativeLanguage(context));
    }

    /**
     * True when the app ships the translation table of its default collection. Without it the
     * sentence's own second text serves as its translation.
     */
    public static boolean checkIfAppHasThisSentenceTranslationFeature(Context context) {
        if (hasTranslationFile == null) {
            hasTranslationFile = hasAsset(context, TRANSLATION_FILE, false);
        }
        return hasTranslationFile;
    }

    /**
     * The translation quiz kinds need both the translation table and a smart option index file
     * among the assets.
     */
    public static boolean checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(Context context) {
        if (hasSmartOptionFile == null) {
            hasSmartOptionFile = hasAsset(context, SMART_OPTION_FILE_PREFIX, true);
        }
        // Both answers are cached, so an asset added later is not seen until the process restarts.
        return hasSmartOptionFile && checkIfAppHasThisSentenceTranslationFeature(context);
    }

    private static boolean hasAsset(Context context, String name, boolean prefixOnly) {
        try {
            // list("") lists only the root of the assets; a file in a subfolder is not found.
            String[] assets = context.getAssets().list("");
            if (assets == null) return false;
            for (String asset : assets) {
                // In prefix mode, any asset whose name starts with the prefix counts.
                if (prefixOnly ? asset.startsWith(name) : asset.equals(name)) return true;
            }
        } catch (IOException e) {
            // A listing failure counts as no file, and that false is cached.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Translation of the sentence in any collection: its stored translation first, then the
     * collection's table when the app has translations, otherwise its second text. A null
     * language means the native language.
     */
    public static String getSentenceTranslationAllCase(Context context, Sentence sentence, String language) {
        if (sentence == null) return "";
        // An empty stored translation is treated like a missing one.
        if (sentence.sentenceContent_translation != null && !sentence.sentenceContent_translation.isEmpty()) {
            return sentence.sentenceContent_translation;
        }
        if (!checkIfAppHasThisSentenceTranslationFeature(context)) {
            // Without the table, the second text is returned whatever language was asked for.
            return sentence.sentenceContent2 != null ? sentence.sentenceContent2 : "";
        }
        String translation = sentence.getSentenceScriptUseInSmartOptionFeatureG2(context, sentence.extraSentenceCollectionCode,
                language == null ? getSelectedNativeLanguage(context) : language);
        return translation != null ? translation : "";
    }

    /**
     * Looks the text up in the default collection's table, then again without periods. "ipa"
     * asks for the pronunciation. Gives "" for null text, for no entry, and when the learning
     * and native languages match (except for "ipa"). With a null context only an already loaded
     * table is read, and a null language then means "english".
     */
    public static String getSentenceTranslation(Context context, String sentenceContent, String language) {
        if (sentenceContent == null) return "";
        // The language check needs a context. With a null context it is skipped, so a table entry
        // can come back even when the languages match.
        if (context != null && checkIfLearningLanguageIsTheSameWithSelectedNativeLanguage(context)
                && !"ipa".equals(language)) {
            return "";
        }
        // The table is loaded on the first lookup and kept in TranslationSettings for later
        // lookups.
        if (TranslationSettings.translationModals == null) {
            if (context == null) return "";
            loadTranslations(context);
        }
        Translations translations = TranslationSettings.translationModals.get(sentenceContent);
        if (translations == null) {
            translations = TranslationSettings.translationModals.get(sentenceContent.replace(".", ""));
        }
        if (translations == null) return "";
        // "ipa" is handled before the language default, so it never reaches getContent.
        if ("ipa".equals(language)) {
            return translations.getIPA() != null ? translations.getIPA() : "";
        }
        if (language == null) {
            language = context != null ? getSelectedNativeLanguage(context) : LanguageNames.english;
        }
        String content = translations.getContent(language);
        return content != null ? content : "";
    }

    /**
     * Like getSentenceTranslation, but a corrected text from ExampleSentenceStore wins over the
     * table.
     */
    public static String getSentenceTranslation2(Context context, String sentenceContent, String language) {
        if (sentenceContent != null && ExampleSentenceStore.checkExisted(context, sentenceContent)) {
            String fixed = ExampleSentenceStore.getExampleSentenceTranslation(context, sentenceContent, language);
            // An empty corrected text falls back to the table.
            if (fixed != null && !fixed.isEmpty()) return fixed;
        }
        return getSentenceTranslation(context, sentenceContent, language);
    }

    /**
     * The native-language text of the word's meaning: its stored translation, or the table entry
     * for the meaning. "" when there is neither or native translation is off.
     */
    public static String getPhraseTranslation(Context context, LearningWord learningWord) {
        if (learningWord == null) return "";
        if (learningWord.wordMeaning_Translation != null && !learningWord.wordMeaning_Translation.isEmpty()) {
            return learningWord.wordMeaning_Translation;
        }
        // With native translation off, a stored translation is still returned; only the table
        // lookup is skipped.
        if (!checkIfSupportSentenceNativeTranslation(context)) return "";
        return getSentenceTranslation(context, learningWord.wordMeaning, null);
    }

    /**
     * A missing or broken file gives an empty table, so each lookup then gives "".
     */
    private static void loadTranslations(Context context) {
        String json = JsonUtils.loadJSONFromAsset(context, TRANSLATION_FILE);
        TranslationSettings.translationModals = PhraseLoader.runCommonCode2(context,
                JsonUtils.parseJsonStringToListOfJSONObject(json), null);
    }
}
