package app.util;

import android.content.Context;

import app.model.Sentence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Learning targets kept as one JSON list in the default preferences. The targets are levels in
 * list order: a sentence that has reached a target counts as achieved ("archived") for it, and a
 * sentence below the first target is still unachieved.
 */
public class GoalStore {
    private static final String PREF_KEY_TARGETS = "pref key learning targets";
    private static final String PREF_KEY_STARTING_LABEL = "pref key learning targets starting label";

    /**
     * One level: a listening count and a practice count, either of them -1 when not used. A
     * sentence reaches it when either used count is reached.
     */
    public static class Target {
        public int listeningTarget = -1;
        public int practiceTarget = -1;
        public String finishLabel;

        public Target() {
        }

        /**
         * The label given for reaching this target, or one made from its counts, e.g.
         * "listening 5, practice 2".
         */
        public String getTargetFinishLabel() {
            if (finishLabel != null && !finishLabel.trim().isEmpty()) {
                return finishLabel;
            }
            String label = "";
            if (listeningTarget != -1) {
                label = "listening " + listeningTarget;
            }
            if (practiceTarget != -1) {
                // The comma goes in only after a listening part, so a practice-only target reads
                // "practice 2".
                label += (label.isEmpty() ? "" : ", ") + "practice " + practiceTarget;
            }
            return label;
        }
    }

    /**
     * Never null; stored text that cannot be read gives an empty list and is cleared.
     */
    public static ArrayList<Target> getTargets(Context context) {
        String json = PreferenceHelper.getString(context, PREF_KEY_TARGETS, null);
        ArrayList<Target> targets = null;
        if (json != null) {
            try {
                // Gson gives null for empty text, and the check below turns that into an empty
                // list.
                targets = new Gson().fromJson(json, new TypeToken<ArrayList<Target>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing text that cannot be read lets later reads start from an empty list
                // instead of failing again.
                PreferenceHelper.setString(context, PREF_KEY_TARGETS, null);
            }
        }
        if (targets == null) {
            targets = new ArrayList<>();
        }
        // Null entries, such as a JSON null inside the array, are dropped so callers can read
        // fields without checks.
        targets.removeAll(Collections.singleton(null));
        return targets;
    }

    public static void setTargets(Context context, ArrayList<Target> targets) {
        // The whole list is rewritten each time. A null list is stored as JSON null, which
        // getTargets reads back as an empty list.
        PreferenceHelper.setString(context, PREF_KEY_TARGETS, new Gson().toJson(targets));
    }

    /**
     * True when the sentence has reached the target; false for a null target.
     */
    public static boolean checkSentence(Context context, Sentence sentence, Target target) {
        if (target == null) return false;
        return SentenceFilter.actionCheckSentenceByTargetIndex(context, sentence,
                new int[]{target.listeningTarget, target.practiceTarget});
    }

    /**
     * The first target whose finish label, trimmed, equals the given label; null when none does.
     */
    public static Target getTargetByLabel(Context context, String label) {
        for (Target target : getTargets(context)) {
            // Only the stored label is trimmed, so a given label with outer spaces never matches.
            // A target with neither count has the label "".
            if (target.getTargetFinishLabel().trim().equals(label)) {
                return target;
            }
        }
        return null;
    }

    /**
     * The label of the level before the first target, "" when none was given.
     */
    public static String getStartingLabel(Context context) {
        return PreferenceHelper.getString(context, PREF_KEY_STARTING_LABEL, "");
    }
}
