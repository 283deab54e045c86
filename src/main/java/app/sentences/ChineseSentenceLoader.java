/*
 * Builds Sentence objects for a Chinese sentence set from bundled assets. Each record of one JSON
 * asset is split into fields, optionally overridden by per-index pinyin and traditional-character
 * lines from two text assets, and linked to a sound name through a media map.
 * loadSentencesWithDefaults reads both text assets and passes them to loadSentencesWithOverrides.
 * That method takes either the leading or the trailing part of the records, split at
 * SentenceHelper.getLimit, and reports percent progress per record. The media map is a static
 * field shared by every call and filled on the first lookup.
 */
package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;
import app.util.ArrayUtils;
import app.util.JsonUtils;
import app.util.DebugLog;
import app.util.SentenceHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChineseSentenceLoader {

    /**
     * Filled on the first sound lookup and kept for every later call. Keys are what gets returned
     * as sound names; values are what the record's sound text is compared against.
     */
    private static Map<String, String> soundFileMap;

    /**
     * Reverse lookup: scans the entries and returns the first key, in the map's iteration order,
     * whose value equals soundFile. Returns null when no value matches. Each call walks the map,
     * so its cost grows with the number of media entries.
     */
    private static String findSoundFileName(Context context, String soundFile)
    {
        if (soundFileMap == null )
        {
            String json = JsonUtils.loadJSONFromAsset(context, "_cn1_media.json");
            JSONObject myObject = JsonUtils.parseJson(json);
            soundFileMap = JsonUtils.parseJsonStringToMap(myObject);
        }

        for (String key: soundFileMap.keySet())
        {
            if (soundFileMap.get(key).equals(soundFile))
            {
                return key;
            }
        }

        return null;
    }

    /**
     * When calledFromTheBeginning, returns entries [0, limit); otherwise returns [limit, size),
     * where limit comes from SentenceHelper.getLimit. Both override lists must have at least as
     * many entries as the highest index read, or get(i) throws.
     */
    public static Sentence[] loadSentencesWithOverrides(Context context, boolean calledFromTheBeginning, ProgressCallback progressCallback, ArrayList<String> pinyinList, ArrayList<String> traditionalChineseList) {
        {


            String json = JsonUtils.loadJSONFromAsset(context, "_cn1.json");
            ArrayList<JSONObject> jsonObjectList = JsonUtils.parseJsonStringToListOfJSONObject(json);

            ArrayList<Sentence> sentenceList = new ArrayList<Sentence>();

            // Index window: from the beginning it is [0, limit), otherwise [limit, size). For
            // example, with 10 records and a limit of 4, the first call covers indices 0 to 3 and
            // the second covers 4 to 9.
            int startingLoopIndex;
            int pickingMax;
            if (calledFromTheBeginning) {
                startingLoopIndex = 0;
            } else {
                startingLoopIndex = SentenceHelper.getLimit(jsonObjectList.size());
            }
            if (calledFromTheBeginning) {
                pickingMax = SentenceHelper.getLimit(jsonObjectList.size());
            } else {
                pickingMax = jsonObjectList.size();
            }

            // limitMax is the window length, used only as the progress denominator: 4 or 6 in that
            // example.
            int limitMax;
            if (calledFromTheBeginning) {
                limitMax = SentenceHelper.getLimit(jsonObjectList.size());
            } else {
                limitMax = jsonObjectList.size()-SentenceHelper.getLimit(jsonObjectList.size());
            }

            int n=0;
            for (JSONObject tempJObj: jsonObjectList)
            {
                // i is the record's absolute position in the full list. It drives both the window
                // test and the lookups in the two override lists.
                int i = jsonObjectList.indexOf(tempJObj);
                if (i<startingLoopIndex)
                {
                    continue;
                }
                if (i>=pickingMax)
                {
                    break;
                }
                String sentenceContentAndTranslation = "";
                try {
                    sentenceContentAndTranslation = tempJObj.getString("flds");
                    // flds holds the fields joined by a ten-dash separator. This loader reads
                    // fields 0 to 3, so a record with fewer than four fields throws
                    // ArrayIndexOutOfBoundsException, which the JSONException handler does not
                    // catch.
                    String[] fields = sentenceContentAndTranslation.split("----------");

                    // Field 2 is passed first, then fields 0 and 1. The three -1 arguments are
                    // passed unchanged.
                    Sentence sentence = new Sentence(fields[2], fields[0], fields[1], -1, -1, -1);
                    // Text from the first "(also" onward is cut from sentenceContent3, so "abc
                    // (also def)" keeps "abc ".
                    if (sentence.sentenceContent3.contains("(also")) {
                        String saved = sentence.sentenceContent3;
                        String[] tempArray = saved.split("\\(also");
                        sentence.sentenceContent3 = tempArray[0];
                    }
                    // Overrides are looked up by absolute index i. A blank entry, after trimming,
                    // keeps the record's value. A non-blank entry replaces sentenceContent3 for
                    // the pinyin list, or sentenceContent4 for the traditional list.
                    String pinyinAppend = pinyinList.get(i).trim();
                    String traditionalChineseAppend = traditionalChineseList.get(i).trim();
                    if (!pinyinAppend.isEmpty()) sentence.sentenceContent3 = pinyinAppend;
                    if (!traditionalChineseAppend.isEmpty()) sentence.sentenceContent4 = traditionalChineseAppend;
                    // The sound field has its brackets and the "sound:" marker removed, so
                    // "[sound:a.mp3]" becomes "a.mp3". That name is then mapped back to its media
                    // key.
                    sentence.setSound(findSoundFileName(context, fields[3].replace("[", "").replace("]", "").replace("sound:", "")));
                    sentenceList.add(sentence);
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                // n counts every record in the window, including those whose JSON read failed, so
                // progress still reaches 100 at the window's end.
                n++;
                if ( progressCallback != null)
                {
                    int progress = 0;
                    // Integer percent: with limitMax 4, records 1 to 4 report 25, 50, 75 and 100.
                    // A zero-length window reports 0 instead of dividing by zero.
                    if (limitMax!=0) progress = ((n*100)/limitMax);
                    {
                        progressCallback.updateProgress(progress);
                    }
                }

            }

            Sentence[] sentenceToReturn = ArrayUtils.sentencesListAsArray(sentenceList);
            String temp="";
            for (Sentence tempS: sentenceToReturn)
            {
                temp+="\""+tempS.sound+"\",\n";
            }

            return sentenceToReturn;
        }
    }

    /**
     * Both override assets are re-read on every call before delegating.
     */
    public static Sentence[] loadSentencesWithDefaults(Context context, boolean calledFromTheBeginning, ProgressCallback progressCallback) {
        ArrayList<String> pinyinList = readPinyinList(context);
        ArrayList<String> traditionalChineseList = readTraditionalList(context);
        return loadSentencesWithOverrides(context, calledFromTheBeginning, progressCallback, pinyinList, traditionalChineseList);
    }



    /**
     * Reads the pinyin asset as UTF-8. Only lines containing "|" are kept, and from each only the
     * text before the first "|": "ni hao|x" gives "ni hao", and "|x" gives an empty entry. Dropped
     * lines do not count toward positions, so the n-th kept line pairs with record n. On any read
     * error, the lines gathered so far are returned.
     */
    private static ArrayList<String> readPinyinList(Context context) {
        ArrayList<String> pinyinReturn = new ArrayList<String>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getAssets().open("_chinesePinyinFromGT.txt"), "UTF-8"));

            String temp;
            while ((temp = br.readLine()) != null) {
                if (temp.contains("|")) {
                    String result = temp.split("\\|", -1)[0];
                    pinyinReturn.add(result);
                }
            }
        } catch (Exception ex) {
            DebugLog.d("", "");
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ex) {
                    DebugLog.d("", "");
                }
            }
        }

        return pinyinReturn;
    }

    /**
     * Uses the same line format, position rule and error handling as readPinyinList, applied to
     * the traditional-character asset.
     */
    private static ArrayList<String> readTraditionalList(Context context)
    {
        ArrayList<String> traditionalReturn = new ArrayList<String>();
        BufferedReader br = null;
        try
        {
            br = new BufferedReader(new InputStreamReader(context.getAssets().open("_chineseTraditional.txt"), "UTF-8"));

            String temp;
            while ((temp = br.readLine()) != null) {
                if(temp.contains("|")) {
                    String result = temp.split("\\|", -1)[0];
                    traditionalReturn.add(result);
                }
            }
        }
        catch (Exception ex) {
            DebugLog.d("", "");
        } finally
        {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ex) {
                    DebugLog.d("", "");
                }
            }
        }

        return traditionalReturn;
    }
}
