/*
 * Holds one translation string per supported language, plus ipa and supplement, and looks up one
 * of them by language name. getContent walks getFieldNames to find the position of the requested
 * name and then takes the value at that same position from getFieldValues. The two lists pair a
 * LanguageNames constant with a field only by position, so their order is the whole mapping.
 * Adding a language means adding a field, a constructor argument and an entry at the same position
 * in both lists.
 */
package app.model;

import app.util.LanguageNames;
import app.util.SentenceTextUtils;

import java.util.ArrayList;

public class Translations {
    /**
     * Field names need not match the LanguageNames constants, for example arabia pairs with
     * LanguageNames.arabic and ukrain with LanguageNames.ukrainian; only list position links them.
     */
    public String english, vietnamese, arabia, bosnian, chinese_simplify, croatian, danish, dutch, esperanto, estonian,
            finnish, french, german, greek, hawaiian, hebrew, hindi, hungarian, icelandic, indonesian, italian,
            japanese, korean, maori, norweigian, persian, polish, portuguese, russian, samoan, serbian, spanish, swedish, thai,
            turkish, bulgarian, romanian, czech, urdu, ukrain, belarus, albania, armenia, azerbaijan, catalan, filipino,
            uzbek, ipa, supplement;

    /**
     * Assigns the 47 language fields; ipa and supplement are not set here and stay null unless
     * assigned directly.
     */
    public Translations(String english, String vietnamese, String arabia, String bosnian, String chinese_simplify,
                        String croatian, String danish, String dutch, String esperanto, String estonian, String finnish,
                        String french, String german, String greek, String hawaiian, String hebrew, String hindi,
                        String hungarian, String icelandic, String indonesian, String italian, String japanese,
                        String korean, String maori, String norweigian, String persian, String polish,
                        String portuguese, String russian, String samoan, String serbian,
                        String spanish, String swedish, String thai, String turkish, String bulgarian, String romanian,
                        String czech, String urdu, String ukrain, String belarus, String albania,
                        String armenia, String azerbaijan, String catalan, String filipino, String uzbek) {
        this.english = english;
        this.vietnamese = vietnamese;
        this.arabia = arabia;
        this.bosnian = bosnian;
        this.chinese_simplify = chinese_simplify;
        this.croatian = croatian;
        this.danish = danish;
        this.dutch = dutch;
        this.esperanto = esperanto;
        this.estonian = estonian;
        this.finnish = finnish;
        this.french = french;
        this.german = german;
        this.greek = greek;
        this.hawaiian = hawaiian;
        this.hebrew = hebrew;
        this.hindi = hindi;
        this.hungarian = hungarian;
        this.icelandic = icelandic;
        this.indonesian = indonesian;
        this.italian = italian;
        this.japanese = japanese;
        this.korean = korean;
        this.maori = maori;
        this.norweigian = norweigian;
        this.persian = persian;
        this.polish = polish;
        this.portuguese = portuguese;
        this.russian = russian;
        this.samoan = samoan;
        this.serbian = serbian;
        this.spanish = spanish;
        this.swedish = swedish;
        this.thai = thai;
        this.turkish = turkish;
        this.bulgarian = bulgarian;
        this.romanian = romanian;
        this.czech = czech;
        this.urdu = urdu;
        this.ukrain = ukrain;
        this.belarus = belarus;
        this.albania = albania;
        this.armenia = armenia;
        this.azerbaijan = azerbaijan;
        this.catalan = catalan;
        this.filipino = filipino;
        this.uzbek = uzbek;
    }

