/*
 * Builds word-study Sentence objects from a deck of word cards. Each card supplies the example
 * sentence, the word with its kind, meaning and pronunciation, and media ids for the word's and
 * the sentence's sounds; a fill-in-the-blank quiz text is added when the sentence allows it. The
 * public entry loads the _french_essential_words deck, and the package overload takes any deck
 * laid out the same way. Media maps are cached per deck in a static map on first use. headerPart
 * picks the records before getLimit of the count or the rest.
 */
package app.sentences;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Sentence;
import app.model.SplitResult;
import app.util.SpannableHelper;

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
import static app.util.SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest;

public class FrenchEssentialWordLoader {
    /**
     * Each deck's media map, filled lazily on first lookup and kept for the life of the process,
     * shared by every call.
     */
    static private final Map<String, Map<String, String>> soundToWordByDeck = new HashMap<>();

    static private String findSoundKey(Context context, String deckName, String value) {
        // Keyed by deckName, so each deck read through this loader parses its own media asset only
        // once.
        Map<String, String> soundToWord = soundToWordByDeck.get(deckName);
        if (soundToWord == null) {
            soundToWord = parseJsonStringToMap(
                    parseJson(loadJSONFromAsset(context, deckName + "_media.json"))
            );
            soundToWordByDeck.put(deckName, soundToWord);
        }
        for (String id : soundToWord.keySet()) {
            if (soundToWord.get(id).equals(value)) return id;
        }
        return null;
    }

    public static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback) {
        return loadSentences(context, headerPart, progressCallback, "_french_essential_words");
    }

    /**
     * Loads the word cards of deckName + ".json", laid out as the French ones, with the media map
     * deckName + "_media.json".
     */
    static Sentence[] loadSentences(final Context context, boolean headerPart, ProgressCallback progressCallback, String deckName) {
        ArrayList<JSONObject> sentenceJSONArr = parseJsonStringToListOfJSONObject(loadJSONFromAsset(context, deckName + ".json"));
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
                // Field layout: 1 word, 2 kind, 3 meaning, 4 sentence, 5 playlist text, 8
                // pronunciation, 9 word sound, 11 optional sentence sound.
                flds = tempJson.getString("flds").split("----------");

                Sentence sentence = new Sentence();
                sentence.sentenceContent = uppercaseFirstLetterAndIgnoreTheRest(flds[4]);

                sentence.subDataInGeneral.word = flds[1];
                sentence.subDataInGeneral.wordKind = flds[2];
                sentence.subDataInGeneral.wordMeaning = flds[3];
                sentence.subDataInGeneral.wordPronunciation = flds[8];

                // Playlist text, then a blank line and '*word: meaning', as in '...\n\n*maison:
                // house'.
                sentence.subDataInGeneral.learningWordInfoToShowInPlayList =
                        uppercaseFirstLetterAndIgnoreTheRest(flds[5]) + "\n\n*" + sentence.subDataInGeneral.word + ": " + sentence.subDataInGeneral.wordMeaning;

                // filling in blank quiz questions
                if (sentence.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                    // The blanked text is the part before the word, five underscores, then the
                    // part after it. With only one part the blank ends the text, so ['Je vois la
                    // ', '.'] gives 'Je vois la _____.' and ['Je vois la '] gives 'Je vois la
                    // _____'.
                    SplitResult splitResult = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                    sentence.subDataInGeneral.phraseAppearedInSentence = splitResult.stringToBeSplited;
                    sentence.sentenceTextThatHiddenLearningWordToUseInQuiz =
                            splitResult.arr[0] + "_____" + (splitResult.arr.length > 1 ? splitResult.arr[1] : "");
                }

                // Runs after the quiz fields are filled, so the sentence it receives already
                // carries them.
                SpannableHelper.createSpannable(context, sentence);

                // String.split drops trailing empty fields, so a card whose sentence-sound field
                // is empty can have fewer than 12 fields; the sentence sound is then left unset.
                if (flds.length > 11)
                    sentence.setSound(findSoundKey(context, deckName, flds[11].replace("[", "").replace("]", "").replace("sound:", "")));
                // The word sound at field 9 is always read; a name missing from the media map
                // stores null.
                sentence.subDataInGeneral.wordSound = (findSoundKey(context, deckName, flds[9].replace("[", "").replace("]", "").replace("sound:", "")));

                listSentence.add(sentence);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counted even when a JSONException skipped the record, so a non-empty part ends at
            // exactly 100.
            totalProcessedItems++;
            if (progressCallback != null) {
                // Integer percentage: with 40 records in the part, the 10th reports 25.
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
