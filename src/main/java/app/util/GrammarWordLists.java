package app.util;

import android.content.Context;

import java.util.ArrayList;

//Word lists by grammatical category, some of them depending on the language the app teaches
public class GrammarWordLists {

    /**
     * Trims every word, so leading spaces in the literals never reach the result. With addSpaces,
     * one space is added on each side: "he" becomes " he ", so a lookup matches whole words only.
     * Each call returns a new list.
     */
    private static ArrayList<String> createList(String[] arr, boolean addSpaces) {
        ArrayList<String> list = new ArrayList<>();
        for(String word : arr) {
            String newWord = addSpaces ? " " + word.trim() + " " : word.trim();
            list.add(newWord);
        }
        return list;
    }

    /**
     * Personal Pronouns (Pronom personnel) : I/ me/ we/ us/ you/ she/ her/ he/ him/ it/ they/ them
     *
     * @return Personal Pronouns (Pronom personnel)
     */
    public static ArrayList<String> personalPronounArray(Context context, boolean addSpaces) {
        // Each language array stays empty unless the app teaches that language. If no check
        // matches, even English stays empty and the result is an empty list.
        String[] englishArray = {};

        // The checks are independent, so more than one can be true; the selection below then keeps
        // only the last matching language.
        if(AppConfig.checkIfAppIsLearningApp(context, "english"))
            englishArray = new String[]{
                    "i", "me", "we", "us", "you", "she", "her", "he", "him", "it", "they", "them"
            };

        String[] frenchArray = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "french"))
            frenchArray = new String[]{
                    "je","tu","il","elle","ce","c'","on","nous","vous","les","Ça"
            };

        String[] germanArray = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "german"))
            germanArray = new String[]{
                    "er","sie","ed","wir","ihr","sie","Sie","mich","dich","ihn","sie","es","uns","euch","sie","Sie","mir","dir","ihm","ihr","ihm","uns","euch","ihnen","Ihnen"
            };

        String[] italianArray = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "italian"))
            italianArray = new String[]{
                    "io","tu","lui","lei","esso","essa","noi","voi","loro","mi","ti","lo","la","ci","vi","li","le","gli"
            };

        // a later language takes precedence over an earlier one
        String[] arr = italianArray.length > 0 ? italianArray
                : germanArray.length > 0 ? germanArray
                : frenchArray.length > 0 ? frenchArray
                : englishArray;

        // Items are in the order they were written, after trimming and optional padding.
        return createList(arr, addSpaces);
    }

    /**
     * Adverbs
     *
     * @return Adverbs
     */
    public static ArrayList<String> advArr() {
        // Takes no context, so the adverb list does not change with the taught language.
        return AdverbWords.adverbArray();
    }

    /**
     * English question words : What/ When/ Whose/ Where/ Why/ Which/ How
     *
     * @return English Question Words Array
     */
    public static ArrayList<String> englishQuestionWordArray(boolean addSpaces) {
        // These keep their capital letters. Any comparison against lower-case text has to take
        // case into account.
        return createList(new String[]{
                "What", "When", "Whose", "Where", "Why", "Which", "How"
        }, addSpaces);
    }

    /**
     * Demonstrative Pronouns (pronoms démonstratifs) :
     * Such/ this/ that/ these/ those/ none/ neither
     *
     * @return Demonstrative Pronouns (pronoms démonstratifs)
     */
    public static ArrayList<String> demonstrativePronounce(boolean addSpaces) {
        return createList(new String[]{
                "such", "this", "that", "these", "those", "none", "neither"
        }, addSpaces);
    }

    /**
     * Determiners : this/ that/ those/ these
     *
     * @return Determiners
     */
    public static ArrayList<String> determinerList(boolean addSpaces) {
        return createList(new String[]{
                "this", "that", "those", "these"
        }, addSpaces);
    }

    /**
     * Indefinite Pronouns (pronoms indéfinis) :
     * Anyone/ anything/ each/ each one/ either/ neither /
     * Everybody/ Everyone/ Everything/
     * Nobody/ No one/ Nothing
     * Somebody/ Someone/ Something
     * Both/ Many/ Few
     * All/ Most/ None/ Some
     *
     * @return Indefinite Pronouns (pronoms indéfinis)
     */
    public static ArrayList<String> indefinitePronounce(boolean addSpaces) {
        // Multi-word items such as "each one" keep their inner space. With padding they become "
        // each one ".
        String[] arr = {
                "anyone","anything","each","each one","either","neither",
                "everybody", "everyone", "everything",
                "nobody", "no one", "nothing",
                "somebody", "someone", "something",
                "both", "many", "few",
                "all", "most", "none", "some"
        };

        return createList(arr, addSpaces);
    }

    /**
     * Reflexive Pronouns (Pronoms réfléchis) :
     * Myself/ yourself/ herself/ himself/ itself/ yourselves/ ourselves/ themselves
     *
     * @return Reflexive Pronouns (Pronoms réfléchis)
     */
    public static ArrayList<String> reflexivePronounceWords(boolean addSpaces) {
        return createList(new String[]{
                "myself", "yourself", "herself", "himself", "itself", "yourselves", "ourselves", "themselves"
        }, addSpaces);
    }

    /**
     * Reciprocal Pronouns (Pronoms réciproques) :
     * Each other/ one another
     *
     * @return Reciprocal Pronouns (Pronoms réciproques)
     */
    public static ArrayList<String> reciprocalPronounce(boolean addSpaces) {
        return createList(new String[]{
                "each other", "one another"
        }, addSpaces);
    }

    /**
     * RelativePronounceWords
     * Verb + relative pronoun + verb
     *
     * whoever/ Whoever knows him
     *
     * @return RelativePronounceWords
     */
    public static ArrayList<String> relativePronounceWords(boolean addSpaces) {
        return createList(new String[]{
                "that", "when", "who", "whom", "which", "whoever", "whomever", "whichever"
        }, addSpaces);
    }

    /**
     * Modal Verb Array
     *
     * @return Modal Verb Array
     */
    public static ArrayList<String> modalVerbArray(Context context, boolean addSpaces) {
        String[] englishArray = {};

        // Same pattern as the pronoun list: the French, German and Italian entries are
        // infinitives, not conjugated forms.
        if(AppConfig.checkIfAppIsLearningApp(context, "english"))
            englishArray = new String[] {
                    "can", "could", "may", "might", "shall", "should", "will", "would", "must"
            };

        String[] voicesArray = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "french"))
            voicesArray = new String[] {
                    "pouvoir","devoir","vouloir"
            };

        String[] voicesArray2 = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "german"))
            voicesArray2 = new String[] {
                    "dürfen", "können", "wollen", "sollen", "müssen", "mögen"
            };

        String[] voicesArray3 = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "italian"))
            voicesArray3 = new String[] {
                    "dovere","potere","volere"
            };

        // a later language takes precedence over an earlier one
        String[] arr = voicesArray3.length > 0 ? voicesArray3
                        : voicesArray2.length > 0 ? voicesArray2
                          : voicesArray.length > 0 ? voicesArray
                            : englishArray;

        return createList(arr, addSpaces);
    }

    /**
     * To be verb
     *
     * @return To be verb array
     */
    public static ArrayList<String> tobeVerbArray(boolean addSpaces) {
        // Also holds multi-word forms such as "have been", which match only as a whole phrase.
        return createList(new String[]{
                "be", "am", "is", "are", "was", "were", "are being", "have been", "will be", "was being", "had been"
        }, addSpaces);
    }

    public static ArrayList<String> conjunctionsList(boolean addSpaces) {
        return createList(new String[]{
                "and","but","for","nor","or","so","yet"
        }, addSpaces);
    }

    public static ArrayList<String> subordinatingConjunctionsList(boolean addSpaces) {
        return createList(new String[]{
                "after", "although", "as", "as if", "as long as", "as much as", "as soon as", "as though", "because", "before",
                "by the time", "even if", "even though", "if", "in order that", "in case", "lest", "once", "only if", "provided that",
                "since", "so that", "than", "that", "though", "till", "unless", "until", "when", "whenever", "where", "wherever", "while"
        }, addSpaces);
    }

    public static ArrayList<String> commonWords(boolean addSpaces) {
        return createList(new String[]{
                "not", "do", "did", "does", "get", "got", "here", "there", "then", "no", "ok", "too", "just", "well", "oh"
        }, addSpaces);
    }

    public static ArrayList<String> commonNegativeFrom(boolean addSpaces) {
        return createList(new String[]{
                "can't", "couldn't", "shall", "shouldn't", "won't", "wouldn't", "isn't", "aren't", "he's", "she's", "they're", "we're", "who's", "who're", "hadn't", "haven't", "hasn't"
        }, addSpaces);
    }

    /**
     * Personal Pronouns 2 (Pronom personnel) : i'm/ he's/ she's/ they're/ we're
     *
     * @return Personal Pronouns 2 (Pronom personnel)
     */
    public static ArrayList<String> personalPronounArray2(boolean addSpaces) {
        return createList(new String[]{
                "i'm", "he's", "she's", "they're", "we're"
        }, addSpaces);
    }

    /**
     * Possessive determiners.
     * The array combined with the independent possessive determiners is not used,
     * so only the dependent possessive determiners are returned.
     */
    public static ArrayList<String> possessiveDeterminers(boolean addSpaces) {
        // The leading spaces in these literals are removed by trim in createList. The returned
        // list is built from this array alone.
        String[] arr = {
                "my", " your", " his", " her", " its", " our", " their"
        };
        ArrayUtils.combine(arr, independentPossessiveDeterminers(addSpaces));
        return createList(arr, addSpaces);
    }

    /**
     * Dependent possessive determiners
     * Example: My house, your house, his house, her house, It’s house, our house, their house
     */
    public static ArrayList<String> dependentPossessiveDeterminers(boolean addSpaces) {
        // Same items and order as the array in possessiveDeterminers, so both return equal lists.
        return createList(new String[]{
                "my", " your", " his", " her", " its", " our", " their"
        }, addSpaces);
    }

    /**
     * Independent possessive determiners
     * Example: Mine, yours, his, hers, its, ours, theirs
     */
    public static ArrayList<String> independentPossessiveDeterminers(boolean addSpaces) {
        return createList(new String[]{
                "mine", " yours", " his", " hers", " its", " ours", " theirs"
        }, addSpaces);
    }

    /**
     * Difference determiners
     * Other, another, the other
     */
    public static ArrayList<String> differenceDeterminers(boolean addSpaces) {
        // "the other" is two words, so with padding it matches only when both words appear
        // together.
        return createList(new String[]{
                "other", " another", "the other"
        }, addSpaces);
    }



    /**
     * Quantifiers determiners
     * a few, a little , much , many , a lot of, most ,some ,any, enough
     */
    public static ArrayList<String> quantifiersDeterminers(boolean addSpaces) {
        return createList(new String[]{
                "a few", " a little", " much", " many", " a lot of", " most", " some", " any", " enough"
        }, addSpaces);
    }

    /**
     * Pre-determiners
     * Such, what, rather, quite
     */
    public static ArrayList<String> preDeterminers(boolean addSpaces) {
        return createList(new String[]{
                "such", "what", "rather", "quite"
        }, addSpaces);
    }

    /**
     * Distributive determines
     * All - both - half - either - neither - each - every
     */
    public static ArrayList<String> distributiveDeterminers(boolean addSpaces) {
        return createList(new String[]{
                "all", " both", " half", " either", " neither", " each", " every"
        }, addSpaces);
    }

    /**
     * article
     */
    public static ArrayList<String> articleArray(Context context, boolean addSpaces) {
        // English also contains quantifiers such as "many" and "a lot of", so in that language
        // this list overlaps quantifiersDeterminers.
        String[] englishArray = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "english"))
            englishArray = new String[] {
                    "many", "much", "some", "any", "a lot of", "a", "an", "the"
            };

        String[] french = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "french"))
            french = new String[] {
                    "le", "la", "les", "un", "une", "des", "du", "de la", "l'"
            };

        String[] german = {};

        // "der" appears twice, so the German list has a duplicate entry.
        if(AppConfig.checkIfAppIsLearningApp(context, "german"))
            german = new String[] {
                    "der","den","dem","des","die","der","das"
            };

        String[] italianArray = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "italian"))
            italianArray = new String[] {
                    "il","lo","l'","i","gli","la","le"
            };

        // a later language takes precedence over an earlier one
        String[] result = italianArray.length > 0 ? italianArray :
                          german.length > 0 ? german :
                          french.length > 0 ? french :
                          englishArray;

        return createList(result, addSpaces);
    }

    /**
     * Prepositions of time, place, movement
     * on, in, at, off, into, under, behind, in front of, beside, about, up, of, for, to
     */
    public static ArrayList<String> prepArray(Context context, boolean addSpaces) {
        String[] englishArray = {};

        // Multi-word prepositions such as "in front of" stay as single items.
        if(AppConfig.checkIfAppIsLearningApp(context, "english"))
            englishArray = new String[] {
                    "on", "in", "at", "off", "into", "under", "behind", "in front of", "beside", "about", "up", "of", "for", "to"
            };

        String[] french = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "french"))
            french = new String[] {
                    "à","à côté de","au-dessous","au-dessus","autour de","chez","dans","de","derrière","devant",
                    "en","en face de","loin de","parmi","sous","sur","vers", "à droite de", "à gauche de","à l’extérieur de","à l’intérieur de",
                    "au coin de","au-dessous de","au-dessus de","autour de","en arrière de","en bas de","en dehors de","en face de","en haut de",
                    "hors de","loin de","près de"
            };

        String[] german = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "german"))
            german = new String[]{
                    //von accusative
                    "bis","durch","entlang","um","für","gegen","ohne",
                    //von dative
                    "aus","bei","mit","gegenüber","nach","seit","von","zu",
                    //von genitive
                    "anstatt","statt","diesseits","jenseits","beiderseits","außerhalb","innerhalb",
                    "oberhalb","unterhalb","trotz","während","unweit","wegen",
                    //Präpositionen, die sowohl mit dem Akkusativ als auch mit dem Dativ stehen können can both be used with accusative and dative:
                    "an","auf","hinter","unter","in","neben","zwischen"
            };

        String[] italian = {};

        if(AppConfig.checkIfAppIsLearningApp(context, "italian"))
            italian = new String[] {
                    "di","a","da","in","con","su","per","tra", "fra"
            };

        // a later language takes precedence over an earlier one
        String[] result = italian.length > 0 ? italian :
                        german.length > 0 ? german :
                        french.length > 0 ? french :
                        englishArray;

        return createList(result, addSpaces);
    }

    public static ArrayList<String> auxiliaryWords(boolean addSpaces) {
        // Overlaps tobeVerbArray and modalVerbArray. A caller that merges these lists gets
        // repeated words.
        return createList(new String[]{
                "am", "are", "is", "was", "were", "being", "has", "have", "had", "having", "may", "might", "must", "can", "could"
        }, addSpaces);
    }

}
