/*
 * Builds Sentence objects from the fi1.json asset cards and tags each one with the media id of its
 * sound. The header part takes records from 0 up to getLimit of the record count, and the other
 * part takes the rest, so a true call and a false call together cover each record once. Sound ids
 * come from a media map that is read from fi1_media.json on first use and kept in a static field.
 * Progress goes to the optional callback as a whole percentage after every record.
 */
package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static app.util.ArrayUtils.sentencesListAsArray;
import static app.util.JsonUtils.loadJSONFromAsset;
import static app.util.JsonUtils.parseJson;
import static app.util.JsonUtils.parseJsonStringToListOfJSONObject;
import static app.util.JsonUtils.parseJsonStringToMap;
import static app.util.SentenceHelper.getLimit;

public class FinnishSentenceLoader {
    /**
     * Media id to file name; null until the first lookup, then reused by every later load.
     */
    static private Map<String, String> soundToWord;

    static private String findSoundKey(Context context, String value) {
        if (soundToWord == null) {
            soundToWord = parseJsonStringToMap(
                    parseJson(loadJSONFromAsset(context, "fi1_media.json"))
            );
        }
        // Search by value: returns the first id in the map's iteration order whose name equals
        // value, or null.
        for (String id : soundToWord.keySet()) {
            if (soundToWord.get(id).equals(value)) return id;
        }
        return null;
    }

    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback) {
        ArrayList<JSONObject> sentenceJSONArr = parseJsonStringToListOfJSONObject(loadJSONFromAsset(context, "fi1.json"));
        ArrayList<Sentence> listSentence = new ArrayList<>();
        int temp1, temp2;
        temp1 = headerPart ? 0 : getLimit(sentenceJSONArr.size());
        temp2   = sentenceJSONArr.size();
        if (headerPart) temp2 = getLimit(temp2);

        // tracking progress
        int totalProcessedItems = 0;
        int totalItems = sentenceJSONArr.size();
        if (headerPart) {
            totalItems = getLimit(totalItems);
        } else {
            totalItems = totalItems - getLimit(sentenceJSONArr.size());
        }

        for (int i = temp1; i < temp2; i++) {
            JSONObject tempJson = sentenceJSONArr.get(i);
            String[] flds;
            try {
                // Ten hyphens separate the fields. A record without flds throws JSONException,
                // which is printed, and the record is skipped but still counts toward progress.
                flds = tempJson.getString("flds").split("----------");
                Sentence sentence = new Sentence(flds[0], flds[1], null, -1, -1.0, -1.0);
                sentence.setSound(findSoundKey(context, flds[3].replace("[", "").replace("]", "").replace("sound:", "")));
                listSentence.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            totalProcessedItems++;
            if (progressCallback != null) {
                progressCallback.updateProgress((totalItems != 0) ? totalProcessedItems * 100 / totalItems : 0);
            }
        }

        Sentence[] sentences = sentencesListAsArray(listSentence);

        // Sound names as a quoted list; the result is not used
        {
            String result = "";
            for (Sentence sentence : sentences) {
                result += "\"" + sentence.sound + "\",\n";
            }
        }

        return sentences;
    }
}
