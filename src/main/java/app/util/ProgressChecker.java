package app.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.model.Sentence;

import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.talmeza.sentencemaster.tu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Learning progress kept in the default preferences: per sentence, how often it was listened to
 * (kind 1) and practised (kind 2) and when it was last tracked; per day, the totals of each kind,
 * quiz answers being kind 4, with their right answers. It also draws that progress on the
 * progress views.
 */
public class ProgressChecker {
    public static final int KIND_LISTENING = 1;
    public static final int KIND_PRACTICE = 2;
    /**
     * These values are the kind part of saved keys and map keys; changing one loses counts already
     * stored.
     */
    public static final int KIND_ANSWER = 4;
    /**
     * The practice count that makes a sentence learned, as the practice-target rule of
     * IntentHelper uses it.
     */
    private static final int DEFAULT_PRACTICE_TARGET = 2;
    private static final int DEFAULT_LISTENING_TARGET = 5;
    /**
     * A sentence's count key is this prefix, the kind, " - " and the sentence's tracking key. The
     * time key has no kind, so all kinds share one last-tracked time.
     */
    private static final String PREF_KEY_TRACKING_COUNT = "pref key tracking count - ";
    private static final String PREF_KEY_TRACKING_TIME = "pref key tracking time - ";
    private static final String PREF_KEY_DAY_TOTAL = "pref key day total - ";
    /**
     * Day keys are formatted with Locale.US, so the digits stay the same in any device locale. The
     * day follows the device time zone.
     */
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * The totals of one day. The maps are keyed by kind, and quizKindTotals by question kind.
     */
    public static class ProgressItem {
        public String date;
        public HashMap<Integer, Integer> totals = new HashMap<>();
        public HashMap<Integer, Integer> corrects = new HashMap<>();
        public HashMap<String, Integer> quizKindTotals = new HashMap<>();

        public ProgressItem() {
        }

        public int getTotal(int kind) {
            // A stored day whose JSON has null for a map leaves the map null after Gson, hence
            // this check.
            Integer value = totals != null ? totals.get(kind) : null;
            return value != null ? value : 0;
        }

        public int getCorrect(int kind) {
            Integer value = corrects != null ? corrects.get(kind) : null;
            return value != null ? value : 0;
        }
    }

    /**
     * One row of the history list: a day and what was done on it.
     */
    public static class HistoryItem {
        private final ProgressItem progressItem;

        public HistoryItem(ProgressItem progressItem) {
            this.progressItem = progressItem;
        }

        /**
         * The day as dd/MM/yyyy, or the stored text when it cannot be read.
         */
        public String getTimeText() {
            try {
                // This parses with the same pattern the days are stored with. SimpleDateFormat
                // throws NullPointerException for a null date, which falls back to "".
                Date date = new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(progressItem.date);
                return TimeFormat.formatTime(date, "dd/MM/yyyy");
            } catch (ParseException | NullPointerException e) {
                return progressItem.date != null ? progressItem.date : "";
            }
        }

        /**
         * The practice label, the practice count with its share of right answers, and the
         * listening text, e.g. {"Practice:", "12 (75%)", "Listening: 30"}. Practice counts the
         * answers and the practised sentences.
         */
        public String[] getProgressText(Context context) {
            int practice = progressItem.getTotal(KIND_ANSWER) + progressItem.getTotal(KIND_PRACTICE);
            int correct = progressItem.getCorrect(KIND_ANSWER) + progressItem.getCorrect(KIND_PRACTICE);
            // Integer division rounds the share down, e.g. 7 right of 9 shows "9 (77%)". The check
            // for 0 avoids dividing by zero.
            String practiceCount = practice + (practice > 0 ? " (" + (correct * 100 / practice) + "%)" : "");
            return new String[]{
                    SentenceTranslator.createTranslate(context, "Practice") + ":",
                    practiceCount,
                    SentenceTranslator.createTranslate(context, "Listening") + ": " + progressItem.getTotal(KIND_LISTENING)
            };
        }
    }

    public static int getTrackingCountOfSentence(Context context, Sentence sentence, int kind) {
        return PreferenceHelper.getInt(context, PREF_KEY_TRACKING_COUNT + kind + " - " + sentence.getKeyIDUseToSaveTrackingInfo(), 0);
    }

