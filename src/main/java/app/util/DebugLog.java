/*
 * Routes debug messages: d2 writes to the Android log only when TestFlags reports dev mode for the
 * context, and the other two methods discard them.
 */
package app.util;

import android.content.Context;
import android.util.Log;

public class DebugLog {
    // Intentionally does nothing.
    public static void d(String tag, String message) {
    }

    public static void d2(Context context, String tag, String message) {
        if (TestFlags.isOnDevMode(context)) {
            Log.d(tag, message);
        }
    }

    /**
     * Same as the other d2, with the tag and context parameters swapped.
     */
    public static void d2(String tag, Context context, String message) {
        if (TestFlags.isOnDevMode(context)) {
            Log.d(tag, message);
        }
    }

    // Intentionally does nothing.
    public static void log(String tag, String message) {
    }
}
