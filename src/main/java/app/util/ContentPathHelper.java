/*
 * Builds per-language storage path strings from AppConfig: the "english" language uses bare folder
 * names, and every other language nests them under "z_" plus the app's abbreviated name and
 * "/cf_data/". For an abbreviation "ab", the content path becomes "z_ab/cf_data/content".
 */
package app.util;

import android.content.Context;

public class ContentPathHelper {
    
    public static String getPath_firebaseContentModule(Context context) {
        switch (AppConfig.getLanguage()) {
            case "english": return "content";
            default: return "z_"+ AppConfig.getAppAbbreviateName(context) + "/cf_data/content";
        }
    }

    public static String getPath_fixedContent(Context context) {
        switch (AppConfig.getLanguage()) {
            case "english": return "fixedContent";
            default:
                return "z_"+ AppConfig.getAppAbbreviateName(context) + "/cf_data/fixedContent";
        }
    }

    public static String getPath_userContent(Context context) {
        switch (AppConfig.getLanguage()) {
            case "english": return "user_content";
            default: return "z_"+ AppConfig.getAppAbbreviateName(context) + "/cf_data/user_content";
        }
    }

    public static String getPath_message(Context context) {
        switch (AppConfig.getLanguage()) {
            case "english": return "message";
            default: return "z_"+ AppConfig.getAppAbbreviateName(context) + "/cf_data/message";
        }
    }

    /**
     * Unlike the other paths, the non-English form has no cf_data folder: abbreviation "ab" gives
     * "json_ab".
     */
    public static String getPath_storagePath_FixedJson(Context context) {
        switch (AppConfig.getLanguage()) {
            case "english": return "json";
            default: return "json_"+ AppConfig.getAppAbbreviateName(context);
        }
    }
}
