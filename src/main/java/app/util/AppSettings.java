/*
 * Reads and writes the app's display preferences through PreferenceHelper and AppSettings2: dark
 * mode, one-column layout, list shuffling, the chosen sticky-note theme row, and which of three
 * text forms (NATIVE, ENGLISH, PRONUN) sentences are shown in. The stored text-form code drives
 * getSentence, which picks the matching sentence field, and switchShowedLanguageText, which cycles
 * that code. The stored theme index picks a row of BackgroundColors.stickyNoteColors().
 * getInstanceTheme turns that row into a ThemeColorModel, and switchInstanceThemeInt steps the
 * index round the table.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import app.listener.BooleanActionCallback;
import app.model.Sentence;
import app.sentences.QuizHelper;

import com.talmeza.sentencemaster.tu.R;

public class AppSettings
{
    /**
     * Codes stored under PREF_KEY_SHOWED_LANGUAGE; NATIVE is the value read when nothing has been
     * stored yet.
     */
    public static final int NATIVE = 1;
    public static final int ENGLISH = 2;
    public static final int PRONUN = 3 ;
    public static final String PREF_KEY_SHOWED_LANGUAGE = "pref key showed language";
    private static final String PREF_KEY_DARK_MODE = "pref key dark mode";
    private static final String PREF_KEY_ONE_COLUMN = "pref key one column";

    public static boolean isDark(Context activity)
    {
        return PreferenceHelper.getBoolean(activity, PREF_KEY_DARK_MODE, false);
    }

    public static void setIsDark(Context activity, boolean isDark)
    {
        PreferenceHelper.setBoolean(activity, PREF_KEY_DARK_MODE, isDark);
    }

    /**
     * The context is not used; the row count of the returned table bounds the stored theme index.
     */
    public static int[][] getStickyColors(Context activity){
        return BackgroundColors.stickyNoteColors();
    }

    /**
     * Builds the returned theme from the row picked by the stored index; an index outside the
     * table throws here, because the value is not checked when it is read.
     */
    public static ThemeHelper.ThemeColorModel getInstanceTheme(Context context)
    {
        int themeIndex = getInstanceThemeInt(context);
        int[] stickyColors;
        stickyColors = getStickyColors(context)[themeIndex];
        new ThemeHelper.ThemeColorModel(context, "Dark Purple", "Premium", true, new int[]{R.color.gradient_theme_color_11a, R.color.gradient_theme_color_11b},
                R.color.White, R.color.gradient_theme_color_11a, null, new int[]{R.color.transparent, R.color.transparent},
                new int[]{R.color.White, R.color.lightGrayLighter}, R.color.textColorDark, R.color.gradient_theme_color_11a, R.color.textColorForQuizInWhiteBackground,
                GradientHelper.createGradientDrawable(context, 1, -1, new int[]{R.color.gradient_theme_color_11b, R.color.gradient_theme_color_11c},
                        GradientDrawable.Orientation.TOP_BOTTOM, 0, R.color.gradient_theme_color_11b, 1), new int[]{R.color.gradient_theme_color_11a, R.color.White});
        new ThemeHelper.ThemeColorModel(context, "Dark Purple 2", "Free", false, new int[]{R.color.gradient_theme_color_11a, R.color.gradient_theme_color_11b},
                R.color.gradient_theme_color_11a, R.color.gradient_theme_color_11a, new int[]{R.color.White, R.color.White, R.color.gradient_theme_color_11a}, new int[]{R.color.transparent, R.color.transparent},
                new int[]{R.color.gradient_theme_color_11a, R.color.gradient_theme_color_11b}, R.color.White, R.color.gradient_theme_color_11b, R.color.textColorForQuizInWhiteBackground,
                GradientHelper.createGradientDrawable(context, 1, -1, new int[]{R.color.gradient_theme_color_11b, R.color.gradient_theme_color_11a},
                        GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 0), new int[]{R.color.gradient_theme_color_11b, R.color.White});
        // The row's second colour fills each single-colour slot of the returned theme, so every
        // row needs at least two entries; with the default index 0 that colour is
        // stickyColors[0][1].
        return new ThemeHelper.ThemeColorModel(context, "Notebook",
                "Free", false, stickyColors, stickyColors[1], stickyColors[1],
                new int[]{R.color.White, R.color.White, stickyColors[1]}, new int[]{R.color.transparent, R.color.transparent},
                stickyColors, R.color.White, stickyColors[1], R.color.textColorForQuizInWhiteBackground, GradientHelper.createGradientDrawable(context, 1, -1,
                stickyColors, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 0), new int[]{stickyColors[1], R.color.White});
    }

    private static int getInstanceThemeInt(Context activity)
    {
        return PreferenceHelper.getInt(activity, "series3_ins_theme", 0);
    }

    /**
     * Stores the value as given; only switchInstanceThemeInt keeps it inside the table, so other
     * callers must pass an index below getStickyColors(...).length.
     */
    public static void setInstanceThemeInt(Context activity, int seriesNumberInstanceTheme)
    {
        PreferenceHelper.setInt(activity, "series3_ins_theme", seriesNumberInstanceTheme);
    }

    public static void switchInstanceThemeInt(Context activity)
    {
        int currentInt = getInstanceThemeInt(activity);
        // Steps to the next row and wraps at the table's length: with three rows the index goes 0,
        // 1, 2, then back to 0.
        int newValue = currentInt + 1;
        if (newValue >= getStickyColors(activity).length)
        {
            newValue = 0;
        }
        setInstanceThemeInt(activity, newValue);
    }

    /**
     * Apps that are not English-learning apps show sentenceContent2 for ENGLISH and
     * sentenceContent3 for PRONUN; NATIVE, any unknown code, and every English-learning app fall
     * through to sentenceContent.
     */
    public static String getSentence(Context context, Sentence sentenceEntity)
    {
        if (!AppConfig.defineAppIsLearningEnglishApp())
        {
            switch (AppSettings.getShowedLanguageTextCase(context))
            {
                case AppSettings.ENGLISH:
                {
                    return sentenceEntity.sentenceContent2;
                }
                case AppSettings.PRONUN:
                    {
                        return sentenceEntity.sentenceContent3;
                    }
            }
        }
        return sentenceEntity.sentenceContent;
    }

    public static boolean isShuffleData(Context activity) {
        // Kept through AppSettings2 under its own key and defaults to true, so lists are shuffled
        // until this is switched off.
        return AppSettings2.getAppSetting(activity, "pref key shufle list data", true);
    }

    public static void setShuffleData(Context activity, boolean checked) {
        AppSettings2.setAppSetting(activity, "pref key shufle list data", checked);
    }

    /**
     * Returns a short label for the current text form; for NATIVE the configured language is cut
     * to its first two characters and uppercased, so "abc" gives "AB", and a value of two
     * characters or fewer gives "NA". An unknown stored code gives null.
     */
    public static String getShowedLanguageText(Context context)
    {
        switch (PreferenceHelper.getInt(context, PREF_KEY_SHOWED_LANGUAGE, AppSettings.NATIVE))
        {
            case NATIVE:
            {
                String lang = AppConfig.getLanguage();
                return (lang.length() > 2 ? lang.substring(0, 2) : "NA").toUpperCase();
            }
            case ENGLISH:
                return "EN";
            case PRONUN:
                return "PR";
            default:
                return null;
        }
    }

    /**
     * Cycles the stored code NATIVE, ENGLISH, PRONUN, NATIVE when QuizHelper reports a spaceless
     * script, and otherwise NATIVE, ENGLISH, NATIVE; an unknown code is left unchanged. The
     * callback then gets false, and the returned string is always null.
     */
    public static String switchShowedLanguageText(Context context, BooleanActionCallback callback)
    {
        switch (PreferenceHelper.getInt(context, PREF_KEY_SHOWED_LANGUAGE, AppSettings.NATIVE))
        {
            case NATIVE:
            {
                PreferenceHelper.setInt(context, PREF_KEY_SHOWED_LANGUAGE, ENGLISH);
            }
            break;
            case ENGLISH:
            {
                if (QuizHelper.usesSpacelessScript())
                {
                    PreferenceHelper.setInt(context, PREF_KEY_SHOWED_LANGUAGE, PRONUN);
                }
                else
                {
                    PreferenceHelper.setInt(context, PREF_KEY_SHOWED_LANGUAGE, NATIVE);
                }
            }
            break;
            case PRONUN:
            {
                PreferenceHelper.setInt(context, PREF_KEY_SHOWED_LANGUAGE, NATIVE);
            }
            break;
        }
        if (callback != null)
            callback.action(false);
        return null;
    }

    /**
     * Raw code used by getSentence; unlike getShowedLanguageText it passes unknown values through
     * unchanged.
     */
    public static int getShowedLanguageTextCase(Context context)
    {
        return PreferenceHelper.getInt(context, PREF_KEY_SHOWED_LANGUAGE, NATIVE);
    }

    public static boolean oneColumn(Context activity)
    {
        return PreferenceHelper.getBoolean(activity, PREF_KEY_ONE_COLUMN, false);
    }

    public static void setOneColumn(Context activity, boolean value)
    {
        PreferenceHelper.setBoolean(activity, PREF_KEY_ONE_COLUMN, value);
    }
}
