/*
 * Static shortcuts read and write single values in the app's default SharedPreferences. Every
 * setter uses apply(), which updates the in-memory values at once and writes to disk in the
 * background. Every getter returns the given default when the key is absent. Several methods do
 * the same thing under different names and argument orders, so a value stored by one can be read
 * by any getter of the same type. Reading a key as a different type than it was stored with throws
 * ClassCastException.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public static void setInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Here the value comes before the key, unlike setLongPref, which writes to the same entry.
     */
    public static void setLong(Context context, long value, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void setFloat(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    /**
     * This reads what either setFloat or setFloatPref wrote.
     */
    public static float getFloatPref(Context context, String key, float defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defVal);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setFloatPref(Context context, float value, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    /**
     * The order is value, then context, then key; getIntPref and getInt2 take the key first and
     * read the same entry as getInt.
     */
    public static void setIntPref(int value, Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getIntPref(String key, Context context, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static long getLongPref(Context context, String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    public static void setLongPref(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static int getInt2(String key, Context context, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    /**
     * The value precedes the key, the reverse of setString.
     */
    public static void setString2(String value, Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
