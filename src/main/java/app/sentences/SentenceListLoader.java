/*
 * Turns the records of one JSON asset into Sentence objects with two text fields and a sound name.
 * It takes either the records before SentenceHelper.getLimit or those from that point to the end.
 * Sound names come from a reverse lookup in a media map, loaded from a second JSON asset on first
 * use and kept in a static field for later calls. Progress is reported as an integer percent of
 * the chosen window.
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

public class SentenceListLoader {

    /**
     * Filled on the first sound lookup and reused by every later call.
     */
    private static Map<String, String> soundFileMap;

    /**
     * Returns the first key, in the map's iteration order, whose value equals soundFile, or null
     * when no value matches. It scans the whole map on each call.
     */
    private static String findSoundFileName(Context context, String soundFile)
    {
        if (soundFileMap == null )
        {
            String json = JsonUtils.loadJSONFromAsset(context, "pl1_media.json");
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


            String json = JsonUtils.loadJSONFromAsset(context, "pl1.json");
            ArrayList<JSONObject> jsonObjectList = JsonUtils.parseJsonStringToListOfJSONObject(json);

            ArrayList<Sentence> sentenceList = new ArrayList<Sentence>();

            int startingLoopIndex;
            int pickingMax;
            // The window is [0, limit) when starting from the beginning, and [limit, size)
            // otherwise. limitMax is its length: 10 records with a limit of 4 give 4 or 6.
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
                    // Field 0 holds the sound reference; fields 1 and 2 become the first two
                    // Sentence arguments, and there is no third text. A record with fewer than
                    // three fields throws outside the JSONException handler.
                    String[] fields = sentenceContentAndTranslation.split("----------");

                    Sentence sentence = new Sentence(fields[1], fields[2], null, -1, -1, -1);
                    // "[sound:b.mp3]" is reduced to "b.mp3" before the media lookup.
                    sentence.setSound(findSoundFileName(context, fields[0].replace("[", "").replace("]", "").replace("sound:", "")));
                    sentenceList.add(sentence);
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                // Failed records still advance n, so progress ends at 100.
                n++;
                if ( progressCallback != null)
                {
                    int progress = 0;
                    // With limitMax 6, the third record reports 3*100/6 = 50. An empty window
                    // reports 0.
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
