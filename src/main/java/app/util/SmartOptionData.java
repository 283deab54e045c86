/*
 * Picks three look-alike sentences to use as wrong answer options for a given sentence. Neighbour
 * lists are precomputed in per-language asset files, one file per comparison method. Each file is
 * parsed into a static map keyed by sentence ID and then script type, and each map is loaded once
 * and kept. On every request, prepareData rebuilds smartOptionMap from the map that the saved
 * comparison-method setting selects. getSmartWrongOption then looks the sentence up there and
 * turns the three listed IDs into TextItems, and printExperimentSmartOptionData dumps the selected
 * map into a dialog.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.model.Sentence;
import app.model.TextItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class SmartOptionData {
    /**
     * Cached parse of the first asset file. This map and the two below share one shape: sentence
     * ID, then script type, then comma-separated neighbour IDs.
     */
    static HashMap<String, HashMap<String, String>> diceCoefficientMap;
    static HashMap<String, HashMap<String, String>> levenshteinMap;
    static HashMap<String, HashMap<String, String>> chineseComparisonMap;
    /**
     * Working copy rebuilt on every prepareData call from the map the current method setting
     * picks. It is empty when the setting names no known method or the chosen map is missing or
     * empty.
     */
    static HashMap<String, HashMap<String, String>> smartOptionMap;
    /**
     * Inner-map keys for the script type. printExperimentSmartOptionData reads the same three
     * literals.
     */
    public static final String NATIVE_SCRIPT = "nv";
    public static final String PRONUN_SCRIPT = "pr";
    public static final String ENGLISH_SCRIPT = "en";

    /*
     Smart Option compares text with up to 3 methods, each with its own data file:
         1. Dice Coefficient
         2. Levenshtein Distance [this is also called edit distance]
         3. a Chinese character comparison (Chinese only)
         */
    private static String[] getSmartOptionFileName(Context context) {
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        // AppConfig's language string selects the files. Chinese gets three and every other listed
        // case gets two. Order matters: prepareData treats index 0, 1 and 2 as the dice,
        // Levenshtein and Chinese maps.
        String language = AppConfig.getLanguage();
        switch (language) {
            case "chinese":
                return new String[]{"_smartOptionData_CN_use(diceCoefficient).txt", "_smartOptionData_CN_use(levenshteinDistance).txt","_smartOptionData_CN_use(Gary).txt"};
            case "french":
                return new String[]{"_smartOptionData_FR_use(diceCoefficient).txt", "_smartOptionData_FR_use(levenshteinDistance).txt"};
            case "italian":
                return new String[]{"_smartOptionData_IT_use(diceCoefficient).txt", "_smartOptionData_IT_use(levenshteinDistance).txt"};
            case "Italian Sentence Master 2":
                return new String[]{"_smartOptionData_IT2_use(diceCoefficient).txt", "_smartOptionData_IT2_use(levenshteinDistance).txt"};
            case "german":
                return new String[]{"_smartOptionData_GE_use(diceCoefficient).txt", "_smartOptionData_GE_use(levenshteinDistance).txt"};
            case "japanese":
                return new String[]{"_smartOptionData_JP_use(diceCoefficient).txt", "_smartOptionData_JP_use(levenshteinDistance).txt"};
            case "korean":
                return new String[]{"_smartOptionData_KO_use(diceCoefficient).txt", "_smartOptionData_KO_use(levenshteinDistance).txt"};
            case "portuguese":
                return new String[]{"_smartOptionData_PO_use(diceCoefficient).txt", "_smartOptionData_PO_use(levenshteinDistance).txt"};
            case "russian":
                return new String[]{"_smartOptionData_RS_use(diceCoefficient).txt", "_smartOptionData_RS_use(levenshteinDistance).txt"};
            case "dutch":
                return new String[]{"_smartOptionData_DU_use(diceCoefficient).txt", "_smartOptionData_DU_use(levenshteinDistance).txt"};
            case "spanish":
                return new String[]{"_smartOptionData_SP_use(diceCoefficient).txt", "_smartOptionData_SP_use(levenshteinDistance).txt"};
            case "turkish":
                return new String[]{"_smartOptionData_TU_use(diceCoefficient).txt", "_smartOptionData_TU_use(levenshteinDistance).txt"};
            case "esperanto":
                return new String[]{"_smartOptionData_ES_use(diceCoefficient).txt", "_smartOptionData_ES_use(levenshteinDistance).txt"};
            case "hindi":
                return new String[]{"_smartOptionData_HI_use(diceCoefficient).txt", "_smartOptionData_HI_use(levenshteinDistance).txt"};
            case "polish":
                return new String[]{"_smartOptionData_PL_use(diceCoefficient).txt", "_smartOptionData_PL_use(levenshteinDistance).txt"};
            case "thai":
                return new String[]{"_smartOptionData_TH_use(diceCoefficient).txt", "_smartOptionData_TH_use(levenshteinDistance).txt"};
            case "swedish":
                return new String[]{"_smartOptionData_SW_use(diceCoefficient).txt", "_smartOptionData_SW_use(levenshteinDistance).txt"};
            case "hungarian":
                return new String[]{"_smartOptionData_HU_use(diceCoefficient).txt", "_smartOptionData_HU_use(levenshteinDistance).txt"};
            case "finnish":
                return new String[]{"_smartOptionData_FI_use(diceCoefficient).txt", "_smartOptionData_FI_use(levenshteinDistance).txt"};
            case "danish":
                return new String[]{"_smartOptionData_DA_use(diceCoefficient).txt", "_smartOptionData_DA_use(levenshteinDistance).txt"};
            case "greek":
                return new String[]{"_smartOptionData_GK_use(diceCoefficient).txt", "_smartOptionData_GK_use(levenshteinDistance).txt"};
            case "romanian":
                return new String[]{"_smartOptionData_RO_use(diceCoefficient).txt", "_smartOptionData_RO_use(levenshteinDistance).txt"};
            case "icelandic":
                return new String[]{"_smartOptionData_IC_use(diceCoefficient).txt", "_smartOptionData_IC_use(levenshteinDistance).txt"};
            case "czech":
                return new String[]{"_smartOptionData_CZ_use(diceCoefficient).txt", "_smartOptionData_CZ_use(levenshteinDistance).txt"};
            case "French Sentence Master 2":
                return new String[]{"_smartOptionData_FR2_use(diceCoefficient).txt", "_smartOptionData_FR2_use(levenshteinDistance).txt"};
            case "French Sentence Master 3":
                return new String[]{"_smartOptionData_FR3_use(diceCoefficient).txt", "_smartOptionData_FR3_use(levenshteinDistance).txt"};
            case "German Sentence Master 2":
                return new String[]{"_smartOptionData_GE2_use(diceCoefficient).txt", "_smartOptionData_GE2_use(levenshteinDistance).txt"};
            case "German Sentence Master 3":
                return new String[]{"_smartOptionData_GE3_use(diceCoefficient).txt", "_smartOptionData_GE3_use(levenshteinDistance).txt"};
            case "1400 basic English phrases for Portuguese":
                return new String[]{"_smartOptionData_EN_FOR_PO_use(diceCoefficient).txt", "_smartOptionData_EN_FOR_PO_use(levenshteinDistance).txt"};
            case "Common English sentences for German":
                return new String[]{"_smartOptionData_EN_FOR_GE_use(diceCoefficient).txt", "_smartOptionData_EN_FOR_GE_use(levenshteinDistance).txt"};
            case "Common English sentences for Chinese":
                return new String[]{"_smartOptionData_EN_FOR_CN_use(diceCoefficient).txt", "_smartOptionData_EN_FOR_CN_use(levenshteinDistance).txt"};
            case "English sentences & phrases for Russian beginner":
                return new String[]{"_smartOptionData_EN_FOR_RU_use(diceCoefficient).txt", "_smartOptionData_EN_FOR_RU_use(levenshteinDistance).txt"};
            case "500 Common English sentences & phrases \n(with Vietnamese translation)":
                return new String[]{"_smartOptionData_EN_FOR_VN_use(diceCoefficient).txt", "_smartOptionData_EN_FOR_VN_use(levenshteinDistance).txt"};
            case "english phrasal verbs":
                return new String[]{"_smartOptionData_EN_PV_use(diceCoefficient).txt", "_smartOptionData_EN_PV_use(levenshteinDistance).txt"};
            case "English Sentence Master 3":
                return new String[]{"_smartOptionData_EN3_use(diceCoefficient).txt", "_smartOptionData_EN3_use(levenshteinDistance).txt"};
        }
        // An unlisted language gets no files, and getSmartWrongOption answers that with null.
        return new String[]{};
    }

    public static TextItem[] getSmartWrongOption(Context context, Sentence sentence, String scriptType) {
        // This check runs first so that prepareData never indexes into an empty file list.
        if (getSmartOptionFileName(context).length == 0) {
            return null;
        }
        // Loads any missing maps and reselects smartOptionMap, so a changed method setting takes
        // effect on the next call.
        prepareData(context);

        if (smartOptionMap != null && !smartOptionMap.isEmpty()) {
            //next: use keys "sentence ID, script type, list of sentence ID", we get relevant sentences from data manager

            HashMap<String, String> scriptSentenceInfo = smartOptionMap.get("" + sentence.tempSentenceIDForUse);
            // The lookup key is tempSentenceIDForUse as a string. A sentence missing from the data
            // has no precomputed neighbours.
            if (scriptSentenceInfo == null) {
                return null;
                // this sentence does not have relevant sentences
            }

            // A sentence may carry lists for only some scripts, so the requested script type can
            // be absent.
            String listSentenceIdWithScripts = scriptSentenceInfo.get(scriptType);
            if (listSentenceIdWithScripts == null) {
                return null;
            }

            // extract list Sentence ID to get list of Sentence
            String[] arrIDs = listSentenceIdWithScripts.split(",");
            // The list must hold at least three IDs, and only the first three are used. For
            // example, "41,7,102,9" yields 41, 7 and 102.
            String id1 = arrIDs[0];
            String id2 = arrIDs[1];
            String id3 = arrIDs[2];

            // If any lookup gives null, the method returns null instead of offering fewer than
            // three options.
            Sentence sentence1 = SentenceHelper.getSentenceBySentenceId(context, id1);
            Sentence sentence2 = SentenceHelper.getSentenceBySentenceId(context, id2);
            Sentence sentence3 = SentenceHelper.getSentenceBySentenceId(context, id3);

            //make sure you can get 3 sentences. or returns null
            ArrayList<String> texts = new ArrayList<>();
            ArrayList<Sentence> sources = new ArrayList<>();

            if (sentence1 != null) {
                // Each option's text is the neighbour sentence in the requested script. The
                // sentence itself is kept alongside as its source.
                texts.add(sentence1.getSentenceScriptUseInSmartOptionFeature(context, scriptType));
                sources.add(sentence1);
            } else {
                return null;
            }
            if (sentence2 != null) {
                texts.add(sentence2.getSentenceScriptUseInSmartOptionFeature(context, scriptType));
                sources.add(sentence2);
            } else {
                return null;
            }
            if (sentence3 != null) {
                texts.add(sentence3.getSentenceScriptUseInSmartOptionFeature(context, scriptType));
                sources.add(sentence3);
            } else {
                return null;
            }


            if (texts.isEmpty()) {
                return null;
            }
            // Texts and sources were added in step, so index i pairs each text with the sentence
            // it came from.
            TextItem[] wrongOptions = new TextItem[texts.size()];
            for (int i = 0; i < texts.size(); i++) {
                wrongOptions[i] = new TextItem(texts.get(i), sources.get(i));
            }
            return wrongOptions;

        }
        return null;
    }

    /**
     * Edit distance counting single-character insertions, deletions and substitutions. It keeps
     * only two rows of length lhs.length()+1, so memory grows with lhs alone. Characters are
     * compared as exact char values, so case differences count and a surrogate pair counts as two.
     * Example, "ab" against "b": the first row is [0,1,2]. For 'b', cell 1 takes substitution
     * 0+1=1 and cell 2 takes the matching diagonal 1+0=1, so the result is 1.
     */
    public static int levenshteinDistance(CharSequence lhs, CharSequence rhs) {
        int leftLength = lhs.length() + 1;
        int rightLength = rhs.length() + 1;

        int[] cost = new int[leftLength];
        int[] newCost = new int[leftLength];

        // initial cost of skipping prefix in lhs
        for (int i = 0; i < leftLength; i++) cost[i] = i;

        // dynamically computing the array of distances
        // transformation cost for each letter in rhs
        for (int j = 1; j < rightLength; j++) {
            // initial cost of skipping prefix in rhs
            newCost[0] = j;

            // transformation cost for each letter in lhs
            for (int i = 1; i < leftLength; i++) {
                // matching current letters in both strings
                int match = (lhs.charAt(i - 1) == rhs.charAt(j - 1)) ? 0 : 1;
                // computing cost for each transformation
                int cost_replace = cost[i - 1] + match;
                int cost_insert = cost[i] + 1;
                int cost_delete = newCost[i - 1] + 1;

                // keep minimum cost
                newCost[i] = Math.min(Math.min(cost_insert, cost_delete), cost_replace);
            }
            // Swapping reuses both arrays instead of allocating new ones. After the swap, cost
            // holds the row just finished, and newCost is overwritten on the next pass.
            int[] swap = cost;
            cost = newCost;
            newCost = swap;
        }
        // After the last swap, cost is the final row and its last cell is the distance between the
        // full strings. With an empty rhs the loop never runs, and this is just lhs.length().
        return cost[leftLength - 1];
    }

    /**
     * Compute Levenshtein distance
     */
    public static int lock_match(String lhs, String rhs) {
        // Delegates unchanged; the String arguments pass as CharSequence.
        return levenshteinDistance(lhs, rhs);
    }

    /**
     * Loads any missing comparison maps, then fills smartOptionMap from the one chosen by the int
     * setting "pref key text comparing method". Callers must already know the file list is
     * non-empty, because index 0 is read unconditionally.
     */
    private static void prepareData(Context context) {
        //diceCoefficient Map

        smartOptionMap = new HashMap<>();
        // Each map is parsed only while it is still null, so later calls reuse the first parse.
        if (diceCoefficientMap == null) {
            diceCoefficientMap = prepareSmartOptionData(context, getSmartOptionFileName(context)[0]);
        }
        //levenshteinMap
        if (getSmartOptionFileName(context).length > 1) {
            // Reached only when the language lists a second file.
            if (levenshteinMap == null) {
                levenshteinMap = prepareSmartOptionData(context, getSmartOptionFileName(context)[1]);
            }
        }
        //Chinese comparison Map
        if (getSmartOptionFileName(context).length > 2) {
            if (chineseComparisonMap == null) {
                chineseComparisonMap = prepareSmartOptionData(context, getSmartOptionFileName(context)[2]);
            }
        }

        int method;
        if (AppConfig.getLanguage().equals("chinese")) {
            // Chinese defaults to method 2, the Chinese map. Below, Icelandic defaults to 1 and
            // every other language to 0.
            method = AppSettings2.getAppIntSetting(context, "pref key text comparing method", 2);
        } else {
            method = AppSettings2.getAppIntSetting(context, "pref key text comparing method", (AppConfig.getLanguage().equals("icelandic") ? 1 : 0));
        }

        // Value 0 copies the dice map, 1 the Levenshtein map and 2 the Chinese map. putAll copies
        // only the outer entries, so the inner per-sentence maps are shared with the cached map.
        switch (method) {
            case 0://dice
                smartOptionMap.putAll(diceCoefficientMap);
                break;
            case 1://lock
                if(levenshteinMap != null && !levenshteinMap.isEmpty()){
                    smartOptionMap.putAll(levenshteinMap);
                }
                break;
            case 2://Chinese comparison
                if(chineseComparisonMap != null && !chineseComparisonMap.isEmpty()){
                    smartOptionMap.putAll(chineseComparisonMap);
                }
                break;
            // An unrecognised setting value selects nothing, so smartOptionMap stays empty and
            // getSmartWrongOption returns null.
            default:
                break;
        }


    }

    /**
     * Parses one UTF-8 asset file of lines shaped "sentenceID|scriptType|ids" into a two-level
     * map, skipping lines without a pipe. Example: "12|nv|5,9,33" and "12|pr|5,8,40" give {"12":
     * {"nv": "5,9,33", "pr": "5,8,40"}}. If a sentence ID and script type repeat, the later list
     * wins. An IOException stops reading silently and returns whatever was parsed so far, possibly
     * an empty map.
     */
    private static HashMap<String, HashMap<String, String>> prepareSmartOptionData(Context context, String fileName) {
        HashMap<String, HashMap<String, String>> dataMap = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("|")) {
                    // The pipe is escaped because split takes a regular expression. Each line with
                    // a pipe needs at least three fields.
                    String[] arr = line.split("\\|");
                    HashMap<String, String> mapData = new HashMap<>();
                    mapData.put(arr[1], arr[2]);
                    // The first line for an ID creates its inner map. Later lines for that ID add
                    // script types to the same map.
                    if (!dataMap.containsKey(arr[0])) {
                        dataMap.put(arr[0], mapData);
                    } else {
                        dataMap.get(arr[0]).put(arr[1], arr[2]);
                    }
                }
            }
        } catch (IOException e) {
        } finally {
            // Closing in finally releases the asset stream whether parsing finished or failed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return dataMap;
    }

    /**
     * Builds one text block per entry of the selected map and shows it in a dialog. Each block is
     * the sentence's sentenceContent with its three "nv" neighbours, then its sentenceContent2
     * with the "pr" neighbours, then its sentenceContent3 with the "en" neighbours. Every entry
     * needs an "nv" list and an existing key sentence; the "pr" and "en" lists are optional.
     */
    public static void printExperimentSmartOptionData(Activity context) {
        prepareData(context);
        String s = "";
        for (String key : smartOptionMap.keySet()){
            HashMap<String, String> map = smartOptionMap.get(key);
            s += SentenceHelper.getSentenceBySentenceId(context, key).sentenceContent + "\n";

            String[] arr;


            //line 2
            arr = (map.get("nv")).split(",");
            // A neighbour that cannot be found adds an empty string with no newline, so the output
            // just skips it.
            s += SentenceHelper.getSentenceBySentenceId(context, arr[0]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[0]).sentenceContent + "\n";
            s += SentenceHelper.getSentenceBySentenceId(context, arr[1]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[1]).sentenceContent + "\n";
            s += SentenceHelper.getSentenceBySentenceId(context, arr[2]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[2]).sentenceContent + "\n\n";


                // Each lookup runs twice, once for the null test and once to read the field.
                s += SentenceHelper.getSentenceBySentenceId(context, key) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, key).sentenceContent2 + "\n";
            if(map.get("pr") != null) {
                arr = (map.get("pr")).split(",");
                s += SentenceHelper.getSentenceBySentenceId(context, arr[0]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[0]).sentenceContent2 + "\n";
                s += SentenceHelper.getSentenceBySentenceId(context, arr[1]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[1]).sentenceContent2 + "\n";
                s += SentenceHelper.getSentenceBySentenceId(context, arr[2]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[2]).sentenceContent2 + "\n\n";
            }else{
                // Without a "pr" list, the neighbour section for that script is left out.
                DebugLog.d("", "");
            }
            s += SentenceHelper.getSentenceBySentenceId(context, key) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, key).sentenceContent3 + "\n";


            if(map.get("en") != null) {
                arr = (map.get("en")).split(",");
                s += SentenceHelper.getSentenceBySentenceId(context, arr[0]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[0]).sentenceContent3 + "\n";
                s += SentenceHelper.getSentenceBySentenceId(context, arr[1]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[1]).sentenceContent3 + "\n";
                s += SentenceHelper.getSentenceBySentenceId(context, arr[2]) == null ? "" : SentenceHelper.getSentenceBySentenceId(context, arr[2]).sentenceContent3 + "\n\n";
            }else{
                DebugLog.d("", "");
            }
        }
        // All text is gathered before the dialog is shown, so it appears only after every entry
        // has been resolved.
        DialogHelper.showMessageDialog(context, "Result", s,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

    }
}
