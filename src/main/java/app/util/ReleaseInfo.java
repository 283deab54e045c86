/*
 * Keeps two release codes in preferences, the current one and the one stored before it, and uses
 * the earlier one to decide whether to show the similar-app message.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.talmeza.sentencemaster.tu.R;

public class ReleaseInfo {

    /**
     * Copies the stored code into the last-release key, then overwrites the stored code with the
     * value from resources. For example, stored 58 with resource 61 leaves last 58 and current 61.
     * On a fresh install last becomes the default 1, and calling this twice in a row makes both
     * codes equal.
     */
    public static void updateReleaseCode(Context context) {
        int lastReleaseCode = PreferenceHelper.getInt2("pref key release code", context, 1);
        PreferenceHelper.setInt(context, "pref key last release code", lastReleaseCode);

        PreferenceHelper.setInt(context, "pref key release code", context.getResources().getInteger(R.integer.release_code));
    }

    private static int getReleaseCode(Context context) {
        int releaseCode = PreferenceHelper.getInt2("pref key release code", context, 1);
        return releaseCode;
    }

    /**
     * Reads the code from resources rather than from preferences.
     */
    public static int getVersionCode(Context context) {
        int releaseCode = context.getResources().getInteger(R.integer.release_code);
        return releaseCode;
    }

    private static int getLastReleaseCode(Context context) {
        int lastReleaseCode = PreferenceHelper.getInt2("pref key last release code", context, 1);
        return lastReleaseCode;
    }

    /**
     * True while the previous release code is below 60, which includes the default of 1.
     */
    public static boolean needToNotifyUserAboutNewSimilarApp(Context context) {
        if (getLastReleaseCode(context) < 60) {
            return true;
        }
        return false;
    }

    public static boolean checkAndroidVersion(int targetSmapiLevel) {
        return Build.VERSION.SDK_INT >= targetSmapiLevel;
    }

    /**
     * Returns an empty string exactly when needToNotifyUserAboutNewSimilarApp is false.
     */
    public static String getMessageAboutSimilarApp(Context context) {
        String message = "";
        if (getLastReleaseCode(context) < 60) {
            message = "English conversation apps (in British accent) are ready on store.Let's try!";
        }
        return message;
    }

}
