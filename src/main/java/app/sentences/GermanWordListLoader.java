/*
 * Turns the ge_4000words.json word cards into Sentence objects for word study. Each gets an
 * example sentence, the word, a meaning built from two fields, playlist text and a note, plus
 * media ids for the sentence and word sounds from ge_4000words_media.json. A fill-in-the-blank
 * quiz text is added when the sentence supports it. headerPart selects the records before getLimit
 * of the count or those after it, and the media map is read once on first lookup and kept in a
 * static field.
 */
package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;
import app.model.SplitResult;
import app.util.SpannableHelper;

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

public class GermanWordListLoader {
    /**
     * Id to file name; shared by all loads after the first lookup.
     */
    static private Map<String, String> soundToWord;

    static private String findSoundKey(Context context, String value) {
        if (soundToWord == null) {
            soundToWord = parseJsonStringToMap(
                    parseJson(loadJSONFromAsset(context, "ge_4000words_media.json"))
            );
        }
        for (String id : soundToWord.keySet()) {
            if (soundToWord.get(id).equals(value)) return id;
        }
        return null;
    }

    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback) {
        ArrayList<JSONObject> sentenceJSONArr = parseJsonStringToListOfJSONObject(loadJSONFromAsset(context, "ge_4000words.json"));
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
                // Layout: 0 word, 1 sentence, 3 and 4 meaning, 5 playlist text, 6 note, 7 word
                // sound, 8 sentence sound, 9 optional extra note.
                flds = tempJson.getString("flds").split("----------");

                Sentence sentence = new Sentence();
                sentence.sentenceContent = flds[1];

                sentence.subDataInGeneral.word = flds[0];
                // A lone '.' in field 4 means there is no second meaning: 'house' with '.' gives
                // 'house', and with 'home' gives 'house, home'.
                sentence.subDataInGeneral.wordMeaning = flds[3] + (flds[4].equals(".")? "" : ", " + flds[4]);

                sentence.subDataInGeneral.learningWordInfoToShowInPlayList =
                        flds[5] + "\n\n*" + sentence.subDataInGeneral.word + ": " + sentence.subDataInGeneral.wordMeaning;

                // Field 9 is optional because split drops trailing empty fields; without it the
                // note ends in a newline.
                sentence.subInfoWhichIsHtmlInGeneralShowAsANote = flds[6] + "\n" + (flds.length > 9? flds[9] : "");

                // filling in blank quiz questions
                if (sentence.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                    SplitResult splitResult = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                    sentence.subDataInGeneral.phraseAppearedInSentence = splitResult.stringToBeSplited;
                    // Five underscores replace the quiz word; when the split yields one part,
                    // nothing follows the blank.
                    sentence.sentenceTextThatHiddenLearningWordToUseInQuiz =
                            splitResult.arr[0] + "_____" + (splitResult.arr.length > 1 ? splitResult.arr[1] : "");
                }

                SpannableHelper.createSpannable(context, sentence);

                // Unlike the French word loader, the sound lookups here run after createSpannable.
                // Each strips '[sound:...]' down to the file name before searching.
                sentence.setSound(findSoundKey(context, flds[8].replace("[", "").replace("]", "").replace("sound:", "")));
                sentence.subDataInGeneral.wordSound = (findSoundKey(context, flds[7].replace("[", "").replace("]", "").replace("sound:", "")));

                listSentence.add(sentence);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counted even for records skipped by a JSONException, so a non-empty part still ends
            // at 100 percent.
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
