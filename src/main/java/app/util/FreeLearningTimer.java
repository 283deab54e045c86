/*
 * Meters a free learning allowance and, once it is used up, enforces a lock period before the
 * allowance starts again, keeping its counters in preferences. checkFreeLearningTimeAvailable
 * counts each call as one second of use and compares the stored total with the free limit. When
 * the limit is passed, it measures the time since the stored end moment against the lock duration.
 * Limits come from billing-config values saved by the package-private setters, fall back to
 * built-in minutes, and test flags override both. The in-memory status field detects the
 * unlock-to-lock and lock-to-unlock transitions, so the end-moment stamp, the reset and the
 * callbacks happen at a transition.
 */
package app.util;

import android.content.Context;

import app.listener.BooleanActionCallback;

import java.util.Calendar;

public class FreeLearningTimer {
    /**
     * Fallback free minutes, returned by the same-named method when no billing value is stored.
     */
    private static int FREE_LEARNING_TIME_LIMIT_IN_MIN = 60;
    private static final long LOCK_DURATION_IN_MIN = 5;

    public static final String PREF_KEY_FREE_LEARNING_TIME_START_MOMENT = "pref key free learning time start ";
    private static final String PREF_KEY_FREE_LEARNING_TIME_END_MOMENT = "pref key free learning time end ";
    private static final String PREF_KEY_PASSED_FREE_LEARNING_TIME = "pref key passed free learning time";
    private static final String PREF_KEY_FREE_LEARNING_TIME_BY_BILLING_CONFIG = "pref key free learning time by billing config";
    private static final String PREF_KEY_LOCK_LEARNING_TIME_BY_BILLING_CONFIG = "pref key lock learning time by billing config";

    /**
     * 0 until the first check in a process, then 1 for free time or 2 for locked. It is not
     * persisted, so the first check after a restart fires neither transition branch.
     */
    private static int status;

    /**
     * Free limit in minutes: screenshot mode gives 99999; otherwise the stored billing value is
     * used unless none is stored (read as -1), in which case it is 60.
     */
    private static float FREE_LEARNING_TIME_LIMIT_IN_MIN(Context context) {
        if (TestFlags.EXPORTING_SCREENSHOT_MODE) return 99999;
        int limitByBillingConfig = getFreeLearningTimeLimitInMinByBillingConfig(context);
        if (limitByBillingConfig != -1) {
            return limitByBillingConfig;
        }
        return FREE_LEARNING_TIME_LIMIT_IN_MIN;
    }

    /**
     * Lock minutes, checked in order: a test mode that disables the lock gives 0, a quick-test
     * mode gives 5, then the stored billing value, then the 5-minute default.
     */
    private static long LOCK_DURATION_IN_MIN(Context context) {
        if (TestFlags.isOnOtherMode(context, "disable lock to test")) return 0;
        if (TestFlags.isOnOtherMode(context, "test time limit quick test")) return 5;

        int lockByBillingConfig = getLockLearningTimeLimitInMinByBillingConfig(context);
        if (lockByBillingConfig != -1) {
            return lockByBillingConfig;
        }
        return LOCK_DURATION_IN_MIN;
    }

    //return true if the check result is free learning time available
    public static boolean checkFreeLearningTimeAvailable(Context context, BooleanActionCallback lockActionCallBack, BooleanActionCallback unlockActionCallback) {
        // Used time grows by one second on every call, including while locked. It returns to 0
        // only at unlock or in extendTime.
        long passedFreeLearningTimeMills = getPassedFreeLearningTimeInMillis(context) + 1000;
        updatePassedFreeLearningTime(context, passedFreeLearningTimeMills);

        // Example: with a 60-minute limit the threshold is 3,600,000 ms, so the 3,600th call is
        // the first to fall through.
        if (passedFreeLearningTimeMills < FREE_LEARNING_TIME_LIMIT_IN_MIN(context) * 60 * 1000) {
            status = 1;
            return true;
        }

        if (status == 1) {//transit from unlock to lock state
            // setLong takes the value before the key. Stamping the end moment here starts the lock
            // clock.
            PreferenceHelper.setLong(context, Calendar.getInstance().getTimeInMillis(), PREF_KEY_FREE_LEARNING_TIME_END_MOMENT);
            if (lockActionCallBack != null) lockActionCallBack.action(false);
        }
        // Elapsed minutes come from integer division: 4 min 59 s gives 4, which is still under a
        // 5-minute lock.
        if (getLockDurationInMillis(context) / (1000 * 60) < LOCK_DURATION_IN_MIN(context)) {
            status = 2;
            return false;
        }
        if (status == 2) {//transit from lock to unlock state
            // Leaving the lock records a new start moment and zeroes the used time, so the next
            // call begins a fresh allowance.
            PreferenceHelper.setLong(context, Calendar.getInstance().getTimeInMillis(), PREF_KEY_FREE_LEARNING_TIME_START_MOMENT);
            updatePassedFreeLearningTime(context, 0);
            if (unlockActionCallback != null) unlockActionCallback.action(false);
        }

        status = 1;
        return true;
    }

