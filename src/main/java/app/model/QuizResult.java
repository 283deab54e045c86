/*
 * Records one quiz answer together with its creation time and renders it as a styled multi-line
 * summary. The constructor copies the Sentence when the app language is japanese and otherwise
 * keeps the caller's reference. getContent joins translated labels and the answer texts into one
 * string, then finds each segment with indexOf to place bold and colour spans. getDate turns the
 * stored timestamp back into a Date.
 */
package app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.util.AppConfig;
import app.util.SentenceTranslator;
import app.util.TimeFormat;

import com.talmeza.sentencemaster.tu.R;

import java.util.Calendar;
import java.util.Date;

public class QuizResult {
    /**
     * True when the answer was correct; getContent uses it to choose green over red for the
     * answered text.
     */
    public final boolean aBooleanToDefineACorrectAnswer;
    public final String completeCorrectSentenceOrPhrase;
    public final String correctSentenceOrPhrase;
    public final String answeredSentence;
    public final String quizRequest;
    public final String quizKind;
    public final int sentenceID;
    /**
     * Creation time in ms since the epoch, taken when the constructor runs.
     */
    public final long timeStamp;
    public final Sentence sentence;

    public QuizResult(boolean aBooleanToDefineACorrectAnswer,
                      String completeCorrectSentenceOrPhrase,
                      String correctSentenceOrPhrase,
                      String answeredSentence,
                      String quizRequest,
                      String quizKind,
                      int sentenceID,
                      Sentence samSentence) {
        this.aBooleanToDefineACorrectAnswer = aBooleanToDefineACorrectAnswer;
        this.completeCorrectSentenceOrPhrase = completeCorrectSentenceOrPhrase;
        this.correctSentenceOrPhrase = correctSentenceOrPhrase;
        this.answeredSentence = answeredSentence;
        this.quizRequest = quizRequest;
        this.quizKind = quizKind;
        this.sentenceID = sentenceID;
        this.timeStamp = Calendar.getInstance().getTimeInMillis();
        // In japanese mode, reassigning fields on the caller's Sentence later does not change this
        // result's copy.
        if (AppConfig.getLanguage().equals("japanese")) {
            this.sentence = copyVal(samSentence);
        } else {
            this.sentence = samSentence;
        }
    }

    /**
     * Copies only the fields listed below; any other field keeps whatever new Sentence() sets.
     */
    private Sentence copyVal(Sentence sentence) {
        Sentence sentenceCopy = new Sentence();
        sentenceCopy.sentenceContent = sentence.sentenceContent;
        sentenceCopy.sentenceContent_translation = sentence.sentenceContent_translation;
        sentenceCopy.sentenceContent2 = sentence.sentenceContent2;
        sentenceCopy.sentenceContent3 = sentence.sentenceContent3;
        sentenceCopy.sentenceContent4 = sentence.sentenceContent4;
        sentenceCopy.sentenceStandardID = sentence.sentenceStandardID;
        sentenceCopy.sentenceTextThatHiddenLearningWordToUseInQuiz = sentence.sentenceTextThatHiddenLearningWordToUseInQuiz;
        sentenceCopy.smartOptionSentenceCode = sentence.smartOptionSentenceCode;
        sentenceCopy.sound = sentence.sound;
        sentenceCopy.sound2 = sentence.sound2;
        sentenceCopy.topic = sentence.topic;
        sentenceCopy.tempSentenceIDForUse = sentence.tempSentenceIDForUse;
        return sentenceCopy;
    }

    /**
     * Output lines are the translated request, the quoted complete sentence, the correct answer,
     * the user's answer, the question kind and the time.
     */
    public SpannableString getContent(Context context) {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan blue = new ForegroundColorSpan(context.getResources().getColor(R.color.correct_blue));
        ForegroundColorSpan green = new ForegroundColorSpan(context.getResources().getColor(R.color.correct1));
        ForegroundColorSpan red = new ForegroundColorSpan(context.getResources().getColor(R.color.incorrect1));

        // A null request gives an empty string, so the text then starts with a newline.
        String requestStr = quizRequest != null ? "" + SentenceTranslator.createTranslate(context, quizRequest) : "";
        String completeSentenceStr = completeCorrectSentenceOrPhrase != null ?
                "\"" + completeCorrectSentenceOrPhrase + "\"" : "";
        requestStr += "\n" + completeSentenceStr + "\n";

        String correctSentenceStr = "\n" + SentenceTranslator.createTranslate(context, "Correct answer") + ": \"" +
                correctSentenceOrPhrase + "\"";
        // Gives the quoted answer's offset inside its own segment, which is added to the segment's
        // position in the full text. With the label "Correct answer", the segment is "\nCorrect
        // answer: \"go\"" and the quote starts at 1 + 14 + 2 = 17.
        int startCorrectSentenceTextIndex = correctSentenceStr.indexOf("\"" + correctSentenceOrPhrase + "\"");
        String answeredSentenceStr = "\n" + SentenceTranslator.createTranslate(context, "Your answer") + ": \"" + answeredSentence + "\"";
        int startAnsweredTextIndex = answeredSentenceStr.indexOf("\"" + answeredSentence + "\"");

        String quizKindStr = "\n" + SentenceTranslator.createTranslate(context, "Question kind") + ": " + SentenceTranslator.createTranslate(context, quizKind);
        String timeStr = "\n" + SentenceTranslator.createTranslate(context, "Time") + ": "  +
                TimeFormat.formatTime(new Date(timeStamp), "hh:mm aa, dd/MM/yyyy");
        String contentStr = requestStr + correctSentenceStr + answeredSentenceStr + quizKindStr + timeStr;
        SpannableString content = new SpannableString(contentStr);
        // When completeSentenceStr is empty, indexOf returns 0 and the bold span is zero-length at
        // 0.
        content.setSpan(bold,
                contentStr.indexOf(completeSentenceStr),
                contentStr.indexOf(completeSentenceStr) + completeSentenceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setSpan(blue, contentStr.indexOf(correctSentenceStr) + startCorrectSentenceTextIndex,
                contentStr.indexOf(correctSentenceStr) + startCorrectSentenceTextIndex + ("\"" + correctSentenceOrPhrase + "\"").length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(bold, contentStr.indexOf(correctSentenceStr) + startCorrectSentenceTextIndex,
                contentStr.indexOf(correctSentenceStr) + startCorrectSentenceTextIndex + ("\"" + correctSentenceOrPhrase + "\"").length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The answered text turns red for a wrong answer and green for a correct one.
        content.setSpan(!aBooleanToDefineACorrectAnswer ? red : green,
                contentStr.indexOf(answeredSentenceStr) + startAnsweredTextIndex,
                contentStr.indexOf(answeredSentenceStr) + startAnsweredTextIndex + ("\"" + answeredSentence + "\"").length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setSpan(bold,  contentStr.indexOf(answeredSentenceStr) + startAnsweredTextIndex,
                contentStr.indexOf(answeredSentenceStr) + startAnsweredTextIndex + ("\"" + answeredSentence + "\"").length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    /**
     * Starts from the current time and then overwrites it with the stored timestamp.
     */
    public Date getDate() {
        Date date = Calendar.getInstance().getTime();
        date.setTime(timeStamp);
        return date;
    }
}
