/*
 * Decides whether the count-down is shown: never when the series code is 4, otherwise the stored
 * preference, which defaults to off.
 */
package app.util;

import android.content.Context;

class CountDownSettings {

    public static boolean showCountDown(Context context) {
        if (AppConfig.defineSeriesCode(context) == 4) {
            return false;
        } else {
            return PreferenceHelper.getBoolean(context, "pref key count down", false);
        }
    }
}
