package app.util;

import android.app.Activity;
import android.content.Context;

import app.listener.BooleanActionCallback;

/**
 * The sentence list text size in sp, kept in preferences; the other list sizes follow it.
 */
public class FontSettings {
    private static final String PREF_KEY_TEXT_SIZE_SENTENCE_LIST = "pref key text size sentence list";
    private static final int DEFAULT_TEXT_SIZE = 18;
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 32;

    private static int getTextSizeSentenceList(Context context) {
        return PreferenceHelper.getInt(context, PREF_KEY_TEXT_SIZE_SENTENCE_LIST, DEFAULT_TEXT_SIZE);
    }

    /**
     * Moves the size by step sp, kept within 12 to 32, shows the new size and calls back with
     * true when it changed.
     */
    public static void actionChangeTextSizeSentenceList(Context context, Activity activity, int step, BooleanActionCallback callback) {
        int current = getTextSizeSentenceList(context);
        // The size always stays within 12 to 32 sp, e.g. 30 with step 4 gives 32, and 12 with step
        // -2 stays 12.
        int size = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, current + step));
        // The size is stored even when the clamp left it unchanged.
        PreferenceHelper.setInt(context, PREF_KEY_TEXT_SIZE_SENTENCE_LIST, size);
        if (activity != null) {
            ToastUtils.toast(activity, SentenceTranslator.createTranslate(context, "Text size") + ": " + size, false);
        }
        if (callback != null) {
            // A step at a limit reports false, so callers redraw only on a real change.
            callback.action(size != current);
        }
    }

    /**
     * The stored size, or three quarters of it for the small text.
     */
    public static float getTextSizeSentenceListItemInSP(Context context, boolean small) {
        int size = getTextSizeSentenceList(context);
        // With the default 18 sp, the small text is 13.5 sp.
        return small ? size * 0.75f : size;
    }

    /**
     * Grid cards shrink long sentences: up to 20 characters get 1.2 times the stored size, over 60
     * characters 0.85 times and over 100 characters 0.7 times.
     */
    public static float getTextSizeGridItemSeriesGK(Context context, String text) {
        int size = getTextSizeSentenceList(context);
        int length = text == null ? 0 : text.length();
        if (length <= 20) return size * 1.2f;
        // The over-100 test comes before the over-60 test so the longest text gets the smaller
        // factor; 21 to 60 characters keep the stored size.
        if (length > 100) return size * 0.7f;
        if (length > 60) return size * 0.85f;
        return size;
    }

    /**
     * Radius in dp of a round button that holds one character of the list text.
     */
    public static int getRadiusFontSizeFromSettingInDP(Context context) {
        // With the default 18 sp, the radius is 27 dp.
        return Math.round(getTextSizeSentenceList(context) * 1.5f);
    }
}
