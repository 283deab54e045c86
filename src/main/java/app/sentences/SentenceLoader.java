/*
 * Turns lesson JSON, read from a bundled asset or from a given file, into Sentence arrays, and
 * turns pronunciation records into a word map. Each loader reports percent progress through an
 * optional callback as it goes. The record loader reads named fields from each row. The asset
 * loader splits a "flds" string and lets the app's language label pick how the fields are read. It
 * then maps the sound file name back to a key through a static name map that is filled once and
 * shared. Both sentence loaders drop sentences with fewer words than the lesson config asks for. A
 * failure outside the inner try blocks makes a loader return null instead of a partial result.
 */
package app.sentences;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import app.listener.ProgressCallback;
import app.model.LearningWord;
import app.model.LessonConfig;
import app.model.Sentence;
import app.model.SentenceQuestion;
import app.util.AppConfig;
import app.util.ArrayUtils;
import app.util.DebugLog;
import app.util.GrammarQuizUtils;
import app.util.JsonUtils;
import app.util.SentenceHelper;
import app.util.SentenceInfoParser;
import app.util.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has only static members, so every caller shares the one sound-name cache below.
 */
public class SentenceLoader {
    /**
     * Key-to-file-name map, searched by value. It is filled on the first lookup and never reset,
     * so the asset base given on that first call decides its contents for the rest of the process.
     */
    private static Map<String, String> soundFileMap;

    /**
     * Reverse lookup: scans every entry and returns the first key whose value equals name, or null
     * if none does. If two keys share a value, which one wins depends on the map's iteration
     * order. Each call is a full scan, so loading n rows costs n passes over the map.
     */
    private static String findSoundKey(Context context, String name, String nameBase) {
        // Any nameBase passed after the map is filled is ignored.
        if (soundFileMap == null) { // no need to do it every time
            String jsonStr = JsonUtils.loadJSONFromAsset(context, nameBase + ".json");
            JSONObject jsonObj = JsonUtils.parseJson(jsonStr);
            soundFileMap = JsonUtils.parseJsonStringToMap(jsonObj);
        }
        // Stays null when nothing matches, and callers pass that null straight to setSound.
        String key = null;
        for (String k : soundFileMap.keySet()) {
            if (soundFileMap.get(k).equals(name)) {
                key = k;
                break;
            }
        }
        return key;
    }

