/*
 * Manages the audio repeat mode stored under "pref key repeat mode", together with its repeat
 * count and a timed-playback duration. actionChangeRepeat shows the seven modes in a list dialog
 * and maps the chosen translated title back to a mode code through parseRepeatMode. It saves the
 * code, asks for a repeat count when the mode needs one, and then pushes the code to a running
 * ServicePlayConversation. Codes 100 to 102 are timed modes that play until a saved duration runs
 * out. setStartTime records the start, and getRemainingTimeInSecond measures the time left against
 * that duration. getRepeatOptionText renders the current mode as styled text, substituting the
 * saved count for X.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;

import app.listener.ArrayDialogCallback;
import app.listener.BooleanActionCallback;
import app.listener.IntCallback;

import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;
import com.talmeza.sentencemaster.tu.R;

import java.util.Calendar;

import mobi.upod.timedurationpicker.TimeDurationPicker;
import mobi.upod.timedurationpicker.TimeDurationPickerDialog;

import static app.util.TextStyles.createSpannableMultiEffect;
import static app.util.SentenceTranslator.createTranslate;
import static app.util.SentenceTranslator.createTranslateByID;
import static app.util.SentenceTranslator.getOrigin;

public class RepeatOptions {
    /**
     * Codes 0 to 6 are also the row positions in the selection dialog, so their order must match
     * titleList, iconList and parseRepeatMode. The timed modes use the bare literals 100, 101 and
     * 102.
     */
    public static final int REPEAT_PLAY_ONCE_AND_STOP = 0;
    public static final int REPEAT_X_TIME_AND_STOP = 1;
    public static final int REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP = 2;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END = 3;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY = 4;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON = 5;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY = 6;


    /**
     * These exact texts are what parseRepeatMode matches. They are also the source text given to
     * createTranslate, so editing one changes both the lookup and the match.
     */
    public static final String TITTLE_REPEAT_PLAY_ONCE_AND_STOP = "Play sentence's audio just 1 time and then STOP";

    public static final String TITTLE_REPEAT_X_TIME_AND_STOP = "Automatically replay sentence's audio X time and then STOP";

    public static final String TITTLE_REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP = "Automatically replay sentence's audio REPEATEDLY until you click to stop";

    public static final String TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END = "Automatically move to next sentence CONTINUOUSLY. When the last one is finished, STOP";
    public static final String TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY = "Automatically move to next sentence CONTINUOUSLY. When the last one is finished, REPLAY the whole list.";
    public static final String TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON = "Play each sentence's audio X TIMES and then automatically move to next sentence CONTINUOUSLY. When the last one is finished, STOP.";
    public static final String TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY = "Play each sentence's audio X TIMES and then automatically move to next sentence CONTINUOUSLY. When the last one is finished, REPLAY the whole list.";
    /**
     * Holds the timed-playback duration in seconds; its default when read is 300, that is 5
     * minutes.
     */
    public static final String PREF_KEY_PLAY_REMAINING_TIME_BY_SECOND = "pref key playlist predefined remaining time";

    /**
     * Holds the playback start as epoch milliseconds, written by setStartTime and read by
     * getRemainingTimeInSecond.
     */
    private static final String PREF_KEY_TIME_TO_START_SERVICE = "pref key time to start service";
    public static final String TITTLE_REPEAT_PLAY_REPEATEDLY_UNTIL_TIME_OFF = "Automatically replay sentence's audio REPEATEDLY until the predefined time is finished";
    public static final String TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY_UNTIL_TIME_OFF = "Play each sentence's audio X TIMES and then automatically move to next sentence CONTINUOUSLY. When the last one is finished, REPLAY the whole list until the predefined time is finished";
    public static final String TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY_UNTIL_TIME_OFF = "Automatically move to next sentence CONTINUOUSLY. When the last one is finished, REPLAY the whole list until the predefined time is finished";

    /**
     * The listener receives false only after the mode is saved, after any repeat-count dialog is
     * completed, and after a running service has been updated.
     */
    public static void actionChangeRepeat(Context context,
                                          Activity activity,
                                          BooleanActionCallback listener) {
        String[] titleList = new String[]{
                createTranslate(context, TITTLE_REPEAT_PLAY_ONCE_AND_STOP),
                createTranslate(context, TITTLE_REPEAT_X_TIME_AND_STOP),
                createTranslate(context, TITTLE_REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP),
                createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END),
                createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY),
                createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON),
                createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY)
        };
        // Parallel to titleList row for row; every description is empty.
        String[] descriptionList = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
        // Icons in the same row order as titleList, which is code order 0 to 6.
        int[] iconList = new int[]{
                R.drawable.ic_play_once_50_color,
                R.drawable.ic_play_one_repeat_x_50_color,
                R.drawable.ic_play_one_repeat_50_color,
                R.drawable.ic_list_50_color,
                R.drawable.ic_list_repeat_50_color,
                R.drawable.ic_list_repeat_x_50_color,
                R.drawable.ic_list_repeat_x_50_color_repeat
        };
        // Works as the preselected row because rows are in code order; the default here is 3,
        // while getRepeatOption defaults to 4.
        int itemIndex = PreferenceHelper.getInt2("pref key repeat mode", context, REPEAT_PLAY_LIST_UNTIL_THE_END);

        ArrayDialogCallback callback = new ArrayDialogCallback() {
            @Override
            public void action(DialogInterface dialog, String[] args, int which) {
                // args[which] is the translated title of the chosen row; getOrigin maps it back to
                // the source text, because parseRepeatMode matches only the untranslated TITTLE_
                // constants.
                String title = getOrigin(context, args[which]);
                // Persists the parsed code and returns it, and that code is what later goes to the
                // service. A title that does not match falls back to 0.
                int select = setRepeatOption(context, title);
                // For modes that need a count, this inner callback runs only once a number has
                // been chosen in the count dialog.
                actionCheckIfOptionIsRepeatXTimeOption(context, activity, select, new BooleanActionCallback() {
                    @Override
                    public void action(boolean showDialog) {
                        // When no service instance exists, only the stored preference changes.
                        if (ServicePlayConversation.getInstance() != null) {
                            ServicePlayConversation.getInstance().setRepeatMode(select);
                        }

                        if (listener != null) {
                            listener.action(false);
                        }
                    }
                });
            }
        };

        // The two parallel arrays, the preselected index and the callback are passed along; the
        // nulls fill optional slots of the helper.
        DialogHelper.showCustomListDialog(activity, createTranslateByID(context, R.string.selectRepeatOption),
                titleList,
                descriptionList,
                iconList,
                null,
                null,
                itemIndex,
                callback,
                null,
                null);
    }

    /**
     * Codes 1, 5, 6 and 102 repeat each sentence X times, so they open a number picker limited to
     * 1 to 50. The picker is preselected with the saved count, which defaults to 3 here. Any other
     * code invokes the callback straight away.
     */
    static void actionCheckIfOptionIsRepeatXTimeOption(Context context,
                                                       Activity activity,
                                                       int option,
                                                       BooleanActionCallback customActionListener) {
        // 102: each sentence X times, replay the list until the predefined time is finished
        boolean isRepeatXTime = option == REPEAT_X_TIME_AND_STOP ||
                option == 102 ||
                option == REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON||
                option == REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY;
        if (isRepeatXTime) {
            int count = PreferenceHelper.getInt2("play the lesson x time and stop", context, 3);
            DialogHelper.showCustomSelectNumberDialog(activity, "Select a number", 1, 50, new IntCallback() {
                @Override
                public void takeAction(int val) {
                    // The same key is read by getRepeatOptionText to fill in X.
                    PreferenceHelper.setInt(context, "play the lesson x time and stop", val);
                    if (customActionListener != null) {
                        customActionListener.action(false);
                    }
                }
            }, count, null);
        } else {
            if (customActionListener != null) {
                customActionListener.action(false);
            }
        }
    }


    /**
     * Only the timed codes 100 to 102 open a duration picker before the callback runs; every other
     * code calls back immediately.
     */
    static void actionCheckIfOptionIsTimeOff(Activity activity,
                                             int repeatOption,
                                             BooleanActionCallback customActionListener) {

        switch (repeatOption) {
            // options that play until the predefined time is finished
            case 100:
            case 101:
            case 102:
                PreferenceHelper.getInt2(PREF_KEY_PLAY_REMAINING_TIME_BY_SECOND, activity, 5);
                DialogHelper.showCustomSelectTimeDurationDialog(activity, new TimeDurationPickerDialog.OnDurationSetListener() {
                    @Override
                    public void onDurationSet(TimeDurationPicker view, long duration) {
                        // The picker duration is divided by 1000 before saving, so 90000 is stored
                        // as 90 seconds.
                        setPredefineDurationInSec(activity, (int) duration / 1000);
                        if (customActionListener != null) {
                            customActionListener.action(false);
                        }
                    }
                });
                break;
            default:
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
                break;
        }

    }

    /**
     * Reads the mode through getRepeatOption, so with nothing saved it sees 4 and returns false.
     */
    public static boolean checkIfRepeatOptionIsTimeOff(Context context) {
        switch (getRepeatOption(context)) {
            case 100:
            case 101:
            case 102:
                return true;
            default:
                return false;
        }
    }

    static void setPredefineDurationInSec(Context context, int i) {
        PreferenceHelper.setInt(context, PREF_KEY_PLAY_REMAINING_TIME_BY_SECOND, i);
    }

    /**
     * With nothing saved this uses 300 seconds and returns 300000.
     */
    static long getPredefineDurationInMillis(Context context) {
        int duration = PreferenceHelper.getInt(context, PREF_KEY_PLAY_REMAINING_TIME_BY_SECOND, 60 * 5);
        return duration * 1000;
    }

    /**
     * Splits the saved seconds into hours, minutes and seconds and leaves out zero parts. For
     * example, 3725 gives hours 1 with 125 left over, so minutes 2 and seconds 5, and the result
     * is "1 hour 2 minutes 5 seconds " with a trailing space. A value of 0 gives an empty string.
     */
    static String getPredefineDurationTextToShow(Context context) {
        int totalSeconds = PreferenceHelper.getInt(context, PREF_KEY_PLAY_REMAINING_TIME_BY_SECOND, 60 * 5);
        int hours = totalSeconds / 3600;
        String hourText = "";
        if (hours > 0) {
            // The singular resource is used only when the count is exactly 1; the same rule
            // applies to minutes and seconds.
            hourText = hours + " " + createTranslateByID(context, hours > 1 ? R.string.hours : R.string.hour) + " ";
        }
        int restSeconds = totalSeconds - hours * 3600;
        int minutes = restSeconds / 60;
        String minuteText = "";
        if (minutes > 0) {
            minuteText = minutes + " " + createTranslateByID(context, minutes > 1 ? R.string.minutes : R.string.minute) + " ";
        }
        int seconds = restSeconds - minutes * 60;
        String secondText = "";
        if (seconds > 0) {
            secondText = seconds + " " + createTranslateByID(context, seconds > 1 ? R.string.seconds : R.string.second) + " ";
        }
        return hourText + minuteText + secondText;
    }

    /**
     * Returns the start plus the duration minus now, in whole seconds. The result goes negative
     * once the time has passed, and it is far below zero if setStartTime never stored a start,
     * because the start then reads as 0.
     */
    public static int getRemainingTimeInSecond(Context context) {
        Calendar currentTime = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(PreferenceHelper.getLongPref(context, PREF_KEY_TIME_TO_START_SERVICE, 0));
        long totalDuration = getPredefineDurationInMillis(context);
        return (int) ((startTime.getTimeInMillis() + totalDuration - currentTime.getTimeInMillis())/1000);
    }

    /**
     * Must run when timed playback begins, otherwise getRemainingTimeInSecond measures from an
     * earlier stored start.
     */
    public static void setStartTime(Context context) {
        PreferenceHelper.setLongPref(context, PREF_KEY_TIME_TO_START_SERVICE, Calendar.getInstance().getTimeInMillis());
    }

    public static int getRepeatOption(Context context) {
        return PreferenceHelper.getInt2("pref key repeat mode", context, REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY);
    }

    /**
     * Matches only the seven untranslated titles for codes 0 to 6, so the timed codes can never
     * come out of here. Any other text returns 0, and a null string throws NullPointerException as
     * usual for a string switch.
     */
    public static int parseRepeatMode(String repeatStr) {
        switch (repeatStr) {
            case TITTLE_REPEAT_PLAY_ONCE_AND_STOP:
                return REPEAT_PLAY_ONCE_AND_STOP;

            case TITTLE_REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP:
                return REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP;

            case TITTLE_REPEAT_X_TIME_AND_STOP:
                return REPEAT_X_TIME_AND_STOP;

            case TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END:
                return REPEAT_PLAY_LIST_UNTIL_THE_END;

            case TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY:
                return REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY;

            case TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON:
                return REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON;

            case TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY:
                return REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY;

            default:
                return REPEAT_PLAY_ONCE_AND_STOP;
        }
    }

    /**
     * Reads the mode with a default of 0 and the count with a default of 1. For the count modes, "
     * X " in the translated text is replaced by the count, which is then styled bold and 1.5 times
     * larger. A mode code outside the listed cases returns null.
     */
    public static Spannable getRepeatOptionText(Context context) {
        int repeatOption = PreferenceHelper.getIntPref("pref key repeat mode", context, REPEAT_PLAY_ONCE_AND_STOP);//repeat just 1 time
        int repeatXTime = PreferenceHelper.getInt(context, "play the lesson x time and stop", 1);

        String content;
        Object effectBold = TextStyles.getEffect("change text bold case", -1, -1.0F);
        Object effectFontSize = TextStyles.getEffect("change text size", -1, 1.5F);

        switch (repeatOption) {
            case REPEAT_X_TIME_AND_STOP:
                String text = createTranslate(context, TITTLE_REPEAT_X_TIME_AND_STOP);
                // The replacement happens only if the translation keeps X surrounded by spaces;
                // otherwise the text is shown unchanged.
                text = text.replace(" X ", " " + repeatXTime + " ");
                return createSpannableMultiEffect(context, text, repeatXTime + "",
                        effectBold,
                        effectFontSize
                );

            case REPEAT_PLAY_ONCE_AND_STOP:
                content = createTranslate(context, TITTLE_REPEAT_PLAY_ONCE_AND_STOP);
                return new SpannableString(content);

            case REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY:
                content = createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY);
                return new SpannableString(content);

            case REPEAT_PLAY_LIST_UNTIL_THE_END:
                content = createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END);
                return new SpannableString(content);
            case REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP:
                content = createTranslate(context, TITTLE_REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP);
                return new SpannableString(content);

            case REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON:
                text = createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON);
                text = text.replace(" X ", " " + repeatXTime + " ");
                return createSpannableMultiEffect(context, text, repeatXTime + "",
                        effectBold,
                        effectFontSize
                );

            case REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY:
                text = createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY);
                text = text.replace(" X ", " " + repeatXTime + " ");
                return createSpannableMultiEffect(context, text, repeatXTime + "",
                        effectBold,
                        effectFontSize
                );
            // replay repeatedly until the predefined time is finished
            case 100:
                content = createTranslate(context, TITTLE_REPEAT_PLAY_REPEATEDLY_UNTIL_TIME_OFF);
                return new SpannableString(content);
            // each sentence X times, replay the list until the predefined time is finished
            case 102:
                text = createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY_UNTIL_TIME_OFF);
                text = text.replace(" X ", " " + repeatXTime + " ");
                return createSpannableMultiEffect(context, text, repeatXTime + "",
                        effectBold,
                        effectFontSize
                );
            // replay the list until the predefined time is finished
            case 101:
                content = createTranslate(context, TITTLE_REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY_UNTIL_TIME_OFF);
                return new SpannableString(content);

        }
        return null;
    }

    /**
     * Saves and returns the parsed code, so an unknown title stores 0.
     */
    public static int setRepeatOption(Context context, String repeatTittle) {
        int index = parseRepeatMode(repeatTittle);
        PreferenceHelper.setInt(context, "pref key repeat mode", index);
        return index;
    }
}
