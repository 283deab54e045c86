/*
 * Turns the stored theme choice into colour resource ids and drawables for the screens.
 * getThemeColorModels builds one ThemeColorModel per theme name, and getCurrentThemeColorModel
 * picks the stored one, or the instance theme in series 3. Every getter fetches the current model
 * again, so outside series 3 each call rebuilds the whole list and its preview drawables. The
 * status bar helpers then take the app bar's colour, or fall back to the theme's first gradient
 * colour.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

/**
 * Colours and drawables of the chosen theme. Themes follow ThemeManager's stored index and names;
 * series 3 uses the instance theme of AppSettings instead.
 */
public class ThemeHelper {

    /**
     * One theme. gradientOrWhite is true for a gradient background with light text and false for
     * a white background; every int is a colour resource id.
     */
    public static class ThemeColorModel {
        private final String name;
        private final String tier;
        /**
         * Most getters branch on this flag to choose between the gradient and white looks.
         */
        public final boolean gradientOrWhite;
        public final int[] gradientColors;
        private final int textColor;
        private final int themeColor;
        /**
         * Index 0 and 1 are the fill's two ends and index 2 the stroke, as read in
         * getButtonPlayInPlayListNoCheckGradientOrNot.
         */
        private final int[] playButtonColors;
        private final int[] topicViewColors;
        private final int[] buttonColors;
        private final int buttonTextColor;
        private final int highlightColor;
        private final int quizTextColor;
        /**
         * One instance per model, so getCircleTheme hands out copies instead of this object.
         */
        private final Drawable circleTheme;
        /**
         * Index 0 is the fill and index 1 the 1dp stroke of the pronunciation button.
         */
        private final int[] pronunciationButtonColors;

        /**
         * playButtonColors may be null (the gradient themes draw a translucent button); it holds
         * fill, fill end and stroke.
         */
        public ThemeColorModel(Context context, String name, String tier, boolean gradientOrWhite, int[] gradientColors,
                               int textColor, int themeColor, int[] playButtonColors, int[] topicViewColors,
                               int[] buttonColors, int buttonTextColor, int highlightColor, int quizTextColor,
                               Drawable circleTheme, int[] pronunciationButtonColors) {
            this.name = name;
            this.tier = tier;
            this.gradientOrWhite = gradientOrWhite;
            this.gradientColors = gradientColors;
            this.textColor = textColor;
            this.themeColor = themeColor;
            this.playButtonColors = playButtonColors;
            this.topicViewColors = topicViewColors;
            this.buttonColors = buttonColors;
            this.buttonTextColor = buttonTextColor;
            this.highlightColor = highlightColor;
            this.quizTextColor = quizTextColor;
            this.circleTheme = circleTheme;
            this.pronunciationButtonColors = pronunciationButtonColors;
        }

        /**
         * A fresh copy of the round preview, so two views never share its state.
         */
        public Drawable getCircleTheme(Context context) {
            Drawable.ConstantState state = circleTheme.getConstantState();
            // A drawable that has no constant state comes back as the same shared instance.
            return state != null ? state.newDrawable(context.getResources()) : circleTheme;
        }
    }

    /**
     * One model per ThemeManager theme name: even indexes are gradient themes, odd ones white
     * themes, each on its couple of drop-style colours.
     */
    public static ArrayList<ThemeColorModel> getThemeColorModels(Context context) {
        ArrayList<ThemeColorModel> models = new ArrayList<>();
        String[] names = ThemeManager.getThemeNames();
        for (int i = 0; i < names.length; i++) {
            // Each theme's colour couple is looked up by its position in the name list.
            int[] couple = GradientHelper.getBackgroundDropStyleCoupleColors_series4_colorID(context, i);
            Drawable circle = GradientHelper.createGradientDrawable(context, GradientDrawable.OVAL, -1, couple,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 0);
            // Theme 0 is a gradient theme, 1 white, 2 gradient, and so on. Gradient themes get
            // white text, clear topic views, white-to-grey buttons with dark text, and a null play
            // colour set. White themes get text and buttons in their couple colours, white button
            // text, and couple[1] as the highlight.
            if (i % 2 == 0) {
                models.add(new ThemeColorModel(context, names[i], "Free", true, couple,
                        R.color.White, couple[0], null, new int[]{R.color.transparent, R.color.transparent},
                        new int[]{R.color.White, R.color.lightGrayLighter}, R.color.textColorDark, R.color.stickyNote17b,
                        R.color.textColorForQuizInWhiteBackground, circle, new int[]{couple[0], R.color.White}));
            } else {
                models.add(new ThemeColorModel(context, names[i], "Free", false, couple,
                        couple[0], couple[0], new int[]{R.color.White, R.color.White, couple[0]},
                        new int[]{R.color.transparent, R.color.transparent}, couple, R.color.White, couple[1],
                        R.color.textColorForQuizInWhiteBackground, circle, new int[]{couple[1], R.color.White}));
            }
        }
        return models;
    }

