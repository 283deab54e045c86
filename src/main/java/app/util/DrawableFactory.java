package app.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableFactory {
    public static Drawable createGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        drawable.setStroke(1, color);
        drawable.setGradientRadius(0);
        drawable.setCornerRadius(0f);
        return drawable;
    }

    public static Drawable createGradientDrawable(int[] color, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(color);

        GradientDrawable.Orientation[] item = new GradientDrawable.Orientation[]{
                GradientDrawable.Orientation.TOP_BOTTOM,
                GradientDrawable.Orientation.BL_TR,
                GradientDrawable.Orientation.BR_TL
        };


        // A null orientation picks one of three at random on every call.
        drawable.setOrientation(orientation == null ? item[IndexRotator.randInt(0, (item.length - 1))] : orientation);
        drawable.setGradientRadius(0);
        drawable.setCornerRadius(0f);
        return drawable;
    }

    public static Drawable getRoundFlatColorDrawable(int argb, int d) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(argb);
        shape.setStroke(1, argb);
        shape.setGradientRadius(15);
        shape.setCornerRadius(d);
        return shape;
    }

    public static boolean isColorDark(int color) {
        // Weighted luminance on a 0 to 1 scale, e.g. pure white gives 0 darkness, pure black 1;
        // exactly 0.5 counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;

        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

}
