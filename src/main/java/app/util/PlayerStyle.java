/*
 * Picks the player layout: MINI_BOTTOM when the test group code equals "test style 2" or
 * AppConfig.quickCheckSeries passes for 3, and FULL_SCREEN otherwise; a null code falls through to
 * the series check.
 */
package app.util;

import android.content.Context;

public class PlayerStyle {
    public static final int FULL_SCREEN = 1;
    public static final int MINI_BOTTOM = 2;
    public static final int BOTH = 3;

    public static int decideStyle(Context context, String testGroupCode) {
        if ((testGroupCode != null && testGroupCode.equals("test style 2"))
                || AppConfig.quickCheckSeries(context, 3)
        ) {
            return MINI_BOTTOM;
        }
        return FULL_SCREEN;
    }
}
