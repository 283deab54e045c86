package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.talmeza.sentencemaster.tu.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DrawableFactory {
    private static final int[] TOPIC_IMAGES = new int[]{
            R.drawable.ic_book_512,
            R.drawable.ic_dialogue_512,
            R.drawable.ic_tags_512,
            R.drawable.ic_bookmarks_512,
            R.drawable.ic_prep_512,
            R.drawable.ic_adj_512,
            R.drawable.ic_articles_512,
            R.drawable.ic_modal_512,
            R.drawable.ic_tobe_512
    };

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

    /**
     * Each colour may be a colour resource id or a colour value; resource ids are resolved. A
     * gradientType of -1 keeps the linear default, a null orientation picks one at random, and a
     * strokeColor of 0 or strokeWidth of 0 draws no stroke.
     */
    public static Drawable createGradientDrawable(Context context, int shape, int gradientType, int[] colors,
                                                  GradientDrawable.Orientation orientation, int cornerRadius,
                                                  int strokeColor, int strokeWidth) {
        int[] resolved = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            resolved[i] = resolveColor(context, colors[i]);
        }
        GradientDrawable drawable = (GradientDrawable) createGradientDrawable(resolved, orientation);
        drawable.setShape(shape);
        if (gradientType >= 0) {
            drawable.setGradientType(gradientType);
        }
        drawable.setCornerRadius(cornerRadius);
        if (strokeColor != 0 && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, resolveColor(context, strokeColor));
        }
        return drawable;
    }

    static int resolveColor(Context context, int color) {
        if (context != null) {
            try {
                Resources resources = context.getResources();
                if ("color".equals(resources.getResourceTypeName(color))) {
                    return resources.getColor(color);
                }
            } catch (Resources.NotFoundException e) {
                // not a resource id: the value is a colour already
            }
        }
        return color;
    }

    /**
     * Reads an image from the fast-follow asset pack; when the pack has no such file and
     * fallbackToAppAssets is set, the app's own assets are tried. Returns null when neither has
     * it.
     */
    public static Drawable createMediaFromAssetPack(Context context, String fileName, boolean fallbackToAppAssets) {
        if (fileName == null) return null;
        String path = AssetDeliveryHelper.getAbsoluteAssetPath(context,
                AssetDeliveryHelper.getFastFollowAssetPackName(context), fileName);
        if (path != null && new File(path).exists()) {
            Drawable drawable = Drawable.createFromPath(path);
            if (drawable != null) return drawable;
        }
        if (fallbackToAppAssets) {
            try (InputStream is = context.getAssets().open(fileName)) {
                return Drawable.createFromStream(is, fileName);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Picks one of the topic images by index, moved on by offset and wrapping at the end of
     * the list, e.g. index 7 with offset 3 gives the second image of nine.
     */
    public static int getLandscapeImageResID(Context context, int index, int offset) {
        return TOPIC_IMAGES[Math.abs(index + offset) % TOPIC_IMAGES.length];
    }

    /**
     * A drawable named "ic_topic_" plus the topic in lower case with every other character as
     * "_" represents the topic; without one the fallback is returned.
     */
    public static int getTopicRepresentIcon(Context context, String topic, int fallbackResID) {
        if (context == null || topic == null) return fallbackResID;
        String name = "ic_topic_" + topic.toLowerCase().replaceAll("[^a-z0-9]", "_");
        int resID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return resID != 0 ? resID : fallbackResID;
    }

}