    /**
     * Restarts the allowance at once, without changing status or the stored end moment.
     */
    public static void extendTime(Context context) {
        PreferenceHelper.setLong(context, Calendar.getInstance().getTimeInMillis(), PREF_KEY_FREE_LEARNING_TIME_START_MOMENT);
        updatePassedFreeLearningTime(context, 0);
    }

    private static int getFreeLearningTimeLimitInMinByBillingConfig(Context context) {
        return PreferenceHelper.getInt(context, PREF_KEY_FREE_LEARNING_TIME_BY_BILLING_CONFIG, -1);
    }

    /**
     * Milliseconds since the stored end moment. When none is stored, the default equals now, so
     * now is saved as the end moment and 0 is returned, starting the lock clock at this call.
     */
    private static long getLockDurationInMillis(Context context) {
        long currentMoment = Calendar.getInstance().getTimeInMillis();
        long endMoment = PreferenceHelper.getLong(context, PREF_KEY_FREE_LEARNING_TIME_END_MOMENT, currentMoment);
        if (currentMoment == endMoment) {
            PreferenceHelper.setLong(context, currentMoment, PREF_KEY_FREE_LEARNING_TIME_END_MOMENT);
        }
        return currentMoment - endMoment;
    }

    private static int getLockLearningTimeLimitInMinByBillingConfig(Context context) {
        return PreferenceHelper.getInt(context, PREF_KEY_LOCK_LEARNING_TIME_BY_BILLING_CONFIG, -1);
    }

    /**
     * Lock minutes converted to ms, minus the elapsed lock time. For example, a 5-minute lock
     * after 2 minutes leaves 180,000 ms to format. After the lock has passed, the value is
     * negative.
     */
    public static String getLockRemainingTime(Context context) {
        long lockDurationInMillis = getLockDurationInMillis(context);
        return TimeFormat.formatDurationFromMilli_HMS(LOCK_DURATION_IN_MIN(context) * 60 * 1000 - lockDurationInMillis);
    }

    private static long getPassedFreeLearningTimeInMillis(Context context) {
        return PreferenceHelper.getLong(context, PREF_KEY_PASSED_FREE_LEARNING_TIME, 0);
    }

    /**
     * Share of free time left, computed as (limit - used) * 100 / limit in float. 15 of 60 minutes
     * used gives 75, and the result drops below 0 once used time passes the limit.
     */
    public static float getPercentage(Context context) {
        long passedFreeLearningTimeInMillis = getPassedFreeLearningTimeInMillis(context);
        float percentage = (
                FREE_LEARNING_TIME_LIMIT_IN_MIN(context) * 60 * 1000F - passedFreeLearningTimeInMillis
        ) * 100 / (
                FREE_LEARNING_TIME_LIMIT_IN_MIN(context) * 60 * 1000F
        );

        return percentage;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric s, before anything is
     * stored. A stored value replaces the 60-minute fallback at the next limit lookup.
     */
    static void setFreeLearningTimeLimitInMinByBillingConfig(Context context, String s) {
        int value = Integer.parseInt(s);
        if (TestFlags.isOnDevMode(context)) {
            ToastUtils.toast(context, "Free time in mins from Billing: " + value, true);
        }
        PreferenceHelper.setInt(context, PREF_KEY_FREE_LEARNING_TIME_BY_BILLING_CONFIG, value);
    }

    /**
     * Same parse-and-store pattern as above, for the lock minutes read by LOCK_DURATION_IN_MIN.
     */
    static void setLockLearningTimeLimitInMinByBillingConfig(Context context, String s) {
        int value = Integer.parseInt(s);
        if (TestFlags.isOnDevMode(context)) {
            ToastUtils.toast(context, "Lock time in mins from Billing: " + value, true);
        }
        PreferenceHelper.setInt(context, PREF_KEY_LOCK_LEARNING_TIME_BY_BILLING_CONFIG, value);
    }

    private static void updateLockTimeInSec(Context context) {
    }

    public static void updateFreeLearningTimeEndMoment(Context context) {
        PreferenceHelper.setLong(context, Calendar.getInstance().getTimeInMillis(), PREF_KEY_FREE_LEARNING_TIME_END_MOMENT);
    }

    public static void updateFreeLearningTimeStartMoment(Context context) {
        PreferenceHelper.setLong(context, Calendar.getInstance().getTimeInMillis(), PREF_KEY_FREE_LEARNING_TIME_START_MOMENT);
    }

    private static void updatePassedFreeLearningTimeInSec(Context context) {
    }

    /**
     * Overwrites rather than adds, so callers pass the full running total in milliseconds.
     */
    public static void updatePassedFreeLearningTime(Context context, long mills) {
        PreferenceHelper.setLong(context, mills, PREF_KEY_PASSED_FREE_LEARNING_TIME);
    }
}
