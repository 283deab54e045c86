/*
 * Builds coloured Spannable text that highlights the learning word within a Sentence and stores it
 * in textHasWordHighlightedToShowOnList. Both methods take the colour from ThemeHelper and leave
 * that field unchanged when nothing is highlighted.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import app.model.Sentence;

import java.util.ArrayList;

public class SpannableHelper {

    public static void createSpannable(Context context, Sentence quizQuestionItem) {
        String stringToBeSplited;
        // A sentence that cannot contain the learning word keeps its previous text.
        if (!quizQuestionItem.checkSentenceCanContainTheLearningWord(context)) return;
        try {
            stringToBeSplited = quizQuestionItem.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited;
            String[] stringSplit = quizQuestionItem.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().arr;

            String splitedTarget = stringSplit[0] + stringToBeSplited + (stringSplit.length > 1 ? stringSplit[1] : "");
            Spannable spannable = new SpannableString(splitedTarget);

            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(ThemeHelper.getColorHighlightOfLearningWordInSentenceList(context))),
                    splitedTarget.indexOf(stringToBeSplited),
                    splitedTarget.indexOf(stringToBeSplited) + stringToBeSplited.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            quizQuestionItem.textHasWordHighlightedToShowOnList = spannable;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits both the learning word and the sentence on single spaces. It marks each sentence
     * token that contains a learning word, or that appears in IrregularVerbHelper.check's result
     * for it. A null word or no match leaves the field unchanged.
     */
    public static void createSpannable2(Context context, Sentence sentence) {
        String word = sentence.subDataInGeneral.word;
        String splitedTarget = sentence.sentenceContent;

        ArrayList<int[]> indexesOfEachWord = new ArrayList<>();
        if (null != word) {
            String[] learningWords = word.split(" ");

            String[] sentenceWords = splitedTarget.split(" ");
            for (int i = 0; i < sentenceWords.length; i++) {
                for (int j = 0; j < learningWords.length; j++) {
                    if (sentenceWords[i].contains(learningWords[j])) {
                        // The range is the token's first occurrence in the sentence, so for "She
                        // runs fast" and the word "run", the token "runs" gives 4 to 8.
                        // Punctuation attached to a token is coloured with it, and a repeated
                        // token always maps to its first position.
                        indexesOfEachWord.add(new int[]{splitedTarget.indexOf(sentenceWords[i]), splitedTarget.indexOf(sentenceWords[i]) + sentenceWords[i].length()});
                    }
                    // also match other forms of the learning word
                    if (IrregularVerbHelper.check(learningWords[j]).contains(sentenceWords[i])) {
                        indexesOfEachWord.add(new int[]{splitedTarget.indexOf(sentenceWords[i]), splitedTarget.indexOf(sentenceWords[i]) + sentenceWords[i].length()});
                    }
                }

            }
        }

        if (indexesOfEachWord.size() > 0) {
            Spannable spannable = new SpannableString(splitedTarget);

            ForegroundColorSpan fcsGray = new ForegroundColorSpan(context.getResources().getColor(ThemeHelper.getColorHighlightOfLearningWordInSentenceList(context)));

            for (int[] a : indexesOfEachWord
                    ) {
                // Each range gets its own span object, because setting one span instance again
                // moves it instead of adding a second range.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(ThemeHelper.getColorHighlightOfLearningWordInSentenceList(context))),
                        a[0],
                        a[1],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            sentence.textHasWordHighlightedToShowOnList = spannable;

        }
    }
}
