/*
 * Holds one word's translation in each supported language, one public String field per language,
 * and picks out the user's native-language definition. The constructor fills every field by
 * position. getNativeDef reads two saved integer positions through PreferenceHelper. It uses them
 * to index either the list built by getNativeDefs or the list from
 * languageWhichHasWordMeaningButHasNoSentenceTranslation. Those saved positions mean whatever the
 * list order says, so the lists and the stored preferences must stay in step. The static title
 * list names the fields of the second list in the same order, so a caller can label each stored
 * position.
 */
package app.model;

import android.content.Context;

import app.util.ArrayUtils;
import app.util.PreferenceHelper;

import java.util.ArrayList;

public class Translations2 {
    /**
     * Each field holds the translation for the language its name gives, or null when the caller
     * passed null. The fields are public and non-final, so any code can replace them after
     * construction.
     */
    public String english;
    public String vietnamese;
    public String spanish;
    public String esperanto;
    public String arabia;
    public String albania;
    public String armenia;
    public String azerbaijan;
    public String polish;
    public String persian;

    public String bantu;
    public String basque;
    public String belarus;
    public String bengal;
    public String bosnian;
    public String portuguese;
    public String bulgarian;
    public String catalan;
    public String cebuano;
    public String chichewa;
    public String corsi;
    public String creole;
    public String croatian;
    public String hebrew;
    public String danish;
    public String german;
    public String estonian;
    public String filipino;
    public String frisia;
    public String gael_scotland;
    public String galicia;
    public String george;
    public String gujarat;
    public String dutch;
    public String dutch_sa;
    public String korean;
    public String hausa;
    public String hawaiian;
    public String hindi;
    public String hmong;
    public String hungarian;
    public String greek;
    public String icelandic;
    public String igbo;
    public String indonesian;
    public String ireland;
    public String java;
    public String kananda;
    public String kazakh;
    public String khmer;
    public String kurd;
    public String kyrgyz;
    public String lao;
    public String latin;
    public String latvia;
    public String litva;
    public String luxembourg;
    public String malay;
    public String macedonia;
    public String malagasy;
    public String malayalam;
    public String malta;
    public String maori;
    public String marathi;
    public String mongolian;
    public String myanmar;
    public String norweigian;
    public String nepal;
    public String russian;
    public String japanese;
    public String pashto; //pushto hay gì?
    public String french;
    public String finnish;
    public String punjab;
    public String romanian;
    public String samoan;
    public String czech;
    public String serbian;
    public String sesotho;
    public String shona;
    public String sindhi;
    public String sinhala;
    public String slovak;
    public String slovenia;
    public String somalia;
    public String sunda;
    public String swahili;
    public String tajik;
    public String tamil;
    public String tegulu;
    public String thai;
    public String turkish;
    public String swedish;
    public String chinese_simplify;
    public String chinese_complicated;
    public String ukrain;
    public String urdu;
    public String uzbek;
    public String wales;
    public String italian;
    public String yiddish;
    public String yoruba;
    public String zulu;


