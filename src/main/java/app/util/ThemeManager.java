/*
 * Stores the chosen theme as an index in preferences and turns it into gradient colors, drawables
 * and a display name. Each color method reads the index through getThemeInt and passes it to
 * GradientHelper, so after setThemeInt every later call reflects the new theme.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.talmeza.sentencemaster.tu.R;

public class ThemeManager {

    /**
     * Preferences key holding the theme index; 0 is used when nothing is stored.
     */
    private static final String PREF_THEME_INT = "theme";



    public static int[] getColors(Context context) {
        int[] colors = GradientHelper.getBackgroundDropStyleCoupleColors_series4(context, getThemeInt(context));
        return colors;
    }

    public static int[] getColorsPlainID(Context context) {
        return GradientHelper.getBackgroundDropStyleCoupleColors_series4_colorID(context, getThemeInt(context));
    }


    /**
     * Both branches return the element at index 1 of the current theme's colors, so
     * isStatusBarDarkColor and the theme-0 check do not change the result.
     */
    public static int getStatusBarColor(Context context, boolean isStatusBarDarkColor) {
        int theme = getThemeInt(context);
        int[] array = getColors(context);
        if (theme == 0) {
            return isStatusBarDarkColor ? array[1] : array[1];
        }
        else {
            return isStatusBarDarkColor ? array[1] : array[1];
        }
    }


    public static Drawable getTabBackgroundDrawable(Context context) {
        return GradientHelper.createGradientDrawable(context,
                0, -1,
                getColors(context),
                GradientDrawable.Orientation.TOP_BOTTOM, 0,
                R.color.white, 0);
    }

    /**
     * One preview drawable for each theme name, built from each index 0 to 3 rather than from the
     * stored theme.
     */
    public static Drawable[] getThemeDrawables(Context context) {
        Drawable[] drawables = new Drawable[getThemeNames().length];
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = GradientHelper.createGradientDrawable(context,
                    1, -1,
                    GradientHelper.getBackgroundDropStyleCoupleColors_series4(context, i),
                    GradientDrawable.Orientation.TOP_BOTTOM, 100,
                    R.color.white, 0);
        }

        return drawables;
    }

    public static int getThemeInt(Context context) {
        return PreferenceHelper.getInt(context, PREF_THEME_INT, 0);
    }

    /**
     * The stored index must lie within the bounds of getThemeNames, 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException here.
     */
    public static String getThemeName(Context context) {
        return getThemeNames()[getThemeInt(context)];
    }

    public static String[] getThemeNames() {
        return new String[] {
                "Theme 1",
                "Theme 2",
                "Theme 3",
                "Theme 4",
        };
    }

    /**
     * Stores the index without a range check, so getThemeName relies on callers passing 0 to 3.
     */
    public static void setThemeInt(Context context, int themeInt) {
        PreferenceHelper.setInt(context, PREF_THEME_INT, themeInt);
    }
}
