package app.util;

import app.model.Translations;

import java.util.HashMap;

/**
 * Sentence translations of the default collection, keyed by the sentence text. LanguageChecker
 * loads them on first use; until then the field is null.
 */
public class TranslationSettings {
    /**
     * Static, so one map is shared by every caller for as long as the process lives.
     */
    public static HashMap<String, Translations> translationModals;
}
