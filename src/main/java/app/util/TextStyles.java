/*
 * Supplies typefaces from the app's font assets and builds styled text for TextViews. Most font
 * helpers load a new Typeface from assets on every call, while getTypeFace keeps one per path in a
 * static table that setFont reads. The span helpers either find a section of the text, usually its
 * first case-insensitive match, or append a section to a base text. They then attach bold, size,
 * colour, italic or underline spans to that section, and getEffect turns a command constant into
 * such a span for createSpannableMultiEffect. The merge helpers join already styled pieces with
 * TextUtils.concat.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Locale;

public class TextStyles {

    /**
     * Command names understood by getEffect; any other string makes it return null.
     */
    public static final String CHANGE_SIZE = "change text size";
    public static final String CHANGE_COLOR = "change text color";
    public static final String CHANGE_BOLD = "change text bold case";
    public static final String CHANGE_ITALIC = "change text italic case";
    public static final String CHANGE_UNDERLINE = "change text underline case";
    /**
     * Cache of typefaces keyed by asset path, shared by every caller of getTypeFace for the life
     * of the process.
     */
    private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<>(10);

    /**
     * Like the other named font helpers, this creates a fresh Typeface from assets on each call
     * instead of using the cache.
     */
    public static Typeface bookerBoldIt(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Bookerly-BoldItalic.ttf");
    }

    public static Typeface bookerBolf(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Bookerly-Bold.ttf");
    }

    public static Typeface bookerReg(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Bookerly-Regular.ttf");
    }

    private static Typeface bookerRegIt(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Bookerly-RegularItalic.ttf");
    }

    public static Typeface brandonBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Brandon_bld.otf");
    }

    public static Typeface brandonReg(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Brandon_reg.otf");
    }

    public static Spannable createSpannable(Context ctx, String text, String key, Object action) {
        Spannable spannable = new SpannableString(text);
        // Styles only the first occurrence of key. The key must occur in text; otherwise the start
        // index is -1 and setSpan throws.
        spannable.setSpan(action, text.indexOf(key), text.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Applies every given span to the same range, the first match of key in text; each span object
     * should be distinct, for example fresh ones from getEffect.
     */
    public static Spannable createSpannableMultiEffect(Context ctx, String text, String key, Object... actionList) {

        if (text == null) {
            return new SpannableString("");
        }

        // When the key is not found as given, matching is retried in lower case, and the text
        // itself may be lowercased. For example, text "Hello World" with key "WORLD" ends as text
        // "hello world" with key "world", so the returned text is shown in lower case.
        if (!text.contains(key.trim())) {
            if (text.contains(key.toLowerCase().trim())) {
                key = key.toLowerCase().trim();
            }

            if (text.toLowerCase().contains(key)) {
                text = text.toLowerCase();
            }


            if (text.toLowerCase().contains(key.toLowerCase())) {
                text = text.toLowerCase();
                key = key.toLowerCase().trim();
            }
        }

        Spannable spannable = new SpannableString(text);
        // If the key still does not occur, the first setSpan throws, the exception is caught, and
        // the text is returned without any span.
        try {
            for (Object action : actionList) {
                spannable.setSpan(action, text.indexOf(key), text.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannable;
    }

    public static String format(int minute1) {
        // Zero-pads to two digits and appends a line break, so 7 becomes "07\n" and 125 stays
        // "125\n"; digits follow the default locale.
        return String.format(Locale.getDefault(), "%02d\n", minute1);
    }

    public static Typeface getBrandingFontBold(Context context) {
        return brandonBold(context);

    }

    public static Typeface getBrandingFontNormal(Context context) {
        return bookerReg(context);
    }

    public static Typeface getBrandingFontNormalItalic(Context context) {
        return bookerRegIt(context);
    }

    /**
     * colorSpan is used only for colour and sizeSpan only for size. Each call builds a new span,
     * so a result can be attached once.
     */
    public static Object getEffect(String commandType, int colorSpan, float sizeSpan) {
        switch (commandType) {
            case CHANGE_COLOR:
                return new ForegroundColorSpan(colorSpan);
            case CHANGE_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case CHANGE_ITALIC:
                return new StyleSpan(Typeface.ITALIC);

            case CHANGE_SIZE:
                return new RelativeSizeSpan(sizeSpan);

            case CHANGE_UNDERLINE:
                return new UnderlineSpan();

            default:
                return null;
        }
    }

    static Typeface getFontForSnippetText(Context context) {
        return bookerReg(context);
    }

    public static Typeface getGlobalFont(Context context) {
        return brandonReg(context);
    }

    public static Typeface getSignatureFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/artysignature.otf");
    }

    public static Typeface getTypeFace(Context context, String font) {
        // Loads each asset path once and reuses the Typeface from the static table afterwards.
        Typeface tf = sTypeFaces.get(font);
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), font);
            sTypeFaces.put(font, tf);
        }
        return tf;
    }

    static String lowerCase(String msg) {
        // A null message is passed through as null.
        if (msg != null) {
            msg = msg.toLowerCase();
        }
        return msg;
    }

    /**
     * Make a string bold
     *
     * @param text - The string you want to check
     * @param bold - The string you want to bold
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String bold) {
        SpannableStringBuilder bolded = new SpannableStringBuilder();
        try {

            // A blank bold string leaves the text unstyled.
            if (bold.length() > 0 && !bold.trim().equals("")) {

                // Matching ignores case using Locale.US, but the span is applied to the original
                // text, so its case is kept. For example, text "I Like Tea" with bold "like" bolds
                // indexes 2 to 6.
                String lowerText = text.toLowerCase(Locale.US);
                String lowerBold = bold.toLowerCase(Locale.US);

                int startIndexBold = lowerText.indexOf(lowerBold);
                int endIndexBold = lowerBold.length() + startIndexBold;

                // No match gives a start of -1, and the text is returned with no span.
                if (startIndexBold < 0 || endIndexBold < 0) {
                    return bolded.append(text);
                }

                if (startIndexBold >= 0 && endIndexBold >= 0) {
                    bolded.append(text);
                    bolded.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), startIndexBold, endIndexBold, 0);
                }
                return bolded;
            } else {
                return bolded.append(text);
            }

        } catch (Exception e) {
            // An exception, such as a null argument, falls through to returning the plain text.
            e.printStackTrace();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(text);
        return spannableString;
    }

    /**
     * Make a section of a string larger
     *
     * @param orinigalText - The string you want to check
     * @param largerText   - The string you want to enlarge
     */
    public static SpannableStringBuilder makeSectionOfTextLarger(String orinigalText, String largerText, float sizePortion) {
        SpannableStringBuilder larger = new SpannableStringBuilder();
        try {
            // Works like makeSectionOfTextBold, but the first case-insensitive match is scaled by
            // sizePortion instead of made bold.
            if (largerText.length() > 0 && !largerText.trim().equals("")) {
                String lowerText = orinigalText.toLowerCase(Locale.US);
                String lowerLarger = largerText.toLowerCase(Locale.US);
                int startIndexBold = lowerText.indexOf(lowerLarger);
                int endIndexBold = lowerLarger.length() + startIndexBold;

                if (startIndexBold < 0 || endIndexBold < 0) {
                    return larger.append(orinigalText);
                }

                if (startIndexBold >= 0 && endIndexBold >= 0) {
                    larger.append(orinigalText);
                    larger.setSpan(new RelativeSizeSpan(sizePortion), startIndexBold, endIndexBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return larger;
            } else {
                return larger.append(orinigalText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(orinigalText);
        return spannableString;
    }

    /**
     * Make a section of a string larger
     *
     * @param orinigalText - The string you want to check
     * @param largerText   - The string you want to enlarge
     */
    public static SpannableStringBuilder makeSectionOfTextLarger(String orinigalText, String largerText, float sizePortion, String small) {

        // A null largerText returns null rather than a builder.
        if (largerText == null) {
            return null;
        }

        SpannableStringBuilder larger = new SpannableStringBuilder();
        try {
            // The three pieces are joined and only largerText is scaled. For example, "Score "
            // trims to "Score" and with "42", 1.5 and " pts" gives "Score42 pts" with indexes 5 to
            // 7 at 1.5 times the size.
            if (largerText.length() > 0 && !largerText.trim().equals("")) {
                orinigalText = orinigalText.trim();
                int startIndexBold = orinigalText.length();
                String fullText = orinigalText.concat(largerText);
                int endIndexBold = fullText.length();
                fullText = fullText.concat(small);

                if (startIndexBold < 0 || endIndexBold < 0) {
                    return larger.append(orinigalText);
                }

                if (startIndexBold >= 0 && endIndexBold >= 0) {
                    larger.append(fullText);
                    larger.setSpan(new RelativeSizeSpan(sizePortion), startIndexBold, endIndexBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return larger;
            } else {
                // A blank largerText returns only the trimmed original; small is dropped as well.
                return larger.append(orinigalText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(orinigalText);
        return spannableString;
    }

    /**
     * Make a section of a string larger, placed on a new line
     *
     * @param orinigalText - The string you want to check
     * @param largerText   - The string you want to enlarge
     */
    public static SpannableStringBuilder makeSectionOfTextLarger2(String orinigalText, String largerText, float sizePortion, String small) {
        SpannableStringBuilder larger = new SpannableStringBuilder();
        try {
            if (largerText.length() > 0 && !largerText.trim().equals("")) {
                // Same layout as the four-argument makeSectionOfTextLarger but with a line break
                // after the trimmed original. For example, "Score" with "42" and " pts" gives
                // "Score\n42 pts", scaling indexes 6 to 8.
                orinigalText = orinigalText.trim().concat("\n");
                int startIndexBold = orinigalText.length();
                String fullText = orinigalText.concat(largerText);
                int endIndexBold = fullText.length();
                fullText = fullText.concat(small);

                if (startIndexBold < 0 || endIndexBold < 0) {
                    return larger.append(orinigalText);
                }

                if (startIndexBold >= 0 && endIndexBold >= 0) {
                    larger.append(fullText);
                    larger.setSpan(new RelativeSizeSpan(sizePortion), startIndexBold, endIndexBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return larger;
            } else {
                // Unlike the four-argument variant, the base text returned for a blank largerText
                // keeps the added line break.
                return larger.append(orinigalText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(orinigalText);
        return spannableString;
    }

    public static SpannableStringBuilder makeSpannableString(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        return spannableStringBuilder;
    }

    public static SpannedString mergeSpanWithSpan(Spannable spannable1, Spannable spannable2) {
        // The cast relies on TextUtils.concat returning a SpannedString whenever a piece is
        // Spanned, which any Spannable is.
        SpannedString str = (SpannedString) TextUtils.concat(spannable1, spannable2);
        return str;
    }

    public static SpannedString mergeSpanWithText(Spannable spannable1, String text) {
        // The plain text is wrapped as a SpannableString so that the concatenation yields a
        // SpannedString for the cast.
        SpannedString str = (SpannedString) TextUtils.concat(spannable1, new SpannableString(text));
        return str;
    }

    public static SpannedString mergeSpans(SpannedString[] spannedStrings) {
        SpannedString spannedString = null;
        // Folds the pieces left to right. An empty array returns null, and a single item is
        // returned as it is.
        for (SpannedString item : spannedStrings) {
            if (spannedString == null) {
                spannedString = item;
            } else {
                spannedString = (SpannedString) TextUtils.concat(spannedString, item);
            }
        }
        return spannedString;
    }

    public static Typeface robotoBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto-bold.ttf");
    }

    public static Typeface robotoLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto-light.ttf");
    }

    public static Typeface robotoRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto-regular.ttf");
    }

    public static Typeface robotoThin(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto-thin.ttf");
    }

    public static void setFont(Context context, String fontPath, View view) {
        // A missing context or view makes this do nothing.
        if (context == null || view == null) {
            return;
        }
        // Button, EditText and CheckBox all extend TextView, so any of them takes this first
        // branch and gets the cached typeface; views that are not TextViews are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(TextStyles.getTypeFace(context, fontPath));
        } else if (view instanceof Button) {
            ((Button) view).setTypeface(TextStyles.getTypeFace(context, fontPath));
        } else if (view instanceof EditText) {
            ((EditText) view).setTypeface(TextStyles.getTypeFace(context, fontPath));
        } else if (view instanceof CheckBox) {
            ((CheckBox) view).setTypeface(TextStyles.getTypeFace(context, fontPath));
        }
    }

    public static String uppercaseFirstLetter(String text) {
        // Only the first character is uppercased, so "hello" becomes "Hello". The text must hold
        // at least one character, or substring throws.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

}
