package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.listener.AnimationEndCallback;

import com.talmeza.sentencemaster.tu.R;

/**
 * Themed gradient backgrounds and drawable lookups; several methods only pass on to
 * DrawableFactory.
 */
public class GradientHelper {

    /**
     * One couple of colour resources per theme index, in the order of ThemeManager's theme names.
     */
    private static final int[][] DROP_STYLE_COUPLE_COLORS = new int[][]{
            {R.color.gradient_theme_color_11a, R.color.gradient_theme_color_11b},
            {R.color.gradient_theme_color_11b, R.color.gradient_theme_color_11c},
            {R.color.google_keep_5, R.color.google_keep_8},
            {R.color.stickyNote2, R.color.stickyNote2b},
    };

    /**
     * The two colours a background animation ended on, and its orientation.
     */
    public static class GradientResult {
        private final int[] color;
        private final GradientDrawable.Orientation orient;

        GradientResult(int[] color, GradientDrawable.Orientation orient) {
            this.color = color;
            this.orient = orient;
        }

        public int[] getColor() {
            return color;
        }

        public GradientDrawable.Orientation getOrient() {
            return orient;
        }
    }

    public static Drawable createGradientDrawable(Context context, int shape, int gradientType, int[] colors,
                                                  GradientDrawable.Orientation orientation, int cornerRadius,
                                                  int strokeColor, int strokeWidth) {
        return DrawableFactory.createGradientDrawable(context, shape, gradientType, colors, orientation, cornerRadius, strokeColor, strokeWidth);
    }

    /**
     * Colour resources of the theme's couple; -1 stands for the stored theme.
     */
    public static int[] getBackgroundDropStyleCoupleColors_series4_colorID(Context context, int themeIndex) {
        int index = themeIndex == -1 ? ThemeManager.getThemeInt(context) : themeIndex;
        // The index must be within 0 to 3, the rows of the table. The row is cloned so a caller
        // changing the array cannot change the table.
        return DROP_STYLE_COUPLE_COLORS[index].clone();
    }

    /**
     * Colour values of the theme's couple; -1 stands for the stored theme.
     */
    public static int[] getBackgroundDropStyleCoupleColors_series4(Context context, int themeIndex) {
        int[] ids = getBackgroundDropStyleCoupleColors_series4_colorID(context, themeIndex);
        return new int[]{context.getResources().getColor(ids[0]), context.getResources().getColor(ids[1])};
    }

    /**
     * Fades the view's background gradient from one couple of colour values to the other. A null
     * orientation picks one at random and is kept for the whole fade; the result holds the end
     * colours and the orientation, to start the next fade from. A null view is not animated.
     */
    public static GradientResult animateBackgroundGradient(final View view, final int[] fromColors, final int[] toColors,
                                                           int durationMs, GradientDrawable.Orientation orientation,
                                                           final AnimationEndCallback callback) {
        // The start colours are cloned so the drawable does not share the caller's array. The
        // orientation is read back from the drawable, so a randomly chosen one is reported.
        final GradientDrawable drawable = (GradientDrawable) DrawableFactory.createGradientDrawable(fromColors.clone(), orientation);
        GradientDrawable.Orientation usedOrientation = drawable.getOrientation();
        if (view == null) {
            // A null view still gets toColors back, so the next fade starts where this one would
            // have ended.
            return new GradientResult(toColors, usedOrientation);
        }
        view.setBackground(drawable);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The number of colours follows toColors. When fromColors is shorter, its last
                // colour is reused, e.g. from {A} to {B, C} fades A to B and A to C. Extra from
                // colours are ignored.
                int[] colors = new int[toColors.length];
                for (int i = 0; i < colors.length; i++) {
                    int from = fromColors[Math.min(i, fromColors.length - 1)];
                    // ArgbEvaluator blends each channel, alpha included, by the fraction.
                    colors[i] = (int) evaluator.evaluate(fraction, from, toColors[i]);
                }
                drawable.setColors(colors);
            }
        });
        if (callback != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Animator calls onAnimationEnd after a cancel too, so the callback runs when
                    // the fade is cut short.
                    callback.onAnimationEnd();
                }
            });
        }
        animator.start();
        // This returns as soon as the fade starts; the colours are where it will end, not the
        // current ones.
        return new GradientResult(toColors, usedOrientation);
    }

    public static int getTopicRepresentIcon(Context context, String topic, int fallbackResID) {
        return DrawableFactory.getTopicRepresentIcon(context, topic, fallbackResID);
    }

    public static int getLandscapeImageResID(Context context, int index, int offset) {
        return DrawableFactory.getLandscapeImageResID(context, index, offset);
    }

    /**
     * The drawable named prefix plus index, with the index wrapped at max, e.g. index 57 with max
     * 50 gives prefix + "7"; 0 when no such drawable exists.
     */
    public static int getIconIDyNameAndMax(Context context, String prefix, int max, int index) {
        // Math.abs keeps a negative index usable, e.g. -3 with max 50 gives 3. max must be above
        // 0.
        return context.getResources().getIdentifier(prefix + (Math.abs(index) % max), "drawable", context.getPackageName());
    }

    /**
     * A random flat colour of the series-3 palette, shown as the widget item's image.
     */
    public static int getRandomDrawableForWidget() {
        // Only the first colour of the couple is used.
        return BackgroundColors.getRandomBackgroundFlatCoupleColor()[0];
    }
}
