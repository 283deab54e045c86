/*
 * Picks the ad unit id for banner, interstitial and rewarded ads from the language string returned
 * by AppConfig.getLanguage(). Each getter switches on that string using exact, case-sensitive
 * matches. The "english" label and any unmatched value share one branch, which narrows the choice
 * further by the series code checked through the private series helper. The getters hold no state
 * and can be called in any order, and every call reads the language and series code again.
 */
package app.util;

import android.content.Context;

public class AdUnitIds {
    /**
     * Holds no fields, and every method is static, so no instance is needed to call them.
     */
    public AdUnitIds() {
    }

    /**
     * Get banner id for the current language and series.
     */
    public static String getBannerID(Context con, int speed) {
        // An unmatched string, including one that differs only in case such as "English", lands on
        // the default label and gets the English series logic; a null language would make the
        // String switch throw NullPointerException.
        switch (AppConfig.getLanguage()) {
            case "english":
            default:
                // At most one of these checks can succeed, because series() returns true only when
                // the stored code equals its argument; a code of 2 fails all three, so the default
                // id below is returned.
                if (series(con, 1)) {
                    return "YOUR_BANNER_AD_UNIT_ID_ENGLISH_SERIES_1";
                } else if (series(con, 3)) {
                    return "YOUR_BANNER_AD_UNIT_ID_ENGLISH_SERIES_3";
                } else if (series(con, 4)) {
                    return "YOUR_BANNER_AD_UNIT_ID_ENGLISH_SERIES_4";
                }
                // Reached by English or unmatched languages whose series code is not 1, 3 or 4.
                return "YOUR_BANNER_AD_UNIT_ID_DEFAULT";
            case "spanish":
                return "YOUR_BANNER_AD_UNIT_ID_SPANISH";
            case "italian":
                return "YOUR_BANNER_AD_UNIT_ID_ITALIAN";
            case "french":
            // The numbered French Sentence Master titles share the plain French branch, which
            // returns the same default id as the English fallback.
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                return "YOUR_BANNER_AD_UNIT_ID_DEFAULT";
            case "german":
            // The German Sentence Master titles reuse the German id rather than having their own.
            case "German Sentence Master 2":
            case "German Sentence Master 3":
                return "YOUR_BANNER_AD_UNIT_ID_GERMAN";
            case "chinese":
                return "YOUR_BANNER_AD_UNIT_ID_CHINESE";
            case "japanese":
                return "YOUR_BANNER_AD_UNIT_ID_JAPANESE";
            case "korean":
                return "YOUR_BANNER_AD_UNIT_ID_KOREAN";
            case "russian":
                return "YOUR_BANNER_AD_UNIT_ID_RUSSIAN";
            case "turkish":
                return "YOUR_BANNER_AD_UNIT_ID_TURKISH";
            case "hindi":
                return "YOUR_BANNER_AD_UNIT_ID_HINDI";
            case "swedish":
                return "YOUR_BANNER_AD_UNIT_ID_SWEDISH";
            case "icelandic":
                return "YOUR_BANNER_AD_UNIT_ID_ICELANDIC";
            case "greek":
                return "YOUR_BANNER_AD_UNIT_ID_GREEK";
            case "dutch":
                return "YOUR_BANNER_AD_UNIT_ID_DUTCH";
            // Separate English products are matched by their full display titles, so a title must
            // match character for character, including the slash and ampersand in later labels.
            case "English Sentence Master 2":
                return "YOUR_BANNER_AD_UNIT_ID_ENGLISH_SENTENCE_MASTER_2";
            case "English Sentence Master 3":
                return "YOUR_BANNER_AD_UNIT_ID_ENGLISH_SENTENCE_MASTER_3";
            case "English Irregular Verb Master":
                return "YOUR_BANNER_AD_UNIT_ID_IRREGULAR_VERB_MASTER";
            case "English Common Word Master":
                return "YOUR_BANNER_AD_UNIT_ID_COMMON_WORD_MASTER";
            case "english phrasal verbs":
                return "YOUR_BANNER_AD_UNIT_ID_PHRASAL_VERBS";
            case "English Essential Words for IELTS/TOEIC":
                return "YOUR_BANNER_AD_UNIT_ID_IELTS";
            case "Business English Phrasal Verbs":
                return "YOUR_BANNER_AD_UNIT_ID_BUSINESS_PHRASAL_VERBS";
            case "British English Phrases, Sentences & Grammar":
                return "YOUR_BANNER_AD_UNIT_ID_BRITISH_ENGLISH";
        }
    }

