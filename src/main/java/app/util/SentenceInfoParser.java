package app.util;

import android.content.Context;

import app.model.LearningWord;
import app.model.Sentence;
import app.sentences.FrenchSentenceLoader;

/**
 * Builds one sentence from the fields of a deck row, one method per deck layout. The deck's media
 * map is the asset packageName + ".json" ({"key": "file name"}); sound and image fields such as
 * "[sound:x.mp3]" or "<img src="x.jpg">" are turned into their key in that map. A field past the
 * end of the row reads as null.
 */
public class SentenceInfoParser {
    /**
     * Sentence decks without a media map: sentence, translation, "[sound:file]". The sound is
     * the bare file name.
     */
    public static Sentence parseInfo(String[] fld) {
        // This constructor takes no Context, and the sound is kept as a file name rather than
        // looked up in a media map.
        Sentence sentence = new Sentence(field(fld, 0), field(fld, 1), null, -1, -1.0, -1.0);
        String sound = stripSound(field(fld, 2));
        // "[sound:hello.mp3]" becomes "hello". Every ".mp3" in the name is removed, not just a
        // trailing one.
        sentence.setSound(sound == null ? null : sound.replace(".mp3", ""));
        return sentence;
    }

    /**
     * Word decks: word, meaning, example sentence, its translation, "[sound:file]" of the
     * example, word kind, pronunciation.
     */
    public static Sentence parseInfo2(Context context, String[] fld, String packageName) {
        // After packageName the arguments are word, meaning, example, translation, sound,
        // pronunciation, kind and image. Here pronunciation is field 6 and kind is field 5, the
        // reverse of the row order.
        return buildWordCard(context, fld, packageName, 0, 1, 2, 3, 4, 6, 5, -1);
    }

    /**
     * Word decks with a picture: word, word kind, pronunciation, meaning, example sentence, its
     * translation, "[sound:file]", "<img>".
     */
    public static Sentence parseInfo3(Context context, String[] fld, String packageName) {
        // Pronunciation is field 2 and kind is field 1, so these two indexes are crossed here too.
        return buildWordCard(context, fld, packageName, 0, 3, 4, 5, 6, 2, 1, 7);
    }

    /**
     * Word decks: word, pronunciation, meaning, example sentence, its translation,
     * "[sound:file]".
     */
    public static Sentence parseInfo5(Context context, String[] fld, String packageName) {
        return buildWordCard(context, fld, packageName, 0, 2, 3, 4, 5, 1, -1, -1);
    }

    /**
     * Japanese word decks: word in kana, romaji, meaning, example sentence, its translation,
     * "[sound:file]". The romaji is the third text, as for the Japanese sentences.
     */
    public static Sentence parseInfo6(Context context, String[] fld, String packageName) {
        Sentence sentence = buildWordCard(context, fld, packageName, 0, 2, 3, 4, 5, 1, -1, -1);
        // Set after buildWordCard so the romaji also fills the third text, which buildWordCard
        // left null. Field 1 therefore serves as both pronunciation and romaji.
        sentence.sentenceContent3 = field(fld, 1);
        return sentence;
    }

    /**
     * German word decks: word with its article, word kind, meaning, example sentence, its
     * translation, "[sound:file]".
     */
    public static Sentence parseInfo7(Context context, String[] fld, String packageName) {
        return buildWordCard(context, fld, packageName, 0, 2, 3, 4, 5, -1, 1, -1);
    }

    /**
     * Japanese sentence decks: sentence, its translation, romaji, "[sound:file]". The romaji is
     * the third text, which sentenceContent(Context) shows when kana is turned off.
     */
    public static Sentence parseInfo8(Context context, String[] fld, String packageName) {
        Sentence sentence = new Sentence(context, field(fld, 0), field(fld, 1), field(fld, 2), -1, -1, -1);
        sentence.setSound(FrenchSentenceLoader.findSoundKey(context, packageName, stripSound(field(fld, 3))));
        return sentence;
    }

    /**
     * Hanzi decks: hanzi, pinyin, meaning, "[sound:file]". The hanzi is both the sentence and
     * the word; the pinyin is the third text, which IpaHelper reads for Chinese.
     */
    public static Sentence parseInfo9(Context context, String[] fld, String packageName) {
        // The row order is hanzi, pinyin, meaning. The meaning (field 2) is passed as the
        // translation, and the pinyin (field 1) as the third text.
        Sentence sentence = new Sentence(context, field(fld, 0), field(fld, 2), field(fld, 1), -1, -1, -1);
        sentence.subDataInGeneral = new LearningWord();
        sentence.subDataInGeneral.word = sentence.sentenceContent;
        sentence.subDataInGeneral.wordMeaning = field(fld, 2);
        sentence.subDataInGeneral.chineseSimplified = field(fld, 0);
        sentence.subDataInGeneral.chinesePinyin = field(fld, 1);
        sentence.setSound(FrenchSentenceLoader.findSoundKey(context, packageName, stripSound(field(fld, 3))));
        return sentence;
    }

