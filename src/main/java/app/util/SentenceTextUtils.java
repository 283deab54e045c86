/*
 * Static text helpers for the sentence and quiz screens. They cover punctuation and whitespace
 * cleanup before answers are compared, case changes, and blank masks built from underscores. Other
 * helpers add spans that bold, color, enlarge or underline part of a text. Most span helpers
 * search lowercased copies for the first match of a phrase and set the span at the same indexes in
 * the original text. When the phrase is empty or missing, or an exception is thrown, they fall
 * back to the unstyled text. getPartlyHiddenSentence combines QuizHelper word splitting,
 * SentenceSplitter joining and the mask builders to produce a BlankQuestion.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import app.sentences.QuizHelper;
import app.sentences.SentenceSplitter;
import app.language.blank.BlankQuestion;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class SentenceTextUtils {

    /**
     * Non-breaking space. String.trim leaves it in place, so it has to be removed separately
     * before matching.
     */
    private static final String HARD_BLANK = "\u00A0";

    /**
     * A null source gives false, and subItem must be non-null. The exact check runs first; the
     * lowercase check, in the default locale, runs only when it fails. "Hello" contains "hell"
     * only by the second test.
     */
    public static boolean checkContainIgnoreCase(String source, String subItem) {
        if (source == null) {
            return false;
        }

        if (source.contains(subItem)) {
            return true;
        }

        if (source.toLowerCase().contains(subItem.toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * Puts the text on the system clipboard as plain text under the given label, then shows a
     * confirmation toast.
     */
    public static void copyTextToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        //Toast
        ToastUtils.toast("Text copied!", false, context);
    }

    // Removes a word that is directly followed by the same word and returns the remaining words, each preceded by a space
    public static String countWords(String str) {
        // Splits on each single whitespace character, so two spaces in a row produce an empty
        // token.
        String[] arrayOfStrings = str.split("\\s");

        // Remove the duplicate stirngs from the String Array
        int num1;
        // Only the pair where num2 == num1 + 1 can blank an entry, so each word equal to the next
        // one is dropped. "go go now now" keeps the second "go" and the second "now", and "a a a"
        // keeps only the last "a". An entry is blanked only during its own pass, so later entries
        // still hold their original words when they are compared.
        for (num1 = 0; num1 < arrayOfStrings.length; ++num1) {
            int num2;
            for (num2 = 0; num2 < arrayOfStrings.length; ++num2) {
                if (arrayOfStrings[num1].equals(arrayOfStrings[num2]) && num1 == num2 - 1) {
                    arrayOfStrings[num1] = "";
                }
            }
        }
        System.out.println("Removing Duplicate words:\n");
        String originalString = "";
        for (num1 = 0; num1 < arrayOfStrings.length; ++num1) {
            if (arrayOfStrings[num1] != "") {
                System.out.print(arrayOfStrings[num1] + " ");
                String thisWord = arrayOfStrings[num1];
                originalString += " ".concat(thisWord);
            }


        }
        return originalString;
    }

    /**
     * Gives one underscore per character, so "cat" gives "___". An empty word leaves result null,
     * and null is returned.
     */
    public static String createABlankByAWord(String hidden) {
        String result = null;
        for (int i = 0; i < hidden.length(); i++) {
            String add = "_";
            if (result == null) {
                result = add;
            } else {
                result = result.concat(add);
            }
        }
        return result;
    }

    /**
     * Typed characters replace the first underscores, and the mask keeps the hidden word's length.
     * Hidden "house" with input "ho" gives "ho___", and any input beyond the word's length is cut
     * off. An empty hidden word returns null.
     */
    public static String createABlankByAWordAndInputText(String hidden, String inputText) {
        String result = null;
        for (int i = 0; i < hidden.length(); i++) {
            String add = null;
            if (i < inputText.length()) {
                add = Character.toString(inputText.charAt(i));
            } else {
                add = "_";
            }
            if (result == null) {
                result = add;
            } else {
                result = result.concat(add);
            }
        }
        return result;
    }

    /**
     * Builds the same mask and puts it in place of every literal occurrence of hidden in text. For
     * example, hidden "cat", text "the cat sat" and input "c" give "the c__ sat". hidden must be
     * non-empty, or the mask stays null.
     */
    public static String createABlankByAWordAndInputText2(String hidden, String text, String inputText) {
        String[] wordArray = text.split(hidden);
        String result = null;
        for (int i = 0; i < hidden.length(); i++) {
            String add = null;
            if (i < inputText.length()) {
                add = Character.toString(inputText.charAt(i));
            } else {
                add = "_";
            }
            if (result == null) {
                result = add;
            } else {
                result = result.concat(add);
            }
        }
        return text.replace(hidden, result);
    }

    //STYLE_BOLD
    public static SpannableStringBuilder createSpannable(String s, int style) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(s);
        // Spans the whole string, from 0 to its length, with the given Typeface style constant and
        // no flags.
        sb.setSpan(
                new StyleSpan(style),
                0, // start
                s.length(), // end
                0); // flags
        return sb;
    }

    /**
     * Removes common punctuation, the typographic apostrophe (U+2019), slashes, double quotes,
     * hyphens and em dashes, and then plain apostrophes. The text is trimmed before and after, and
     * inner spaces stay. "Don't stop!" becomes "Dont stop". The steps are the same as in
     * removeAllSpecialChar.
     */
    public static String edit(String input) {
        String output = input
                .trim()
                .replace(".", "")
                .replace("?", "")
                .replace("!", "")
                .replace(";", "")
                .replace(":", "")
                .replace(",", "")
                .replace("\u2019", "")
                .replace("/", "")
                .replace("\"", "")
                .replace("-", "")
                .replace("\u2014", "")
                .trim();
        if (output.contains("'"))
            output = output.replace("'", "").replace("'", "");

        return output;
    }

    /**
     * Null or empty input gives "". Otherwise the text is trimmed and stripped of non-breaking
     * spaces; then its first letter is capitalized and the rest lowercased, so "  hELLO World"
     * becomes "Hello world".
     */
    public static String formatText(String input) {
        return (input == null || input.isEmpty()) ? "" : uppercaseFirstLetter(safelyTrim(input));
    }

    /**
     * Keeps the leading words of a sentence and replaces each remaining word with blanks.
     * Returns the sentence with gaps together with the hidden words.
     */
    public static BlankQuestion getPartlyHiddenSentence(Context context, String sentence, ArrayList<String> listWordsToKeep) {
        String result = "";
        ArrayList<String> listHiddenWords = new ArrayList<>();

        String[] parts = QuizHelper.splitWordsForLanguage(context, sentence);
        int lastIndex = -1;
        for (String word : parts) {
            // Only the first entry of listWordsToKeep is used, and it is read again on every pass.
            String wordToKeep = (listWordsToKeep != null && listWordsToKeep.size() > 0) ? listWordsToKeep.get(0) : null;
            lastIndex++;

            boolean keep = false;
            if (wordToKeep != null) {
                //keep as many leading words as the first entry of listWordsToKeep has
                keep = lastIndex < QuizHelper.splitWordsForLanguage(context, wordToKeep).length;
            } else {
                // Without a keep phrase, the count of leading words kept depends on sentence
                // length. With 8 or more words, max(4, length - 12) are kept, so 10 words keep 4
                // and 20 keep 8. With 6 to 7 words 3 are kept, with 4 to 5 words 2, and with 2 to
                // 3 words 1.
                int length = parts.length;
                if (length >= 8) {
                    //first words - at least 4
                    int numberOfLastWordsToKeep = Math.max(4, length - 12);
                    if (lastIndex < numberOfLastWordsToKeep) {
                        keep = true;
                    }
                } else if (length >= 6) {
                    //first

                    if (lastIndex < 3) {
                        keep = true;
                    }
                } else if (length >= 4) {
                    if (lastIndex < 2) {
                        keep = true;
                    }
                } else if (length >= 2) {
                    if (lastIndex < 1) {
                        keep = true;
                    }
                } else {
                    // Without a keep phrase, a one-word sentence gets no blanks: the BlankQuestion
                    // gets a null sentence and no hidden words.
                    result = null;
                    continue;
                }
            }
            if (keep) {
                //keep whole word
                if (result.isEmpty()) {
                    result = word;
                } else {
                    result = result.concat(SentenceSplitter.getJoinSeparator(context)).concat(word);
                }

            } else {
                //hide: add "_", "__", "___" for the words that should be hidden
                String hiddenWord = createABlankByAWord(word);

                result = result.concat(SentenceSplitter.getJoinSeparator(context)).concat(hiddenWord);

                listHiddenWords.add(word);
            }
        }
        return new BlankQuestion(result, listHiddenWords);
    }

    /**
     * Words of length 1 and 2 are handled without randomness. Longer words show the first letter
     * plus the letter at one position from IndexRotator.randInt(1, length - 1). For example, "cat"
     * may give "ca_" or "c_t".
     */
    public static String getPartlyHiddenWord(Context context, String word5) {
        //"a" => "a"
        //"an" => "a_"
        if (word5.length() == 1) {
            return word5;
        } else if (word5.length() == 2) {
            return word5.substring(0, 1) + "_";
        } else {
            //keep the first letter and one random letter, hide the rest with "_"
            int breakPoint = IndexRotator.randInt(1, word5.length() - 1);
            String sub0 = word5.substring(0, 1);

            StringBuilder result = new StringBuilder(sub0);
            // Every position after the first shows "_" except breakPoint, which shows its letter.
            for (int i = 1; i < word5.length(); i++) {
                result.append(i == breakPoint ? word5.charAt(breakPoint) : "_");
            }
            return result.toString();
        }
    }

    /**
     * Lowercases only the first character, so "Hello World" gives "hello World". A single
     * character is lowercased whole.
     */
    public static String lowercaseFirstLetterAndIgnoreTheRest(String str) {
        try {
            return str.length() > 1 ? str.substring(0, 1).toLowerCase() + str.substring(1) : str.toLowerCase();
        } catch (StringIndexOutOfBoundsException e) {
            return str;
        }
    }

    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        try {
            if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

                //for counting start/end indexes
                String testText = text.toLowerCase(Locale.US);
                String testTextToBold = textToBold.toLowerCase(Locale.US);
                int startingIndex = testText.indexOf(testTextToBold);
                int endingIndex = startingIndex + testTextToBold.length();
                if (startingIndex < 0 || endingIndex < 0) {
                    return builder.append(text);
                } else if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startingIndex, endingIndex, 0);
                }
            } else {
                return builder.append(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = new SpannableStringBuilder();
            if (text != null) {
                builder.append(text);
            } else {
                builder.append("");
            }
        }
        return builder;
    }

    public static SpannableStringBuilder makeSectionOfTextBoldAndHighlight(Context context, String text, String originalTextToBold, int fontColorRes) {
        // Both strings are trimmed, and non-breaking spaces are stripped from the text, so the
        // indexes and the returned text both refer to the cleaned text.
        String textToBold = originalTextToBold != null ? originalTextToBold.trim() : null;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        text = text != null ? text.trim().replaceAll(SentenceTextUtils.HARD_BLANK, "") : null;

        try {
            if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

                //for counting start/end indexes
                String testText = text.toLowerCase(Locale.US);
                String testTextToBold = textToBold.toLowerCase(Locale.US);
                int startingIndex = testText.indexOf(testTextToBold);
                int endingIndex = startingIndex + testTextToBold.length();

                if (startingIndex < 0 || endingIndex < 0) {
                    return builder.append(text);
                } else if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startingIndex, endingIndex, 0);
                    // When a font color is given (any value other than -1), the highlight is
                    // tvCorrect if that color is dark and tvHighlightRed otherwise. -1 uses the
                    // theme's highlight color for filter words. The bold and color spans cover the
                    // same range.
                    int finalColorRes = fontColorRes != -1 ?
                            (BackgroundColors.isColorDark(context.getResources().getColor(fontColorRes))) ? R.color.tvCorrect : R.color.tvHighlightRed
                            : ThemeHelper.getColorHighlightOfFilterWordInSentenceList(context);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(finalColorRes)),
                            startingIndex, endingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                return builder.append(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = new SpannableStringBuilder();
            if (text != null) {
                builder.append(text);
            } else {
                builder.append("");
            }
        }
        return builder;
    }

    /**
     * Same search and fallback as makeSectionOfTextBold, but the match is enlarged by multiplier;
     * 1.5f draws it at one and a half times the surrounding size.
     */
    public static SpannableStringBuilder makeSectionOfTextLarger(String text, String textToLarge, float multiplier) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        try {
            if (textToLarge.length() > 0 && !textToLarge.trim().equals("")) {

                //for counting start/end indexes
                String testText = text.toLowerCase(Locale.US);
                String testTextToLarge = textToLarge.toLowerCase(Locale.US);
                int startingIndex = testText.indexOf(testTextToLarge);
                int endingIndex = startingIndex + testTextToLarge.length();
                if (startingIndex < 0 || endingIndex < 0) {
                    return builder.append(text);
                } else if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    builder.setSpan(new RelativeSizeSpan(multiplier), startingIndex, endingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                return builder.append(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = new SpannableStringBuilder();
            builder.append(text);
        }
        return builder;
    }

    /**
     * Joins the trimmed extraLine, a newline, textToLarge and highlightText, and enlarges only
     * textToLarge; highlightText gets no span. For " Note ", "big" and "!", the text is
     * "Note\nbig!" with the span on indexes 5 to 8. A blank textToLarge returns extraLine
     * unchanged and untrimmed.
     */
    public static SpannableStringBuilder makeSectionOfTextLarger2(String extraLine, String textToLarge, float multiplier, String highlightText) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        try {
            if (textToLarge.length() > 0 && !textToLarge.trim().equals("")) {

                //for counting start/end indexes
                extraLine = extraLine.trim().concat("\n");
                String text = extraLine;
                int startingIndex = text.length();

                text = text.concat(textToLarge);
                int endingIndex = text.length();

                text = text.concat(highlightText);

                if (startingIndex < 0 || endingIndex < 0) {
                    return builder.append(extraLine);
                } else if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    builder.setSpan(new RelativeSizeSpan(multiplier), startingIndex, endingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                return builder.append(extraLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = new SpannableStringBuilder();
            builder.append(extraLine);
        }
        return builder;
    }

    /**
     * Same search and fallback as makeSectionOfTextBold, with an underline span.
     * GrammarQuizUtils.getQuestion uses it to mark the underline text.
     */
    public static SpannableStringBuilder makeSectionOfTextUnderline(String text, String textToUnderLine) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        try {
            if (textToUnderLine.length() > 0 && !textToUnderLine.trim().equals("")) {

                //for counting start/end indexes
                String testText = text.toLowerCase(Locale.US);
                String testTextToUnderline = textToUnderLine.toLowerCase(Locale.US);
                int startingIndex = testText.indexOf(testTextToUnderline);
                int endingIndex = startingIndex + testTextToUnderline.length();
                if (startingIndex < 0 || endingIndex < 0) {
                    return builder.append(text);
                } else if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    builder.setSpan(new UnderlineSpan(), startingIndex, endingIndex, 0);
                }
            } else {
                return builder.append(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = new SpannableStringBuilder();
            builder.append(text);
        }
        return builder;
    }

    /**
     * split reads specialCharacter as a regular expression, while contains reads it literally, so
     * separators such as "|" or "." need escaping. "a;b;c" with ";" gives [a, b, c], and split
     * drops trailing empty pieces. A string without the separator becomes one item, and an empty
     * string gives an empty list.
     */
    public static ArrayList<String> parseStringToArrayList(String string, String specialCharacter) {
        ArrayList<String> aL = new ArrayList<>();

        if (string.contains(specialCharacter)) {
            aL.addAll(Arrays.asList(string.split(specialCharacter)));
        } else if (!string.isEmpty()) aL.add(string);

        return aL;
    }

    static String removeAllBraceletChar(String arg) {
        // Non-greedy, so each bracketed group is removed on its own: "a (x) b (y) c" gives "a  b
        // c". The greedy pattern used elsewhere in these utilities would also remove " b ".
        String result = arg.replaceAll("\\(.*?\\)", "");

        return result;
    }

    public static String removeAllSpecialChar(String input) {
        String output = input
                .trim()
                .replace(".", "")
                .replace("?", "")
                .replace("!", "")
                .replace(";", "")
                .replace(":", "")
                .replace(",", "")
                .replace("\u2019", "")
                .replace("/", "")
                .replace("\"", "")
                .replace("-", "")
                .replace("\u2014", "")
                .trim();

        if (output.contains("'"))
            output = output.replace("'", "").replace("'", "");

        return output;
    }

    /**
     * Same character list as removeAllSpecialChar, without the apostrophe pass, so "It's fine."
     * becomes "It's fine".
     */
    public static String removeDot(String input) {
        return input
                .trim()
                .replace(".", "")
                .replace("?", "")
                .replace("!", "")
                .replace(";", "")
                .replace(":", "")
                .replace(",", "")
                .replace("\u2019", "")
                .replace("/", "")
                .replace("\"", "")
                .replace("-", "")
                .replace("\u2014", "")
                .trim();
    }

    /**
     * Also removes parentheses but keeps the typographic apostrophe (U+2019); "(it's) ok?" gives
     * "it's ok".
     */
    public static String removeSubCharacter(String input) {

        return input
                .trim()
                .replace(".", "")
                .replace("?", "")
                .replace("!", "")
                .replace(";", "")
                .replace(":", "")
                .replace(",", "")
                .replace("(", "")
                .replace(")", "")
                .replace("/", "")
                .replace("\"", "")
                .replace("-", "")
                .replace("\u2014", "")
                .replace("\\?", "")
                .trim();
    }

    /**
     * Null stays null. Lowercasing uses the default locale.
     */
    public static String safelyLowercase(String str) {
        return str != null ? str.toLowerCase() : str;
    }

    public static String safelyTrim(String str) {
        if (str == null) {
            return "";
        }

        // trim only removes characters up to U+0020, so non-breaking spaces, including any inside
        // the text, are removed by the next line.
        str = str.trim();
        str = str.replace("\u00A0", "");
        return str;
    }

    public static void setHtmlText(TextView tv, String html) {
        // FROM_HTML_MODE_COMPACT exists from API 24 (N); older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(html));
        }
    }

    /**
     * Capitalizes the first character and lowercases the rest, the same as
     * uppercaseFirstLetterAndLowerTheRest. "hELLO" gives "Hello", and an empty string stays empty.
     */
    public static String uppercaseFirstLetter(String str) {
        try {
            return str.length() > 1 ? str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase() : str.toUpperCase();
        } catch (StringIndexOutOfBoundsException e) {
            return str;
        }
    }

    /**
     * Null gives "..". Otherwise only the first character changes, so "hello World" gives "Hello
     * World".
     */
    public static String uppercaseFirstLetterAndIgnoreTheRest(String str) {
        if (str == null) {
            return "..";
        }
        try {
            return str.length() > 1 ? str.substring(0, 1).toUpperCase() + str.substring(1) : str.toUpperCase();
        } catch (StringIndexOutOfBoundsException e) {
            return str;
        }
    }

    public static String uppercaseFirstLetterAndLowerTheRest(String str) {
        try {
            return str.length() > 1 ? str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase() : str.toUpperCase();
        } catch (StringIndexOutOfBoundsException e) {
            return str;
        }
    }
}
