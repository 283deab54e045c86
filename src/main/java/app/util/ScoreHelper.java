/*
 * Stores and shows per-topic test results in preferences, under keys made of a prefix and the
 * topic name. The stored values are the correct and incorrect counts, a 0 to 3 star score derived
 * from their ratio, and the date. setScore writes all four together, and the getters read them
 * back with 0 or empty defaults. The view helpers turn these values into star icons and result
 * text.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ScoreHelper {

    /**
     * With no answers at all this is 0/0, which gives NaN. Every comparison in calculateScore
     * fails on NaN, so the score is 0.
     */
    static double calculatePercent(int correct, int inCorrect) {
        double cor = correct;
        double inCor = inCorrect;
        return cor / (cor + inCor);
    }

    /**
     * The thresholds are strict: 9 of 10 correct is exactly 0.9 and earns 2 stars, while 10 of 10
     * earns 3.
     */
    static int calculateScore(int correct, int inCorrect) {
        double percent = calculatePercent(correct, inCorrect);
        if (percent > 0.9)
            return 3;
        else if (percent > 0.6)
            return 2;
        else if (percent > 0.3)
            return 1;
        else return 0;
    }

    public static int getCorrect(Context context, String topicName) {
        return PreferenceHelper.getInt(context, "correct_" + topicName, 0);
    }

    public static String getDateAsString(Context context, String topicName) {
        return PreferenceHelper.getString(context, "date_" + topicName, "");
    }

    public static int getInCorrect(Context context, String topicName) {
        return PreferenceHelper.getInt(context, "incorrect_" + topicName, 0);
    }

    public static int getScore(Context context, String topicName) {
        return PreferenceHelper.getInt(context, "score_" + topicName, 0);
    }

    /**
     * For example, 7 correct and 3 incorrect reads "7/10", then two spaces and the stored date.
     */
    public static String getTestResult(Context context, String topicName) {
        return getCorrect(context, topicName) + "/" + (getCorrect(context, topicName) + getInCorrect(context, topicName)) + "  " + getDateAsString(context, topicName);
    }

    public static void reset(Context context, ArrayList<String> topics) {
        for (String s : topics) {
            // setScore stamps today's date, so it is the following setDate call that clears the
            // date to empty.
            setScore(context, s, 0, 0);
            setDate(context, s, "");
        }
    }

    private static void setCorrect(Context context, String topicName, int correct) {
        PreferenceHelper.setInt(context, "correct_" + topicName, correct);
    }

    private static void setDate(Context context, String topicName, String date) {
        PreferenceHelper.setString(context, "date_" + topicName, date);
    }

    private static void setInCorrect(Context context, String topicName, int inCorrect) {
        PreferenceHelper.setInt(context, "incorrect_" + topicName, inCorrect);
    }

    public static void setScore(Context context, String topicName, int correct, int inCorrect) {
        int score = calculateScore(correct, inCorrect);
        PreferenceHelper.setInt(context, "score_" + topicName, score);
        setCorrect(context, topicName, correct);
        setInCorrect(context, topicName, inCorrect);
        setDate(context, topicName, TimeFormat.formatDate(Calendar.getInstance()));
    }

    /**
     * Each of the three stars is filled once the stored score reaches that star's position.
     */
    public static void setUpStarViews(Context context, String topicName, View alertLayout) {
        int score = getScore(context, topicName);
        ((ImageView) alertLayout.findViewById(R.id.imv1)).setImageResource(score >= 1 ? R.drawable.icon_star : R.drawable.icon_star_empty_2);
        ((ImageView) alertLayout.findViewById(R.id.imv2)).setImageResource(score >= 2 ? R.drawable.icon_star : R.drawable.icon_star_empty_2);
        ((ImageView) alertLayout.findViewById(R.id.imv3)).setImageResource(score >= 3 ? R.drawable.icon_star : R.drawable.icon_star_empty_2);
    }

    public static void setUpTestResultSubInfoText(Context context, String topicName, View alertLayout) {
        int score = getScore(context, topicName);
        // The text follows the same star thresholds as setUpStarViews.
        String subText = score >= 3 ? "Excellent!" : score >= 2 ? "Good!" : score >= 1 ? "No bad!" : "...";
        ((TextView) alertLayout.findViewById(R.id.tv2)).setText(subText);
        ((TextView) alertLayout.findViewById(R.id.tv3)).setText(getTestResult(context, topicName));
    }
}