    /**
     * Phrasal verb decks: phrasal verb, meaning, example sentence, "[sound:file]" of the example.
     * The verb is blanked out of the example for the quiz text.
     */
    public static Sentence parseInfo10(Context context, String[] fld, String packageName) {
        Sentence sentence = new Sentence(context, field(fld, 2), null, null, -1, -1, -1);
        LearningWord word = new LearningWord();
        word.word = field(fld, 0);
        word.wordMeaning = field(fld, 1);
        word.originalSentence = sentence.sentenceContent;
        // "give up" with "to stop" gives "*give up\nto stop". A null word or meaning is printed as
        // "null".
        word.learningWordInfoToShowInPlayList = "*" + word.word + "\n" + word.wordMeaning;
        // The match is case-sensitive. If it fails, the quiz text and phraseAppearedInSentence
        // stay unset. replace blanks every occurrence, so a verb used twice gives two blanks.
        if (word.word != null && sentence.sentenceContent != null && sentence.sentenceContent.contains(word.word)) {
            word.phraseAppearedInSentence = word.word;
            sentence.sentenceTextThatHiddenLearningWordToUseInQuiz = sentence.sentenceContent.replace(word.word, "_____");
        }
        sentence.subDataInGeneral = word;
        sentence.setSound(FrenchSentenceLoader.findSoundKey(context, packageName, stripSound(field(fld, 3))));
        return sentence;
    }

    /**
     * Irregular verb decks: the three forms joined by "-", meaning, one example sentence for
     * each form, "[sound:file]" of the forms. The sentence is the forms themselves.
     */
    public static Sentence parseInfo11(Context context, String[] fld, String packageName) {
        Sentence sentence = new Sentence(context, field(fld, 0), field(fld, 1), null, -1, -1, -1);
        LearningWord word = new LearningWord();
        word.specific_irregular3Verbs = field(fld, 0);
        // "take - took - taken" gives {"take", "took", "taken"} after trimming, and the word is
        // "take".
        word.words = word.specific_irregular3Verbs == null ? null : word.specific_irregular3Verbs.split("-");
        if (word.words != null) {
            for (int i = 0; i < word.words.length; i++) {
                word.words[i] = word.words[i].trim();
            }
        }
        word.word = word.words != null ? word.words[0] : null;
        word.wordMeaning = field(fld, 1);
        word.irregularExampleSentenceV1 = field(fld, 2);
        word.irregularExampleSentenceV2 = field(fld, 3);
        word.irregularExampleSentenceV3 = field(fld, 4);
        word.learningWordInfoToShowInPlayList = "*" + word.specific_irregular3Verbs + "\n" + word.wordMeaning;
        sentence.subDataInGeneral = word;
        sentence.setSound(FrenchSentenceLoader.findSoundKey(context, packageName, stripSound(field(fld, 5))));
        return sentence;
    }

    /**
     * One word card: the example sentence is the sentence, with its translation as the second
     * text; the word and meaning go to subDataInGeneral. An index of -1 leaves that part unset.
     */
    private static Sentence buildWordCard(Context context, String[] fld, String packageName,
                                          int wordIndex, int meaningIndex, int exampleIndex, int exampleTranslationIndex,
                                          int soundIndex, int pronunciationIndex, int wordKindIndex, int imageIndex) {
        // The example, not the word, becomes the sentence text. The word and meaning ride along in
        // subDataInGeneral.
        Sentence sentence = new Sentence(context, field(fld, exampleIndex), field(fld, exampleTranslationIndex), null, -1, -1, -1);
        LearningWord word = new LearningWord();
        word.word = field(fld, wordIndex);
        word.wordMeaning = field(fld, meaningIndex);
        word.originalSentence = sentence.sentenceContent;
        word.wordPronunciation = field(fld, pronunciationIndex);
        word.wordKind = field(fld, wordKindIndex);
        // "maison", "[mɛzɔ̃]", "house" gives "*maison [mɛzɔ̃]\nhouse". Only a null pronunciation
        // is dropped; a null word or meaning prints "null".
        word.learningWordInfoToShowInPlayList = "*" + word.word
                + (word.wordPronunciation != null ? " " + word.wordPronunciation : "")
                + "\n" + word.wordMeaning;
        String image = field(fld, imageIndex);
        if (image != null) {
            // "<img src="cat.jpg" />" gives "cat.jpg", which is looked up in the same media map as
            // the sounds.
            word.img = FrenchSentenceLoader.findSoundKey(context, packageName, image.replace("<img src=\"", "").replace("\" />", "").replace("\">", "").trim());
        }
        sentence.subDataInGeneral = word;
        sentence.setSound(FrenchSentenceLoader.findSoundKey(context, packageName, stripSound(field(fld, soundIndex))));
        return sentence;
    }

    private static String field(String[] fld, int index) {
        // A negative index marks an absent part. Like an index past the end of the row, it reads
        // as null. fld itself must not be null.
        return index >= 0 && index < fld.length ? fld[index] : null;
    }

    /**
     * "[sound:x.mp3]" gives "x.mp3"; null stays null.
     */
    private static String stripSound(String text) {
        if (text == null) return null;
        // Brackets and "sound:" are removed wherever they appear, then the result is trimmed: "
        // [sound:x.mp3] " gives "x.mp3".
        return text.replace("[", "").replace("]", "").replace("sound:", "").trim();
    }
}
