/*
 * Loads the en_idm1.json idiom cards into Sentence objects. The third constructor argument of each
 * is the example sentence with its blank filled by the idiom's own words. headerPart picks the
 * records before getLimit of the count or the rest, and progress is reported per record. No sound
 * lookup is made.
 */
package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;
import app.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import static app.util.ArrayUtils.sentencesListAsArray;
import static app.util.JsonUtils.loadJSONFromAsset;
import static app.util.JsonUtils.parseJsonStringToListOfJSONObject;
import static app.util.SentenceHelper.getLimit;
import static app.util.SentenceTextUtils.countWords;

public class IdiomSentenceLoader {
    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback){
        ArrayList<JSONObject> sentenceJSONArr = parseJsonStringToListOfJSONObject(
                loadJSONFromAsset(context, "en_idm1.json")
        );
        ArrayList<Sentence> listSentence = new ArrayList<>();
        int temp1, temp2;
        temp1 = headerPart ? 0 : getLimit(sentenceJSONArr.size());
        temp2 = sentenceJSONArr.size();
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
                flds = tempJson.getString("flds").split("----------");
                if (flds.length < 3)  DebugLog.d("", "");
                // Fields 0 and 1 are trimmed; field 2, the sentence with underscores marking the
                // blank, is filled from field 0.
                listSentence.add(new Sentence(flds[0].trim(), flds[1].trim(), buildBlankedText(
                        flds[2],
                        flds[0]
                ).trim(), -1, -1.0, -1.0));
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

    /**
     * Replaces the blank in sentenceText, word by word, with the words of phrase, splitting both
     * on single spaces.
     */
    static private String buildBlankedText(String sentenceText, String phrase){
        String[] phraseArr = phrase.split(" ");
        String[] arr = sentenceText.split(" ");

        ArrayList<Integer> indexToFill = new ArrayList<>();
        boolean fill = false;

        // A token containing '_' starts a run, and the tokens after it join the run until it holds
        // as many positions as the phrase has words. So 'He will ___ ___ soon' with 'give up'
        // marks 2 and 3, while 'He ___ today' with 'gave up' marks 1 and 2, taking 'today' in.
        for (int i = 0; i < arr.length; i++) {
            String word = arr[i];
            if (word.contains("_")) {
                indexToFill.add(i);
                fill = true;
            } else if (fill) {
                indexToFill.add(i);
            }
            if (indexToFill.size() == phraseArr.length) fill = false;
        }
        String blankedText = "";
        // Marked positions take phrase words in order, and the others keep their own token. Each
        // is prefixed by a space, so 'He ___ today' with 'gave up' builds ' He gave up'.
        for (int i = 0, filledWordCount = 0; i < arr.length; i++) {
            if (indexToFill.contains(i)) {
                if (filledWordCount < phraseArr.length) {
                    blankedText += " " + phraseArr[filledWordCount++];
                } else {
                    DebugLog.d("", "");
                }
            } else {
                blankedText += " " + arr[i];
            }
        }
        // A count mismatch is only logged, unless the phrase contains '('; the partly filled text
        // is still returned.
        if (indexToFill.size() != phraseArr.length && !phrase.contains("(")) DebugLog.d("", "");

        return countWords(blankedText);
    }
}
