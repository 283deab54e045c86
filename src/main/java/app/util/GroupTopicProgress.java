/*
 * Keeps a correct-answer counter for each group or topic in preferences and turns it into a
 * percentage or a level from 0 to 4. getKey chooses which preference key a group or topic maps to,
 * and every read and write goes through it, so all methods see the same counter for the same
 * arguments. setProgress either overwrites the counter or moves it up or down by one.
 * resetGroupTopicProgress writes 0 through setProgress and then notifies the caller.
 */
package app.util;

import android.content.Context;

import app.listener.BooleanActionCallback;

public class GroupTopicProgress {
    private static final String PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT = "pref key series 12 group practice progress correct count";
    public static final int TOPIC_GROUP_CORRECT_TARGET = 100;

    /**
     * Passes a null topic, so the key comes from textGroup or pos. The count is capped at the
     * target before scaling: 130 becomes 100 and gives 100f, 40 gives 40f. There is no lower cap,
     * so a stored -2 gives -2f.
     */
    public static float getProgressValue(Context context, int pos, String text) {
        int progressIndex = getProgressIndex(context, pos, text, null);
        int correctCount = Math.min(progressIndex, TOPIC_GROUP_CORRECT_TARGET);
        return correctCount * 100f / TOPIC_GROUP_CORRECT_TARGET;
    }

    public static int getProgressIndex(Context context, int pos, String textGroup, String topic) {
        return PreferenceHelper.getInt(context, getKey(context, pos, textGroup, topic), 0);
    }

    /**
     * Buckets the raw count in steps of 25: for example, 60 gives 2, 99 gives 3 and 100 or more
     * gives 4.
     */
    public static int getProgressLevel(Context context, int pos, String textGroup, String topic) {
        int progressIndex = getProgressIndex(context, pos, textGroup, topic);
        if (progressIndex >= 100) {
            return 4;
        }

        if (progressIndex >= 75) {
            return 3;
        }

        if (progressIndex >= 50) {
            return 2;
        }

        if (progressIndex >= 25) {
            return 1;
        }
        return 0;
    }

    /**
     * With set true, isCorrect is stored verbatim as the new count. Otherwise 1 adds one and -1
     * subtracts one, and any other value writes nothing. Nothing stops the count going below zero:
     * 0 with -1 stores -1.
     */
    public static void setProgress(Context context, int pos, String textGroup, String topic, boolean set, int isCorrect) {
        if (set) {
            PreferenceHelper.setInt(context, getKey(context, pos, textGroup, topic), isCorrect);
            return;
        }
        int progressCount = getProgressIndex(context, pos, textGroup, topic);

        switch (isCorrect) {
            case 1:
                PreferenceHelper.setInt(context, getKey(context, pos, textGroup, topic), progressCount + 1);
                break;

            case -1:
                PreferenceHelper.setInt(context, getKey(context, pos, textGroup, topic), progressCount - 1);

                break;
        }
    }

    /**
     * The "Group" test runs first, so any textGroup containing it is keyed by position: pos 3 with
     * "Group A" gives the prefix followed directly by "3", with no separator. Otherwise a
     * non-empty textGroup wins over topic, and pos is the last fallback.
     */
    public static String getKey(Context context, int pos, String textGroup, String topic) {
        String key;
        if (textGroup != null && textGroup.contains("Group")) {
            key = PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + pos;
        } else if (textGroup != null && !textGroup.isEmpty()) {
            key = PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + textGroup;
        } else if (topic != null && !topic.isEmpty()) {
            key = PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + topic;
        } else {
            key = PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + pos;
        }
        return key;
    }


    /**
     * The set and isCorrect arguments are not used; the counter is always written as 0, and the
     * listener then receives false.
     */
    public static void resetGroupTopicProgress(Context context,
                                               int pos,
                                               String textGroup,
                                               String topic,
                                               boolean set,
                                               int isCorrect,
                                               BooleanActionCallback listener) {
        setProgress(context, pos, textGroup, topic, true, 0);
        if (listener != null) {
            listener.action(false);
        }

    }
}
