/*
 * Guesses what kind of English word a string is and builds other forms of it. detectWordKind
 * matches the mark-stripped word against article, preposition, modal, to-be and question-word
 * lists, then against suffix lists. createAListOrDifferedWords uses that kind either to return the
 * other words of the matching list or to build variants by adding or removing s, ed, ing and ies.
 * The helpers share one convention: punctuation is stripped with removeAllMark before any suffix
 * work, and the input's single trailing mark is re-attached to the result.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordFormHelper {

    /**
     * detectWordKind returns this when no list or suffix rule matches, which sends
     * createAListOrDifferedWords into its inflection branch.
     */
    private static final String UNIDENTIFIED = "Unknow";

    /**
     * Only one trailing mark can match, since each is a single character. Marks anywhere in the
     * word are stripped before the suffix goes in, and the trailing one goes back after it, e.g.
     * "cat." with "s" gives "cats.".
     */
    private static String addCharToEnd(String inputXX, String inputCharToEndOfWord) {
        String[] arrMaskBehindWord = new String[]{".", "?", "!", ",", ";"};
        for (String aArrMaskBehindWord : arrMaskBehindWord) {
            if (inputXX.endsWith(aArrMaskBehindWord)) {
                return removeAllMark(inputXX) + inputCharToEndOfWord + aArrMaskBehindWord;
            }
        }
        return inputXX + inputCharToEndOfWord;
    }

    public static String addSToEnd(String inputXX) {
        return addCharToEnd(inputXX, "s");
    }

    //false không có nghĩa là ko thể tạo s, add s.
    public static boolean canBeDifferByAddS(String input) {
        input = removeAllMark(input);
        return !(input.endsWith("s")
                || checkEndingWordEqualAChars(input, "ed") || checkEndingWordEqualAChars(input, "ing"));
    }

    /**
     * Any stripped word ending in s qualifies, including words such as bus or is.
     */
    public static boolean canBeDifferByRemoveS(String YY) {
        return removeAllMark(YY).endsWith("s");
    }

    /**
     * A suffix as long as the word or longer never matches, so a word never ends in itself; e.g.
     * sing ends in ing (4 > 3), but ing does not.
     */
    private static boolean checkEndingWordEqualAChars(String inputXX, String inputYY) {
        if (inputYY.length() >= inputXX.length()) {
            return false;
        }
        String lastXChar = getEndingNChar(inputYY.length(), inputXX);
        return lastXChar.equals(inputYY);
    }

    //false = k có 0 file cặp từ, true= có 1 cặp chứa từ đang xét
    public static boolean checkIfInputWordIsEnglishIrregularNoun(String inputXX) {
        String result = getCoupleIrregularNoun(inputXX);
        return result != null;
    }

    /**
     * Suffixes are lowercased before comparing but the word is not, so a capitalised word such as
     * FAMOUS matches none of them.
     */
    private static boolean checkIfWordHasAdjTypicalSuffix(String inputXX) {
        String[] arrAdjEnding =
                new String[]{"AL", "AN", "ANT", "ENT", "ARY", "BLE", "ful",
                        "ic", "ing", "ish", "ive", "less", "ous", "y"};
        for (String anArrAdjEnding : arrAdjEnding) {
            if (checkEndingWordEqualAChars(inputXX, anArrAdjEnding.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Short suffixes match any longer word ending in them, e.g. paper counts as a noun through er.
     */
    private static boolean checkIfWordHasNounTypicalSuffix(String inputXX) {
        String[] arrNounEnding =
                new String[]{"HOOD", "NESS", "ION", "ADE", "ISE", "DOM",
                        "AL", "GRAPH", "ITY", "SHIP", "LOGY", "LINESS",
                        "ISM", "NCE", "EE", "ER", "OR", "MENT", "ANT", "CY",
                        "AGE", "IST", "NCY"};
        for (String anArrNounEnding : arrNounEnding) {
            if (checkEndingWordEqualAChars(inputXX, anArrNounEnding.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkIfWordHasVerbTypicalSuffix(String inputXX) {
        String[] arrVerbEnding = new String[]{"ATE", "EN", "FY", "EN"};
        for (String anArrVerbEnding : arrVerbEnding) {
            if (checkEndingWordEqualAChars(inputXX, anArrVerbEnding.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list is lowercase and the input is lowercased here, so What matches, while
     * detectWordKind's other list checks use case-sensitive contains.
     */
    private static boolean checkIfWordIsQuestionWord(String inputXX) {
        ArrayList<String> arrQuestionWord =
                getQuestionWords();
        return arrQuestionWord.contains(inputXX.toLowerCase());
    }

    /**
     * A true flag asks whether the stripped word does not end in the suffix, and false asks
     * whether it does; either way, a word equal to the suffix never counts as ending in it.
     */
    public static boolean checkIf_paraFalseContainTrueNotContain(String inputXX, boolean paraFalseContainTrueNotContain,
                                                                 String inputYY) {
        String X_afterDelete = removeAllMark(inputXX);
        if (paraFalseContainTrueNotContain) {
            return !checkEndingWordEqualAChars(X_afterDelete, inputYY);
        } else {
            return checkEndingWordEqualAChars(X_afterDelete, inputYY);
        }
    }

    public static ArrayList<String> createAListOrDifferedWords(Context context, String inputXX) {
        FeatureFlags.pinThis("smart");

        // The kind is computed from the raw input before the guard below, so list lookups run even
        // for inputs that then get an empty list.
        String wordKind = detectWordKind(context, inputXX);

        ArrayList<String> result = new ArrayList<>();

        //neu phan tu chi la 1 cau => ko xét
        if (inputXX.contains("/")
                || inputXX.contains("’")
                || inputXX.contains("'")
                || inputXX.contains("...")) {
            return result;
        }

        // Marks are removed only after the check above, which looks for them; detectWordKind
        // removes them itself, so a trailing "." does not block a list match.
        inputXX = removeAllMark(inputXX);

        ArrayList<String> wordsForOption = new ArrayList<>();
        // For these kinds, the answer is the rest of the matching list.
        if (wordKind.equals("article")) {
            wordsForOption = getArticles(context);
        } else if (wordKind.equals("preposition")) {
            wordsForOption = getPrepositions(context);
        } else if (wordKind.equals("modal")) {
            wordsForOption = getModalVerbs(context);
        } else if (wordKind.equals("tobe")) {
            wordsForOption = getToBe();
        } else if (wordKind.equals("question word")) {
            wordsForOption = getQuestionWords();
        } else {

            //deal with array of other type of word
            //add s
            if (canBeDifferByAddS(inputXX)) result.add(addSToEnd(inputXX));

            //xoa s
            if (canBeDifferByRemoveS(inputXX)) result.add(removeSFromEnd(inputXX));

            // add "ed" when the word ends in neither "ed" nor "ing"
            if (checkIf_paraFalseContainTrueNotContain(inputXX, true, "ed")
                    & checkIf_paraFalseContainTrueNotContain(inputXX, true, "ing")) {
                result.add(paraTrueAddO_paraFalseRemove_WordEndByGivenChars(inputXX, true, "ed"));
            }

            // word ends in "ed": stem, "ing" form and stem + "s"
            if (checkIf_paraFalseContainTrueNotContain(inputXX, false, "ed")) {
                result.add(paraTrueAddO_paraFalseRemove_WordEndByGivenChars(inputXX, false, "ed"));
                result.add(replaceWordEndByGivenChars(inputXX, "ed", "ing"));
                result.add(paraTrueAddO_paraFalseRemove_WordEndByGivenChars(inputXX, false, "ed") + "s");
            }

            // add "ing" when missing; if present: stem, "ed" form and stem + "s"
            if (checkIf_paraFalseContainTrueNotContain(inputXX, true, "ing")) {
                result.add(paraTrueAddO_paraFalseRemove_WordEndByGivenChars(inputXX, true, "ing"));
            }
            if (checkIf_paraFalseContainTrueNotContain(inputXX, false, "ing")) {
                result.add(paraTrueAddO_paraFalseRemove_WordEndByGivenChars(inputXX, false, "ing"));
                result.add(replaceWordEndByGivenChars(inputXX, "ing", "ed"));
                result.add(paraTrueAddO_paraFalseRemove_WordEndByGivenChars(inputXX, false, "ing") + "s");
            }

            // "ies" -> "y"
            if (checkIf_paraFalseContainTrueNotContain(inputXX, false, "ies")) {
                result.add(replaceWordEndByGivenChars(inputXX, "ies", "y"));
            }

            // Example: play yields plays (add s), played (ends in neither ed nor ing) and playing
            // (no ing), in that order; results are not de-duplicated.
            return result;
        }
        // ArrayList.remove drops only the first equal entry, and each list here is a fresh copy,
        // so the source lists stay unchanged.
        wordsForOption.remove(inputXX.toLowerCase());
        result.addAll(wordsForOption);
        return result;
    }

    /**
     * Checks run in a fixed order and the first hit wins, so a word in two lists gets the earlier
     * kind; list checks need an exact match of the stripped word.
     */
    public static String detectWordKind(Context context, String inputXX) {
        String noMarkWord = removeAllMark(inputXX);

        if (getArticles(context).contains(noMarkWord)) {
            return "article";
        }
        if (getPrepositions(context).contains(noMarkWord)) {
            return "preposition";
        }
        if (getModalVerbs(context).contains(noMarkWord)) {
            return "modal";
        }
        if (getToBe().contains(noMarkWord)) {
            return "tobe";
        }
        if (checkIfWordIsQuestionWord(noMarkWord)) {
            return "question word";
        }
        if (checkIfWordHasNounTypicalSuffix(noMarkWord)) {
            return "noun";
        }
        if (checkIfWordHasAdjTypicalSuffix(noMarkWord)) {
            return "adjective";
        }
        if (checkIfWordHasVerbTypicalSuffix(noMarkWord)) {
            return "adjective";
        }
        return UNIDENTIFIED;
    }

    /**
     * The list is copied so that callers may remove entries without changing what GrammarWordLists
     * returned.
     */
    private static ArrayList<String> getArticles(Context context) {
        ArrayList<String> result = new ArrayList<>(GrammarWordLists.articleArray(context, false));
        return result;
    }

    /**
     * Pairs are split on || and halves on -. Lookup ignores case and returns the other half in
     * lowercase, e.g. Mice gives mouse. For equal halves such as Deer-Deer, removing one copy
     * leaves the other, so deer maps to deer. null means no pair contains the word.
     */
    static String getCoupleIrregularNoun(String inputXX) {
        String couple = "Trout-Trout||Genus-Genera||Focus-Foci||Person-People||Tooth-Teeth||Curriculum-Curricula||Mouse-Mice||Wife-Wives||Deer-Deer||Vita-Vitae||Quiz-Quizzes||Index-Indices||Datum-Data||Aircraft-Aircraft||Woman-Women||Leaf-Leaves||Fish-Fish||Sheep-Sheep||Singular-Plural||Goose-Geese||Tuna-Tuna||Ellipsis-Ellipses||Codex-Codies||Lavra-Lavrae||Erratum-Errata||Oasis-Oases||Ox-Oxen||Swine-Swine||Trout-Trout||Analysis-Analyses||Series-Series||Child-Children||Foot-feet||Nebula-Nebulae||Leaf-Leaves||Diagnosis-Diagnoses||Alumna-Alumnae";
        String[] coupleArray = couple.split("\\|\\|");
        inputXX = inputXX.toLowerCase();
        for (String couple2 : coupleArray) {
            List<String> couple2List = Arrays.asList(couple2.toLowerCase().split("-"));
            if (couple2List.contains(inputXX)) {
                ArrayList<String> pp = new ArrayList<>(couple2List);
                pp.remove(inputXX);
                return pp.isEmpty() ? inputXX : pp.get(0);
            }
        }
        return null;
    }

    /**
     * This joins the last x characters in order. x must not exceed the length, and for x of 0 the
     * loop does not run and null comes back.
     */
    private static String getEndingNChar(int x, String inputXX) {
        String lastXChar = null;
        for (int i = inputXX.length() - x; i <= inputXX.length() - 1; i++) {
            String f_i_ascii = Character.toString(inputXX.charAt(i));
            lastXChar = (lastXChar == null) ? f_i_ascii : lastXChar + f_i_ascii;
        }
        return lastXChar;
    }

    private static ArrayList<String> getModalVerbs(Context context) {
        ArrayList<String> result = new ArrayList<>(GrammarWordLists.modalVerbArray(context, false));
        return result;
    }

    private static ArrayList<String> getPrepositions(Context context) {
        ArrayList<String> result = new ArrayList<>(GrammarWordLists.prepArray(context, false));
        return result;
    }

    private static ArrayList<String> getQuestionWords() {
        String[] arrQuestionWord = new String[]{"who", "what", "where", "which", "whose", "when"};
        ArrayList<String> arrQuestionWorkdsFinal = new ArrayList<>(Arrays.asList(arrQuestionWord));
        return arrQuestionWorkdsFinal;
    }

    private static ArrayList<String> getToBe() {
        ArrayList<String> result = new ArrayList<>(GrammarWordLists.tobeVerbArray(false));
        return result;
    }

    /**
     * A true flag appends the suffix before any trailing mark. False drops as many characters as
     * the suffix has and re-adds the mark, without checking that the word really ends in that
     * suffix.
     */
    public static String paraTrueAddO_paraFalseRemove_WordEndByGivenChars(String inputXX, boolean paraTrueAddO_paraFalseRemove,
                                                                          String inputYY) {
        if (paraTrueAddO_paraFalseRemove) {
            return addCharToEnd(inputXX, inputYY);
        } else {
            return removeCharFromEndAndReAddMark(inputXX, inputYY);
        }
    }

    /**
     * This copies the first matching trailing mark of inputXX onto inputYY, e.g. walked! with walk
     * gives walk!; with no mark, inputYY comes back unchanged.
     */
    public static String reAddMark(String inputXX, String inputYY) {
        String[] arrMaskBehindWord = new String[]{".", "?", "!", ",", ";"};
        //re-add mark
        for (String aArrMaskBehindWord : arrMaskBehindWord) {
            if (inputXX.endsWith(aArrMaskBehindWord)) {
                inputYY = inputYY + aArrMaskBehindWord;
                return inputYY;
            }
        }
        return inputYY;
    }

    /**
     * These marks are removed anywhere in the word, not only at the end. replaceAll takes a regex,
     * hence the escaped dot and question mark; the curly apostrophe and colon are kept.
     */
    public static String removeAllMark(String inputXX) {
        inputXX = inputXX.replaceAll("!", "");
        inputXX = inputXX.replaceAll(",", "");
        inputXX = inputXX.replaceAll("'", "");
        inputXX = inputXX.replaceAll("\\.", "");
        inputXX = inputXX.replaceAll("\\?", "");
        inputXX = inputXX.replaceAll("-", "");
        inputXX = inputXX.replaceAll(";", "");
        return inputXX;
    }

    private static String removeCharFromEndAndReAddMark(String inputXX, String inputYY) {
        String inputYY_result = removeCharsFromEndByLength(inputXX, inputYY);
        return reAddMark(inputXX, inputYY_result);
    }

    /**
     * This keeps the first length(word) minus length(suffix) characters of the stripped word, e.g.
     * walked with ed gives walk; a suffix at least as long as the word leaves an empty string.
     */
    private static String removeCharsFromEndByLength(String inputXX, String inputYY) {
        inputXX = removeAllMark(inputXX);
        int X = inputXX.length();

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < X; i++) {
            String result_i = (i < (inputXX.length() - inputYY.length())) ? Character.toString(inputXX.charAt(i)) : "";
            result.append(result_i);
        }
        return result.toString();
    }

    public static String removeSFromEnd(String inputXX) {
        return removeCharFromEndAndReAddMark(inputXX, "s");
    }

    /**
     * Example: studies. with ies and y strips to studies, cuts three characters to stud, appends y
     * and re-adds the dot to give study.
     */
    private static String replaceWordEndByGivenChars(String inputXX, String inputYY, String YT) {
        // remove marks and the given ending
        String noMarkWord = removeAllMark(inputXX);
        String temp_removeForm = removeCharsFromEndByLength(noMarkWord, inputYY);
        //ghep them YT
        String result = temp_removeForm + YT;

        //them markKY
        result = reAddMark(inputXX, result);

        return result;
    }
}
