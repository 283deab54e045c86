/*
 * Turns the records of one JSON asset into Sentence objects with two text fields and a sound name.
 * It takes either the records before SentenceHelper.getLimit or those from that point to the end.
 * Sound names come from a reverse lookup in a media map, loaded from its own media JSON asset on
 * first use and kept in a static field. Progress is reported as an integer percent of the chosen
 * window.
 */
package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;
import app.util.ArrayUtils;
import app.util.JsonUtils;
import app.util.SentenceHelper;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SentenceListLoaderPo {

    /**
     * Filled on the first sound lookup and reused by every later call.
     */
    private static Map<String, String> soundFileMap;

    /**
     * Returns the first key, in the map's iteration order, whose value equals soundFile, or null
     * when nothing matches.
     */
    private static String findSoundFileName(Context context, String soundFile)
    {
        if (soundFileMap == null )
        {
            String json = JsonUtils.loadJSONFromAsset(context, "po1_media.json");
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

    public static Sentence[] loadSentences(Context context, boolean calledFromTheBeginning, ProgressCallback progressCallback)
    {
        {


            String json = JsonUtils.loadJSONFromAsset(context, "po1.json");
            ArrayList<JSONObject> jsonObjectList = JsonUtils.parseJsonStringToListOfJSONObject(json);

            ArrayList<Sentence> sentenceList = new ArrayList<Sentence>();

            int startingLoopIndex;
            int pickingMax;
            // The window is [0, limit) from the beginning and [limit, size) otherwise. limitMax is
            // its length, the progress denominator.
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

            int limitMax;
            if (calledFromTheBeginning) {
                limitMax = SentenceHelper.getLimit(jsonObjectList.size());
            } else {
                limitMax = jsonObjectList.size()-SentenceHelper.getLimit(jsonObjectList.size());
            }

            int n=0;
            for (JSONObject tempJObj: jsonObjectList)
            {
                // i is the absolute position in the full list, compared against the window bounds.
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
                    // This record layout is read at fields 2, 3 and 6, so a record with fewer than
                    // seven fields throws outside the JSONException handler.
                    String[] fields = sentenceContentAndTranslation.split("----------");

                    Sentence sentence = new Sentence(fields[2], fields[3], null, -1, -1, -1);
                    // The sound reference in field 6 has its brackets and "sound:" marker
                    // stripped, so "[sound:c.mp3]" becomes "c.mp3".
                    sentence.setSound(findSoundFileName(context, fields[6].replace("[", "").replace("]", "").replace("sound:", "")));
                    sentenceList.add(sentence);
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                // Failed records still advance n, so progress ends at 100.
                n++;
                if ( progressCallback != null)
                {
                    int progress = 0;
                    // With limitMax 5, the second record reports 40. An empty window reports 0.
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

}
