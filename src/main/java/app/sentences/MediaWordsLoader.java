/*
 * Builds Sentence objects from one slice of the ko2.json records, using the same slice and
 * progress rules as the word list loader but taking text from fields 3, 7 and 6 of each record.
 * Each record's sound reference is stripped of its bracket and sound: markup. It is then mapped
 * back to a key of the media map, which is loaded on the first lookup and cached in a static field
 * for later calls.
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

public class MediaWordsLoader {

    /**
     * Media map read from ko2_media.json; it stays null until the first findSoundKey call fills
     * it.
     */
    private static Map<String, String> soundFileMap;

    // Reverse lookup in the media map: returns the key whose value is the given file name.
    private static String findSoundKey(Context c, String soundFile) {
        if (soundFileMap == null) {
            String soundsFile = JsonUtils.loadJSONFromAsset(c, "ko2_media.json");
            JSONObject soundsObj = JsonUtils.parseJson(soundsFile);

            soundFileMap = JsonUtils.parseJsonStringToMap(soundsObj);
        }
        // The scan walks every entry, so each lookup takes time linear in the map size. If several
        // keys share the same file name, whichever one the iteration reaches first is returned.
        for (String key : soundFileMap.keySet()) {
            if (soundFileMap.get(key).equals(soundFile)) {
                return key;
            }
        }
        return null;
    }

    public static Sentence[] loadSentences(Context c, boolean learningFromBegin, ProgressCallback callback) {
        String fileName = "ko2.json";

        String jsonStr = JsonUtils.loadJSONFromAsset(c, fileName);
        ArrayList<JSONObject> array = JsonUtils.parseJsonStringToListOfJSONObject(jsonStr);

        ArrayList<Sentence> sentences = new ArrayList<>();

        // A false flag takes the records from the getLimit index to the end; a true flag takes
        // those before it.
        int start = learningFromBegin ? 0 : SentenceHelper.getLimit(array.size());
        int end = learningFromBegin ? SentenceHelper.getLimit(array.size()) : array.size();

        int allTaskCount = learningFromBegin ? SentenceHelper.getLimit(array.size()) : array.size() - SentenceHelper.getLimit(array.size());
        int taskCount = 0;

        String sound = "";

        for (int i = start; i < end; i++) {
            JSONObject j = array.get(i);
            try {
                String[] flds = j.getString("flds").split("----------");
                // Fields 3, 7 and 6 fill the first three constructor arguments, in that order.
                Sentence s = new Sentence(flds[3], flds.length > 1 ? flds[7] : "", flds[6], -1, -1.0, -1.0);
                // Removes the markup around the file name, e.g. "[sound:a.mp3]" becomes "a.mp3",
                // which is matched against the media map values. A name with no match passes null
                // to setSound.
                String ss = flds[9].replace("[", "").replace("]", "").replace("sound:", "");
                s.setSound(findSoundKey(c, ss));
                sentences.add(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Every record in the slice is counted, including those that fail to parse, and
            // progress is reported as taskCount * 100 / allTaskCount.
            taskCount++;
            if (callback != null) {
                callback.updateProgress((allTaskCount != 0) ? (taskCount * 100)/allTaskCount : 0);
            }
        }

        Sentence[] arr = ArrayUtils.sentencesListAsArray(sentences);

        for (Sentence s: arr) {
            sound += "\"" + s.sound + "\",\n";
        }

        return arr;
    }
}
