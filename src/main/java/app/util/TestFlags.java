/*
 * Collects preference keys for test and developer switches and wraps PreferenceHelper to read and
 * write them. The fake app code, fake series and dev mode have their own getters and setters. Any
 * other flag is read or written by passing its key string to setOtherMode or isOnOtherMode, and a
 * flag that was never set reads as false.
 */
package app.util;

import android.content.Context;

public class TestFlags {
    private static final String PREF_KEY_FAKE_APP_CODE_VAL = "fake app code val";
    public static final String PREF_KEY_FAKE_APP_SERIES = "fake app series";
    public static final String PREF_KEY_DEV_MODE = "pref key dev mode";
    /**
     * These strings are the preference keys themselves, so changing the text of one makes flags
     * that were already stored unreachable.
     */
    public static final String ENABLE_SHOW_SENTENCE_NUMBER_IN_SEARCH_VIEW = "enable show sentence number in search view";
    public final static String ENABLE_FAKE_SERIES = "enable fake series";
    public final static String ENABLE_QUICK_CHECK_SMO = "enable quick check smo";
    public final static String ENABLE_QUICK_CHECK_SENTENCE_TRANSLATION = "enable quick check sentence translation";
    public final static String PREF_KEY_FAKE_APP_ID  = "fake app code";



    public final static String SHOW_TOAST_AD_LOAD   = "show ad loaded toast";

    public final static String DISABLE_AD_TO_TEST_OTHER_FEATURES = "disable ads";

    public final static String TEST_TIME_LIMIT   = "test time limit quick test";



    public final static String ENABLE_FAKE_FEATURE_CHECK_SHOW_ADS_FROM_BILLING = "enable to fake order show ads from billing";

    public final static String DISABLE_FEATURE_CHECK_SHOW_ADS_FROM_BILLING = "disable check show ads from billing to test show ads workdlow";

    public final static String DISABLE_LOCK = "disable lock to test";

    public final static String ENABLE_CREATE_READY_TO_USE_SENTENCE_ID = "enable create ready to use sentence id";

    public final static String ENABLE_SHOW_ADS_PROCESS_INDICATOR = "Enable show ads process indicator";

    public final static String ENABLE_SHOW_ADS_PROCESS_INDICATOR2 = "Enable show ads process indicator2";

    public final static String ENABLE_SHOW_ADS_PROCESS_INDICATOR3 = "Enable show ads process indicator3";

    public final static String ENABLE_SHOW_AD_COUNTER_FOR_START_INTER_REWARD   = "Enable show ads counter start inter reward";


    //grid mode
    public static final String ENABLE_TEST_GRID_MODE_ON_SERIES_1 = "test grid layout";
    public static final String PROGRESS_TAB = "access progress tab";

    public final static String ON_SHOWBIZ_MODE = "On showbiz mode";

    public static final String FAKE_PROGRESS_VAL = "fake progress val";


    public static String getFakeAppCode(Context context) {
        return PreferenceHelper.getString(context, PREF_KEY_FAKE_APP_CODE_VAL, "");
    }

    public static void setFakeAppCode(Context context, String fake) {
        PreferenceHelper.setString(context, PREF_KEY_FAKE_APP_CODE_VAL, fake);
    }

    /**
     * With nothing stored this returns series 1.
     */
    public static int getFakeAppSeries(Context context) {
        return PreferenceHelper.getInt(context, PREF_KEY_FAKE_APP_SERIES, 1);
    }

    public static void setFakeAppSeries(Context context, int series) {
        PreferenceHelper.setInt(context, PREF_KEY_FAKE_APP_SERIES, series);
    }


    public static boolean isOnDevMode(Context context) {
        return PreferenceHelper.getBoolean(context, PREF_KEY_DEV_MODE, false);
    }

    public static void setDevMode(Context context, boolean isEnable) {
        PreferenceHelper.setBoolean(context, PREF_KEY_DEV_MODE, isEnable);
    }

    /**
     * modeName is used directly as the preference key, so any of the string constants above, or
     * any other string, can be used.
     */
    public static void setOtherMode(Context context, String modeName, boolean value) {
        PreferenceHelper.setBoolean(context, modeName, value);
    }

    public static boolean isOnOtherMode(Context context, String modeName) {

        return PreferenceHelper.getBoolean(context, modeName, false);
    }

    /**
     * A static field kept in memory and not in preferences, so it goes back to false whenever the
     * class is loaded again in a new process.
     */
    public static boolean EXPORTING_SCREENSHOT_MODE = false;
}