    /**
     * Adds one to the sentence's count of this kind and stamps it with the current time.
     */
    public static void updateSentenceTrackingCount(Context context, Sentence sentence, int kind) {
        String key = sentence.getKeyIDUseToSaveTrackingInfo();
        // The count is read and then written back, so it starts at 1 for a sentence never tracked.
        PreferenceHelper.setInt(context, PREF_KEY_TRACKING_COUNT + kind + " - " + key, getTrackingCountOfSentence(context, sentence, kind) + 1);
        PreferenceHelper.setLongPref(context, PREF_KEY_TRACKING_TIME + key, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * How long ago the sentence was last tracked; null when it never was, or less than a minute
     * ago.
     */
    public static TimeFormat.TimeAgo getDateTime(Context context, Sentence sentence) {
        long time = PreferenceHelper.getLongPref(context, PREF_KEY_TRACKING_TIME + sentence.getKeyIDUseToSaveTrackingInfo(), 0);
        // 0 is the read default, so it means the sentence was never tracked.
        if (time == 0) return null;
        return TimeFormat.getAgoTimeString(context, new Date(time));
    }

    /**
     * Adds one of this kind to the totals of the given day; correct also counts it as a right
     * one, and a question kind, when given, is counted too.
     */
    public static void addTotal(Context context, boolean correct, Calendar day, int kind, String quizKind) {
        // The day key comes from the Calendar passed in, so any day, not only today, can be
        // credited.
        String date = new SimpleDateFormat(DAY_FORMAT, Locale.US).format(day.getTime());
        ProgressItem item = getProgressItem(context, date);
        item.totals.put(kind, item.getTotal(kind) + 1);
        if (correct) {
            item.corrects.put(kind, item.getCorrect(kind) + 1);
        }
        if (quizKind != null) {
            Integer count = item.quizKindTotals.get(quizKind);
            item.quizKindTotals.put(quizKind, count != null ? count + 1 : 1);
        }
        // The whole day is rewritten on each call.
        PreferenceHelper.setString(context, PREF_KEY_DAY_TOTAL + date, new Gson().toJson(item));
    }

    /**
     * Never null: a day with nothing stored, or stored text that cannot be read, gives empty
     * totals.
     */
    private static ProgressItem getProgressItem(Context context, String date) {
        ProgressItem item = null;
        String json = PreferenceHelper.getString(context, PREF_KEY_DAY_TOTAL + date, null);
        if (json != null) {
            try {
                item = new Gson().fromJson(json, ProgressItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (item == null) {
            item = new ProgressItem();
        }
        // The date is always set from the key asked for, even when the stored text had none.
        item.date = date;
        if (item.totals == null) item.totals = new HashMap<>();
        if (item.corrects == null) item.corrects = new HashMap<>();
        if (item.quizKindTotals == null) item.quizKindTotals = new HashMap<>();
        return item;
    }

    public static int getDefaultPracticeTarget(Context context) {
        return DEFAULT_PRACTICE_TARGET;
    }

    /**
     * True when the sentence counts as learned: its practice count has reached the default
     * practice target, or its listening count the default listening target, for each of the two
     * that the settings include (practice by default, listening not).
     */
    public static boolean checkSentenceProgressInGeneral(Context context, Sentence sentence) {
        boolean countPractice = AppSettings2.getAppSetting(context, AppSettings2.PREF_KEY_COUNT_PRACTISE_INTO_TARGET, true);
        boolean countListening = AppSettings2.getAppSetting(context, AppSettings2.PREF_KEY_COUNT_LISTENING_INTO_TARGET, false);
        // The order is listening, then practice, as in GoalStore.checkSentence; -1 leaves that
        // count out.
        return SentenceFilter.actionCheckSentenceByTargetIndex(context, sentence, new int[]{
                countListening ? DEFAULT_LISTENING_TARGET : -1,
                countPractice ? getDefaultPracticeTarget(context) : -1});
    }

    /**
     * The count of this kind as a percentage of target, at most 100; 0 when target is below 1.
     */
    public static float getPercentageOfSentence(Context context, Sentence sentence, int kind, int target) {
        if (target < 1) return 0f;
        // E.g. 3 of 5 gives 60, and 7 of 5 is capped at 100.
        return Math.min(100f, getTrackingCountOfSentence(context, sentence, kind) * 100f / target);
    }

    /**
     * Percentage toward a target: the better of its used counts, at most 100.
     */
    private static float getPercentageOfTarget(Context context, Sentence sentence, GoalStore.Target target) {
        float percentage = 0f;
        // A target with neither count gives 0.
        if (target.listeningTarget != -1) {
            percentage = getPercentageOfSentence(context, sentence, KIND_LISTENING, target.listeningTarget);
        }
        if (target.practiceTarget != -1) {
            percentage = Math.max(percentage, getPercentageOfSentence(context, sentence, KIND_PRACTICE, target.practiceTarget));
        }
        return percentage;
    }

    /**
     * The first learning target the sentence has not reached, or null when it reached them all.
     */
    private static GoalStore.Target getNextTarget(Context context, Sentence sentence) {
        // The targets are read from the preferences on every call and are checked in list order.
        for (GoalStore.Target target : GoalStore.getTargets(context)) {
            if (!GoalStore.checkSentence(context, sentence, target)) {
                return target;
            }
        }
        return null;
    }

    /**
     * The counts against the next learning target, e.g. "Listening 3/5, Practice 1/2", or
     * "Learned" once every target is reached.
     */
    public static String getStatusText(Context context, Sentence sentence) {
        GoalStore.Target target = getNextTarget(context, sentence);
        if (target == null) {
            return SentenceTranslator.createTranslate(context, SentenceTranslator.LEARNED);
        }
        String text = "";
        // A target with neither count gives "".
        if (target.listeningTarget != -1) {
            text = SentenceTranslator.createTranslate(context, "Listening") + " "
                    + getTrackingCountOfSentence(context, sentence, KIND_LISTENING) + "/" + target.listeningTarget;
        }
        if (target.practiceTarget != -1) {
            text += (text.isEmpty() ? "" : ", ") + SentenceTranslator.createTranslate(context, "Practice") + " "
                    + getTrackingCountOfSentence(context, sentence, KIND_PRACTICE) + "/" + target.practiceTarget;
        }
        return text;
    }

    /**
     * Shows the sentence's way to its next learning target on the three parts, full once every
     * target is reached.
     */
    public static void setValue(Context context, View part1, View part2, View part3, Sentence sentence, boolean roundedEnds) {
        GoalStore.Target target = getNextTarget(context, sentence);
        // A null target also comes when no targets are set, so the bar then shows full.
        float progress = target == null ? 100f : getPercentageOfTarget(context, sentence, target);
        int color = context.getResources().getColor(R.color.correct1);
        setValueGenericProgressBar(context, part1, part2, part3, null, progress, -1, -1, null,
                color, color, color, context.getResources().getColor(R.color.lightGrayLighter), 0, roundedEnds);
    }

    /**
     * Draws progress (0 to 100) on a bar of three parts, each part filling one third in its own
     * color over the track color; a drawable id other than -1 replaces the fill or the track
     * color. tvPercentage, when given, shows label, or the rounded percentage when label is null.
     * roundedEnds rounds the outer ends of the bar, cornerRadiusDp the corners of each part.
     */
    public static void setValueGenericProgressBar(Context context, View part1, View part2, View part3, TextView tvPercentage,
                                                  float progress, int fillDrawableRes, int trackDrawableRes, String label,
                                                  int colorPart1, int colorPart2, int colorPart3, int colorTrack,
                                                  int cornerRadiusDp, boolean roundedEnds) {
        View[] parts = {part1, part2, part3};
        int[] colors = {colorPart1, colorPart2, colorPart3};
        // A cornerRadiusDp of 0 or below gives square corners.
        float radius = cornerRadiusDp > 0 ? DisplayUtils.dpToPx(context, cornerRadiusDp) : 0f;
        float third = 100f / parts.length;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null) continue;
            // 1000 px is far above a bar's height, so the outer end is drawn fully round.
            float left = roundedEnds && i == 0 ? 1000f : radius;
            float right = roundedEnds && i == parts.length - 1 ? 1000f : radius;
            // The radii go in corner pairs: top-left, top-right, bottom-right, bottom-left.
            float[] radii = {left, left, right, right, right, right, left, left};
            // Each part fills only its own third, e.g. progress 50 gives 1, 0.5 and 0.
            float fraction = Math.max(0f, Math.min(1f, (progress - i * third) / third));

            Drawable track = trackDrawableRes != -1 ? context.getResources().getDrawable(trackDrawableRes) : createShape(colorTrack, radii);
            Drawable fill = fillDrawableRes != -1 ? context.getResources().getDrawable(fillDrawableRes) : createShape(colors[i], radii);
            ClipDrawable clip = new ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL);
            // ClipDrawable levels run from 0 to 10000, so 5000 shows half of the fill.
            clip.setLevel(Math.round(fraction * 10000));
            parts[i].setBackground(new LayerDrawable(new Drawable[]{track, clip}));
        }
        if (tvPercentage != null) {
            // The percentage is rounded, e.g. 66.6 shows "67%".
            tvPercentage.setText(label != null ? label : Math.round(progress) + "%");
        }
    }

    private static GradientDrawable createShape(int color, float[] radii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(radii);
        return shape;
    }

    /**
     * Shows the circle and runs it from progressFrom to progressTo (out of 100) over durationMillis,
     * e.g. across the pause after a sentence.
     */
    public static void updateCircleProgress(Context context, CircularProgressBar circularProgressBar, int progressFrom, int progressTo, long durationMillis) {
        if (circularProgressBar == null) return;
        circularProgressBar.setVisibility(View.VISIBLE);
        circularProgressBar.setProgressMax(100f);
        // Setting the start value first makes the run begin at progressFrom instead of the
        // circle's last value.
        circularProgressBar.setProgress(progressFrom);
        circularProgressBar.setProgressWithAnimation(progressTo, durationMillis);
    }
}
