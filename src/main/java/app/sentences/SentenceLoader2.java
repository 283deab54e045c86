/*
 * Builds Sentence objects from the bundled asset "_rs1.json", loading either the first part of the
 * records or the rest, as split by SentenceHelper.getLimit. Each record's sound reference is
 * matched to a key in the media map from "_rs1_media.json", which is parsed once on first use and
 * kept in a static field.
 */
package app.sentences;

import android.content.Context;

import app.util.ArrayUtils;
import app.util.JsonUtils;
import app.util.SentenceHelper;
import app.listener.ProgressCallback;
import app.model.Sentence;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SentenceLoader2 {
    private static Map<String, String> soundByKey;

    /**
     * Reverse lookup: returns the first key whose value equals s, scanning the whole map each
     * time, or null when no value matches.
     */
    private static String findSoundKey(Context context, String s) {
        if (soundByKey == null) {
            soundByKey = JsonUtils.parseJsonStringToMap(JsonUtils.parseJson(JsonUtils.loadJSONFromAsset(context, "_rs1_media.json")));
        }
        for (String k : soundByKey.keySet()) {
            if (soundByKey.get(k).equals(s)) {
                return k;
            }
        }
        return null;
    }

    public static Sentence[] loadSentencesFromAssets(Context context, boolean firstPart, ProgressCallback progressCallback) {
        ArrayList<JSONObject> jsonObjects = JsonUtils.parseJsonStringToListOfJSONObject(JsonUtils.loadJSONFromAsset(context, "_rs1.json"));
        ArrayList<Sentence> sentences = new ArrayList();
        int total = 0;
        // Both parts split at getLimit(size): the first part covers indexes 0 up to the limit, the
        // second covers the limit up to the end.
        int startIndex = firstPart ? 0 : SentenceHelper.getLimit(jsonObjects.size());
        int size = jsonObjects.size();
        if (firstPart) {
            size = SentenceHelper.getLimit(size);
        }
        int size2 = jsonObjects.size();
        if (firstPart) {
            // total is the number of records in the chosen part, used only as the progress
            // denominator.
            total = SentenceHelper.getLimit(size2);
        } else {
            total = size2 - SentenceHelper.getLimit(jsonObjects.size());
        }
        int processed = 0;
        for (int index = startIndex; index < size; index++) {
            JSONObject jsonObject = jsonObjects.get(index);
            try {
                // Only JSONException is caught; a field string with fewer than seven parts throws
                // an ArrayIndexOutOfBoundsException out of this method.
                String[] fields = jsonObject.getString("flds").split("----------");
                Sentence sentence = new Sentence(fields[2], fields[3], null, -1, -1.0d, -1.0d);
                // Strips the wrapper from the sound field, so "[sound:abc.mp3]" becomes "abc.mp3"
                // before the lookup.
                sentence.setSound(findSoundKey(context, fields[6].replace("[", "").replace("]", "").replace("sound:", "")));
                sentences.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counted even when a record fails to parse, so the progress still reaches 100 at the
            // end of the part.
            processed++;
            if (progressCallback != null) {
                progressCallback.updateProgress(total != 0 ? (processed * 100) / total : 0);
            }
        }
        String soundList = "";
        Sentence[] sentenceArr = ArrayUtils.sentencesListAsArray(sentences);
        for (Sentence sentence2 : sentenceArr) {
            soundList = soundList + "\"" + sentence2.sound + "\",\n";
        }
        return sentenceArr;
    }
}