    /**
     * Assigns each argument to the field of the same name, with no checks. Every parameter is a
     * String, so swapping two arguments at a call site still compiles but files translations under
     * the wrong language. Callers must follow this exact parameter order.
     */
    public Translations2(
            String english, String vietnamese, String spanish, String esperanto, String arabia, String albania,
            String armenia, String azerbaijan, String polish, String persian, String bantu, String basque,
            String belarus, String bengal, String bosnian, String portuguese, String bulgarian, String catalan,
            String cebuano, String chichewa, String corsi, String creole, String croatian, String hebrew,
            String danish, String german, String estonian, String filipino, String frisia, String gael_scotland,
            String galicia, String george, String gujarat, String dutch, String dutch_sa, String korean,
            String hausa, String hawaiian, String hindi, String hmong, String hungarian, String greek, String icelandic,
            String igbo, String indonesian, String ireland, String java, String kananda, String kazakh,

            String khmer, String kurd, String kyrgyz, String lao, String latin,
            String latvia, String litva, String luxembourg,
            String malay, String macedonia, String malagasy,
            String malayalam, String malta, String maori, String marathi,
            String mongolian, String myanmar, String norweigian,

            String nepal, String russian, String japanese,
            String pashto, String french, String finnish,

            String punjab, String romanian, String samoan, String czech,
            String serbian, String sesotho,
            String shona, String sindhi, String sinhala, String slovak,
            String slovenia, String somalia, String sunda, String swahili,
            String tajik, String tamil,
            String tegulu,
            String thai, String turkish, String swedish, String chinese_simplify,
            String chinese_complicated, String ukrain, String urdu, String uzbek,
            String wales, String italian, String yiddish, String yoruba,
            String zulu
    ) {
        this.english = english;
        this.vietnamese = vietnamese;

        this.spanish = spanish;
        this.esperanto = esperanto;
        this.arabia = arabia;
        this.albania = albania;
        this.armenia = armenia;
        this.azerbaijan = azerbaijan;
        this.polish = polish;
        this.persian = persian;

        this.bantu = bantu;
        this.basque = basque;
        this.belarus = belarus;
        this.bengal = bengal;
        this.bosnian = bosnian;
        this.portuguese = portuguese;
        this.bulgarian = bulgarian;
        this.catalan = catalan;
        this.cebuano = cebuano;
        this.chichewa = chichewa;
        this.corsi = corsi;
        this.creole = creole;
        this.croatian = croatian;
        this.hebrew = hebrew;
        this.danish = danish;
        this.german = german;
        this.estonian = estonian;
        this.filipino = filipino;
        this.frisia = frisia;
        this.gael_scotland = gael_scotland;
        this.galicia = galicia;
        this.george = george;
        this.gujarat = gujarat;
        this.dutch = dutch;
        this.dutch_sa = dutch_sa;
        this.korean = korean;
        this.hausa = hausa;
        this.hawaiian = hawaiian;
        this.hindi = hindi;
        this.hmong = hmong;
        this.hungarian = hungarian;
        this.greek = greek;
        this.icelandic = icelandic;
        this.igbo = igbo;
        this.indonesian = indonesian;
        this.ireland = ireland;
        this.java = java;
        this.kananda = kananda;
        this.kazakh = kazakh;
        this.khmer = khmer;
        this.kurd = kurd;
        this.kyrgyz = kyrgyz;

        this.lao = lao;
        this.latin = latin;
        this.latvia = latvia;
        this.litva = litva;
        this.luxembourg = luxembourg;
        this.malay = malay;
        this.macedonia = macedonia;
        this.malagasy = malagasy;
        this.malayalam = malayalam;
        this.malta = malta;
        this.maori = maori;
        this.marathi = marathi;
        this.mongolian = mongolian;
        this.myanmar = myanmar;
        this.norweigian = norweigian;
        this.nepal = nepal;
        this.russian = russian;
        this.japanese = japanese;
        this.pashto = pashto;
        this.french = french;
        this.finnish = finnish;
        this.punjab = punjab;
        this.romanian = romanian;
        this.samoan = samoan;
        this.czech = czech;
        this.serbian = serbian;
        this.sesotho = sesotho;
        this.shona = shona;
        this.sindhi = sindhi;
        this.sinhala = sinhala;
        this.slovak = slovak;
        this.slovenia = slovenia;
        this.somalia = somalia;
        this.sunda = sunda;
        this.swahili = swahili;
        this.tajik = tajik;
        this.tamil = tamil;
        this.tegulu = tegulu;
        this.thai = thai;
        this.turkish = turkish;
        this.swedish = swedish;
        this.chinese_simplify = chinese_simplify;
        this.chinese_complicated = chinese_complicated;
        this.ukrain = ukrain;
        this.urdu = urdu;
        this.uzbek = uzbek;
        this.wales = wales;
        this.italian = italian;
        this.yiddish = yiddish;
        this.yoruba = yoruba;
        this.zulu = zulu;
    }

    /**
     * Builds a fresh list on every call, holding the translations whose languages are selected
     * through the "pref key native language pos" preference. The list follows its own order, not
     * the field order, and that order defines what a saved position means. For example, position 0
     * gives english, 2 gives arabia, and 46, the last, gives uzbek. Inserting or reordering
     * entries here changes which translation every previously saved position resolves to. Null
     * fields are added like any other value.
     */
    private String[] getNativeDefs() {
        ArrayList<String> translationVariables = new ArrayList<>();
        translationVariables.add(english);
        translationVariables.add(vietnamese);
        translationVariables.add(arabia);
        translationVariables.add(bosnian);
        translationVariables.add(chinese_simplify);
        translationVariables.add(croatian);
        translationVariables.add(danish);
        translationVariables.add(dutch);
        translationVariables.add(esperanto);
        translationVariables.add(estonian);
        translationVariables.add(finnish);
        translationVariables.add(french);
        translationVariables.add(german);
        translationVariables.add(greek);
        translationVariables.add(hawaiian);
        translationVariables.add(hebrew);
        translationVariables.add(hindi);
        translationVariables.add(hungarian);
        translationVariables.add(icelandic);
        translationVariables.add(indonesian);
        translationVariables.add(italian);
        translationVariables.add(japanese);
        translationVariables.add(korean);
        translationVariables.add(maori);
        translationVariables.add(norweigian);
        translationVariables.add(persian);
        translationVariables.add(polish);
        translationVariables.add(portuguese);
        translationVariables.add(russian);
        translationVariables.add(samoan);
        translationVariables.add(serbian);
        translationVariables.add(spanish);
        translationVariables.add(swedish);
        translationVariables.add(thai);
        translationVariables.add(turkish);
        translationVariables.add(bulgarian);
        translationVariables.add(romanian);
        translationVariables.add(czech);
        translationVariables.add(urdu);
        translationVariables.add(ukrain);
        translationVariables.add(belarus);
        translationVariables.add(albania);
        translationVariables.add(armenia);
        translationVariables.add(azerbaijan);
        translationVariables.add(catalan);
        translationVariables.add(filipino);
        translationVariables.add(uzbek);

        // ArrayUtils.listAsArray turns the list into the String[] that getNativeDef indexes by the
        // saved position.
        return ArrayUtils.listAsArray(translationVariables);
    }


