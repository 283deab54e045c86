/*
 * Builds Sentence objects from a bundled JSON asset. Each record's "flds" string is split on a
 * dashed separator, and fields 0 to 2 give the ID and texts. Field 4, with its brackets and
 * "sound:" prefix stripped, is looked up by value in a second asset to find the sound key. A flag
 * chooses which part of the record list to read, and progress is reported as a percentage per
 * record.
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

public class SentenceLoader3 {
    /**
     * Loaded on the first findSoundKey call and reused for all later calls in the process.
     */
    private static Map<String, String> soundFileMap;

    private static String findSoundKey(Context context, String value) {
        if (soundFileMap == null) {
            String jsonMediaString = JsonUtils.loadJSONFromAsset(context, "_hi_media.json");
            JSONObject jsonMedia = JsonUtils.parseJson(jsonMediaString);
            soundFileMap = JsonUtils.parseJsonStringToMap(jsonMedia);
        }

        // Search the map by value
        for (Map.Entry<String, String> entry : soundFileMap.entrySet()) {
            // Linear scan by value: the first matching key wins, and null comes back when nothing
            // matches.
            if (entry.getValue().equals(value)) {
                return entry.getKey(); // Return the key if the value matches
            }
        }

        return null; // Return null if no match is found
    }

    public static Sentence[] loadSentences(Context context, boolean loadLimitedNumberOfSentences, ProgressCallback loadingProgressCallback) {
        String jsonString = JsonUtils.loadJSONFromAsset(context, "_hi.json");

        ArrayList<JSONObject> jsonObjectList = JsonUtils.parseJsonStringToListOfJSONObject(jsonString);
        ArrayList<Sentence> sentenceList = new ArrayList<>();

        // The two modes read complementary ranges split at getLimit of the record count; for
        // example with 100 records and a limit of 20, limited mode reads 0 to 19 and full mode 20
        // to 99.
        int beginToRead = loadLimitedNumberOfSentences ? 0 : SentenceHelper.getLimit(jsonObjectList.size());
        int endToRead = loadLimitedNumberOfSentences ? SentenceHelper.getLimit(jsonObjectList.size()) : jsonObjectList.size();
        int numberOfAddedSentence = loadLimitedNumberOfSentences ?
                SentenceHelper.getLimit(jsonObjectList.size()) :
                jsonObjectList.size() - SentenceHelper.getLimit(jsonObjectList.size());
        int rawIndex = 0;

        for (int i = beginToRead; i < endToRead; i++) {
            JSONObject jsonObject = jsonObjectList.get(i); // take one item (card, row)

            try {
                String fields = jsonObject.getString("flds");
                // Each record needs at least five fields, since index 4 is read below.
                String[] fieldValues = fields.split("----------");
                String id = fieldValues[0];
                String content = fieldValues[1];
                String content2 = fieldValues[2];

                Sentence sentence = new Sentence(id, content, content2, -1, -1.0, -1.0);

                // For example "[sound:a.mp3]" becomes "a.mp3" before the lookup.
                String soundKey = findSoundKey(context, fieldValues[4].replace("[", "").replace("]", "").replace("sound:", ""));

                sentence.setSound(soundKey);
                sentenceList.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // rawIndex counts records processed, including ones that threw JSONException, so
            // progress reaches 100 at the end of the range; in the 80-record example, 40 records
            // give 50.
            rawIndex++;
            if (loadingProgressCallback != null) {
                loadingProgressCallback.updateProgress(numberOfAddedSentence == 0 ? 0 : (int) (rawIndex * 100 / numberOfAddedSentence));
            }
        }

        Sentence[] sentenceArray = ArrayUtils.sentencesListAsArray(sentenceList);
        String sentenceArrayList = "";
        for (Sentence sentence : sentenceArray) {
            sentenceArrayList = sentenceArrayList + "\"" + sentence.sound + "\",\n";
        }
        return sentenceArray;
    }
}
