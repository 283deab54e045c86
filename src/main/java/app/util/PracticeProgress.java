/*
 * Stores and reads practice progress in preferences through static helpers. Per-group counters use
 * a base key with the group number appended; session-wide totals use fixed keys.
 * updateSeries4GroupPracticeProgress is the write path for each answer. It updates the answer
 * totals, the score (+10 per correct answer) and the group's correct, incorrect and question
 * counts, and it calls back when a group's count reaches five. Readers turn these values into
 * ratios, star visibility (above 0.3, 0.6 and 0.9), summary text, a score counter and a progress
 * bar. reset zeroes the totals and the per-group keys for each group name.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listener.BooleanActionCallback;

import com.talmeza.sentencemaster.tu.R;

import cz.ursiny.countertextview.library.CounterTextView;

public class PracticeProgress {

    /**
     * Questions in one practice session. It is the divisor for percentages and the count at which
     * the session callback fires.
     */
    public static final int SERIES_4_QUESTION_IN_A_PRACTICE_SESSION = 5;
    /**
     * Per-group keys are this base plus the group number, for example the base followed by "3" for
     * group 3.
     */
    private static final String PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT = "pref key practice group current question number";
    private static final String PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST = "pref key number of finish practice of a group (1-5) ";
    private static final String PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION = "pref key recent practice group position";
    private static final String PREF_KEY_SERIES_4_GROUP_INCORRECT = "pref key total incorrect series 4";
    private static final String PREF_KEY_SERIES_4_GROUP_CORRECT = "pref key total correct series 4";
    private static final String PREF_KEY_SERIES_4_GROUP_ERROR = "pref key group error series 4 ";
    private static final String PREF_KEY_SERIES_4_TOTAL_CORRECT = "pref key total correct series 4";
    private static final String PREF_KEY_SERIES_4_TOTAL_ANSWER = "pref key total answer series 4";
    private static final String PREF_KEY_SERIES_4_TOTAL_SCORE = "pref key total score series 4";

    /**
     * Zeroes the recent group position, the session totals and, for every index from 0 up to the
     * number of group names, each per-group key.
     */
    public static void reset(Context con) {
        PracticeProgress.setRecentPracticeGroupPosition(con, 0);

        PreferenceHelper.setFloatPref(con, 0, PREF_KEY_SERIES_4_TOTAL_SCORE);
        PreferenceHelper.setFloatPref(con, 0, PREF_KEY_SERIES_4_TOTAL_CORRECT);
        PreferenceHelper.setFloatPref(con, 0, PREF_KEY_SERIES_4_TOTAL_ANSWER);

        int groupCount = ArrayUtils.arrayAsList(GroupNames.getGroupNamesWithOutAll("Group ")).size();

        for (int i = 0; i < groupCount; i++) {
            PracticeProgress.setFinishCountOfAGroupTest(con, i, 0);
            PreferenceHelper.setInt(con, PREF_KEY_SERIES_4_GROUP_ERROR + i, 0);
            PreferenceHelper.setFloatPref(con, 0, PREF_KEY_SERIES_4_GROUP_CORRECT + i);
            PreferenceHelper.setFloatPref(con, 0, PREF_KEY_SERIES_4_GROUP_INCORRECT + i);
            PreferenceHelper.setInt(con, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + i, 0);
        }
    }

    /**
     * Returns the stored recent group position. Other methods treat it as the number of finished
     * tests.
     */
    public static int getCurrentTestNumber(Context con) {
        return PreferenceHelper.getInt(con, PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION, 0);
    }

    public static void setRecentPracticeGroupPosition(Context con, int groupNo) {
        PreferenceHelper.setInt(con, PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION, groupNo);
    }

    /**
     * Ratio from 0 to 1: 4 correct and 1 incorrect gives 0.8. It returns 0 when nothing has been
     * recorded, which avoids dividing by zero.
     */
    public static double getPracticeGroupCorrectPercentage(Context con, int groupNo) {
        float total_correct = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_GROUP_CORRECT + groupNo, 0);
        float total_incorrect = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_GROUP_INCORRECT + groupNo, 0);
        float total = total_correct + total_incorrect;
        return (total == 0) ? 0 : total_correct/total;
    }

    public static int getFinishCountOfAGroupTest(Context con, int groupNo) {
        return PreferenceHelper.getInt(con, PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST + groupNo, 0);
    }

    /* Set count number of group series 4 practice */
    public static void setFinishCountOfAGroupTest(Context con, int groupNo, int count) {
        PreferenceHelper.setInt(con, PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST + groupNo, count);
    }

    /* Increment the error count of a group */
    static void updateErrorCount(Context con, int groupNo) {
        // A missing key reads as 0, so the first call stores 1.
        int a = 1 + getErrorCount(con, groupNo);
        PreferenceHelper.setInt(con, PREF_KEY_SERIES_4_GROUP_ERROR + groupNo, a);
    }

    private static int getErrorCount(Context con, int groupNo) {
        return PreferenceHelper.getInt(con, PREF_KEY_SERIES_4_GROUP_ERROR + groupNo, 0);
    }

    static int getGroupQuestionCount(Context con, int groupNo) {
        return PreferenceHelper.getInt(con, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + groupNo, 0);
    }

    /**
     * Running score that updateTotalScore adds to.
     */
    public static float getTotalScoreDropSeries(Context con) {
        float total = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_TOTAL_SCORE, 0);
        return total;
    }

    public static float getPracticeGroupLatestPercentage(Context con, int groupNo) {
        int current_question_count = PreferenceHelper.getInt(con, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + groupNo, 0);
        // Integer arithmetic runs before the float conversion: 3 questions gives 300/5 = 60.0, and
        // 7 gives 140.0.
        float lp = current_question_count * 100 / SERIES_4_QUESTION_IN_A_PRACTICE_SESSION;
        return lp;
    }

    /**
     * Totals are updated first, then the group counters. lp stays -1 on a wrong answer, so the
     * callback can only fire after a correct one, when the group count returned equals 5; it then
     * receives false.
     */
    public static void updateSeries4GroupPracticeProgress(Context con, boolean isCorrect, int groupNo, final BooleanActionCallback callback) {
        PracticeProgress.updateTotalCorrect(con, isCorrect);

        float total_correct = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_GROUP_CORRECT + groupNo, 0);
        float total_incorrect = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_GROUP_INCORRECT + groupNo, 0);

        int lp = -1;
        if (isCorrect) {
            lp = PracticeProgress.addOneQuestionCount(con, groupNo);
            PracticeProgress.updateTotalScore(con, 10);
            PreferenceHelper.setFloatPref(con, total_correct + 1, PREF_KEY_SERIES_4_GROUP_CORRECT + groupNo);
        } else {
            PreferenceHelper.setFloatPref(con, total_incorrect + 1, PREF_KEY_SERIES_4_GROUP_INCORRECT + groupNo);
        }



        if (lp == SERIES_4_QUESTION_IN_A_PRACTICE_SESSION && callback != null) {
            callback.action(false);
        }

        lp = lp * 100 / SERIES_4_QUESTION_IN_A_PRACTICE_SESSION;
    }

    /**
     * Every answer raises the answer total; only correct answers raise the correct total.
     */
    private static void updateTotalCorrect(Context con, boolean isCorrect) {
        float total_correct = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_TOTAL_CORRECT, 0);
        float total_answer = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_TOTAL_ANSWER, 0);
        PreferenceHelper.setFloatPref(con, total_answer + 1, PREF_KEY_SERIES_4_TOTAL_ANSWER);
        if (isCorrect)
            PreferenceHelper.setFloatPref(con, total_correct + 1, PREF_KEY_SERIES_4_TOTAL_CORRECT);
    }

    private static void updateTotalScore(Context con, int  value) {
        float total = PracticeProgress.getTotalScoreDropSeries(con);
        PreferenceHelper.setFloatPref(con, total + value, PREF_KEY_SERIES_4_TOTAL_SCORE);
    }

    /**
     * Trace: stored 2 stores and returns 3; stored 5 returns 6 (no callback at 6); stored 6 is
     * above 5, so count stays 0 and 1 is stored and returned. The write of 1 inside the branch
     * matches the final write.
     */
    private static int addOneQuestionCount(Context con, int groupNo) {

        int count = 0;
        int curr = PreferenceHelper.getInt(con, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + groupNo, count);

        if (curr > SERIES_4_QUESTION_IN_A_PRACTICE_SESSION) {
            PreferenceHelper.setInt(con, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + groupNo, 1);
        } else {
            count = curr;
        }

        PreferenceHelper.setInt(con, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + groupNo, count + 1);
        return count + 1;
    }

    /**
     * With 0 stored, the next correct answer yields 1.
     */
    public static void resetQuestionCount(Context con, int groupNo) {
        PreferenceHelper.setInt(con, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + groupNo, 0);
    }

    /**
     * Thresholds are strict: exactly 0.3 shows no star, and 0.65 shows the first two.
     */
    public static void setUpStarViews(Context con, View bottomSheet, int groupNo) {
        double stars = PracticeProgress.getPracticeGroupCorrectPercentage(con, groupNo);
        bottomSheet.findViewById(R.id.imv1).setVisibility((stars > 0.3) ? View.VISIBLE : View.INVISIBLE);
        bottomSheet.findViewById(R.id.imv2).setVisibility((stars > 0.6) ? View.VISIBLE : View.INVISIBLE);
        bottomSheet.findViewById(R.id.imv3).setVisibility((stars > 0.9) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Uses session-wide totals, not per-group ones. When isNewQuestionSet is true, the stars are
     * hidden and the earned ones animate in at delay, delay+200 and delay+400 ms, then the text
     * fades in at delay+800. tvCorrectness is optional; the three star views must exist.
     */
    public static void updateTotalStarView(Context con, View container, boolean isNewQuestionSet, int delay) {
        float total_correct = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_TOTAL_CORRECT, 0);
        float total_answer = PreferenceHelper.getFloatPref(con, PREF_KEY_SERIES_4_TOTAL_ANSWER, 0);

        double percent = (total_answer == 0) ?  0 : (float)total_correct/(float)total_answer;

        if (container.findViewById(R.id.tvCorrectness) != null) {
            TextView tvPercent = (TextView) container.findViewById(R.id.tvCorrectness);
            // The percentage is truncated, so 2 of 3 correct shows "66% correctness".
            tvPercent.setText((int)(percent * 100) + "% correctness");
        }

        if (!isNewQuestionSet) {

            container.findViewById(R.id.imv1).setVisibility((percent > 0.3) ? View.VISIBLE : View.INVISIBLE);
            container.findViewById(R.id.imv2).setVisibility((percent > 0.6) ? View.VISIBLE : View.INVISIBLE);
            container.findViewById(R.id.imv3).setVisibility((percent > 0.9) ? View.VISIBLE : View.INVISIBLE);

            if (container.findViewById(R.id.tvCorrectness) != null)
                container.findViewById(R.id.tvCorrectness).setVisibility(View.VISIBLE);
        } else {
            // hide stars, then animate the earned ones in
            container.findViewById(R.id.imv1).setVisibility(View.INVISIBLE);
            container.findViewById(R.id.imv2).setVisibility(View.INVISIBLE);
            container.findViewById(R.id.imv3).setVisibility(View.INVISIBLE);

            if (percent > 0.3)
                new AnimationHelper(con).animation(true, container.findViewById(R.id.imv1), R.anim.drop_style_abc_popup_enter, 0 + delay, 0, null);
            if (percent > 0.6)
                new AnimationHelper(con).animation(true, container.findViewById(R.id.imv2), R.anim.drop_style_abc_popup_enter, 200 + delay, 0, null);
            if (percent > 0.9)
                new AnimationHelper(con).animation(true, container.findViewById(R.id.imv3), R.anim.drop_style_abc_popup_enter, 400 + delay , 0, null);

            if (container.findViewById(R.id.tvCorrectness) != null) {
                container.findViewById(R.id.tvCorrectness).setVisibility(View.INVISIBLE);

                new AnimationHelper(con).animation(true, container.findViewById(R.id.tvCorrectness), R.anim.drop_style_abc_fade_in, 800 + delay, 0, null);
            }
        }

    }

    /**
     * Rows after the current test number hide both lines. Progress assumes five rounds of five
     * questions, 25 in all: round 2 with 3 questions gives (10+3)*100/25 = 52. tv2 is filled and
     * then hidden, so only tv3 stays visible.
     */
    public static void setUpTestResultSubInfoText(Context con, int position, View view) {
        if (position > PracticeProgress.getCurrentTestNumber(con)) {
            view.findViewById(R.id.tv2).setVisibility(View.GONE);
            view.findViewById(R.id.tv3).setVisibility(View.GONE);
            return;
        }

        view.findViewById(R.id.tv2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv3).setVisibility(View.VISIBLE);

        int errorCount = PracticeProgress.getErrorCount(con, position);
        int round = PracticeProgress.getFinishCountOfAGroupTest(con, position);
        int currentRoundQCount = PracticeProgress.getGroupQuestionCount(con, position);

        int progress = ((round * SERIES_4_QUESTION_IN_A_PRACTICE_SESSION + currentRoundQCount)* 100) /(5 * SERIES_4_QUESTION_IN_A_PRACTICE_SESSION);

        // Only counts above 1 get the plural: 0 and 1 both read "error".
        String errors = errorCount + ((errorCount > 1) ? " errors" : " error");

        String score = PracticeProgress.getPracticeGroupResult(con, position);
        ((TextView)view.findViewById(R.id.tv2)).setText(progress + "% completeness");
        view.findViewById(R.id.tv2).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.tv3)).setText(errors + " " + score);
    }

    private static String getPracticeGroupResult(Context con, int groupId) {
        double score = PracticeProgress.getPracticeGroupCorrectPercentage(con, groupId);

        // %02d pads to two digits: 0.05 gives "05% correctness", and 1.0 gives "100% correctness".
        String result =  String.format("%02d", (int)(score * 100)) + "% correctness";
        return result;
    }

    public static void updateTotalScoreView(Context con, View rootView, SoundPlayer mPlayer) {
        // The float score is truncated to int before widening to long. The scoring sound plays
        // only for a positive score.
        long total = (int) PracticeProgress.getTotalScoreDropSeries(con);
        if (total > 0)
            mPlayer.playScoring(con);
        ((CounterTextView) rootView.findViewById(R.id.counter)).setTarget(total);
        ((CounterTextView) rootView.findViewById(R.id.counter)).setTypeface(TextStyles.brandonBold(con));
        ((CounterTextView) rootView.findViewById(R.id.counter)).subscribeIfNeeded();

        // Update percentage && progress bar of master test
        // tvCorrectness2

        if (rootView.findViewById(R.id.progressBar) != null) {
            String[] groupNames = GroupNames.getGroupNamesWithOutAll("Group ");
            int group_count = ArrayUtils.arrayAsList(groupNames).size();
            TextView tv2 = ((TextView) rootView.findViewById(R.id.tvCorrectness2));
            int finishGroupCount = PracticeProgress.getCurrentTestNumber(con);
            // Integer percentage of tests reached: 3 of 12 groups gives 25.
            int progress = (finishGroupCount * 100 / group_count);
            ((ProgressBar)rootView.findViewById(R.id.progressBar)).setProgress(progress);
            tv2.setText(finishGroupCount + "/" + group_count + ", " + progress + " % completion");
        }
    }
    
}
