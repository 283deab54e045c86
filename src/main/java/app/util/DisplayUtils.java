/*
 * Converts between sp, dp and pixels using the system display metrics. It also turns dp sizes
 * stored as integer resources into pixel sizes for word snippet margins, padding and elevation,
 * and for a character button radius. Every dp-based getter goes through dpToPx, which takes its
 * density from getDensity.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.talmeza.sentencemaster.tu.R;

public class DisplayUtils {
    /**
     * Uses Resources.getSystem(), so the context argument is not read. The float result is
     * truncated, so 14.7 px becomes 14.
     */
    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToSp(float f, Context context) {
        // Drops the fraction of f before converting, then divides the pixels by scaledDensity and
        // truncates. With f 3.9, density 2 and scaledDensity 2.4, this gives 3 dp, then 6 px, then
        // 2.5, so the result is 2.
        return (int) (dpToPx(context, (int) f) / Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, which becomes 8.
        float density = getDensity(context);
        return Math.round((float) dp * density);
    }

    static int getMarginLeftOfWordSnippet1InPX(Context context) {
        return DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.frPractice_leftMargin1_in_dp));
    }


    static int getMarginTopOfWordSnippet2InPX(Context context) {
        return DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.frPractice_topMargin2_in_dp));
    }

    static int getMarginLeftOfWordSnippet2InPX(Context context) {
        return DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.frPractice_leftMargin2_in_dp));
    }

    public static int getPaddingLROfWordSnippet(Context context) {
        return DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.frPractice_paddingLeftRight_in_dp));
    }

    static int getMarginRightOfWordSnippet2InPX(Context context) {
        return DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.frPractice_rightMargin2_in_dp));
    }

    static int getMarginRightOfWordSnippet1InPX(Context context) {
        return DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.frPractice_rightMargin1_in_dp));
    }

    static int getMarginTopOfWordSnippet1InPX(Context context) {
        return DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.frPractice_topMargin1_in_dp));
    }

    static int getMarginBottomOfWordSnippetInPX(Context context) {
        return DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.frPractice_bottomMargin_in_dp));
    }

    static float getDensity(Context context) {
        // Reads the system display metrics, not those of the given context.
        return Resources.getSystem().getDisplayMetrics().density;
    }


    static float getElevationOfWordSnippet(Context context) {

        // A fixed 5 dp, converted to whole pixels and then widened to float.
        return DisplayUtils.dpToPx(context, 5);
    }

    public static int getColumn(Context context) {
        // Two columns by default, and four when the isTablet boolean resource is true.
        int column = 2;
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            column = 4;
        }
        return column;
    }

    public static int getRadiusButtonCharInPX(Context context) {

        return DisplayUtils.dpToPx(context, FontSettings.getRadiusFontSizeFromSettingInDP(context));
    }
}