    /**
     * Mirrors getBannerID case for case with interstitial ids, so a new language label must be
     * added to all three getters to keep them in step.
     */
    public static String getInterstitialID(Context con, int speed) {
        switch (AppConfig.getLanguage()) {
            case "english":
            default:
                if (series(con, 1)) {
                    return "YOUR_INTERSTITIAL_AD_UNIT_ID_ENGLISH_SERIES_1";
                } else if (series(con, 3)) {
                    return "YOUR_INTERSTITIAL_AD_UNIT_ID_ENGLISH_SERIES_3";
                } else if (series(con, 4)) {
                    return "YOUR_INTERSTITIAL_AD_UNIT_ID_ENGLISH_SERIES_4";
                }
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_DEFAULT";
            case "spanish":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_SPANISH";
            case "italian":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_ITALIAN";
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                // As with banners, the French titles get the shared default interstitial id.
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_DEFAULT";
            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_GERMAN";
            case "chinese":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_CHINESE";
            case "japanese":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_JAPANESE";
            case "korean":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_KOREAN";
            case "russian":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_RUSSIAN";
            case "turkish":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_TURKISH";
            case "hindi":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_HINDI";
            case "swedish":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_SWEDISH";
            case "icelandic":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_ICELANDIC";
            case "greek":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_GREEK";
            case "dutch":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_DUTCH";
            case "English Sentence Master 2":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_ENGLISH_SENTENCE_MASTER_2";
            case "English Sentence Master 3":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_ENGLISH_SENTENCE_MASTER_3";
            case "English Irregular Verb Master":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_IRREGULAR_VERB_MASTER";
            case "English Common Word Master":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_COMMON_WORD_MASTER";
            case "english phrasal verbs":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_PHRASAL_VERBS";
            case "English Essential Words for IELTS/TOEIC":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_IELTS";
            case "Business English Phrasal Verbs":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_BUSINESS_PHRASAL_VERBS";
            case "British English Phrases, Sentences & Grammar":
                return "YOUR_INTERSTITIAL_AD_UNIT_ID_BRITISH_ENGLISH";
        }
    }

    /**
     * Same structure as the other getters, but here the French titles have their own reward id.
     */
    public static String getRewardID(Context con, int speed) {
        switch (AppConfig.getLanguage()) {
            case "english":
            default:
                // Series 1 returns the same reward id as the final else branch, so for rewarded
                // ads only series 3 and 4 change the result.
                if (series(con, 1)) {
                    return "YOUR_REWARD_AD_UNIT_ID_DEFAULT";
                } else if (series(con, 3)) {
                    return "YOUR_REWARD_AD_UNIT_ID_ENGLISH_SERIES_3";
                } else if (series(con, 4)) {
                    return "YOUR_REWARD_AD_UNIT_ID_ENGLISH_SERIES_4";
                } else {
                    return "YOUR_REWARD_AD_UNIT_ID_DEFAULT";
                }
            case "spanish":
                return "YOUR_REWARD_AD_UNIT_ID_SPANISH";
            case "italian":
                return "YOUR_REWARD_AD_UNIT_ID_ITALIAN";
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                return "YOUR_REWARD_AD_UNIT_ID_FRENCH";
            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
                return "YOUR_REWARD_AD_UNIT_ID_GERMAN";
            case "chinese":
                return "YOUR_REWARD_AD_UNIT_ID_CHINESE";
            case "japanese":
                return "YOUR_REWARD_AD_UNIT_ID_JAPANESE";
            case "korean":
                return "YOUR_REWARD_AD_UNIT_ID_KOREAN";
            case "russian":
                return "YOUR_REWARD_AD_UNIT_ID_RUSSIAN";
            case "turkish":
                return "YOUR_REWARD_AD_UNIT_ID_TURKISH";
            case "hindi":
                return "YOUR_REWARD_AD_UNIT_ID_HINDI";
            case "swedish":
                return "YOUR_REWARD_AD_UNIT_ID_SWEDISH";
            case "icelandic":
                return "YOUR_REWARD_AD_UNIT_ID_ICELANDIC";
            case "greek":
                return "YOUR_REWARD_AD_UNIT_ID_GREEK";
            case "dutch":
                return "YOUR_REWARD_AD_UNIT_ID_DUTCH";
            case "English Sentence Master 2":
                return "YOUR_REWARD_AD_UNIT_ID_ENGLISH_SENTENCE_MASTER_2";
            case "English Sentence Master 3":
                return "YOUR_REWARD_AD_UNIT_ID_ENGLISH_SENTENCE_MASTER_3";
            case "English Irregular Verb Master":
                return "YOUR_REWARD_AD_UNIT_ID_IRREGULAR_VERB_MASTER";
            case "English Common Word Master":
                return "YOUR_REWARD_AD_UNIT_ID_COMMON_WORD_MASTER";
            case "english phrasal verbs":
                return "YOUR_REWARD_AD_UNIT_ID_PHRASAL_VERBS";
            case "English Essential Words for IELTS/TOEIC":
                return "YOUR_REWARD_AD_UNIT_ID_IELTS";
            case "Business English Phrasal Verbs":
                return "YOUR_REWARD_AD_UNIT_ID_BUSINESS_PHRASAL_VERBS";
            case "British English Phrases, Sentences & Grammar":
                return "YOUR_REWARD_AD_UNIT_ID_BRITISH_ENGLISH";
        }
    }

    // True when the app's series code equals the given one (only 1, 3 and 4 are known).
    private static boolean series(Context con, int series) {
        // defineSeriesCode is queried on every call, so one getter on the English path may query
        // it up to three times; for example, a code of 3 makes series(con, 1) false and
        // series(con, 3) true.
        switch (AppConfig.defineSeriesCode(con)) {
            case 1:
                return series == 1;
            case 3:
                return series == 3;
            case 4:
                return series == 4;
            // Any other code makes every query false, including series(con, 2).
            default:
                return false;
        }
    }
}
