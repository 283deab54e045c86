/*
 * Holds one learning sentence as a Parcelable record: up to four text variants, their
 * translations, audio timing, and the LearningWord it teaches. The display getters pick a variant
 * by switching on AppConfig.getLanguage() and user settings, and most of them end in
 * sentenceContent(context). That method can rewrite sentenceContent in place from
 * ExampleSentenceStore, so later reads and the tracking key see the fixed text. The quiz helpers
 * find where the learning word occurs in the text and split the sentence around it. Translation
 * lookups go through a stored translation first and then a repository chosen by
 * extraSentenceCollectionCode.
 */
package app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.sentences.ContentModule;
import app.sentences.ExpressoSentences;
import app.sentences.QuizHelper;
import app.sentences.SentenceRepository;
import app.sentences.SentenceRepository2;
import app.util.AppConfig;
import app.util.AppSettings2;
import app.util.CustomDefinitions;
import app.util.DebugLog;
import app.util.ExampleSentenceStore;
import app.util.FeatureFlags;
import app.util.GrammarQuizUtils;
import app.util.IpaHelper;
import app.util.LanguageChecker;
import app.util.ProgressChecker;
import app.util.SentenceTextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Sentence implements Parcelable {
    public String sentenceContent;
    public String sentenceContent2;
    public String sentenceContent3;
    public String sentenceContent4;
    public int lessonID;
    public int sentenceID;
    public String sound = null;
    public double start;
    public double end;
    /**
     * Key passed to CustomDefinitions and returned by getSentenceSpecificID for the default
     * collection. It is set by setSentenceID, which leaves sentenceID unchanged.
     */
    public int tempSentenceIDForUse;
    /**
     * Starts as an empty LearningWord, so field reads do not fail on a fresh instance, but word
     * may still be null. The quiz helpers read word, words and the irregular example sentences
     * from it.
     */
    public LearningWord subDataInGeneral = new LearningWord();
    public String img;
    public String subInfoWhichIsHtmlInGeneralShowAsANote;
    public String topic = "";
    public String tempTopic = "";

    public String sentenceContent_translation;
    public String sentenceContent2_translation;
    public String sentenceContent3_translation;

    public String topicTrans;
    public String sentenceIPA;
    public String collection;
    public String recordStart;
    public String recordEnd;
    /**
     * Selects the translation source in getSentenceScriptUseInSmartOptionFeatureG2 and the ID
     * scheme in getSentenceSpecificID. The value must match a case label character for character.
     */
    public String extraSentenceCollectionCode = "English Sentence Master Default 2000 Sentences";
    /**
     * Returned as the sentence ID whenever the collection code is not the default collection.
     */
    public String smartOptionSentenceCode = "common2000_";
    public String customLessonOrGroupDividedBy10Item;
    public String paraAudioName;
    public String fbAudioFolder;
    public String localAudioFolder;
    public String indexOfPara;
    public String startEndInParaSound;
    public String senIndexInPara;
    public String use;
    public Spannable textHasWordHighlightedToShowOnList;
    public String seriesCode;
    public String sentenceStandardID;
    public String wrongOptionSimilarTrans;
    public String wrongOptionSimilarMainContent;
    public String sentenceTextThatHiddenLearningWordToUseInQuiz;
    public WordInfo subDataFor4000Series;
    public SentenceQuestion subDataForGrammarInUsePackage;
    public String sound2;

    public Sentence() {

    }

    /**
     * Builds the audio name from lesson and sentence IDs, for example lesson 3 and sentence 12
     * give "sentence_3_12".
     */
    public Sentence(String sentenceContent, int lessonID, int sentenceID) {
        this.sentenceContent = sentenceContent;
        this.lessonID = lessonID;
        this.sentenceID = sentenceID;
        this.sound = "sentence_" + lessonID + "_" + this.sentenceID;
    }

    public Sentence(String sentenceContent, int lessonID, int sentenceID, String topic) {
        this.sentenceContent = sentenceContent;
        this.lessonID = lessonID;
        this.sentenceID = sentenceID;
        this.topic = topic;
        this.sound = "sentence_" + lessonID + "_" + this.sentenceID;
    }

    /**
     * Markup is stripped from all three variants on entry, and a null variant stays null. sound is
     * not set here.
     */
    public Sentence(String sentenceContent, String sentenceContent2, String sentenceContent3,
                    int lessonID, double start, double end) {
        this.sentenceContent = removeUnExpectedChar(sentenceContent);
        this.sentenceContent2 = removeUnExpectedChar(sentenceContent2);
        this.sentenceContent3 = removeUnExpectedChar(sentenceContent3);
        this.lessonID = lessonID;
        this.start = start;
        this.end = end;
    }

    public Sentence(Context context, String sentenceContent, String sentenceContent2,
                    String sentenceContent3, int lessonID, double start, double end) {
        this.sentenceContent = removeUnExpectedChar(sentenceContent);
        this.sentenceContent2 = removeUnExpectedChar(sentenceContent2);
        this.sentenceContent3 = removeUnExpectedChar(sentenceContent3);
        this.lessonID = lessonID;
    }

    public static String getPrefixStandardId(Context context) {
        // For example, a language of "English" yields "english_default_package_".
        return AppConfig.getLanguage().toLowerCase() + "_default_package_";
    }

    /**
     * Null-tolerant helper for the constructors. For example, "<div>Hi<br />there</div>" becomes
     * "Hithere". None of the four patterns contains regex metacharacters, so replaceAll matches
     * them literally.
     */
    private String removeUnExpectedChar(String input) {
        if (input == null) {
            return null;
        }

        return input
                .replaceAll("<br />", "")
                .replaceAll("<b>", "")
                .replaceAll("<div>", "")
                .replaceAll("</div>", "");
    }

    public boolean checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(Context context) {
        // Checked before the split lookup, because the no-argument lookup calls trim() on word
        // when no words list is present.
        if (this.subDataInGeneral.word == null) {
            return false;
        }
        String wordWillBeUsed = getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited;

        // Needs a match in the sentence and a matched string that QuizHelper splits into more than
        // one piece for the current language, so the quiz has several pieces to offer.
        return wordWillBeUsed != null
                && !wordWillBeUsed.isEmpty()
                && QuizHelper.splitForLanguage(context, wordWillBeUsed).length > 1;
    }

    public boolean checkSentenceCanContainTheLearningWord(Context context) {
        // Same match test as the quiz check above, but with no minimum piece count.
        if (this.subDataInGeneral.word == null) {
            return false;
        }
        String wordWillBeUsed = getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited;
        return wordWillBeUsed != null
                && !wordWillBeUsed.isEmpty();
    }

    public boolean checkSentenceHasCustomLongNoted(Context context) {
        // Custom notes are keyed by tempSentenceIDForUse as a string, so two instances with the
        // same temp ID share a note.
        String createdDefLong = CustomDefinitions.getCreatedDefLong(context, this, "" + this.tempSentenceIDForUse);
        return createdDefLong != null && !createdDefLong.trim().isEmpty();
    }

    public boolean checkSentenceHasCustomNoted(Context context) {
        String createdDef = CustomDefinitions.getCreatedDef(context, this, "" + this.tempSentenceIDForUse);
        return createdDef != null && !createdDef.trim().isEmpty();
    }

    public String getBuildInMustHaveNativeScript(Context context) {
        return LanguageChecker.getSentenceTranslationAllCase(context, this, null);
    }

    public String getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(Context context) {
        // The phrasal-verb app quizzes on the learning word itself. Every other language shows the
        // display sentence.
        switch (AppConfig.getLanguage()) {
            case "Business English Phrasal Verbs":
                return subDataInGeneral.word;
            default:
                return getSentence(context);
        }
    }

    public String getCustomLongNote(Context context) {
        return CustomDefinitions.getCreatedDefLong(context, this, "" + this.tempSentenceIDForUse);
    }

    public String getCustomNote(Context context) {
        return CustomDefinitions.getCreatedDef(context, this, "" + this.tempSentenceIDForUse);
    }

    public String getKeyIDUseToSaveTrackingInfo() {
        // Tracking is keyed by the text, so sentences with identical text share progress.
        // Rewriting sentenceContent, as selfFixInvalidData or sentenceContent(context) can,
        // changes the key.
        return this.sentenceContent;
    }

    public String getLearningWordDefinitionShowInQuizResultPage() {
        String learningWordInfoToShowInPlayList = subDataInGeneral.learningWordInfoToShowInPlayList;
        // This is a single non-overlapping pass, so "a\n\n\nb" becomes "a\n\nb", not "a\nb". A
        // null value gives "".
        return learningWordInfoToShowInPlayList != null ? learningWordInfoToShowInPlayList.replaceAll("\n\n", "\n") : "";
    }

    public String getResultRecommend(boolean knower) {
        return knower ? "Excellent!" : "Oop! Incorrect!";
    }

    public String getSentence(Context context) {
        // Chinese, Korean and Hindi switch to an alternate variant when QuizHelper reports the
        // Chinese-text preference. For Japanese, the kana setting defaults to true and then gives
        // sentenceContent(context); false gives sentenceContent3.
        switch (AppConfig.getLanguage()) {
            case "english":
                return sentenceContent(context);
            case "korean":
            case "chinese":
            case "chinese (unused)":
                return QuizHelper.isChineseTextPreferred(context) ? sentenceContent3 : sentenceContent(context);
            case "japanese":
                boolean showRomajiText = AppSettings2.getAppSetting(context, "pref key japanese kana", true);
                return showRomajiText ? sentenceContent(context) : sentenceContent3;
            case "hindi":
                return QuizHelper.isChineseTextPreferred(context) ? sentenceContent2 : sentenceContent(context);
            default:
                return sentenceContent(context);
        }
    }

    public String getSentenceForTranslate() {
        switch (AppConfig.getLanguage()) {
            case "chinese (unused)":
                return sentenceContent3;
            default:
                // Appends the learning word info on its own line when present, so the translated
                // text includes it.
                return sentenceContent + (subDataInGeneral.learningWordInfoToShowInPlayList != null ? "\n" + subDataInGeneral.learningWordInfoToShowInPlayList : "");
        }
    }

    public String getSentenceInShowMainSentenceAskSelectCorrectTranslation(Context context) {
        switch (AppConfig.getLanguage()) {
            case "chinese":
                // Unlike getSentence, this reads the raw field and skips the ExampleSentenceStore
                // fix in sentenceContent(context).
                return QuizHelper.isChineseTextPreferred(context) ? sentenceContent3 : sentenceContent;
            default:
                return sentenceContent(context);
        }
    }

    public String getSentenceInfo(Context context) {
        // Concatenation prints "null" for a null sound or sound2, while null text variants are
        // omitted. The listening count comes from ProgressChecker with argument 1.
        return sentenceContent
                + (sentenceContent2 != null ? "\n" + sentenceContent2 : "")
                + (sentenceContent3 != null ? "\n" + sentenceContent3 : "")
                + "\n\nNumber of listening: "
                + ProgressChecker.getTrackingCountOfSentence(context, this, 1)
                + "\nSound: " + sound + ", " + sound2;

    }

    public String getSentenceScriptUseInSmartOptionFeature(Context context, String language) {
        // Dispatches on a short code. Any code other than the three below returns null.
        switch (language) {
            case "nv":
                if (AppConfig.getLanguage().equals("english phrasal verbs"))
                    return subDataInGeneral.word;
                return sentenceContent;
            case "pr":
                // Strips every newline from the pronunciation, including the leading one that
                // getSentenceWhichIsPronunciation adds for Chinese, Korean and Hindi.
                return getSentenceWhichIsPronunciation(context).replaceAll("\n", "");
            case "en":
                return getSentenceWhichIsTheSecondLanguage(context);
        }
        return null;
    }

    public String getSentenceScriptUseInSmartOptionFeatureG2(Context context, String sentenceCollectionCode, String language) {
        try {
            // A stored sentenceContent_translation wins in every case except the default 2000
            // collection, which always goes to LanguageChecker.
            switch (sentenceCollectionCode) {
                case "English Sentence Master Default 2000 Sentences":
                    return LanguageChecker.getSentenceTranslation(null, this.sentenceContentForGettingTranslation(context), language);
                case "English Common Expressions 1":
                    return this.sentenceContent_translation != null ? this.sentenceContent_translation : SentenceRepository.translateSentence(context, this.sentenceContentForGettingTranslation(context), language);
                case "English Common Expressions 2":
                    return this.sentenceContent_translation != null ? this.sentenceContent_translation : SentenceRepository2.getTranslation(context, this.sentenceContentForGettingTranslation(context), language);
                case "English Common Sentence Pattern":
                    return this.sentenceContent_translation != null ? this.sentenceContent_translation : ContentModule.translate(context, this.sentenceContentForGettingTranslation(context), language);
                // The trailing space is part of the code, so a value without it falls to the
                // default branch.
                case "Your created sentences/phrases ":
                    return this.sentenceContent_translation != null ? this.sentenceContent_translation : "";
                default:
                    return this.sentenceContent_translation != null ? this.sentenceContent_translation : ExpressoSentences.getTranslation(context, this.sentenceContentForGettingTranslation(context), language);
            }
        } catch (Exception ex) {
            return sentenceContent;
        }
    }

    public String getSentenceSpecificID() {
        switch (extraSentenceCollectionCode) {
            case "English Sentence Master Default 2000 Sentences":
                // For example, tempSentenceIDForUse 42 gives "42". Any other collection returns
                // smartOptionSentenceCode.
                return "" + this.tempSentenceIDForUse;
        }
        return smartOptionSentenceCode;
    }

    public String getSentenceWhichIsAsATranslationRoleToShow(Context context) {
        String ipa = getSentenceWhichIsTheSecondLanguage(context);
        String createdDef = CustomDefinitions.getCreatedDef(context, this, "" + this.tempSentenceIDForUse);

        // A null or blank second language becomes "", so the result never starts with "null".
        ipa = ipa == null || ipa.trim().isEmpty() ? "" : ipa;

        // A non-blank custom note goes on a new line. For example, an empty translation with note
        // "x" gives "\nx".
        return createdDef == null || createdDef.trim().isEmpty() ? ipa : ipa + "\n" + createdDef;
    }

    public String getSentenceWhichIsPronunciation(Context context) {
        switch (AppConfig.getLanguage()) {
            case "chinese (unused)":
            case "chinese":
            case "korean":
                // The leading newline places the romanised variant under the main text when the
                // two are concatenated.
                return "\n" + sentenceContent3;
            case "hindi":
                return "\n" + sentenceContent2;
            default:
                return IpaHelper.getIPA(context, this);
        }
    }

    public String getSentenceWhichIsTheSecondLanguage(Context context) {
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        switch (AppConfig.getLanguage()) {
            case "Chinese 150 Basic Words Hanzi Practice":
            case "chinese (unused)":
                break;
        }

        // A stored translation takes precedence over any lookup
        if (sentenceContent_translation != null && !sentenceContent_translation.isEmpty()) {
            return sentenceContent_translation;
        }

        // When the app has the translation feature but the native language is unsupported, the
        // result is "". Apps without the feature fall back to sentenceContent2.
        if (LanguageChecker.checkIfAppHasThisSentenceTranslationFeature(context)) {
            return !LanguageChecker.checkIfSupportSentenceNativeTranslation(context)
                    ? ""
                    : getSentenceScriptUseInSmartOptionFeatureG2(context, extraSentenceCollectionCode, LanguageChecker.getSelectedNativeLanguage(context));
        } else {
            return sentenceContent2;
        }
    }

    /**
     * Requires subDataInGeneral.word to be non-null when words is empty; the check methods above
     * guard this.
     */
    public SplitResult getWordWillBeUsedInSelectCharToFillInSentenceQuiz() {
        if (subDataInGeneral.words == null || subDataInGeneral.words.length == 0) {
            return getWordWillBeUsedInSelectCharToFillInSentenceQuiz(this.sentenceContent, subDataInGeneral.word.trim());
        }

        // Tries each alternative form in order and returns the first one that matches. An empty
        // result means no form was found in the sentence.
        for (String s : subDataInGeneral.words) {
            SplitResult wordWillBeUsedInSelectCharToFillInSentenceQuiz = getWordWillBeUsedInSelectCharToFillInSentenceQuiz(this.sentenceContent, s.trim());
            if (!wordWillBeUsedInSelectCharToFillInSentenceQuiz.stringToBeSplited.isEmpty()) {
                return wordWillBeUsedInSelectCharToFillInSentenceQuiz;
            }
        }

        return new SplitResult("", new String[0]);
    }

    /**
     * Tries four candidates in order. First the given word, then subDataInGeneral.word passed
     * through uppercaseFirstLetterAndIgnoreTheRest, then the given word with a final y changed to
     * i, then that second form with the same change. Only the candidates, not the sentence, get
     * the y-to-i change.
     */
    public SplitResult getWordWillBeUsedInSelectCharToFillInSentenceQuiz(String sentence, String word) {
        String wordWillBeUsed = SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(subDataInGeneral.word);
        String wordWillBeUsedWillIEnding = word;
        String learningWordCapitail = wordWillBeUsed;
        // For example, with word "study" and sentence "He studied hard", neither "study" nor the
        // second form matches. "studi" does, and the split gives ["He ", "ed hard"].
        if (word.endsWith("y")) {
            wordWillBeUsedWillIEnding = wordWillBeUsedWillIEnding.substring(0, wordWillBeUsedWillIEnding.length() - 1) + "i";
        }

        if (wordWillBeUsed.endsWith("y")) {
            learningWordCapitail = learningWordCapitail.substring(0, learningWordCapitail.length() - 1) + "i";
        }

        try {
            // Pattern.quote makes split treat the word literally. String.split drops trailing
            // empty parts, so a sentence ending in the word yields only the leading part.
            if (sentence.contains(word)) {
                return new SplitResult(word, sentence.split(Pattern.quote(word)));
            }

            if (sentence.contains(wordWillBeUsed)) {
                return new SplitResult(wordWillBeUsed, sentence.split(Pattern.quote(wordWillBeUsed)));
            }

            if (sentence.contains(wordWillBeUsedWillIEnding)) {
                return new SplitResult(wordWillBeUsedWillIEnding, sentence.split(Pattern.quote(wordWillBeUsedWillIEnding)));
            }

            if (sentence.contains(learningWordCapitail)) {
                return new SplitResult(learningWordCapitail, sentence.split(Pattern.quote(learningWordCapitail)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new SplitResult("", new String[0]);
    }

    public SplitResult getWordWillBeUsedInSelectCharToFillInSentenceQuiz_EnglishIrregularQuiz(int index) {
        // index must be 0, 1 or 2 to pick V1, V2 or V3; any other value throws before the lookup.
        String sentence = new String[]{subDataInGeneral.irregularExampleSentenceV1, subDataInGeneral.irregularExampleSentenceV2, subDataInGeneral.irregularExampleSentenceV3}[index];
        DebugLog.d("MANU", sentence);
        // Without a words list, this searches sentenceContent. The chosen irregular example is
        // searched only in the loop below.
        if (subDataInGeneral.words == null || subDataInGeneral.words.length == 0) {
            return getWordWillBeUsedInSelectCharToFillInSentenceQuiz(this.sentenceContent, subDataInGeneral.word.trim());
        }

        for (String s : subDataInGeneral.words) {
            SplitResult wordWillBeUsedInSelectCharToFillInSentenceQuiz = getWordWillBeUsedInSelectCharToFillInSentenceQuiz(sentence, s.trim());
            if (!wordWillBeUsedInSelectCharToFillInSentenceQuiz.stringToBeSplited.isEmpty()) {
                DebugLog.d("MANU", wordWillBeUsedInSelectCharToFillInSentenceQuiz.stringToBeSplited);
                return wordWillBeUsedInSelectCharToFillInSentenceQuiz;
            }
        }

        return new SplitResult("", new String[0]);
    }

    public ArrayList<String> getWords() {
        String[] split;
        switch (AppConfig.getLanguage()) {
            case "english":
                // Splitting on a single space turns a double space into an empty token. Each token
                // then goes through removeSubCharacter and is lowercased.
                split = this.sentenceContent.split(" ");
                break;
            default:
                split = this.sentenceContent.split(" ");
        }
        ArrayList<String> results = new ArrayList<>();
        for (String s : split) {
            s = SentenceTextUtils.removeSubCharacter(s);
            results.add(s.toLowerCase());
        }
        return results;
    }

    /**
     * sentenceContent must be non-null here; the other three fields are optional. Doubled &quot;
     * pairs become one space before single &quot; marks are removed, so this order matters.
     */
    public void selfFixInvalidData() {
        // Removes stray spaces before periods (e.g. "Hi ." => "Hi.") and leftover HTML entities
        sentenceContent = sentenceContent.replaceAll(" \\.", ".");
        sentenceContent = sentenceContent.replaceAll("&nbsp;", " ");
        sentenceContent = sentenceContent.replaceAll("&quot; &quot;", " ");
        sentenceContent = sentenceContent.replaceAll("&quot;&quot;", " ");
        sentenceContent = sentenceContent.replaceAll("&quot;", "");

        // The same five replacements, in the same order, run on each optional variant and are
        // skipped when it is null.
        if (sentenceContent2 != null) {
            sentenceContent2 = sentenceContent2.replaceAll(" \\.", ".");
            sentenceContent2 = sentenceContent2.replaceAll("&nbsp;", " ");
            sentenceContent2 = sentenceContent2.replaceAll("&quot; &quot;", " ");
            sentenceContent2 = sentenceContent2.replaceAll("&quot;&quot;", " ");
            sentenceContent2 = sentenceContent2.replaceAll("&quot;", "");
        }

        if (sentenceContent3 != null) {
            sentenceContent3 = sentenceContent3.replaceAll(" \\.", ".");
            sentenceContent3 = sentenceContent3.replaceAll("&nbsp;", " ");
            sentenceContent3 = sentenceContent3.replaceAll("&quot; &quot;", " ");
            sentenceContent3 = sentenceContent3.replaceAll("&quot;&quot;", " ");
            sentenceContent3 = sentenceContent3.replaceAll("&quot;", "");
        }

        if (sentenceContent4 != null) {
            sentenceContent4 = sentenceContent4.replaceAll(" \\.", ".");
            sentenceContent4 = sentenceContent4.replaceAll("&nbsp;", " ");
            sentenceContent4 = sentenceContent4.replaceAll("&quot; &quot;", " ");
            sentenceContent4 = sentenceContent4.replaceAll("&quot;&quot;", " ");
            sentenceContent4 = sentenceContent4.replaceAll("&quot;", "");
        }
    }

    public String sentenceContent(Context context) {
        switch (AppConfig.getLanguage()) {
            case "British English Phrases, Sentences & Grammar":
            case "British English Phrases, Sentences & Grammar 2":
                // For these two apps, the first correct grammar answer is used as the display
                // text; with none, the raw field is used and the store fix below does not run.
                ArrayList<String> correctAnswer = GrammarQuizUtils.getCorrectAnswer(this);
                return correctAnswer != null && !correctAnswer.isEmpty() ? correctAnswer.get(0) : sentenceContent;
        }

        // The replacement is written back to the field, so later calls look up the already-fixed
        // text.
        if (ExampleSentenceStore.checkExisted(context, sentenceContent)) {
            sentenceContent = ExampleSentenceStore.getFixedContent(context, sentenceContent);
        }

        switch (AppConfig.getLanguage()) {
            case "japanese":
                // Same kana setting and default as in getSentence, so both paths agree on which
                // variant is shown.
                boolean showRomajiText = AppSettings2.getAppSetting(context, "pref key japanese kana", true);
                return showRomajiText ? sentenceContent : sentenceContent3;
            default:
                return sentenceContent;
        }
    }

    public String sentenceContentForGettingTranslation(Context context) {
        switch (AppConfig.getLanguage()) {
            // Japanese translations are looked up from the raw field, regardless of the kana
            // setting or any store fix. Other languages use the display text.
            case "japanese":
                return sentenceContent;
            default:
                return sentenceContent(context);
        }
    }

    public void setSentenceID(int sentenceID) {
        // Writes tempSentenceIDForUse, the key used for custom notes and the sentence ID, not the
        // sentenceID field.
        this.tempSentenceIDForUse = sentenceID;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setStandardID(Context context, String bookCode, int number) {
        // Plain concatenation, so book code "abc" and number 7 give "abc7".
        this.sentenceStandardID = bookCode + number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Sentence(Parcel) exactly. Fields not
        // written here, such as collection, the audio folder fields and the Spannable, arrive at
        // their declared defaults.
        dest.writeString(this.sentenceContent);
        dest.writeString(this.sentenceContent2);
        dest.writeString(this.sentenceContent3);
        dest.writeString(this.sentenceContent4);
        dest.writeInt(this.lessonID);
        dest.writeInt(this.sentenceID);
        dest.writeDouble(this.start);
        dest.writeDouble(this.end);
        dest.writeString(this.sound);
        dest.writeInt(this.tempSentenceIDForUse);
        dest.writeParcelable(this.subDataInGeneral, flags);
        dest.writeString(this.img);
        dest.writeString(this.sound2);
        dest.writeString(this.subInfoWhichIsHtmlInGeneralShowAsANote);
        dest.writeString(this.sentenceTextThatHiddenLearningWordToUseInQuiz);
        dest.writeString(this.topic);
        dest.writeString(this.sentenceContent_translation);
        dest.writeString(this.sentenceContent2_translation);
        dest.writeString(this.sentenceContent3_translation);
        dest.writeString(this.customLessonOrGroupDividedBy10Item);
        dest.writeString(this.topicTrans);
        dest.writeString(this.sentenceIPA);
        dest.writeString(this.extraSentenceCollectionCode);
        dest.writeString(this.smartOptionSentenceCode);
        dest.writeString(this.sentenceStandardID);
        dest.writeString(this.tempTopic);
    }

    protected Sentence(Parcel in) {
        this.sentenceContent = in.readString();
        this.sentenceContent2 = in.readString();
        this.sentenceContent3 = in.readString();
        this.sentenceContent4 = in.readString();
        this.lessonID = in.readInt();
        this.sentenceID = in.readInt();
        this.start = in.readDouble();
        this.end = in.readDouble();
        this.sound = in.readString();
        this.tempSentenceIDForUse = in.readInt();
        // Reads the nested LearningWord with its own class loader, mirroring writeParcelable in
        // writeToParcel.
        this.subDataInGeneral = in.readParcelable(LearningWord.class.getClassLoader());
        this.img = in.readString();
        this.sound2 = in.readString();
        this.subInfoWhichIsHtmlInGeneralShowAsANote = in.readString();
        this.sentenceTextThatHiddenLearningWordToUseInQuiz = in.readString();
        this.topic = in.readString();
        this.sentenceContent_translation = in.readString();
        this.sentenceContent2_translation = in.readString();
        this.sentenceContent3_translation = in.readString();
        this.customLessonOrGroupDividedBy10Item = in.readString();
        this.topicTrans = in.readString();
        this.sentenceIPA = in.readString();
        this.extraSentenceCollectionCode = in.readString();
        this.smartOptionSentenceCode = in.readString();
        this.sentenceStandardID = in.readString();
        this.tempTopic = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, which routes every read
     * through the protected constructor.
     */
    public static final Parcelable.Creator<Sentence> CREATOR = new Parcelable.Creator<Sentence>() {
        @Override
        public Sentence createFromParcel(Parcel source) {
            return new Sentence(source);
        }

        @Override
        public Sentence[] newArray(int size) {
            return new Sentence[size];
        }
    };
}