    /**
     * 1-based: the stored ThemeManager index plus one.
     */
    public static int getTheme(Context context) {
        // For example, a stored index of 0 gives theme 1, and getCurrentThemeColorModel subtracts
        // the one again to read models.get(0).
        return ThemeManager.getThemeInt(context) + 1;
    }

    public static ThemeColorModel getCurrentThemeColorModel(Context context) {
        // Series 3 skips the list and never reads the stored index.
        if (AppConfig.quickCheckSeries(context, 3)) {
            return AppSettings.getInstanceTheme(context);
        }
        return getThemeColorModels(context).get(getTheme(context) - 1);
    }

    public static boolean isGradient(Context context) {
        return getCurrentThemeColorModel(context).gradientOrWhite;
    }

    public static Drawable getBackgroundGradientDrawable(Context context) {
        ThemeColorModel model = getCurrentThemeColorModel(context);
        // White themes get a flat white fill from two equal stops.
        return GradientHelper.createGradientDrawable(context, GradientDrawable.RECTANGLE, -1,
                model.gradientOrWhite ? model.gradientColors : new int[]{R.color.White, R.color.White},
                GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 0);
    }

    public static Drawable getGradientButton(Context context) {
        ThemeColorModel model = getCurrentThemeColorModel(context);
        // A left-to-right gradient with the large 20dp corner radius.
        return GradientHelper.createGradientDrawable(context, GradientDrawable.RECTANGLE, -1, model.buttonColors,
                GradientDrawable.Orientation.LEFT_RIGHT, gerRadius(context, "large"), 0, 0);
    }

    public static Drawable getDrawableTopicViewBackground(Context context) {
        ThemeColorModel model = getCurrentThemeColorModel(context);
        return GradientHelper.createGradientDrawable(context, GradientDrawable.RECTANGLE, -1, model.topicViewColors,
                GradientDrawable.Orientation.TOP_BOTTOM, gerRadius(context, "medium"), 0, 0);
    }

    public static Drawable getButtonPronunciation(Context context) {
        ThemeColorModel model = getCurrentThemeColorModel(context);
        // Passing the same colour twice gives a flat fill. The stroke comes from index 1.
        int fill = model.pronunciationButtonColors[0];
        return GradientHelper.createGradientDrawable(context, GradientDrawable.OVAL, -1, new int[]{fill, fill},
                GradientDrawable.Orientation.TOP_BOTTOM, 0, model.pronunciationButtonColors[1], DisplayUtils.dpToPx(context, 1));
    }

    /**
     * Gradient themes get a translucent round button; white themes the coloured one.
     */
    public static Drawable getButtonPlayInPlayList(Context context) {
        if (getCurrentThemeColorModel(context).gradientOrWhite) {
            return GradientHelper.createGradientDrawable(context, GradientDrawable.OVAL, -1,
                    new int[]{R.color.White50, R.color.White50}, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 0);
        }
        return getButtonPlayInPlayListNoCheckGradientOrNot(context);
    }

