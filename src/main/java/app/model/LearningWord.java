/*
 * Carries one vocabulary entry as public string fields and lets Android pass it between components
 * as a Parcelable. writeToParcel flattens the fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The two lists must
 * change together: a Parcel stores no field names, so a mismatch shifts every later value into the
 * wrong field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LearningWord implements Parcelable {
    public String word, wordMeaning, originalSentence, phraseAppearedInSentence;
    public String learningWordInfoToShowInPlayList;
    public String wordSound;
    public String img;
    public String wordKind, wordPronunciation, wordMeaning_Translation;
    public String chineseTraditional, chineseSimplified, chinesePinyin;
    public String irregularExampleSentenceV1, irregularExampleSentenceV2, irregularExampleSentenceV3;
    public String irregularExampleSentenceV1_translation, irregularExampleSentenceV2_translation, irregularExampleSentenceV3_translation;
    public String specific_irregular3Verbs;

    public String[] words;



    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public LearningWord() {
    }

    /**
     * Reads by position only, so a new field must be read here at exactly the position where
     * writeToParcel writes it.
     */
    public LearningWord(Parcel in) {
        word = in.readString();
        // The array is second in the stream, right after word, matching its write position rather
        // than its declaration order.
        words = in.createStringArray();
        wordMeaning = in.readString();
        originalSentence = in.readString();
        phraseAppearedInSentence = in.readString();
        learningWordInfoToShowInPlayList = in.readString();
        wordSound = in.readString();
        img = in.readString();
        wordKind = in.readString();
        wordPronunciation = in.readString();
        chineseTraditional = in.readString();
        chineseSimplified = in.readString();
        chinesePinyin = in.readString();
        irregularExampleSentenceV1 = in.readString();
        irregularExampleSentenceV2 = in.readString();
        irregularExampleSentenceV3 = in.readString();
        irregularExampleSentenceV1_translation = in.readString();
        irregularExampleSentenceV2_translation = in.readString();
        irregularExampleSentenceV3_translation = in.readString();
        // wordMeaning_Translation and specific_irregular3Verbs come last in both read and write,
        // unlike their place among the field declarations.
        wordMeaning_Translation = in.readString();
        specific_irregular3Verbs = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<LearningWord> CREATOR = new Creator<LearningWord>() {
        @Override
        public LearningWord createFromParcel(Parcel in) {
            return new LearningWord(in);
        }

        @Override
        public LearningWord[] newArray(int size) {
            return new LearningWord[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor; every field is a String or a String
        // array.
        return 0;
    }

    /**
     * The write order here defines the stream layout that the Parcel constructor reads back; flags
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeStringArray(words);
        dest.writeString(wordMeaning);
        dest.writeString(originalSentence);
        dest.writeString(phraseAppearedInSentence);
        dest.writeString(learningWordInfoToShowInPlayList);
        dest.writeString(wordSound);
        dest.writeString(img);
        dest.writeString(wordKind);
        dest.writeString(wordPronunciation);
        dest.writeString(chineseTraditional);
        dest.writeString(chineseSimplified);
        dest.writeString(chinesePinyin);
        dest.writeString(irregularExampleSentenceV1);
        dest.writeString(irregularExampleSentenceV2);
        dest.writeString(irregularExampleSentenceV3);
        dest.writeString(irregularExampleSentenceV1_translation);
        dest.writeString(irregularExampleSentenceV2_translation);
        dest.writeString(irregularExampleSentenceV3_translation);
        dest.writeString(wordMeaning_Translation);
        dest.writeString(specific_irregular3Verbs);
    }
}
