/*
 * Holds English language names as public string fields. It also looks up a caller-supplied map by
 * such a name, trying "chinese_simplify" when "chinese" is absent.
 */
package app.util;

import java.util.HashMap;

public class LanguageNames {
    /**
     * These fields are not final, so any code can reassign them at runtime, and every reader then
     * sees the new value.
     */
    public static String albanian = "albanian";
    public static String arabic = "arabic";
    public static String armenian = "armenian";
    public static String azerbaijani = "azerbaijani";
    public static String belarusian = "belarusian";
    public static String bengali = "bengali";
    public static String bosnian = "bosnian";
    public static String bulgarian = "bulgarian";
    /**
     * Unlike the other values, this one starts with a capital letter, so case-sensitive matches
     * need "Burmese".
     */
    public static String burmese = "Burmese";
    public static String catalan = "catalan";
    public static String chinese = "chinese";
    public static String corsican = "corsican";
    public static String croatian = "croatian";
    public static String czech = "czech";
    public static String danish = "danish";
    public static String dutch = "dutch";
    /**
     * The only value here with a space in it.
     */
    public static String dutch_south_african = "dutch south african";
    public static String english = "english";
    public static String esperanto = "esperanto";
    public static String estonian = "estonian";
    public static String filipino = "filipino";
    public static String finnish = "finnish";
    public static String french = "french";
    public static String frisian = "frisian";
    public static String galician = "galician";
    public static String georgian = "georgian";
    public static String german = "german";
    public static String greek = "greek";
    public static String gujarati = "gujarati";
    public static String hawaiian = "hawaiian";
    public static String hebrew = "hebrew";
    public static String hindi = "hindi";
    public static String hungarian = "hungarian";
    public static String icelandic = "icelandic";
    public static String indonesian = "indonesian";
    public static String irish = "irish";
    public static String italian = "italian";
    public static String japanese = "japanese";
    public static String kannada = "kannada";
    public static String korean = "korean";
    public static String kurdish = "kurdish";
    public static String latvian = "latvian";
    public static String lithuanian = "lithuanian";
    public static String luxembourgish = "luxembourgish";
    public static String macedonian = "macedonian";
    public static String maltese = "maltese";
    public static String maori = "maori";
    public static String nepali = "nepali";
    public static String norwegian = "norwegian";
    public static String persian = "persian";
    public static String polish = "polish";
    public static String portuguese = "portuguese";
    public static String punjabi = "punjabi";
    public static String romanian = "romanian";
    public static String russian = "russian";
    public static String samoan = "samoan";
    public static String serbian = "serbian";
    public static String slovenian = "slovenian";
    public static String somali = "somali";
    public static String spanish = "spanish";
    public static String sundanese = "sundanese";
    public static String swedish = "swedish";
    public static String thai = "thai";
    public static String turkish = "turkish";
    public static String ukrainian = "ukrainian";
    public static String urdu = "urdu";
    public static String uzbek = "uzbek";
    public static String vietnamese = "vietnamese";
    public static String welsh = "welsh";

    /**
     * Returns d's value for key, or null when nothing matches. key must not be null, because
     * equals is called on it.
     */
    public static String getValueSafely(HashMap<String, String> d, String key) {
        if (key.equals("chinese")) {
            // For "chinese" with no such entry, the lookup switches to "chinese_simplify", and the
            // result is null if that is missing too. An existing "chinese" entry always wins, and
            // no other name gets a fallback.
            if (!d.containsKey(key)) key = "chinese_simplify";
        }
        return d.get(key);
    }
}