    /**
     * Returns, as strings, the field names of the languages in
     * languageWhichHasWordMeaningButHasNoSentenceTranslation, in the same order. That way title i
     * labels value i and the second saved native-language position. Editing one array without the
     * other misaligns labels with translations. It is static, so it works without any
     * Translations2 instance.
     */
    public static String[] languageTitleWhichHasWordMeaningButHasNoSentenceTranslation() {
        return new String[]{
                "bantu",
                "basque",
                "bengal",
                "cebuano",
                "chichewa",
                "corsi",
                "creole",
                "frisia",
                "gael_scotland",
                "galicia",
                "george",
                "gujarat",
                "dutch_sa",
                "hausa",
                "hmong",
                "igbo",
                "ireland",
                "java",
                "kananda",
                "kazakh",
                "khmer",
                "kurd",
                "kyrgyz",
                "lao",
                "latin",
                "latvia",
                "litva",
                "luxembourg",
                "malay",
                "macedonia",
                "malagasy",
                "malayalam",
                "malta",
                "marathi",
                "mongolian",
                "myanmar",
                "nepal",
                "pashto",
                "punjab",
                "sesotho",
                "shona",
                "sindhi",
                "sinhala",
                "slovak",
                "slovenia",
                "somalia",
                "sunda",
                "swahili",
                "tajik",
                "tamil",
                "tegulu",
                "wales",
                "yiddish",
                "yoruba",
                "zulu"
        };
    }


    /**
     * Resolves the native-language translation from two saved positions. The first preference wins
     * unless it holds -1. In that case the second preference indexes the no-sentence list. Null
     * comes back only when both hold -1.
     */
    public String getNativeDef(Context context) {
        // Position 0 maps to the english translation, and -1 marks a native language that has only
        // word meanings. Any other value outside 0..46 makes the array lookup throw
        // ArrayIndexOutOfBoundsException.
        int nativePosition = PreferenceHelper.getInt(context, "pref key native language pos", 0);
        if (nativePosition != -1) {
            return getNativeDefs()[nativePosition];
        }

        // Reached only when the first position is -1. For example, with this position at 3 the
        // result is the cebuano field, because that list starts bantu, basque, bengal, cebuano. A
        // -1 here falls through to the null return.
        int noSentenceNatPosition = PreferenceHelper.getInt(context, "pref key native language pos which has word's meaning but has no sentence's translation", 0);
        if (noSentenceNatPosition != -1) return languageWhichHasWordMeaningButHasNoSentenceTranslation()[noSentenceNatPosition];

        // Both saved positions are -1, so no native language is chosen and callers must handle
        // null.
        return null;
    }

    /**
     * Builds a new array on each call, holding the translations of languages that have word
     * meanings but no sentence translations. Its order is the one the second native-language
     * preference indexes and the static title list mirrors. Values are whatever the fields hold at
     * the time of the call, null included.
     */
    public String[] languageWhichHasWordMeaningButHasNoSentenceTranslation() {
        return new String[]{
                bantu,
                basque,
                bengal,
                cebuano,
                chichewa,
                corsi,
                creole,
                frisia,
                gael_scotland,
                galicia,
                george,
                gujarat,
                dutch_sa,
                hausa,
                hmong,
                igbo,
                ireland,
                java,
                kananda,
                kazakh,
                khmer,
                kurd,
                kyrgyz,
                lao,
                latin,
                latvia,
                litva,
                luxembourg,
                malay,
                macedonia,
                malagasy,
                malayalam,
                malta,
                marathi,
                mongolian,
                myanmar,
                nepal,
                pashto,
                punjab,
                sesotho,
                shona,
                sindhi,
                sinhala,
                slovak,
                slovenia,
                somalia,
                sunda,
                swahili,
                tajik,
                tamil,
                tegulu,
                wales,
                yiddish,
                yoruba,
                zulu
        };
    }

}
