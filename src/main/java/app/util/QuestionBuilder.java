package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;

import app.model.Sentence;

import java.lang.ref.WeakReference;

/**
 * The screen that shows practice questions. QuestionFactory picks the question kind and prepares
 * its words and options, then calls one of these to show it.
 */
public interface QuestionBuilder {

    /**
     * One of the question screens QuestionFactory may call. The arguments arrive already prepared,
     * and nothing is returned.
     */
    void showQuestionFillInRandomWord(Context context, String questionKind, String[] words, String sentenceInQuestion,
                                      Sentence sentence, int lessonID, String sentenceID, SpannableStringBuilder title,
                                      boolean playAudio);

    /**
     * listenOnly is true when the sentence is only heard and its words are to be put in order.
     */
    void showQuestionBuildSentenceNewSolution(Context context, WeakReference<Activity> weakActivityReference, String questionKind,
                                              String[] words, String sentenceInQuestion, Sentence sentence, int lessonID,
                                              String sentenceID, SpannableStringBuilder title, boolean listenOnly);

    /**
     * wrongOptionSentence is the sentence the wrong option was taken from.
     */
    void showQuestionSelectCorrectOptionInTwoOptions(String questionKind, Sentence sentence, String question,
                                                     String correctOption, String wrongOption, Sentence wrongOptionSentence,
                                                     String title, boolean playAudio);

    /**
     * targetWords are the words of the sentence to be found; optionWords are those words plus a
     * few decoys.
     */
    void showQuestionFillInPrepArticleBlahBlahNew(Context context, String questionKind, String[] allWords, String[] targetWords,
                                                  String[] optionWords, String sentenceInQuestion, Sentence sentence,
                                                  int lessonID, String sentenceID, SpannableStringBuilder title);

    /**
     * Takes only the sentence. Unlike the other kinds, no context, question kind or title is
     * passed in.
     */
    void showQuestionSpecificGrammarInUse(Sentence sentence);

    /**
     * Unlike the drag variant below, this one takes a second hint and a translation hint.
     */
    void showQuestionSelectCharToBuildWordOrPhrase(Context context, String questionKind, String targetWord, String[] characters,
                                                   String hint, String hint2, Sentence sentence, String translationHint);

    void showQuestionDragCharToBuildWordOrPhrase(Context context, String questionKind, String realWord, String[] characters,
                                                 String hint, Sentence sentence);

    /**
     * Takes the same arguments as showQuestionDragCharToBuildWordOrPhrase, with realHanzi in the
     * place of realWord.
     */
    void showQuestionDrawHanzi(Context context, String questionKind, String realHanzi, String[] characters, String hint,
                               Sentence sentence);

    /**
     * Takes the same argument order as showQuestionFillInPrepArticleBlahBlahNew, with correctWords
     * and options in the places of targetWords and optionWords.
     */
    void showQuestionSelectLearningWordQuiz(Context context, String questionKind, String[] words, String[] correctWords,
                                            String[] options, String sentenceInQuestion, Sentence sentence, int lessonID,
                                            String sentenceID, SpannableStringBuilder title);
}