    /**
     * Reads every row of the record-style JSON. A row must have "sentence", "nameAudio" and
     * "topic", or the whole call returns null. Paragraph and audio fields are optional. The file,
     * when given, takes priority over the asset nameBase.json.
     */
    public static Sentence[] loadSentencesFromJson(Context context,
                                                   String fbDataFolder,
                                                   String localAudioFolder,
                                                   String extraSentenceCollectionCode,
                                                   String smartOptionSentenceCodePrefix,
                                                   boolean inOrder,
                                                   LessonConfig lessonConfig,
                                                   int[] indexOfBasicInfo,
                                                   int sentenceContentIndex,
                                                   String nameBase,
                                                   String packageName,
                                                   File acceptedSentenceCollectionFileIfHaving,
                                                   ProgressCallback progressCallback) {
        String jsonStr;
        if (acceptedSentenceCollectionFileIfHaving != null) {
            jsonStr = JsonUtils.loadJSONFromFile(context, acceptedSentenceCollectionFileIfHaving);
        } else {
            jsonStr = JsonUtils.loadJSONFromAsset(context, nameBase + ".json");
        }
        List<JSONObject> rows = JsonUtils.parseJsonStringToListOfJSONObject(jsonStr);
        ArrayList<Sentence> list = new ArrayList<>();
        // Used only as the progress divisor; the loop below still visits every row. With inOrder
        // the divisor is the limit, otherwise the rows left after it, e.g. 120 rows with a limit
        // of 30 give 90.
        int num = inOrder ? SentenceHelper.getLimit(rows.size()) : rows.size() - SentenceHelper.getLimit(rows.size());
        for (int i = 0, count = 1; i < rows.size(); i++) {
            JSONObject row = rows.get(i);
            Sentence s;
            try {
                // These reads sit outside the inner try blocks, so a missing key reaches the outer
                // catch.
                String sentence = row.getString("sentence");
                String nameAudio = row.getString("nameAudio");
                String topic = row.getString("topic");
                s = new Sentence();

                try {
                    s.sentenceContent = sentence;
                    // This "s_" name is the fallback sound; it is replaced by paraAudioName only
                    // if the whole paragraph block below succeeds.
                    s.setSound("s_" + nameAudio);
                    s.topic = topic.trim();
                    s.extraSentenceCollectionCode = extraSentenceCollectionCode;
                    // Numbered from 1 by row position, counting rows that get filtered out, so row
                    // index 4 with prefix P gives P5.
                    s.smartOptionSentenceCode = smartOptionSentenceCodePrefix + (i + 1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The first missing key stops this block at that point. Fields already read keep
                // their values, and the setSound call at the end is skipped, so the "s_" sound
                // stays.
                try {
                    s.recordStart = row.getString("record_start");
                    s.recordEnd = row.getString("record_end");

                    s.collection = row.getString("collection");
                    s.seriesCode = row.getString("series_code");
                    s.senIndexInPara = row.getString("sen_index_in_para");
                    s.indexOfPara = row.getString("index_of_para");
                    s.paraAudioName = row.getString("paraAudioName");
                    s.use = row.getString("use");
                    // Joins the two bounds with a dash, e.g. "1.2" and "3.4" give "1.2-3.4".
                    s.startEndInParaSound = s.recordStart + "-" + s.recordEnd;

                    s.fbAudioFolder = fbDataFolder + "/" + extraSentenceCollectionCode;
                    s.localAudioFolder = localAudioFolder;
                    s.setSound(s.paraAudioName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A null text always fails; otherwise the word count from QuizHelper must reach
                // the lesson's threshold.
                boolean haveEnoughWordInSentence = s.sentenceContent != null &&
                        QuizHelper.splitWordsForLanguage(context, s.sentenceContent).length >= lessonConfig.aNumberOfSentenceWordForFilteringSentence;
                if (haveEnoughWordInSentence) {
                    // Kept when "use" is absent or exactly "1"; any other value drops the
                    // sentence.
                    if ((s.use != null && s.use.equals("1")) || s.use == null) {
                        list.add(s);
                    }
                } else {
                    DebugLog.d("", "");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // One bad row discards everything loaded so far.
                return null;
            }

            // After the increment, count - 1 equals the number of rows done, e.g. three rows done
            // with num 90 report 100*3/90 = 3.
            count++;
            if (progressCallback != null) {
                // Integer percent; a zero divisor reports 0 instead of dividing by zero.
                progressCallback.updateProgress(num != 0 ? (int) (100 * (count - 1) / num) : 0);
            }
        }
        return ArrayUtils.sentencesListAsArray(list);
    }

    /**
     * Loads only from the asset and only a slice of its rows. With inOrder it takes rows [0,
     * limit), otherwise [limit, size). With 120 rows and a limit of 30, that is rows 0–29 or rows
     * 30–119.
     */
    public static Sentence[] loadSentencesFromAsset(Context context,
                                                    boolean inOrder,
                                                    LessonConfig config,
                                                    int[] indexOfBasicInfo,
                                                    int sentenceContentIndex,
                                                    String nameBase,
                                                    String packageName,
                                                    ProgressCallback progressCallback) {
        String jsonStr = JsonUtils.loadJSONFromAsset(context, nameBase + ".json");
        List<JSONObject> rows = JsonUtils.parseJsonStringToListOfJSONObject(jsonStr);
        ArrayList<Sentence> list = new ArrayList<>();
        int startIndex = inOrder ? 0 : SentenceHelper.getLimit(context, rows.size());
        int endIndex = inOrder ? SentenceHelper.getLimit(context, rows.size()) : rows.size();
        // Equals the slice length, so the last progress report is exactly 100.
        int num = inOrder ? SentenceHelper.getLimit(context, rows.size()) : rows.size() - SentenceHelper.getLimit(context, rows.size());
        // One span object is created here and attached to every highlighted text built in the
        // loop.
        int color = context.getResources().getColor(ThemeHelper.getColorHighlightOfLearningWordInSentenceList(context));
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(color);
        // whether the sound name still has to be read from the fields; carried over from the previous row
        boolean isSoundFromMultipleFormat = true;
        for (int i = startIndex, count = 1; i < endIndex; i++) {
            JSONObject row = rows.get(i);
            Sentence sentenceInfo = null;
            try {
                // The fields are separated by a run of ten dashes, e.g. "a----------b" gives ["a",
                // "b"].
                String[] fld = row.getString("flds").split("----------");
                String sound = "";
                try {
                    // The language label picks the field layout. An exception inside a case is
                    // printed and swallowed, so sentenceInfo may be null or only partly filled,
                    // and the sound step below still runs.
                    switch (AppConfig.getLanguage()) {
                        case "British English Phrases, Sentences & Grammar":
                        case "British English Phrases, Sentences & Grammar 2":
                            // The main text is fld[6] when present. The question data then reads
                            // fields 2 to 6 directly, so a shorter array throws into the inner
                            // catch and leaves the question only partly filled.
                            sentenceInfo = new Sentence(context, GrammarQuizUtils.customEditForMainSentenceText(fld.length > 6 ? fld[6] : null),
                                    null,
                                    null,
                                    -1,
                                    -1, -1);
                            sentenceInfo.subDataForGrammarInUsePackage = new SentenceQuestion();
                            sentenceInfo.subDataForGrammarInUsePackage.options = fld.length > 7 ? fld[7] : null;
                            sentenceInfo.subDataForGrammarInUsePackage.originalQuestionInJson = fld[6];
                            sentenceInfo.subDataForGrammarInUsePackage.mainTopic = fld[2];
                            sentenceInfo.subDataForGrammarInUsePackage.topic = fld[3];
                            sentenceInfo.subDataForGrammarInUsePackage.subTopic = fld[4];
                            // Italic tags become single quotes, e.g. "<i>go</i>" becomes "'go'".
                            sentenceInfo.subDataForGrammarInUsePackage.requirement = fld[5].replaceAll("<i>", "'").replaceAll("</i>", "'");
                            GrammarQuizUtils.parseOtherInfo(sentenceInfo.subDataForGrammarInUsePackage);
                            // This reassigns the parameter, so the sound step reads fld[1] for
                            // this row and every later one.
                            sentenceContentIndex = 1;
                            break;
                        case "English Essential Phrases & Words for Arabian":
                            sentenceInfo = new Sentence();
                            String sentenceTextToSpeakRaw = fld[1].replaceAll("\\[meaning 1]", "").replaceAll("\\[meaning 2]", "").replaceAll("\\[meaning 3]", "");
                            // Takes the text after the first dot and before the first "(", e.g.
                            // "1. Apple (n)" gives "apple".
                            sentenceInfo.sentenceContent = sentenceTextToSpeakRaw.split("\\.")[1].split("\\(")[0].trim().toLowerCase();
                            sentenceInfo.sentenceContent2 = fld[3];
                            sentenceInfo.subDataInGeneral.word = sentenceTextToSpeakRaw.split("\\.")[1].split("\\(")[0].trim().toLowerCase();
                            sentenceInfo.subDataInGeneral.wordMeaning = fld[3];

                            // Takes the part of fld[0] after its first dot, strips the img tag
                            // wrapping and appends ".jpg", e.g. '1.<img src="cat">' gives
                            // "cat.jpg".
                            String image = fld[0].split("\\.")[1].replace("<img src=\"", "").replace("\">", "").replace("\" />", "") + ".jpg";
                            // Images are resolved through the same shared map as sounds.
                            String imageName = findSoundKey(context, image, packageName);
                            sentenceInfo.subDataInGeneral.img = imageName;
                            break;
                        case "English Sentence Master 3":
                            // The text comes from the fields named by indexOfBasicInfo, the second
                            // text is cleared, and the sound is read from the fields below.
                            sentenceInfo = buildSentence(context, fld, indexOfBasicInfo);
                            sentenceInfo.sentenceContent2 = null;
                            isSoundFromMultipleFormat = true;
                            break;
                        case "english phrasal verbs":
                            // Each parser case sets the flag to false, so the sound step below is
                            // skipped for these rows.
                            sentenceInfo = SentenceInfoParser.parseInfo10(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "English Irregular Verb Master":
                            sentenceInfo = SentenceInfoParser.parseInfo11(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "English Common Word Master":
                            sentenceInfo = SentenceInfoParser.parseInfo2(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "Chinese 150 Basic Words Hanzi Practice":
                            sentenceInfo = SentenceInfoParser.parseInfo9(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "Japanese 5000 Daily Sentences and Phrases":
                            sentenceInfo = SentenceInfoParser.parseInfo8(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "German Essential Words 1":
                            sentenceInfo = SentenceInfoParser.parseInfo7(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "Japanese Essential Words 1":
                            sentenceInfo = SentenceInfoParser.parseInfo6(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "Common Spanish sentences \n(with English translation)":
                            // Text and second text are the third-last and second-last fields, and
                            // the sound is taken from the last field; with 5 fields that is
                            // fld[2], fld[3] and fld[4].
                            sentenceInfo = new Sentence(context, fld.length > 3 ? fld[fld.length - 3] : null, fld.length > 2 ? fld[fld.length - 2] : null, null, -1, -1, -1);
                            sentenceContentIndex = fld.length - 1;
                            break;
                        case "English Sentence Master 2":
                            sentenceInfo = SentenceInfoParser.parseInfo(fld);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "Business English Phrasal Verbs":
                            sentenceInfo = buildSentence(context, fld, indexOfBasicInfo);
                            String markedSentence = sentenceInfo.sentenceContent;
                            // The stored text has the markers removed; the marked form is kept in
                            // originalSentence.
                            sentenceInfo.sentenceContent = markedSentence.replaceAll("\\$mainword\\$", "");
                            sentenceInfo.subDataInGeneral = new LearningWord();
                            sentenceInfo.subDataInGeneral.word = fld[0].replaceAll("\\$mainword\\$", "");
                            sentenceInfo.subDataInGeneral.wordMeaning = fld[1];
                            sentenceInfo.subDataInGeneral.learningWordInfoToShowInPlayList = "*" + sentenceInfo.subDataInGeneral.word + "\n" + sentenceInfo.subDataInGeneral.wordMeaning;
                            sentenceInfo.subDataInGeneral.originalSentence = markedSentence;
                            // One marked phrase gives 3 parts, e.g. "I $mainword$give up$mainword$
                            // now" gives ["I ", "give up", " now"]. Two marked pieces give 5
                            // parts. Any other count, including a marker that ends the text (split
                            // drops trailing empty strings), makes an index below throw into the
                            // inner catch.
                            String[] parts = markedSentence.split("\\$mainword\\$");
                            if (parts.length == 3) {
                                sentenceInfo.subDataInGeneral.phraseAppearedInSentence = parts[1];

                                String originalText = parts[0] + parts[1] + parts[2];
                                Spannable spannable = new SpannableString(originalText);
                                // The span starts at the first place the phrase occurs in the
                                // joined text.
                                spannable.setSpan(highlightSpan,
                                        originalText.indexOf(parts[1]),
                                        originalText.indexOf(parts[1]) + parts[1].length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                sentenceInfo.textHasWordHighlightedToShowOnList = spannable;
                                // The phrase is replaced by a five-underscore blank for the quiz
                                // text.
                                sentenceInfo.sentenceTextThatHiddenLearningWordToUseInQuiz = parts[0] + "_____" + parts[2];
                            } else {
                                // The two pieces are joined with a space, e.g. "give" and "up"
                                // give "give up"; only the first piece is highlighted.
                                sentenceInfo.subDataInGeneral.phraseAppearedInSentence = parts[1] + " " + parts[3];

                                String originalText2 = parts[0] + parts[1] + parts[2] + parts[3] + parts[4];
                                Spannable spannable2 = new SpannableString(originalText2);
                                spannable2.setSpan(highlightSpan,
                                        originalText2.indexOf(parts[1]),
                                        originalText2.indexOf(parts[1]) + parts[1].length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                sentenceInfo.textHasWordHighlightedToShowOnList = spannable2;
                                sentenceInfo.sentenceTextThatHiddenLearningWordToUseInQuiz = parts[0] + "_____" + parts[2] + "_____" + parts[4];
                            }
                            isSoundFromMultipleFormat = true;
                            break;
                        case "English Essential Words for IELTS":
                            sentenceInfo = SentenceInfoParser.parseInfo5(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "English Essential Words for IELTS/TOEIC":
                            sentenceInfo = SentenceInfoParser.parseInfo3(context, fld, packageName);
                            isSoundFromMultipleFormat = false;
                            break;
                        case "Korean Sentence In Use":
                            sentenceInfo = buildSentence(context, fld, indexOfBasicInfo);
                            // The fifth field becomes the note, so these rows need at least five
                            // fields.
                            sentenceInfo.subInfoWhichIsHtmlInGeneralShowAsANote = fld[4];
                            break;
                        default:
                            sentenceInfo = buildSentence(context, fld, indexOfBasicInfo);
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The sound name is read from the field at sentenceContentIndex, then mapped back
                // to a key.
                if (isSoundFromMultipleFormat) {
                    switch (AppConfig.getLanguage()) {
                        case "Common Spanish sentences \n(with English translation)":
                            // For a field such as "[sound:a.mp3][sound:b.mp3]", the second bracket
                            // is used, which gives "b.mp3" after the prefix is stripped.
                            if (fld[sentenceContentIndex].contains("][")) {
                                sound = fld[sentenceContentIndex].split("]\\[")[1];
                                sound = sound.replace("[", "").replace("]", "");
                            } else {
                                // An index past the end of the array gives an empty name, which
                                // matches no value unless the map holds one.
                                String sound_ = fld.length > sentenceContentIndex ? fld[sentenceContentIndex] : "";
                                sound_ = sound_.replace("[", "").replace("]", "");
                                sound = sound_;
                            }
                            break;
                        default:
                            String sound_ = fld.length > sentenceContentIndex ? fld[sentenceContentIndex] : "";
                            sound_ = sound_.replace("[", "").replace("]", "");
                            sound = sound_;
                            break;
                    }
                    // Strips the "sound:" prefix before the reverse lookup; if no file name
                    // matches, the key is null.
                    sound = sound.replace("sound:", "");
                    String soundKey = findSoundKey(context, sound, packageName);
                    // sentenceInfo is null here when its case threw before assigning it.
                    if (sentenceInfo != null) {
                        sentenceInfo.setSound(soundKey);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Reached for failures such as a missing "flds" key; the whole load returns null.
                return null;
            }

            if (sentenceInfo != null) {
                try {
                    // The same word-count filter as the record loader, but with no "use" check.
                    boolean haveEnoughWordInSentence = sentenceInfo.sentenceContent != null &&
                            QuizHelper.splitWordsForLanguage(context, sentenceInfo.sentenceContent).length >= config.aNumberOfSentenceWordForFilteringSentence;
                    if (haveEnoughWordInSentence) {
                        list.add(sentenceInfo);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            // count - 1 rows of the slice are done at this point.
            count++;
            if (progressCallback != null) {
                progressCallback.updateProgress(num != 0 ? (int) (100 * (count - 1) / num) : 0);
            }
        }
        Sentence[] ss = ArrayUtils.sentencesListAsArray(list);

        // built but never used
        new ArrayList<>();
        new HashMap<>();
        new HashMap<>();
        for (Sentence s : ss) {
        }
        return ss;
    }

    /**
     * indexOfBasicInfo gives up to three field positions for the first three constructor texts. An
     * absent position or a field past the end gives null, e.g. {0, 2} with 4 fields gives fld[0],
     * fld[2] and null. The array needs at least one element.
     */
    private static Sentence buildSentence(Context context, String[] fld, int[] indexOfBasicInfo) {
        return new Sentence(context,
                fld.length > indexOfBasicInfo[0] ? fld[indexOfBasicInfo[0]] : null,
                indexOfBasicInfo.length > 1 ? (fld.length > indexOfBasicInfo[1] ? fld[indexOfBasicInfo[1]] : null) : null,
                indexOfBasicInfo.length > 2 ? (fld.length > indexOfBasicInfo[2] ? fld[indexOfBasicInfo[2]] : null) : null,
                -1,
                -1,
                -1);
    }

    /**
     * Maps each "word" to its pronunciation pair and reports progress over every row. A repeated
     * word keeps the last row's values, and a row missing any of the three keys makes the call
     * return null.
     */
    public static HashMap<String, String[]> loadWordPronunciations(Context context, String nameBase, ProgressCallback progressCallback) {
        String jsonStr = JsonUtils.loadJSONFromAsset(context, nameBase + ".json");
        List<JSONObject> rows = JsonUtils.parseJsonStringToListOfJSONObject(jsonStr);
        int startIndex = 0;
        int endIndex = rows.size();
        HashMap<String, String[]> wordPronunciationMap = new HashMap<>();
        int num = rows.size();
        for (int i = startIndex, count = 1; i < endIndex; i++) {
            JSONObject row = rows.get(i);
            try {
                String word = row.getString("word");
                String by_text = row.getString("by_text");
                // values[0] holds "by_ipa" and values[1] holds "by_text".
                String[] values = new String[2];
                values[0] = row.getString("by_ipa");
                values[1] = by_text;
                wordPronunciationMap.put(word, values);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            count++;
            if (progressCallback != null) {
                progressCallback.updateProgress(num != 0 ? (int) (100 * (count - 1) / num) : 0);
            }
        }
        return wordPronunciationMap;
    }
}
