/*
 * Supplies wrong-answer options for a sentence by looking up its most similar sentences. An asset
 * text file, chosen by collection code and app language, is parsed once into a static map from
 * sentence id and language to comma-separated similar sentence ids. Those ids are resolved through
 * a collection-specific lookup and paired with their script text as TextItem objects. The cache
 * belongs to currentSentenceCollectionCode, and switching collections discards it so the next call
 * reloads. Any missing piece along the way makes the result null.
 */
package app.util;

import android.content.Context;

import app.sentences.ExpressoSentences;
import app.sentences.CustomSentences;
import app.sentences.SentenceRepository;
import app.sentences.SentenceRepository2;
import app.model.Sentence;
import app.model.TextItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class SmartOption {
    /**
     * The outer key is the first field of a data line (a sentence id) and the inner key is the
     * second field. The value is the third field, a list of ids. A null map means it is not yet
     * loaded for the current collection.
     */
    static HashMap<String, HashMap<String, String>> map;

    public static final String SCRIPT_V2_ENGLISH = "english";
    public static final String SCRIPT_V2_FRENCH = "french";
    public static final String SCRIPT_V2_GERMAN = "german";
    public static final String SCRIPT_V2_SPANISH = "spanish";
    public static final String SCRIPT_V2_ITALIAN = "italian";
    public static final String SCRIPT_V2_CHINESE = "chinese";
    public static final String SCRIPT_V2_RUSSIAN = "russian";
    public static final String SCRIPT_V2_DANISH = "danish";
    public static final String SCRIPT_V2_DUTCH = "dutch";
    public static final String SCRIPT_V2_TURKISH = "turkish";
    public static final String SCRIPT_V2_JAPANESE = "japanese";
    public static final String SCRIPT_V2_POLISH = "polish";
    public static final String SCRIPT_V2_PORTUGUESE = "portuguese";
    public static final String SCRIPT_V2_SWEDISH = "swedish";
    public static final String SCRIPT_V2_ICELANDIC = "icelandic";
    public static final String SCRIPT_V2_KOREAN = "korean";
    public static final String SCRIPT_V2_FINNISH = "finnish";
    public static final String SCRIPT_V2_GREEK = "greek";
    public static final String SCRIPT_V2_HINDI = "hindi";
    public static final String SCRIPT_V2_HUNGARIAN = "hungarian";
    public static final String SCRIPT_V2_CZECH = "czech";
    public static final String SCRIPT_V2_VIETNAMESE = "vietnamese";

    /**
     * Records which collection the cached map was built for.
     */
    private static String currentSentenceCollectionCode;

    public static TextItem[] getSmartWrongOption(final Context context, final Sentence originalSentence, final String language, final String sentenceCollectionCode) {
        // On the first call, or when the collection code differs from the cached one, the cache is
        // dropped so that prepareData reparses the right file.
        if (currentSentenceCollectionCode == null || !currentSentenceCollectionCode.equals(sentenceCollectionCode)) {
            currentSentenceCollectionCode = sentenceCollectionCode;
            map = null;
        }

        // The collection literal ends with a space, and callers must pass it exactly for this
        // branch and the lookups below to match.
        if (currentSentenceCollectionCode.equals("Your created sentences/phrases ")) {
            TextItem[] customSentences = CustomSentences.buildWrongOptionSentences(originalSentence, context, language);
            // A null result from CustomSentences falls through to the file-based lookup.
            if (customSentences != null) {
                return customSentences;
            }
        }

        if (TranslationSettings.translationModals == null) return null;
        // No data file for this collection and language ends the lookup here. This check also
        // keeps prepareData from indexing an empty name array.
        if (getSmartOptionFileName(context, sentenceCollectionCode).length == 0) return null;

        prepareData(context, sentenceCollectionCode);
        // The map is empty when the asset could not be read or no line contained "|".
        if (map == null || map.isEmpty())
            return null;
        // The id is turned into a string key, so an id of 42 looks up "42".
        HashMap<String, String> temp = map.get("" + originalSentence.getSentenceSpecificID());
        if (temp == null) return null;
        String bestMatchSentenceIDs = LanguageNames.getValueSafely(temp, language);

        // Get the sentence script based on the sentence collection and language
        String sentenceScriptUseInSmartOptionFeature = originalSentence.getSentenceScriptUseInSmartOptionFeatureG2(context, sentenceCollectionCode, language);
        DebugLog.d("getSmartWrongOption", "sentence ID: " + originalSentence.getSentenceSpecificID() + ", " + sentenceScriptUseInSmartOptionFeature);
        DebugLog.d("getSmartWrongOption", "best match sentence IDs: " + bestMatchSentenceIDs);

        if (bestMatchSentenceIDs == null) return null;

        // At least two comma-separated ids are assumed here, and the third is optional. A value
        // with fewer ids throws ArrayIndexOutOfBoundsException rather than returning null.
        String[] ids = bestMatchSentenceIDs.split(",");
        // For example, "17,305,88" gives three ids, while "17,305" leaves sentenceID3 null and
        // yields two options.
        String sentenceID1 = ids[0];
        String sentenceID2 = ids[1];
        String sentenceID3 = ids.length > 2 ? ids[2] : null;

        // Each id is resolved with the lookup that matches the collection, so ids from one
        // collection's file are only looked up in that collection.
        Sentence sentenceCopy1 = getSentenceBySuperSentenceId(context, sentenceCollectionCode, sentenceID1);
        Sentence sentenceCopy2 = getSentenceBySuperSentenceId(context, sentenceCollectionCode, sentenceID2);
        Sentence sentenceCopy3 = sentenceID3 == null ? null : getSentenceBySuperSentenceId(context, sentenceCollectionCode, sentenceID3);

        ArrayList<String> sentenceList = new ArrayList<>();
        ArrayList<Sentence> sentenceItems = new ArrayList<>();

        // A missing first or second sentence discards the whole result, while a missing third only
        // shortens it to two options.
        if (sentenceCopy1 == null) return null;
        sentenceList.add(sentenceCopy1.getSentenceScriptUseInSmartOptionFeatureG2(context, sentenceCollectionCode, language));
        sentenceItems.add(sentenceCopy1);

        if (sentenceCopy2 == null) return null;
        sentenceList.add(sentenceCopy2.getSentenceScriptUseInSmartOptionFeatureG2(context, sentenceCollectionCode, language));
        sentenceItems.add(sentenceCopy2);

        if (sentenceCopy3 != null) {
            sentenceList.add(sentenceCopy3.getSentenceScriptUseInSmartOptionFeatureG2(context, sentenceCollectionCode, language));
            sentenceItems.add(sentenceCopy3);
        }

        originalSentence.getSentenceScriptUseInSmartOptionFeatureG2(context, sentenceCollectionCode, language);

        if (sentenceList.isEmpty()) return null;
        // sentenceList and sentenceItems were filled in step, so index i pairs each script text
        // with its own Sentence.
        TextItem[] smartOptions = new TextItem[sentenceList.size()];
        for (int i = 0; i < sentenceList.size(); i++) {
            smartOptions[i] = new TextItem(sentenceList.get(i), sentenceItems.get(i));
        }

        return smartOptions;
    }

    private static Sentence getSentenceBySuperSentenceId(Context context, String sentenceCollectionCode, String sentenceID1) {
        // Collections not listed here, including all non-English ones, use SentenceHelper, the
        // same lookup as the default English collection.
        switch (sentenceCollectionCode) {
            case "Your created sentences/phrases ":
                return CustomSentences.getSentenceById(context, sentenceID1, false);
            case "English Sentence Master Default 2000 Sentences":
                return SentenceHelper.getSentenceBySentenceId(context, sentenceID1);
            case "English Common Expressions 1":
                return SentenceRepository.getSentenceById(context, sentenceID1, false);
            case "English Common Expressions 2":
                return ExpressoSentences.getSentenceById(context, sentenceID1, false);
            case "English Common Sentence Pattern":
                return SentenceRepository2.getSentence(context, sentenceID1, false);
        }
        return SentenceHelper.getSentenceBySentenceId(context, sentenceID1);
    }

    /**
     * The further collections have files of their own; any other collection takes the file of the
     * app language, and only English then branches by collection code.
     */
    private static String[] getSmartOptionFileName(Context context, String sentenceCollectionCode) {
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        // Collection-specific files are matched first, whatever the app language, so these
        // collections ignore the language switch below.
        switch (sentenceCollectionCode) {
            case "English Sentence Master 3":
                return new String[]{
                        "_superSmartOptionData_EN3_use(diceCoefficient).txt"
                };
            case "English Sentence Master 2":
                return new String[]{
                        "_superSmartOptionData_EN2_use(diceCoefficient).txt"
                };
            case "French Sentence Master 2":
                return new String[]{
                        "_superSmartOptionData_FR2_use(diceCoefficient).txt"
                };
            case "French Sentence Master 3":
                return new String[]{
                        "_superSmartOptionData_FR3_use(diceCoefficient).txt"
                };
            case "German Sentence Master 2":
                return new String[]{
                        "_superSmartOptionData_GE2_use(diceCoefficient).txt"
                };
            case "German Sentence Master 3":
                return new String[]{
                        "_superSmartOptionData_GE3_use(diceCoefficient).txt"
                };
            case "Italian Sentence Master 2":
                return new String[]{
                        "_superSmartOptionData_IT2_use(diceCoefficient).txt"
                };
            case "Japanese 5000 Daily Sentences and Phrases":
                return new String[]{
                        "_superSmartOptionData_JP5000SEN_use(diceCoefficient).txt"
                };
            case "Korean Sentence In Use":
                return new String[]{
                        "_superSmartOptionData_KOSIU2_use(diceCoefficient).txt"
                };
            case "British English Phrases, Sentences & Grammar":
                return new String[]{
                        "_superSmartOptionData_BR_use(diceCoefficient).txt"
                };
        }
        switch (AppConfig.getLanguage()) {
            case SCRIPT_V2_ENGLISH:
                // An English app with any other collection falls back to the EN2 file, the same
                // file as "English Sentence Master 2".
                switch (sentenceCollectionCode) {
                    case "English Sentence Master Default 2000 Sentences":
                        return new String[]{
                                "_superSmartOptionData_EN_use(diceCoefficient).txt"
                        };
                    case "English Common Expressions 1":
                        return SentenceRepository.getSuperSmartOptionFiles(context);
                    case "English Common Expressions 2":
                        return ExpressoSentences.getSentenceDataFiles(context);
                    case "English Common Sentence Pattern":
                        return SentenceRepository2.getDataFileNames(context);
                    case "Your created sentences/phrases ":
                        return CustomSentences.getEmptyStrings(context);
                }
                return new String[]{"_superSmartOptionData_EN2_use(diceCoefficient).txt"};
            case SCRIPT_V2_FRENCH:
                return new String[]{
                        "_superSmartOptionData_FR_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_GERMAN:
                return new String[]{
                        "_superSmartOptionData_GE_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_SPANISH:
                return new String[]{
                        "_superSmartOptionData_SP_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_ITALIAN:
                return new String[]{
                        "_superSmartOptionData_IT1_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_CHINESE:
                return new String[]{
                        "_superSmartOptionData_CN_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_RUSSIAN:
                return new String[]{
                        "_superSmartOptionData_RS_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_DANISH:
                return new String[]{
                        "_superSmartOptionData_DA_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_DUTCH:
                return new String[]{
                        "_superSmartOptionData_DU_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_TURKISH:
                return new String[]{
                        "_superSmartOptionData_TU_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_JAPANESE:
                return new String[]{
                        "_superSmartOptionData_JP_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_POLISH:
                return new String[]{
                        "_superSmartOptionData_PL_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_PORTUGUESE:
                return new String[]{
                        "_superSmartOptionData_PO_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_SWEDISH:
                return new String[]{
                        "_superSmartOptionData_SW_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_ICELANDIC:
                return new String[]{
                        "_superSmartOptionData_IC_use(levenshteinDistance).txt"
                };
            case SCRIPT_V2_KOREAN:
                return new String[]{
                        "_superSmartOptionData_KO_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_FINNISH:
                return new String[]{
                        "_superSmartOptionData_FI_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_GREEK:
                return new String[]{
                        "_superSmartOptionData_GK_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_HINDI:
                return new String[]{
                        "_superSmartOptionData_HI_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_HUNGARIAN:
                return new String[]{
                        "_superSmartOptionData_HU_use(diceCoefficient).txt"
                };
            case SCRIPT_V2_CZECH:
                return new String[]{
                        "_superSmartOptionData_CZ_use(diceCoefficient).txt"
                };
            // Vietnamese has a constant but no case, so it and any unlisted language reach here
            // and get an empty array, which makes getSmartWrongOption return null.
            default:
        }
        return new String[0];
    }

    /**
     * Parses only when nothing is cached, and only the first file name is read. Callers must first
     * check that the name array is not empty.
     */
    private static void prepareData(Context context, String sentenceCollectionCode) {
        if (map == null)
            map = prepareSmartOptionData(context, getSmartOptionFileName(context, sentenceCollectionCode)[0]);
    }

    /**
     * Each line is split on a literal "|", escaped because split takes a regular expression. A
     * line without "|" is skipped. Any line that has a "|" must have at least three fields, since
     * split[2] is read. For example, "42|english|17,305,88" maps "42" to english, which maps to
     * "17,305,88".
     */
    private static HashMap<String, HashMap<String, String>> prepareSmartOptionData(Context context, String fileName) {
        HashMap<String, HashMap<String, String>> map = new HashMap<>();
        BufferedReader in = null;
        try {
            // Data to read
            in = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String str;
            while ((str = in.readLine()) != null) {
                String[] split = str.split("\\|");
                // A new inner map is kept only for the first line of an id. Later lines for the
                // same id are merged into the existing inner map, and a repeated language replaces
                // the earlier value.
                HashMap<String, String> subHashMap = new HashMap<>();

                if (split.length > 1) {
                    subHashMap.put(split[1], split[2]);
                    if (!map.containsKey(split[0])) {
                        map.put(split[0], subHashMap);
                    } else {
                        map.get(split[0]).put(split[1], split[2]);
                    }

                }
            }
        } catch (IOException ignored) {
            // A read error stops parsing, and whatever was read so far, possibly nothing, is
            // returned. Because the returned map is non-null, prepareData will not try again until
            // the collection changes.
            DebugLog.d("", "");
        } finally {
            // release resources
            try {
                // The reader is closed in finally, so the asset stream is released whether parsing
                // succeeded or failed.
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
                DebugLog.d("", "");
            }
        }
        return map;
    }
}
