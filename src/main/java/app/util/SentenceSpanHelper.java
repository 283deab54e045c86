/*
 * Builds styled Android text for sentence display. createSentenceWithHighlight picks a word list
 * for a grammar category and styles the first listed word it finds in a sentence. getEffect and
 * getReadyToUseSpanStyle produce the span objects, and createSpannable and
 * createSpannableMultiEffect attach them to the first occurrence of a key. The makeSectionOf
 * methods return builders with one bolded or enlarged part, and the merge methods join spanned
 * pieces with TextUtils.concat. All methods are static and keep no state between calls.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Locale;

public class SentenceSpanHelper {
    /**
     * Option names understood by getEffect; only these five produce a span.
     */
    private static final String CHANGE_TEXT_COLOR = "change text color";
    private static final String CHANGE_TEXT_SIZE = "change text size";
    private static final String CHANGE_TEXT_BOL_CASE = "change text bold case";
    private static final String CHANGE_TEXT_ITALIC_CASE = "change text italic case";
    private static final String CHANGE_TEXT_UNDERLINE_CASE = "change text underline case";


    // tạo spannable với 1 từ cần highlight lấy ở bên ngoài
    public static Spannable createSentenceWithHighlight(Context context, String inputText, String filter, int specialTextColor) {
        // The filter chooses a word list from GrammarWordLists, and an unknown filter returns the
        // text unstyled. Only the first word, in list order, that is found in the sentence gets
        // styled.
        ArrayList<String> words = new ArrayList<String>();
        switch (filter) {
            case "adverb":
                words = GrammarWordLists.advArr();
                break;
            case "modal":
                words = GrammarWordLists.modalVerbArray(context, true);
                break;
            case "article":
                words = GrammarWordLists.articleArray(context, true);
                break;
            case "tobe":
                words = GrammarWordLists.tobeVerbArray(true);
                break;
            case "personal pronouns":
                words = GrammarWordLists.personalPronounArray(context, true);
                break;
            case "preposition":
                words = GrammarWordLists.prepArray(context, true);
                break;
            case "question word":
                words = GrammarWordLists.englishQuestionWordArray(true);
                break;
            case "determiner of difference":
                words = GrammarWordLists.differenceDeterminers(true);
                break;
            case "predeterminer":
                words = GrammarWordLists.preDeterminers(true);
                break;
            case "distributive determiner":
                words = GrammarWordLists.distributiveDeterminers(true);
                break;
            case "possessive determiners":
                words = GrammarWordLists.possessiveDeterminers(true);
                break;
            case "quantifiers":
                words = GrammarWordLists.quantifiersDeterminers(true);
                break;
            case "indefinite pronounce":
                words = GrammarWordLists.indefinitePronounce(true);
                break;
            case "reciprocal pronounce":
                words = GrammarWordLists.reciprocalPronounce(true);
                break;
            case "demonstrative pronounce":
                words = GrammarWordLists.demonstrativePronounce(true);
                break;
            case "independent possessive determiners":
                words = GrammarWordLists.independentPossessiveDeterminers(true);
                break;
            case "common negative form":
                words = GrammarWordLists.commonNegativeFrom(true);
                break;
            case "conjunctions":
                words = GrammarWordLists.conjunctionsList(true);
                break;
            case "subordinating conjunctions":
                words = GrammarWordLists.subordinatingConjunctionsList(true);
                break;

            default:
                return new SpannableString(inputText);
        }

        for (String item :
                words) {
            String text = " " + item.trim() + " ";
            if (inputText.contains(text)) {
                int colorRes = -1;
                // specialTextColor is a color resource ID, with -1 meaning none. When one is
                // given, the highlight contrasts with it: tvCorrect over a dark color,
                // tvHighlightRed otherwise. With none, the theme's filter-word color is used.
                if (specialTextColor != -1) {
                    if (BackgroundColors.isColorDark(context.getResources().getColor(specialTextColor))) {
                        colorRes = R.color.tvCorrect;
                    } else {
                        colorRes = R.color.tvHighlightRed;
                    }
                } else {
                    colorRes = ThemeHelper.getColorHighlightOfFilterWordInSentenceList(context);
                }

                // Bold, the chosen color and 1.3 times the size are applied through TextStyles,
                // and the method returns on the first word found.
                Spannable spanVal = TextStyles.createSpannableMultiEffect(context, inputText, text, new Object[]{TextStyles.getEffect(CHANGE_TEXT_BOL_CASE, -1, -1), TextStyles.getEffect(CHANGE_TEXT_COLOR, context.getResources().getColor(colorRes), -1), TextStyles.getEffect(CHANGE_TEXT_SIZE, -1, 1.3f)});
                return spanVal;
            }
        }

        return new SpannableString(inputText);
    }


    /**
     * Styles the first occurrence of key. If key is absent, indexOf gives -1, setSpan throws and
     * the exception is swallowed, so the plain text comes back.
     */
    public static Spannable createSpannable(Context context, String inputText, String key, Object span) {
        Spannable spanVal = new SpannableString(inputText);
        try {
            spanVal.setSpan(span, inputText.indexOf(key), inputText.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
        }

        return spanVal;
    }

    /**
     * When the trimmed key is not present as is, the method falls back to case-insensitive
     * matching, and the returned text may then be lowercased. Example: for "Hello World" with key
     * "world" there is no exact match, so the text becomes "hello world" and the span covers 6 to
     * 11. When the trimmed key does match, the key is searched untrimmed, so any padding spaces
     * must also be in the text.
     */
    public static Spannable createSpannableMultiEffect(Context context, String inputText, String key, Object[] spanArr) {

        Spannable spanVal = null;
        if (inputText == null) {
            return new SpannableString("");
        }
        if (!inputText.contains(key.trim())) {
            if (inputText.contains(key.toLowerCase().trim())) {
                key = key.toLowerCase().trim();
            }
            if (inputText.toLowerCase().contains(key)) {
                inputText = inputText.toLowerCase();
            }
            if (inputText.toLowerCase().contains(key.toLowerCase())) {
                inputText = inputText.toLowerCase();
                key = key.toLowerCase().trim();
            }
        }

        spanVal = new SpannableString(inputText);
        try {
            // Every span in spanArr covers the same range, the first occurrence of key. If key is
            // still missing, setSpan throws on the first span and the unstyled text is returned.
            for (Object span : spanArr) {
                spanVal.setSpan(span, inputText.indexOf(key), inputText.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return spanVal;
    }

    /**
     * Maps an option name to a fresh span in two steps. color is used only for the color option
     * and sizeRelative only for the size option; an unknown option returns null.
     */
    public static Object getEffect(String option, int color, float sizeRelative) {
        int elseIf = -1;
        switch (option) {
            case CHANGE_TEXT_COLOR:
                elseIf = 1;
                break;
            case CHANGE_TEXT_SIZE:
                elseIf = 0;
                break;
            case CHANGE_TEXT_BOL_CASE:
                elseIf = 2;
                break;

            case CHANGE_TEXT_ITALIC_CASE:
                elseIf = 3;
                break;

            case CHANGE_TEXT_UNDERLINE_CASE:
                elseIf = 4;
                break;
        }
        switch (elseIf) {
            case 0:
                return new RelativeSizeSpan(sizeRelative);


            case 1:
                return new ForegroundColorSpan(color);


            case 2:
                return new StyleSpan(Typeface.BOLD);


            case 3:
                return new StyleSpan(Typeface.ITALIC);


            case 4:
                return new UnderlineSpan();

        }
        return null;
    }

    // get custom effect ready to use
    public static Object[] getReadyToUseSpanStyle(Context context) {
        // Bold, the theme's learning-word color and 1.1 times the size, built as new span objects
        // on each call.
        return new Object[]{getEffect(CHANGE_TEXT_BOL_CASE, -1, -1), getEffect(CHANGE_TEXT_COLOR, context.getResources().getColor(ThemeHelper.getColorHighlightOfLearningWordInSentenceList(context)), -1), getEffect(CHANGE_TEXT_SIZE, -1, 1.1f)};
    }

    // in đậm keyword trong text, nhiều keyword cách nhau bởi dấu ,
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String keyword) {
        // Bolds the first case-insensitive occurrence of keyword. Both strings are lowercased with
        // Locale.US to find the position, and the original text is styled. Example: "Go Home now"
        // with "home" finds index 3, so "Home" from 3 to 7 is bold. The positions are right only
        // while lowercasing keeps the length, as it does for ASCII.
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        int start = 0, end = 0;
        try {
            if (keyword.contains(",")) {
                // split does not trim, so "go, home" yields "go" and " home" with its leading
                // space.
                return makeSectionOfTextBold(text, keyword.split(","));
            }


            // A blank keyword leaves the text unstyled.
            if (keyword.length() <= 0 || keyword.trim().equals("")) {
                return ssBuilder.append(text);
            }
            String tempContent = text;
            String tempKeyword = keyword;
            if (keyword.trim().length() > 0) {
                tempContent = text.toLowerCase(Locale.US);
                tempKeyword = keyword.toLowerCase(Locale.US);
            }
            start = tempContent.indexOf(tempKeyword);
            end = start + tempKeyword.length();
            if (start < 0 | end < 0) {
                return ssBuilder.append(text);
            }

            if (start >= 0 & end >= 0) {
                ssBuilder.append(text);
                ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
            }
        } catch (Exception e) {
            // Any exception here, such as one from a null keyword, gives back the plain text.
            e.printStackTrace();
            SpannableStringBuilder ssBuilderNull = new SpannableStringBuilder();
            return ssBuilderNull.append(text);
        }
        return ssBuilder;

    }

    /**
     * Tries keywords in order, bolds the first one present and stops. An empty piece, as from
     * "a,,b", is contained in any text, so if earlier keywords miss it, the plain text is returned
     * before later keywords are tried.
     */
    private static SpannableStringBuilder makeSectionOfTextBold(String text, String[] keywords) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

        for (String keyword :
                keywords) {
            // This presence check is case-sensitive, but the span position below is found
            // case-insensitively. If no keyword matches exactly, the original text is returned
            // unbolded.
            if (text != null && text.contains(keyword)) {


                int start = 0, end = 0;
                try {
                    if (keyword.length() <= 0 || keyword.trim().equals("")) {
                        return ssBuilder.append(text);
                    }
                    String tempContent = text;
                    String tempKeyword = keyword;
                    if (keyword.trim().length() > 0) {
                        tempContent = text.toLowerCase(Locale.US);
                        tempKeyword = keyword.toLowerCase(Locale.US);
                    }
                    start = tempContent.indexOf(tempKeyword);
                    end = start + tempKeyword.length();
                    if (start < 0 | end < 0) {
                        return ssBuilder.append(text);
                    }

                    if (start >= 0 & end >= 0) {
                        ssBuilder.append(text);
                        ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    SpannableStringBuilder ssBuilderNull = new SpannableStringBuilder();
                    return ssBuilderNull.append(text);
                }
            }
        }

        // With no match the builder is still empty and gets the plain text; with null text an
        // empty builder is returned.
        if (ssBuilder.length() == 0 && text != null) {
            ssBuilder.append(text);
        }
        return ssBuilder;

    }

    /**
     * Does not search the text. It appends keyword and then tempKey to the trimmed text and
     * enlarges only the keyword part. Example: " Hi " with "there" and "!" gives "Hithere!" with
     * the span over 2 to 7. A null keyword returns null, and a blank one returns the untrimmed
     * text. A null tempKey makes concat throw, and then the trimmed text is returned.
     */
    public static SpannableStringBuilder makeSectionOfTextLarger(String text, String keyword, float sizeRatio, String tempKey) {
        if (keyword == null) {
            return null;
        }
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        int start = 0, end = 0;
        try {
            if (keyword.length() <= 0 || keyword.trim().equals(""))
                return ssBuilder.append(text);

            text = text.trim();
            start = text.length();
            String textWithKeyword = text.concat(keyword);
            end = textWithKeyword.length();
            String fullText = textWithKeyword.concat(tempKey);

            if (start < 0 | end < 0) {
                return ssBuilder.append(text);
            }


            if (start >= 0 & end >= 0) {
                ssBuilder.append(fullText);
                ssBuilder.setSpan(new RelativeSizeSpan(sizeRatio), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            SpannableStringBuilder ssBuilderNull = new SpannableStringBuilder();
            return ssBuilderNull.append(text);
        }
        return ssBuilder;

    }

    /**
     * Wraps content in a builder with no spans.
     */
    public static SpannableStringBuilder makeSpannableString(String content) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        // original text
        ssBuilder.append(content);
        return ssBuilder;
    }

    public static SpannedString mergeSpanWithSpan(Spannable span1, Spannable span2) {
        // The cast relies on TextUtils.concat building a SpannedString when its pieces are
        // Spanned, which both Spannable arguments are.
        SpannedString spanned = (SpannedString) TextUtils.concat(span1, span2);
        return spanned;
    }

    public static SpannedString mergeSpanWithText(Spannable span1, String text1) {
        // Same as mergeSpanWithSpan, with the plain text wrapped as a SpannableString first.
        SpannedString spanned = (SpannedString) TextUtils.concat(span1, new SpannableString(text1));
        return spanned;
    }

    public static SpannedString mergeSpans(SpannedString[] list) {
        // Left fold over the list with TextUtils.concat. An empty array returns null, and a
        // one-item array returns that item itself.
        SpannedString ss = null;
        for (SpannedString item : list) {
            if (ss == null) {
                ss = item;
            } else {
                ss = (SpannedString) TextUtils.concat(ss, item);
            }
        }
        return ss;

    }

    /**
     * TextUtils.concat returns a SpannedString when spans are present, and that is not a
     * SpannableString, so the result is copied into a new SpannableString.
     */
    public static SpannableString mergeSpansSpan(SpannableString[] list) {
        // Folds the list like mergeSpans. An empty array returns null, and a single item is
        // returned itself rather than copied.
        SpannableString ss = null;
        for (SpannableString item : list) {
            if (ss == null) {
                ss = item;
            } else {
                ss = new SpannableString(TextUtils.concat(ss, item));
            }
        }
        return ss;

    }
}
