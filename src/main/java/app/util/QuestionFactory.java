/*
 * Chooses a quiz sentence and turns it into one of many question kinds, handing the prepared
 * words, options and hints to the QuestionBuilder method whose case string matches the kind.
 * showQuestion uses the given sentence, asks a SentenceAttr helper for the next one (which can
 * also end the quiz and report progress), or picks one by rotating index. It cleans the text, and
 * for option-based kinds it fetches distractors through a callback, starting over with no sentence
 * when none come back. Other methods check a typed answer, load shuffled sentence lists in two
 * nested background passes, and build a translation hint.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import app.sentences.QuizHelper;
import app.listener.BooleanActionCallback;
import app.listener.StringArrayCallback;
import app.listener.ActionPairCallback;
import app.listener.SentenceListCallback;
import app.listener.ArrayValueCallback;
import app.model.TextItem;
import app.model.Sentence;
import app.util2.BlankUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Has only static methods and no fields, so each call gets all its state through parameters and
 * callbacks.
 */
public class QuestionFactory {
    /**
     * Returns nothing; the result is a call on questionBuildSentenceHelper, a true passed to
     * customActionListener, or a finish signal to the helper's listener. A null questionKind falls
     * back to QUIZ_KIND. A null sentence is replaced by one chosen below. lessonId is only used
     * when the series code is 4. customAsyncTaskListener is only forwarded to the QuizHelper fetch
     * calls.
     */
    public static void showQuestion(String questionKind, String QUIZ_KIND, final Context context, final WeakReference<Activity> weakActivityReference, final SentenceAttrFactory.SentenceAttr helperToDefineTheNextSentence, int lessonId, Sentence sentence, final ArrayList<Sentence> sentences, final QuestionBuilder questionBuildSentenceHelper, final BooleanActionCallback customActionListener, final ActionPairCallback customAsyncTaskListener) {
        DebugLog.d("questionKind", "showQuestion " + questionKind + ", sentence's size: " + sentences.size());
        // A sentence passed in is used as is. Only a null one goes through selection, which is
        // also the only path that can end the quiz.
        if (sentence == null) {
            if (helperToDefineTheNextSentence != null) {
                // With an empty or null list and a finish listener set, the quiz ends here before
                // calculateNextSentence runs. Without a finish listener, control falls through and
                // calculateNextSentence is called with that list.
                if (sentences == null || sentences.isEmpty()) {
                    if (helperToDefineTheNextSentence.onFinishEventListener != null) {
                        helperToDefineTheNextSentence.onFinishEventListener.action(true);
                        return;
                    }
                }
                // The helper receives itself as an argument. It returns the next sentence, a
                // progress value and a canFinish flag, all read just below.
                SentenceAttrFactory.NextSentenceResult nextSentenceResult = helperToDefineTheNextSentence.calculateNextSentence(context, helperToDefineTheNextSentence, sentences);
                sentence = nextSentenceResult.sentence;
                int progress = nextSentenceResult.progress;
                // Progress is published before canFinish is tested, so the last progress value
                // still reaches the listener when the quiz ends on this call.
                if (helperToDefineTheNextSentence.onPublishProgress != null) {
                    helperToDefineTheNextSentence.onPublishProgress.updateProgress(progress);
                }
                // Ending needs both canFinish and a finish listener. When canFinish is true but no
                // listener is set, the sentence just returned is shown anyway.
                if (nextSentenceResult.canFinish) {
                    if (helperToDefineTheNextSentence.onFinishEventListener != null) {
                        helperToDefineTheNextSentence.onFinishEventListener.action(true);
                        return;
                    }
                }
            } else {
                // Without a helper there is no finish check or progress report. The index comes
                // from IndexRotator over the list size, and an empty list leaves no valid index
                // for get.
                int curr_index = IndexRotator.getNextIntForSentenceID(sentences.size());
                sentence = sentences.get(curr_index);
            }
        }
        // The text is cleaned in a fixed order: trim, remove the bracelet characters, then keep
        // the first non-empty line. Later cases split or search this cleaned text rather than the
        // raw sentence.
        String sentenceInQuestion = sentence.getSentence(context).trim();
        sentenceInQuestion = SentenceTextUtils.removeAllBraceletChar(sentenceInQuestion);
        //get sentence
        sentenceInQuestion = QuizHelper.extractFirstNonEmptyLine(context, sentenceInQuestion);
        // Turns the numeric id into a String by concatenating it with an empty string.
        String sentenceID = sentence.sentenceID + "";
        int currLessonID;
        // Series code 4 uses the lesson id supplied by the caller. Every other series uses the
        // lesson id stored on the sentence.
        if (AppConfig.defineSeriesCode(context) != 4) {
            currLessonID = sentence.lessonID;
        } else {
            currLessonID = lessonId;
        }
        // Switching on a null String throws NullPointerException, so the kind must be resolved
        // before the switch.
        if (questionKind == null) {
            questionKind = QUIZ_KIND;
        }

        // Cases match the exact kind text, including case and punctuation. A kind with no case
        // goes to default, which only acts on kinds containing "Grammar quiz: " with a lowercase
        // q, unlike the "Grammar Quiz: Random topic" case.
        switch (questionKind) {
            case "Random quiz kind":
                // Builds no question; the caller is told through the listener to pick a kind
                // itself.
                customActionListener.action(true);
                break;
            case "Fill in words hidden randomly":
                // Words are split by the language-aware splitter and the last flag is true, unlike
                // the rearrange case below, which splits with punctuation and passes false.
                questionBuildSentenceHelper.showQuestionFillInRandomWord(context,"Fill in words hidden randomly", QuizHelper.splitWordsForLanguage(context, sentenceInQuestion), sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString("Arrange words into a correct sentence"), true);
                break;
            case "Rearrange words to make a correct sentence/phrase":
                // For the two British grammar courses the question uses the first stored correct
                // full sentence instead of the cleaned text. That list needs at least one entry.
                if (AppConfig.getLanguage().equals("British English Phrases, Sentences & Grammar") ||
                        AppConfig.getLanguage().equals("British English Phrases, Sentences & Grammar 2")
                ) {
                    sentenceInQuestion = sentence.subDataForGrammarInUsePackage.correctFullSentences.get(0);
                }
                // splitSentenceWithPunctuation is used here, while the listening variant below
                // uses splitWordsForLanguage.
                questionBuildSentenceHelper.showQuestionBuildSentenceNewSolution(context, weakActivityReference,"Rearrange words to make a correct sentence/phrase", QuizHelper.splitSentenceWithPunctuation(context, sentenceInQuestion), sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString("Arrange words into a correct sentence"), false);
                break;
            case "Hear and rearrange words to make a correct sentence/phrase":
                // Same builder as the rearrange case, but with a language-aware word split, a
                // translated instruction and the flag set to true.
                questionBuildSentenceHelper.showQuestionBuildSentenceNewSolution(

                        context
                        , weakActivityReference,"Hear and rearrange words to make a correct sentence/phrase",
                        QuizHelper.splitWordsForLanguage(context, sentenceInQuestion),
                        sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context, "Hear and rearrange words to make a correct sentence/phrase")), true);
                break;
            case "Select the correct word/phrase":
                // sentence and questionKind are both reassigned earlier in the method, so they are
                // not effectively final and cannot be captured by the anonymous callback. Final
                // copies are taken for it.
                final Sentence ssssssssssssssssssssss = sentence;
                final String finalQuestionKind0 = questionKind;
                // The word meaning is the seed for fetching wrong options and also the first line
                // of the question text, followed by its phrase translation.
                String wrongWordHint = sentence.subDataInGeneral.wordMeaning;
                final String finalQuestion = "What's the meaning of: \n" + sentence.subDataInGeneral.wordMeaning + "\n" + LanguageChecker.getPhraseTranslation(context, sentence.subDataInGeneral);
                // The result arrives through returnValue. A non-null array yields a two-option
                // question, and null makes the method start over.
                QuizHelper.fetchWrongWordOptions(context,
                        sentence,
                        wrongWordHint,
                        sentences,
                        customAsyncTaskListener,
                        new ArrayValueCallback() {
                            @Override
                            public void returnValue(TextItem[] textItems) {
                                // Only element 0 is read, so a non-null array needs at least one
                                // item. That item's text and obj form the wrong option, while
                                // subDataInGeneral.word is the correct one and the instruction is
                                // empty.
                                if (textItems != null) {
                                    ArrayList<TextItem> itemViews = new ArrayList<>(Arrays.asList(textItems));
                                    questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                            finalQuestionKind0,
                                            ssssssssssssssssssssss,
                                            finalQuestion,
                                            ssssssssssssssssssssss.subDataInGeneral.word,
                                            itemViews.get(0).text,
                                            itemViews.get(0).obj,
                                            "",
                                            false);
                                } else {
                                    // On null, a toast is shown and showQuestion runs again with
                                    // the same kind and a null sentence. That sends selection
                                    // through the helper or rotator for a new sentence, and each
                                    // further null repeats this.
                                    ToastUtils.toast("New question", false, context);
                                    showQuestion(finalQuestionKind0,
                                            QUIZ_KIND,
                                            context,
                                            weakActivityReference,
                                            helperToDefineTheNextSentence,
                                            lessonId,
                                            null,
                                            sentences,
                                            questionBuildSentenceHelper,
                                            customActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });
                break;
            // Distractors come from fetchWrongMeaningOptions seeded with the cleaned text. The
            // prompt is the sentence's native script, and the correct option is its
            // meaning-or-custom-meaning content.
            case "Select the correct sentence (2)":
                final Sentence sss = sentence;
                final String finalSentenceInQuestion1 = sentenceInQuestion;
                final String finalQuestionKind = questionKind;
                QuizHelper.fetchWrongMeaningOptions(context, sss, finalSentenceInQuestion1, sentences, customAsyncTaskListener, new ArrayValueCallback() {
                    @Override
                    public void returnValue(TextItem[] textItems) {
                        if (textItems != null) {
                            ArrayList<TextItem> itemViews = new ArrayList<>(Arrays.asList(textItems));
                            // Only the first fetched item becomes the wrong option, so exactly two
                            // options are built, and the instruction is translated.
                            questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                    finalQuestionKind,
                                    sss,
                                    sss.getBuildInMustHaveNativeScript(context),
                                    sss.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(context),
                                    itemViews.get(0).text,
                                    itemViews.get(0).obj,
                                    SentenceTranslator.createTranslate(context, "Select the correct sentence (2)"),
                                    false);
                        } else {
                            ToastUtils.toast("New question", false, context);
                            showQuestion(finalQuestionKind,
                                    QUIZ_KIND,
                                    context,
                                    weakActivityReference,
                                    helperToDefineTheNextSentence,
                                    lessonId,
                                    null,
                                    sentences,
                                    questionBuildSentenceHelper,
                                    customActionListener,
                                    customAsyncTaskListener);
                        }
                    }
                });
                break;
            // The distractor seed depends on the course. For "english phrasal verbs" it is the
            // word meaning, for "Business English Phrasal Verbs" it is the word, and for any other
            // course it is the cleaned sentence text.
            case "Select the correct sentence":
                final Sentence s = sentence;
                final String finalQuestionKind1 = questionKind;
                String correctSentence = sentenceInQuestion;
                switch (AppConfig.getLanguage()) {
                    case "english phrasal verbs":
                        correctSentence = s.subDataInGeneral.wordMeaning;
                        break;
                    case "Business English Phrasal Verbs":
                        correctSentence = s.subDataInGeneral.word;
                        break;

                    default:
                        break;
                }
                QuizHelper.fetchWrongWordOptions(context, sentence, correctSentence, sentences, customAsyncTaskListener, new ArrayValueCallback() {
                    @Override
                    public void returnValue(TextItem[] textItems) {
                        if (textItems != null) {
                            ArrayList<TextItem> itemViews = new ArrayList<>(Arrays.asList(textItems));
                            // The displayed correct option is the meaning-or-custom-meaning
                            // content, not correctSentence. correctSentence only seeds the
                            // distractor fetch, and the prompt is the sentence's translation-role
                            // text.
                            questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                    finalQuestionKind1,
                                    s,
                                    s.getSentenceWhichIsAsATranslationRoleToShow(context),
                                    s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(context),
                                    itemViews.get(0).text,
                                    itemViews.get(0).obj,
                                    SentenceTranslator.createTranslate(context, "Select the correct sentence (2)"),
                                    false);
                        } else {
                            ToastUtils.toast("New question", false, context);
                            showQuestion(finalQuestionKind1,
                                    QUIZ_KIND,
                                    context,
                                    weakActivityReference,
                                    helperToDefineTheNextSentence,
                                    lessonId,
                                    null,
                                    sentences,
                                    questionBuildSentenceHelper,
                                    customActionListener,
                                    customAsyncTaskListener);
                        }
                    }
                });
                break;
            // The second-language text seeds fetchEnglishWrongSentences and is also the correct
            // option. The prompt is the main sentence shown for translation selection.
            case "Select the correct sentence's translation":
                final Sentence ss = sentence;
                final String finalQuestionKind3 = questionKind;
                QuizHelper.fetchEnglishWrongSentences(context, ss, ss.getSentenceWhichIsTheSecondLanguage(context),
                        sentences, customAsyncTaskListener, new ArrayValueCallback() {
                            @Override
                            public void returnValue(TextItem[] textItems) {
                                if (textItems != null) {
                                    ArrayList<TextItem> itemViews = new ArrayList<>(Arrays.asList(textItems));
                                    questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                            finalQuestionKind3,
                                            ss,
                                            ss.getSentenceInShowMainSentenceAskSelectCorrectTranslation(context),
                                            ss.getSentenceWhichIsTheSecondLanguage(context),
                                            itemViews.get(0).text,
                                            itemViews.get(0).obj,
                                            SentenceTranslator.createTranslate(context, "Select the correct sentence's translation (2)"),
                                            false);
                                } else {
                                    ToastUtils.toast("New question", false, context);
                                    showQuestion(finalQuestionKind3,
                                            QUIZ_KIND,
                                            context,
                                            weakActivityReference,
                                            helperToDefineTheNextSentence,
                                            lessonId,
                                            null,
                                            sentences,
                                            questionBuildSentenceHelper,
                                            customActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });
                break;
            // Same shape as the case above, but distractors come from fetchSmartWrongOptions. The
            // correct option is the smart-option script picked by the sentence's extra collection
            // code and the selected native language.
            case "Select the correct sentence's translation (2)":
                final Sentence sss2 = sentence;
                final String finalQuestionKind2 = questionKind;
                QuizHelper.fetchSmartWrongOptions(context, sss2, sss2.getSentenceWhichIsTheSecondLanguage(context),
                        sentences, customAsyncTaskListener, new ArrayValueCallback() {
                            @Override
                            public void returnValue(TextItem[] textItems) {
                                if (textItems != null) {
                                    ArrayList<TextItem> itemViews = new ArrayList<>(Arrays.asList(textItems));
                                    questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                            finalQuestionKind2,
                                            sss2,
                                            sss2.getSentenceInShowMainSentenceAskSelectCorrectTranslation(context),
                                            sss2.getSentenceScriptUseInSmartOptionFeatureG2(context, sss2.extraSentenceCollectionCode, LanguageChecker.getSelectedNativeLanguage(context)),
                                            itemViews.get(0).text,
                                            itemViews.get(0).obj,
                                            SentenceTranslator.createTranslate(context, "Select the correct sentence's translation (2)"),
                                            false);
                                } else {
                                    ToastUtils.toast("New question", false, context);
                                    showQuestion(finalQuestionKind2,
                                            QUIZ_KIND,
                                            context,
                                            weakActivityReference,
                                            helperToDefineTheNextSentence,
                                            lessonId,
                                            null,
                                            sentences,
                                            questionBuildSentenceHelper,
                                            customActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });
                break;

            // The seven part-of-speech cases from here to the adjective case share one pattern.
            // Each splits the cleaned text, gets the target words and a wider list of targets plus
            // other words from a SentenceHelper pair, and calls
            // showQuestionFillInPrepArticleBlahBlahNew with a translated instruction.
            case "Select the correct preposition":
                // Splitting on a single space keeps punctuation attached and turns runs of spaces
                // into empty tokens. "in the  park." becomes "in", "the", "", "park.".
                String[] allWordArray = sentenceInQuestion.split(" ");
                String[] prepositionsToBeTrickyAndCompareToForceChildrenToThinkHard = SentenceHelper.getPrepositionArrayInSentence(context, sentenceInQuestion);
                String[] prepositionsToBeTrickyAndCompareToForceChildrenToThinkHardShowingWholeString = SentenceHelper.getPrepositionArrayInSentencePlusSomeOther(context, sentenceInQuestion);
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(context, questionKind, allWordArray, prepositionsToBeTrickyAndCompareToForceChildrenToThinkHard, prepositionsToBeTrickyAndCompareToForceChildrenToThinkHardShowingWholeString,  sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context,"Select the correct preposition")) );
                break;
            // Same pattern as the preposition case, with the article lookups from SentenceHelper.
            case "Select the correct article":
                String[] allWordArray2 = sentenceInQuestion.split(" ");
                String[] prepositionsToBeTrickyAndCompareToForceChildrenToThinkHard2 = SentenceHelper.getArticleArrayInSentence(context, sentenceInQuestion);
                String[] prepositionsToBeTrickyAndCompareToForceChildrenToThinkHard2ShowingWholeString = SentenceHelper.getArticleArrayInSentencePlusSomeOther(context, sentenceInQuestion);
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(context, questionKind, allWordArray2, prepositionsToBeTrickyAndCompareToForceChildrenToThinkHard2, prepositionsToBeTrickyAndCompareToForceChildrenToThinkHard2ShowingWholeString, sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context,"Select the correct article")));
                break;
            // From this case to the adjective case, only the SentenceHelper lookup pair and the
            // instruction text change.
            case "Select the correct 'be' verb":
                String[] allWordArray5 = sentenceInQuestion.split(" ");
                String[] rr5 = SentenceHelper.getToBeVerbArrayInSentence(context, sentenceInQuestion);
                String[] rr5ShowingWholeString = SentenceHelper.getToBeVerbArrayInSentencePlusSomeOther(context, sentenceInQuestion);
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(context,questionKind, allWordArray5, rr5, rr5ShowingWholeString, sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context,"Select the correct 'be' verb")) );
                break;
            case "Select the correct modal verb":
                String[] allWordArray6 = sentenceInQuestion.split(" ");
                String[] rr6 = SentenceHelper.getModalVerbArrayInSentence(context, sentenceInQuestion);
                String[] rr6ShowingWholeString = SentenceHelper.getModalVerbArrayInSentencePlusSomeOther(context, sentenceInQuestion);
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(context,questionKind, allWordArray6, rr6, rr6ShowingWholeString, sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context,"Select the correct modal verb")) );
                break;
            case "Select the proper noun":
                String[] allWordArray7 = sentenceInQuestion.split(" ");
                String[] rr7 = SentenceHelper.getNounArrayInSentence(context, sentenceInQuestion);
                String[] rr7ShowingWholeString = SentenceHelper.getNounArrayInSentencePlusSomeOther(context, sentenceInQuestion);
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(context,questionKind, allWordArray7, rr7, rr7ShowingWholeString, sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context,"Select the proper noun")) );
                break;
            case "Select the proper adverb":
                String[] allWordArray8 = sentenceInQuestion.split(" ");
                String[] rr8 = SentenceHelper.getAdverbArrayInSentence(context, sentenceInQuestion);
                String[] rr8ShowingWholeString = SentenceHelper.getAdverbArrayInSentencePlusSomeOther(context, sentenceInQuestion);
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(context,questionKind, allWordArray8, rr8, rr8ShowingWholeString, sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context,"Select the proper adverb")) );
                break;
            case "Select the proper verb":
                String[] allWordArray9 = sentenceInQuestion.split(" ");
                String[] rr9 = SentenceHelper.getVerbArrayInSentence(context, sentenceInQuestion);
                String[] rr9ShowingWholeString = SentenceHelper.getVerbArrayInSentencePlusSomeOther(context, sentenceInQuestion);
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(context,questionKind, allWordArray9, rr9, rr9ShowingWholeString, sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context,"Select the proper verb")) );
                break;
            case "Select the proper adjective":
                String[] allWordArray10 = sentenceInQuestion.split(" ");
                String[] rr10 = SentenceHelper.getAdjArrayInSentence(context, sentenceInQuestion);
                String[] rr10ShowingWholeString = SentenceHelper.getAdjArrayInSentencePlusSomeOther(context, sentenceInQuestion);
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(context,questionKind, allWordArray10, rr10, rr10ShowingWholeString, sentenceInQuestion, sentence, currLessonID, sentenceID, TextStyles.makeSpannableString(SentenceTranslator.createTranslate(context,"Select the proper adjective")) );
                break;
            // The grammar builder gets only the sentence. The cleaned text, lesson id and sentence
            // id are not passed.
            case "Grammar Quiz: Random topic":{
                questionBuildSentenceHelper.showQuestionSpecificGrammarInUse(sentence);
                break;
            }
            case "Select the characters to build correct word/phrase":{
                String targetWord;
                String hint = null;
                String translationHint;
                // Only the irregular-verb course asks for one randomly chosen verb form and builds
                // a hint listing all forms. Every other course uses the general path in the else
                // branch.
                if (AppConfig.getLanguage().equals("English Irregular Verb Master")) {
                    int verbFormIndex = IndexRotator.randInt(0, 2);
                    String stringToBeSplited = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz_EnglishIrregularQuiz(verbFormIndex).stringToBeSplited;
                    String exampleSentence;
                    // The switch maps 0, 1 and 2 to the V1, V2 and V3 example sentences. Any other
                    // value from randInt throws IllegalStateException rather than leaving
                    // exampleSentence unset.
                    switch (verbFormIndex) {
                        case 0:
                            exampleSentence = sentence.subDataInGeneral.irregularExampleSentenceV1;
                            break;
                        case 1:
                            exampleSentence = sentence.subDataInGeneral.irregularExampleSentenceV2;
                            break;
                        case 2:
                            exampleSentence = sentence.subDataInGeneral.irregularExampleSentenceV3;
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + verbFormIndex);
                    }
                    // The hint is the example sentence, then a newline, then its translation from
                    // LanguageChecker.
                    translationHint = exampleSentence + "\n" + LanguageChecker.getSentenceTranslation(context, exampleSentence, null);
                    targetWord = stringToBeSplited.substring(0);
                    // list the verb forms, blanking out only the first one that is being asked
                    int blankedCount = 0;
                    // The forms are split on "-" and each is trimmed only for the comparison, then
                    // added back as is. The first one equal to the asked form becomes underscores.
                    // "read-read-read" with target "read" gives a blank followed by " - read -
                    // read". If no form matches, every form is listed unblanked.
                    for (String verbForm : sentence.subDataInGeneral.specific_irregular3Verbs.split("-")) {
                        if (verbForm.trim().equals(stringToBeSplited) && blankedCount < 1) {
                            blankedCount++;
                            verbForm = BlankUtils.underscoresOf(stringToBeSplited);
                        }
                        if (hint == null) {
                            hint = verbForm;
                        } else {
                            hint = hint + " - " + verbForm;
                        }
                    }
                } else {
                    // The length test reads subDataInGeneral.word, while the substring is taken
                    // from the quiz word. For longer words, randInt(0, 1) may drop the first
                    // character, so "apple" can become "pple".
                    if (sentence.subDataInGeneral.word.length() > 4) {
                        int substringPosition = IndexRotator.randInt(0, 1);
                        targetWord = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited.substring(substringPosition);
                    } else {
                        targetWord = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited.substring(0);
                    }
                    // May be empty when the selected native language is the course's own language;
                    // see the helper at the end of the class.
                    translationHint = getTranslationSentenceWorkAsAHintInQuiz(context,sentence);
                }
                // The character pieces come from the sentence together with the possibly shortened
                // target word, so a dropped first character is also missing from the pieces.
                String[] word = QuizHelper.splitSentenceContent(sentence, targetWord);
                String hint2 = "";
                // String.replace replaces every literal, case-sensitive occurrence. Meaning "to
                // run fast" with word "run" becomes "*Hint: to ____ fast". A null meaning leaves
                // hint2 empty, and word must be non-null for replace.
                if (sentence.subDataInGeneral.wordMeaning != null) {
                    String col1 = sentence.subDataInGeneral.wordMeaning;
                    String col2 = sentence.subDataInGeneral.word;
                    hint2 = "*Hint: " + col1.replace(col2, "____");
                }
                questionBuildSentenceHelper.showQuestionSelectCharToBuildWordOrPhrase(context,
                        questionKind,
                        targetWord,
                        word,
                        hint,
                        hint2,
                        sentence,
                        translationHint);
                break;
            }
            // The target word is chosen as in the character-select case, but the answer passed on
            // is the full sentenceContent. The hint is "Hint: " plus sentenceContent3, which reads
            // "Hint: null" when that field is null.
            case "Drag the characters to build correct word/phrase":{
                String targetWord;
                if (sentence.subDataInGeneral.word.length() > 4) {
                    int substringPosition = IndexRotator.randInt(0, 1);
                    targetWord = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited.substring(substringPosition);
                } else {
                    targetWord = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited.substring(0);
                }
                String[] charArray = QuizHelper.splitSentenceContent(sentence, targetWord);
                String realWord = sentence.sentenceContent;
                String hint2 = "Hint: " + sentence.sentenceContent3;
                questionBuildSentenceHelper.showQuestionDragCharToBuildWordOrPhrase(
                        context,
                        questionKind,
                        realWord,
                        charArray,
                        hint2,
                        sentence
                );
                break;
            }
            // The Hanzi to draw is subDataInGeneral.word. The hint is HTML text: newlines in the
            // translation become <br> tags and it ends with "word: meaning".
            case "Draw the Hanzi":{
                String targetWord;
                if (sentence.subDataInGeneral.word.length() > 4) {
                    int substringPosition = IndexRotator.randInt(0, 1);
                    targetWord = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited.substring(substringPosition);
                } else {
                    targetWord = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited.substring(0);
                }
                String[] charArray = QuizHelper.splitSentenceContent(sentence, targetWord);
                String realWord = sentence.sentenceContent;
                String realHanzi = sentence.subDataInGeneral.word;
                String translation = sentence.getSentenceWhichIsAsATranslationRoleToShow(context);
                String hint2 = realWord + "<br>" + translation.replaceAll("\n", "<br>") + "<br>" + sentence.subDataInGeneral.word + ": " + sentence.subDataInGeneral.wordMeaning;
                questionBuildSentenceHelper.showQuestionDrawHanzi(context,
                        questionKind,
                        realHanzi,
                        charArray,
                        hint2,
                        sentence
                );
                break;
            }
            // These final copies give the callback fixed values. currLessonID and sentenceID are
            // captured directly, which compiles because each is assigned only once above.
            case "Select the correct word":{
                final Sentence finalSentence = sentence;
                final QuestionBuilder finalquestionBuildSentenceHelper = questionBuildSentenceHelper;
                final String finalSentenceInQuestion3 = sentenceInQuestion;
                final String finalQuestionKind4 = questionKind;

                String phrase = finalSentence.subDataInGeneral.phraseAppearedInSentence;
                // This fetch reports plain strings through StringArrayCallback, unlike the
                // TextItem fetches used by the option cases.
                QuizHelper.fetchPhraseSamples(context,
                        sentence,
                        phrase,
                        sentences,
                        customAsyncTaskListener,
                        new StringArrayCallback() {
                            @Override
                            public void returnValue(String[] values) {
                                if (values != null) {
                                    String changedPhrase = finalSentence.subDataInGeneral.phraseAppearedInSentence;
                                    changedPhrase = changedPhrase.replaceAll(" ", "-");
                                    String changedSentence = finalSentenceInQuestion3.replace(finalSentence.subDataInGeneral.phraseAppearedInSentence, changedPhrase);
                                    // values from the fetch are passed as the sample options
                                    // beside the hyphenated answer. The sentence given as the
                                    // original is the unhyphenated cleaned text.
                                    finalquestionBuildSentenceHelper.showQuestionSelectLearningWordQuiz(context,
                                            finalQuestionKind4,
                                            QuizHelper.splitWordsForLanguage(context, changedSentence),
                                            new String[]{changedPhrase},
                                            values,
                                            finalSentenceInQuestion3,
                                            finalSentence,
                                            currLessonID,
                                            sentenceID,
                                            TextStyles.makeSpannableString("Select the correct option")
                                    );
                                } else {
                                    // As in the other fetch cases, a null result retries with the
                                    // same kind and a freshly chosen sentence.
                                    ToastUtils.toast("New question", false, context);
                                    showQuestion(finalQuestionKind4,
                                            QUIZ_KIND,
                                            context,
                                            weakActivityReference,
                                            helperToDefineTheNextSentence,
                                            lessonId,
                                            null,
                                            sentences,
                                            questionBuildSentenceHelper,
                                            customActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });
                break;
            }

            default:
                // A kind containing "Grammar quiz: " goes to the grammar builder with only the
                // sentence. Any other unmatched kind builds nothing and calls no listener.
                if (questionKind != null && questionKind.contains("Grammar quiz: ")) {
                    questionBuildSentenceHelper.showQuestionSpecificGrammarInUse(sentence);
                }
                break;
        }

        DebugLog.d("abcds", "actionShowQuestion 2");
    }


    /**
     * Returns true when the user's answer equals the correct answer after both are normalised. The
     * steps run in a fixed order: trim the user's answer, lower the first letter, strip a trailing
     * "?" or "!" from both, strip a trailing "." from each, then compare ignoring case.
     */
    public static boolean actionCompareStringToCheckAnswer(String userAnswer, String correctAnswer) {
        String correctSentence = correctAnswer;
        // Only the user's answer is trimmed at this point. A correct answer ending in "? " with a
        // trailing space does not match the "?" check below. userAnswer must be non-null because
        // trim is called on it directly.
        String userAnswerStringValue = userAnswer.trim();

        userAnswerStringValue = SentenceTextUtils.lowercaseFirstLetterAndIgnoreTheRest(userAnswerStringValue);
        correctSentence = SentenceTextUtils.lowercaseFirstLetterAndIgnoreTheRest(correctSentence);

        // drop trailing punctuation before comparing
        if (correctSentence.endsWith("?")
                || correctSentence.endsWith("!")) {
            // This branch runs only when the correct answer ends in "?" or "!", and it then drops
            // the user's last character only when that is also "?" or "!". A user answer "Are you
            // ok" against "Are you ok?" becomes "Are you ok" against "Are you ok", which is then
            // compared.
            if (userAnswerStringValue.endsWith("?") || userAnswerStringValue.endsWith("!")) {
                userAnswerStringValue = userAnswerStringValue.substring(0, userAnswerStringValue.length() - 1).trim();
            }
            // Once the correct answer ends in "?" or "!", its last character is always dropped,
            // whatever the user typed.
            correctSentence = correctSentence.substring(0, correctSentence.length() - 1).trim();
        }

        // Each side loses at most one trailing period, independently. "Wait..." becomes "Wait..",
        // while "Hi." against "Hi" then matches.
        if (userAnswerStringValue.endsWith(".")) {
            userAnswerStringValue = userAnswerStringValue.substring(0, userAnswerStringValue.length() - 1).trim();
        }
        if (correctSentence.endsWith(".")) {
            correctSentence = correctSentence.substring(0, correctSentence.length() - 1).trim();
        }


        // The result of lock_match only goes to the debug log. The returned value depends only on
        // the comparison below.
        int res = SmartOptionData.lock_match(userAnswerStringValue, correctSentence);

        // Compared after a final trim and ignoring case, so "Are You OK" against "are you ok"
        // passes.
        boolean passed = userAnswerStringValue.trim().equalsIgnoreCase(correctSentence.trim());

        DebugLog.d("actionCheck", userAnswerStringValue + ", " + correctSentence + ", " + res + ", " + passed);
        return passed;
    }

    /**
     * Returns false only when the kind contains "Group", matched case-sensitively, and true
     * otherwise. A null kind throws on contains.
     */
    private static boolean checkIfNeedContinueToLoadData(String savedQuestionKind) {
        boolean res = true;
        if (savedQuestionKind.contains("Group")) {
            res = false;
        }
        return res;
    }

    /**
     * The kind is resolved first, then reported to kindListener and mapped to a filter. Two
     * background loads then run one after the other, and each delivers a freshly shuffled list.
     * Either listener may be null and is then skipped.
     */
    public static void iniSentencesListForQuestion(Context context, final ArrayList<Sentence> tempSentences, String QUIZ_KIND, final String grammar_quiz_topic, final String questionKind, final QuestionKindListener kindListener, final SentenceListCallback actionListener1, final SentenceListCallback actionListener2) {
        // The empty default is always overwritten. An explicit questionKind wins, and only a null
        // one reads the kind saved under QUIZ_KIND.
        String savedQuestionKind = "";
        if (questionKind == null) {
            savedQuestionKind = QuestionKindHelper.getSavedQuestionKind(context, QUIZ_KIND);
        } else {
            savedQuestionKind = questionKind;
        }

        if (kindListener != null) {
            kindListener.takeAction(savedQuestionKind);
        }

        // The same filter and grammar topic are used for both loads.
        final String filterByQuestionKind = QuestionKindHelper.getFilterEnumByQuestionKind(savedQuestionKind);
        SentenceHelper.getSentencesInBackground(context,
                tempSentences,
                filterByQuestionKind,
                grammar_quiz_topic,
                new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> newSentences) {
                        // Collections.shuffle reorders the delivered list in place, so
                        // actionListener1 receives the shuffled list itself.
                        Collections.shuffle(newSentences);

                        if (actionListener1 != null) {
                            actionListener1.takeAction(newSentences);
                        }

                        // The second load starts only inside the first load's callback, so
                        // actionListener1 always runs before it is requested. It passes null as
                        // the last argument where the first load passes the word count limit.
                        SentenceHelper.getSentencesInBackground(context,
                                tempSentences,
                                filterByQuestionKind,
                                grammar_quiz_topic,
                                new SentenceListCallback() {
                                    @Override
                                    public void takeAction(List<Sentence> newSentences) {
                                        Collections.shuffle(newSentences);
                                        // Exceptions from actionListener2 are caught and printed
                                        // so they do not propagate into the loader. Exceptions
                                        // from actionListener1 are not caught here.
                                        try {
                                            if (actionListener2 != null) {
                                                actionListener2.takeAction(newSentences);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                null
                        );
                    }
                },
                QuizHelper.getWordCountLimit()
        );


    }

    /**
     * Receives the resolved kind before any sentences are loaded.
     */
    public interface QuestionKindListener {
        void takeAction(String questionKind);
    }

    /**
     * Returns an empty hint when a listed course's own language equals the selected native
     * language. Every other case gets a translation of the sentence content.
     */
    static String getTranslationSentenceWorkAsAHintInQuiz(Context context, Sentence sentence) {

        //phrase translation feature: Place to add more language
        FeatureFlags.pinThis("phrase translation feature: Place to add more language");
        switch (AppConfig.getLanguage()) {
            case "english phrasal verbs":
            case "Business English Phrasal Verbs":
            case "English Common Word Master":
            case "English Essential Words for IELTS/TOEIC":
            case "English Essential Words for IELTS":
            case "English Irregular Verb Master":{
                // For the English courses, a native language of "english" gives no hint. Any other
                // native language breaks out of the switch and gets the translation below.
                if (LanguageChecker.getSelectedNativeLanguage(context).equals("english")) {
                    return "";
                }
                break;
            }

            case "french 5000 words":{
                // "french 5000 words" with native "french" returns "", while native "english"
                // falls through to the translation.
                if (LanguageChecker.getSelectedNativeLanguage(context).equals("french")) {
                    return "";
                }
                break;
            }

            case "German Essential Words 1":
            case "german 4000 words":{
                // Both German courses share this check against native "german".
                if (LanguageChecker.getSelectedNativeLanguage(context).equals("german")) {
                    return "";
                }
                break;
            }

            case "spanish 5000 words":{
                if (LanguageChecker.getSelectedNativeLanguage(context).equals("spanish")) {
                    return "";
                }
                break;
            }

            case "Japanese 5000 Daily Sentences and Phrases":{
                if (LanguageChecker.getSelectedNativeLanguage(context).equals("japanese")) {
                    return "";
                }
                break;
            }
        }

        // Reached by every course not listed above and by listed courses whose native language
        // differs, with null as the third argument to getSentenceTranslation.
        return LanguageChecker.getSentenceTranslation(context, sentence.sentenceContent(context), null);
    }

}