    public static Drawable getButtonPlayInPlayListNoCheckGradientOrNot(Context context) {
        ThemeColorModel model = getCurrentThemeColorModel(context);
        // Gradient themes have a null play colour set, so here they get a white fill with a stroke
        // in the theme colour, which is couple[0].
        int[] colors = model.playButtonColors != null ? model.playButtonColors
                : new int[]{R.color.White, R.color.White, model.themeColor};
        return GradientHelper.createGradientDrawable(context, GradientDrawable.OVAL, -1, new int[]{colors[0], colors[1]},
                GradientDrawable.Orientation.TOP_BOTTOM, 0, colors[2], DisplayUtils.dpToPx(context, 1));
    }

    /**
     * Colour value of the sentence list text.
     */
    public static int getTextColorSentenceList(Context context) {
        return context.getResources().getColor(getCurrentThemeColorModel(context).textColor);
    }

    /**
     * The text colour at half opacity.
     */
    public static int getHintTextColorSentenceList(Context context) {
        // Keeps RGB and sets alpha to 0x80, which is 128 of 255, about half; for example
        // 0xFF112233 becomes 0x80112233.
        return (getTextColorSentenceList(context) & 0x00FFFFFF) | 0x80000000;
    }

    public static int getColorTintSentenceList(Context context) {
        // Gives the resource id, not the colour value, unlike getTextColorSentenceList.
        return getCurrentThemeColorModel(context).textColor;
    }

    public static int getPlayListHighlightColor(Context context) {
        // Both results are resource ids.
        return getCurrentThemeColorModel(context).gradientOrWhite ? R.color.White50 : R.color.lightGrayLighter;
    }

    public static int getColorForChart(Context context) {
        return getCurrentThemeColorModel(context).themeColor;
    }

    public static int getThemeColor(Context context) {
        return getCurrentThemeColorModel(context).themeColor;
    }

    public static int getColorHighlightOfLearningWordInSentenceList(Context context) {
        return getCurrentThemeColorModel(context).highlightColor;
    }

    public static int getColorHighlightOfFilterWordInSentenceList(Context context) {
        ThemeColorModel model = getCurrentThemeColorModel(context);
        // White themes mark filter words in red, while gradient themes reuse the learning-word
        // highlight.
        return model.gradientOrWhite ? model.highlightColor : R.color.tvHighlightRed;
    }

    public static int getExplosionEffectParticleImage(Activity activity) {
        // The same drawable for every theme.
        return R.drawable.icon_star;
    }

    /**
     * Corner radius in px for "small", "medium" or "large"; any other size gives the medium one.
     */
    public static int gerRadius(Context context, String size) {
        // size must not be null, because a switch on a null String throws NullPointerException.
        switch (size) {
            case "small":
                return DisplayUtils.dpToPx(context, 5);
            case "large":
                return DisplayUtils.dpToPx(context, 20);
            default:
                return DisplayUtils.dpToPx(context, 10);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds, or the colour set next is not shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Tints the status bar with the app bar's colour (the first colour of a gradient), after
     * giving the app bar appBarBackground when one is passed; without an app bar colour the
     * theme's first gradient colour is used. systemUiFlags are added to the window's flags, and
     * lightStatusBar asks for dark status bar icons.
     */
    public static void setStatusBarColor(Activity activity, View appBar, Drawable appBarBackground,
                                         int systemUiFlags, boolean lightStatusBar) {
        if (appBar != null && appBarBackground != null) {
            appBar.setBackground(appBarBackground);
        }
        // Read after the possible replacement, so a passed appBarBackground decides the colour.
        Drawable background = appBar != null ? appBar.getBackground() : null;
        int color;
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        } else if (background instanceof GradientDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && ((GradientDrawable) background).getColors() != null) {
            color = ((GradientDrawable) background).getColors()[0];
        } else {
            // Used with no app bar or when the background is of another drawable type.
            color = activity.getResources().getColor(getCurrentThemeColorModel(activity).gradientColors[0]);
        }
        setStatusBarColor(activity, color);

        View decorView = activity.getWindow().getDecorView();
        // OR only adds flags, so flags set earlier on the decor view stay on.
        int flags = decorView.getSystemUiVisibility() | systemUiFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag needs API 23. It is set or cleared explicitly, so a value
            // from an earlier call does not persist.
            flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
