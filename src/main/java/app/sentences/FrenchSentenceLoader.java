package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static app.util.ArrayUtils.sentencesListAsArray;
import static app.util.JsonUtils.loadJSONFromAsset;
import static app.util.JsonUtils.parseJson;
import static app.util.JsonUtils.parseJsonStringToListOfJSONObject;
import static app.util.JsonUtils.parseJsonStringToMap;
import static app.util.SentenceHelper.getLimit;

/**
 * Loads French sentences from "fr1.json"; fields 2 and 3 become the sentence texts and field 6
 * names its sound file.
 */
public class FrenchSentenceLoader {
    /**
     * Each media map by its asset name, filled lazily on first lookup and kept for the life of
     * the process, shared by every call.
     */
    static private final Map<String, Map<String, String>> soundToWordByDeck = new HashMap<>();

    /**
     * Reverse lookup: returns the first key whose value equals the file name, or null if none
     * does; each call scans the whole map.
     */
    static public String findSoundKey(Context context, String mediaName, String value) {
        Map<String, String> soundToWord = soundToWordByDeck.get(mediaName);
        if (soundToWord == null) {
            soundToWord = parseJsonStringToMap(
                    parseJson(loadJSONFromAsset(context, mediaName + ".json"))
            );
            soundToWordByDeck.put(mediaName, soundToWord);
        }
        for (String id : soundToWord.keySet()) {
            if (soundToWord.get(id).equals(value)) return id;
        }
        return null;
    }

    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback) {
        return loadSentences(context, headerPart, progressCallback, "fr1", new int[]{2, 3}, 6, -1);
    }

    /**
     * Loads deckName + ".json" with its media map deckName + "_media.json". textFields names the
     * fields that become the sentence texts (two, or three with a second script), soundField the
     * "[sound:...]" field and topicField the topic field, -1 when the deck has none.
     */
    static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback,
                                    String deckName, int[] textFields, int soundField, int topicField) {
        ArrayList<JSONObject> sentenceJSONArr = parseJsonStringToListOfJSONObject(loadJSONFromAsset(context, deckName + ".json"));
        ArrayList<Sentence> listSentence = new ArrayList<>();
        int temp1, temp2;
        // headerPart selects the first getLimit(size) entries; otherwise the remaining ones.
        temp1 = headerPart ? 0 : getLimit(sentenceJSONArr.size());
        temp2   = sentenceJSONArr.size();
        if (headerPart) temp2 = getLimit(temp2);

        // tracking progress
        int totalProcessedItems = 0;
        int totalItems = sentenceJSONArr.size();
        if (headerPart) {
            totalItems = getLimit(totalItems);
        } else {
            // Matches the loop's iteration count so progress reaches 100.
            totalItems = totalItems - getLimit(sentenceJSONArr.size());
        }

        for (int i = temp1; i < temp2; i++) {
            JSONObject tempJson = sentenceJSONArr.get(i);
            String[] flds;
            try {
                flds = tempJson.getString("flds").split("----------");
                Sentence sentence = new Sentence(flds[textFields[0]], flds[textFields[1]],
                        textFields.length > 2 ? flds[textFields[2]] : null, -1, -1.0, -1.0);
                // Strips the "[sound:...]" wrapper to get the bare file name before the lookup.
                sentence.setSound(findSoundKey(context, deckName + "_media", flds[soundField].replace("[", "").replace("]", "").replace("sound:", "")));
                if (topicField >= 0) sentence.topic = flds[topicField].trim();
                listSentence.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            totalProcessedItems++;
            if (progressCallback != null) {
                // Integer percentage; zero-total guard avoids division by zero.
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