    /**
     * Builds a new list of 47 language names on each call, in the same order as the values in
     * getFieldValues. The position of each name is the key getContent uses, so reordering one list
     * without the other returns the wrong language's text.
     */
    public static ArrayList<String> getFieldNames() {
        ArrayList<String> fieldNames = new ArrayList<>();
        fieldNames.add(LanguageNames.english);
        fieldNames.add(LanguageNames.vietnamese);
        fieldNames.add(LanguageNames.arabic);
        fieldNames.add(LanguageNames.bosnian);
        fieldNames.add(LanguageNames.chinese);
        fieldNames.add(LanguageNames.croatian);
        fieldNames.add(LanguageNames.danish);
        fieldNames.add(LanguageNames.dutch);
        fieldNames.add(LanguageNames.esperanto);
        fieldNames.add(LanguageNames.estonian);
        fieldNames.add(LanguageNames.finnish);
        fieldNames.add(LanguageNames.french);
        fieldNames.add(LanguageNames.german);
        fieldNames.add(LanguageNames.greek);
        fieldNames.add(LanguageNames.hawaiian);
        fieldNames.add(LanguageNames.hebrew);
        fieldNames.add(LanguageNames.hindi);
        fieldNames.add(LanguageNames.hungarian);
        fieldNames.add(LanguageNames.icelandic);
        fieldNames.add(LanguageNames.indonesian);
        fieldNames.add(LanguageNames.italian);
        fieldNames.add(LanguageNames.japanese);
        fieldNames.add(LanguageNames.korean);
        fieldNames.add(LanguageNames.maori);
        fieldNames.add(LanguageNames.norwegian);
        fieldNames.add(LanguageNames.persian);
        fieldNames.add(LanguageNames.polish);
        fieldNames.add(LanguageNames.portuguese);
        fieldNames.add(LanguageNames.russian);
        fieldNames.add(LanguageNames.samoan);
        fieldNames.add(LanguageNames.serbian);
        fieldNames.add(LanguageNames.spanish);
        fieldNames.add(LanguageNames.swedish);
        fieldNames.add(LanguageNames.thai);
        fieldNames.add(LanguageNames.turkish);
        fieldNames.add(LanguageNames.bulgarian);
        fieldNames.add(LanguageNames.romanian);
        fieldNames.add(LanguageNames.czech);
        fieldNames.add(LanguageNames.urdu);
        fieldNames.add(LanguageNames.ukrainian);
        fieldNames.add(LanguageNames.belarusian);
        fieldNames.add(LanguageNames.albanian);
        fieldNames.add(LanguageNames.armenian);
        fieldNames.add(LanguageNames.azerbaijani);
        fieldNames.add(LanguageNames.catalan);
        fieldNames.add(LanguageNames.filipino);
        fieldNames.add(LanguageNames.uzbek);
        return fieldNames;
    }

    /**
     * Rebuilds the full value list on each call and returns only the entry at index, passed
     * through uppercaseFirstLetterAndIgnoreTheRest. An index outside 0 to 46 throws
     * IndexOutOfBoundsException, which getContent avoids because it only passes positions taken
     * from getFieldNames.
     */
    private String getFieldValues(int index) {
        ArrayList<String> fieldValues = new ArrayList<>();
        fieldValues.add(english);
        fieldValues.add(vietnamese);
        fieldValues.add(arabia);
        fieldValues.add(bosnian);
        fieldValues.add(chinese_simplify);
        fieldValues.add(croatian);
        fieldValues.add(danish);
        fieldValues.add(dutch);
        fieldValues.add(esperanto);
        fieldValues.add(estonian);
        fieldValues.add(finnish);
        fieldValues.add(french);
        fieldValues.add(german);
        fieldValues.add(greek);
        fieldValues.add(hawaiian);
        fieldValues.add(hebrew);
        fieldValues.add(hindi);
        fieldValues.add(hungarian);
        fieldValues.add(icelandic);
        fieldValues.add(indonesian);
        fieldValues.add(italian);
        fieldValues.add(japanese);
        fieldValues.add(korean);
        fieldValues.add(maori);
        fieldValues.add(norweigian);
        fieldValues.add(persian);
        fieldValues.add(polish);
        fieldValues.add(portuguese);
        fieldValues.add(russian);
        fieldValues.add(samoan);
        fieldValues.add(serbian);
        fieldValues.add(spanish);
        fieldValues.add(swedish);
        fieldValues.add(thai);
        fieldValues.add(turkish);
        fieldValues.add(bulgarian);
        fieldValues.add(romanian);
        fieldValues.add(czech);
        fieldValues.add(urdu);
        fieldValues.add(ukrain);
        fieldValues.add(belarus);
        fieldValues.add(albania);
        fieldValues.add(armenia);
        fieldValues.add(azerbaijan);
        fieldValues.add(catalan);
        fieldValues.add(filipino);
        fieldValues.add(uzbek);
        return SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(fieldValues.get(index));
    }

    public String getContent(String settingLanguage) {
        // Starts at -1 because it is incremented before the comparison, so the first name is
        // matched at index 0.
        int index = -1;
        for (String lang : getFieldNames()) {
            // For example, a settingLanguage equal to LanguageNames.vietnamese matches on the
            // second pass with index 1 and returns the vietnamese field.
            index = index + 1;
            if (lang.equals(settingLanguage))
                return getFieldValues(index);
        }
        // Reached when no language name equals settingLanguage.
        return null;
    }

    /**
     * ipa is kept outside the language lists, so getContent never returns it.
     */
    public String getIPA() {
        return ipa;
    }
}
