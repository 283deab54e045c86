/*
 * Binds one Sentence to several screens: rows of a sentence list, an instant info panel, the back
 * face of a flashcard and a three-line "showbiz" view. For list rows,
 * helpFragmentSentence_setUIAndContent is the entry point and runs its steps in a fixed order. It
 * sets the bookmark and note icons, then asks support_updateUI_setRecyclerItemColor for a color
 * array, which is only filled for series 3. That array feeds the text color step and the highlight
 * color used by helpFragmentSentence_setContent. Next come the playback indicators, the text
 * content and the series-4 topic header. What text is shown depends on the language key from
 * AppConfig.getLanguage() and on the series number, and every filled TextView goes through
 * DragViewHelper.hideOfShowText after its text is set.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.Sentence;
import app.sentence.list.SentenceListAdapter;

import com.github.abdularis.civ.CircleImageView;
import com.talmeza.sentencemaster.sm.views.CustomLessonTrackingView;
import com.talmeza.sentencemaster.tu.R;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.ArrayList;

/**
 * Has no fields; every method is static and works only on the views and values passed to it.
 */
public class SentenceListViews {

    /**
     * Series-4 rows are grouped under topic headers. A topic listed in listExpand shows its arrow
     * at 0 degrees and hides the row body (itemViewOutside). Any other topic turns the arrow to
     * 180 degrees and shows the body. Example: with listExpand = ["Food"], a row whose topic is
     * "Food" is collapsed and a row with topic "Travel" is shown.
     */
    public static void collapseExpandTopicViewS4(Context context, SentenceListAdapter.SentenceViewHolder holder, Sentence sentence, ArrayList<String> listExpand) {
        // Does nothing outside series 4, so rows of other series keep the arrow and body state
        // their layout or other code gave them.
        if (!AppConfig.quickCheckSeries(context, 4))
            return;
        // A sentence with no topic has no header to match against, so its row is left as it is.
        if (sentence.topic == null)
            return;
        if (listExpand.contains(sentence.topic)) {
            holder.rootView.findViewById(R.id.view_topic).findViewById(R.id.imvExpandCollapse).setRotation(0);
            holder.rootView.findViewById(R.id.itemViewOutside).setVisibility(View.GONE);
        } else {
            holder.rootView.findViewById(R.id.view_topic).findViewById(R.id.imvExpandCollapse).setRotation(180);
            holder.rootView.findViewById(R.id.itemViewOutside).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the highlighted main-sentence text for one row and returns it. The sentence is partly
     * hidden first when hidePartially is set. A non-empty strings list picks the match word to
     * highlight. When strings is empty, sen, if given, is used as the highlight. The translation
     * spannable is built under the same settings as in helpFragmentSentence_setContent, but only
     * the sentence spannable is returned.
     */
    public static Spannable getItemText1(Context context, boolean hidePartially, Sentence sentence, ArrayList<String> strings, String sen) {
        Spannable text = new SpannableString("");
        Spannable text1 = new SpannableString("");
        String sentenceContent;
        boolean isfind = false;
        // The partly hidden form is computed from the full content plus the match words, so the
        // hiding is done before any highlight is applied.
        if (hidePartially) {
            sentenceContent = SentenceTextUtils.getPartlyHiddenSentence(context, sentence.sentenceContent(context), strings).text;
        } else {
            sentenceContent = sentence.sentenceContent(context);
        }
        // isfind keeps the first word actually found in the sentence from being replaced by later
        // words that are not found. A later word that is found still replaces it. Example: strings
        // ["cat","dog"] on "the dog runs" first highlights with "cat" (not found, isfind false),
        // then "dog" replaces it. With ["dog","cat"], "dog" sets isfind and "cat" is skipped, so
        // "dog" stays highlighted.
        if (!strings.isEmpty()) {
            for (String matchWord : strings) {
                if (sentenceContent.contains(matchWord)) {
                    isfind = true;
                    text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, matchWord, -1);
                } else {
                    if (!isfind) {
                        text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, matchWord, -1);
                    }
                }
                // The translation is built only when the saved show-translation setting is on and
                // the current language supports native sentence translation. Otherwise the loop
                // goes straight on to the next word. Each word rebuilds text1, so the last word in
                // strings decides its highlight.
                if (!PlayPanelController.getSavedShowTrans(context) || !LanguageChecker.checkIfSupportSentenceNativeTranslation(context))
                    continue;
                text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null)), matchWord, -1);
            }
        } else {
            // With no match words, sen (when non-null) goes through
            // SentenceSpanHelper.createSentenceWithHighlight. Otherwise the sentence is styled
            // with an empty highlight string.
            if (sen != null) {
                text = SentenceSpanHelper.createSentenceWithHighlight(context, sentenceContent, sen, -1);
            } else {
                text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, "", -1);
            }
            if (PlayPanelController.getSavedShowTrans(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null)), "", -1);
            }
        }
        // Returns only the sentence spannable; if strings is non-empty it holds the highlight
        // chosen by the isfind rule above.
        return text;
    }

    /**
     * Fills every text slot of a list row: tv, tv1Sub and the numbered tv2..tv6 with their Sub
     * views, plus tvSmall1 and tvSmall2. First it builds spannables for the current language key
     * and series, then writes all of them to the views in one block. colors must come from
     * support_updateUI_setRecyclerItemColor of the same bind, because the series-3 path reads
     * colors[0] as its highlight color.
     */
    public static void helpFragmentSentence_setContent(int currentSeries, Context context, SentenceListAdapter.SentenceViewHolder
            holder, Sentence sentence, ArrayList<String> strings, Typeface customTypeFace, String sen, int[] colors, boolean dontShowPinyn) {
        // Every slot starts as an empty spannable. Any slot the chosen branch does not fill
        // therefore clears the text a recycled holder showed for an earlier sentence.
        Spannable text = new SpannableString("");
        Spannable text1 = new SpannableString("");
        Spannable text2 = new SpannableString("");
        Spannable text2Sub = new SpannableString("");
        Spannable text3 = new SpannableString("");
        Spannable text3Sub = new SpannableString("");
        Spannable text4 = new SpannableString("");
        Spannable text4Sub = new SpannableString("");
        Spannable text5 = new SpannableString("");
        Spannable text5Sub = new SpannableString("");
        CharSequence text6 = new SpannableString("");
        Spannable text6Sub = new SpannableString("");
        Spannable textSmall1 = new SpannableString("");
        // Java switches on a String with equals(), so the language key must match a case label
        // exactly, including case and spaces. Any other key falls to default.
        switch (AppConfig.getLanguage()) {
            // The irregular-verb key shows the three verb forms as the headline, in bold, in the
            // theme's learning-word highlight color and at 1.2 times size. Each example sentence
            // below highlights its own form.
            case "English Irregular Verb Master":
                String highlight = sentence.subDataInGeneral.specific_irregular3Verbs;
                text = TextStyles.createSpannableMultiEffect(context, highlight,
                        highlight, new Object[]{TextStyles.getEffect("change text bold case", -1, -1)
                        , TextStyles.getEffect("change text color", context.getResources().getColor(ThemeHelper.getColorHighlightOfLearningWordInSentenceList(context)), -1)
                        , TextStyles.getEffect("change text size", -1, 1.2f)}
                );
                // specific_irregular3Verbs must hold at least three dash-separated parts, or
                // split("-")[2] throws ArrayIndexOutOfBoundsException. Example: "go - went - gone"
                // splits into "go ", " went ", " gone", and after trim the three examples
                // highlight "go", "went" and "gone".
                text2 = SentenceSpanHelper.createSpannableMultiEffect(context, sentence.subDataInGeneral.irregularExampleSentenceV1,
                        sentence.subDataInGeneral.specific_irregular3Verbs.split("-")[0].trim(), SentenceSpanHelper.getReadyToUseSpanStyle(context)
                );
                text3 = SentenceSpanHelper.createSpannableMultiEffect(context, sentence.subDataInGeneral.irregularExampleSentenceV2,
                        sentence.subDataInGeneral.specific_irregular3Verbs.split("-")[1].trim(), SentenceSpanHelper.getReadyToUseSpanStyle(context)
                );
                text4 = SentenceSpanHelper.createSpannableMultiEffect(context, sentence.subDataInGeneral.irregularExampleSentenceV3,
                        sentence.subDataInGeneral.specific_irregular3Verbs.split("-")[2].trim(), SentenceSpanHelper.getReadyToUseSpanStyle(context));
                // Each example's translation has its first letter uppercased and is highlighted in
                // Color.WHITE. Inside the loop, every match word rebuilds all three Sub texts, so
                // only the last word in strings is highlighted.
                if (!strings.isEmpty()) {
                    for (String matchWord : strings) {
                        text2Sub = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context,
                                SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(
                                        LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV1, null)), matchWord,
                                Color.WHITE);
                        text3Sub = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context,
                                SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(
                                        LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV2, null)), matchWord,
                                Color.WHITE);
                        text4Sub = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context,
                                SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(
                                        LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV3, null)), matchWord,
                                Color.WHITE);
                    }
                } else {
                    // No match words: the same three translations get an empty highlight word, so
                    // they are styled but nothing in them is marked.
                    text2Sub = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context,
                            SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(
                                    LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV1, null)),
                            "", Color.WHITE);
                    text3Sub = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context,
                            SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(
                                    LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV2, null)),
                            "", Color.WHITE);
                    text4Sub = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context,
                            SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(
                                    LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV3, null)),
                            "", Color.WHITE);
                }
                // Leaves text1, text5 and text6 empty for this language key, which clears those
                // views of a recycled row.
                break;
            // All of these keys share one path. It builds the sentence and its translation
            // according to the series, then adds IPA and the custom definition.
            case "english":
            case "English Sentence Master 2":
            case "English Sentence Master 3":
            case "french":
            case "german":
            case "italian":
            case "korean":
            case "chinese":
            case "japanese":
            case "spanish":
            case "russian":
            case "turkish":
            case "english phrasal verbs":
            case "hindi":
            case "swedish":
            case "Business English Phrasal Verbs":
            case "British English Phrases, Sentences & Grammar":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
            case "Italian Sentence Master 2":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
            case "danish":
            case "dutch":
            case "polish":
            case "icelandic":
            case "portuguese":
            case "English Common Word Master":
            case "English Essential Words for IELTS/TOEIC":
            case "English Essential Words for IELTS":
            case "french 5000 words":
            case "german 4000 words":
            case "German Essential Words 1":
            case "spanish 5000 words":
            case "Japanese 5000 Daily Sentences and Phrases":
            case "Japanese Essential Words 1":
            case "Korean Sentence In Use":
            case "finnish":
            case "greek":
            case "hungarian":
            case "czech":
                String sentenceContent;
                // Only series 1, 3 and 4 build the sentence here; any other series value leaves
                // text and text1 empty, while IPA and definition are still filled below.
                switch (currentSeries) {
                    case 4:
                    case 1:
                        // Series 1 and 4 read the saved hide-partially setting, and the hidden
                        // form is built with the match words.
                        if (PlayPanelController.getSavedHideSentencePartially(context)) {
                            sentenceContent = SentenceTextUtils.getPartlyHiddenSentence(context, sentence.sentenceContent(context), strings).text;
                        } else {
                            sentenceContent = sentence.sentenceContent(context);
                        }
                        if (sentenceContent != null)
                            sentenceContent = sentenceContent.trim();
                        if (sentenceContent != null)
                            sentenceContent = sentenceContent.replace("\u00a0", "");
                        // Uses the same isfind rule as getItemText1: the first word found in the
                        // sentence is kept unless a later word is also found.
                        boolean isfind = false;
                        if (!strings.isEmpty()) {
                            for (String matchWord : strings) {
                                if (sentenceContent.contains(matchWord)) {
                                    isfind = true;
                                    text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, matchWord, -1);
                                } else {
                                    if (!isfind) {
                                        text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, matchWord, -1);
                                    }
                                }
                                if (!PlayPanelController.getSavedShowTrans(context) || !LanguageChecker.checkIfSupportSentenceNativeTranslation(context))
                                    continue;
                                text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null)), matchWord, -1);
                            }
                        } else {
                            if (sen != null) {
                                text = SentenceSpanHelper.createSentenceWithHighlight(context, sentenceContent, sen, -1);
                            } else {
                                text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, "", -1);
                            }
                            if (PlayPanelController.getSavedShowTrans(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                                text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null)), "", -1);
                            }
                        }
                        break;
                    // Series 3 takes its content from AppSettings.getSentence instead of
                    // sentence.sentenceContent, and every highlight uses colors[0]. This relies on
                    // colors holding at least one entry, which
                    // support_updateUI_setRecyclerItemColor only provides when its series-3 check
                    // passes.
                    case 3:
                        sentenceContent = AppSettings.getSentence(context, sentence);
                        if (sentenceContent == null) {
                            DebugLog.d("", "");
                        }
                        // Stores the setting on the holder, so code that later reads
                        // holder.hidePartially sees the value used for this bind.
                        boolean hidePartially = PlayPanelController.getSavedHideSentencePartially(context);
                        holder.hidePartially = hidePartially;
                        // In series 3 the hidden form is built without match words (null list). It
                        // is applied when pinyin is not to be shown or when the hide setting is
                        // on.
                        if (dontShowPinyn || hidePartially) {
                            sentenceContent = SentenceTextUtils.getPartlyHiddenSentence(context, sentenceContent, null).text;
                        }
                        // Series 3 has no isfind rule: each match word rebuilds text and text1, so
                        // the last word in strings is always the one highlighted.
                        if (!strings.isEmpty()) {
                            for (String matchWord : strings) {
                                text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, matchWord, colors[0]);
                                if (PlayPanelController.getSavedShowTrans(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                                    text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null)), matchWord, colors[0]);
                                }
                            }
                        } else {
                            if (sen != null) {
                                text = SentenceSpanHelper.createSentenceWithHighlight(context, sentenceContent, sen, colors[0]);
                            } else {
                                text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, "", colors[0]);
                            }
                            if (PlayPanelController.getSavedShowTrans(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                                text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null)), "", colors[0]);
                            }
                        }
                        break;
                }
                // IPA appears only when the saved show-IPA setting is on. A null result from
                // IpaHelper becomes an empty string, so the SpannableString constructor never gets
                // null.
                String res;
                if (PlayPanelController.getSavedShowIPA(context))
                    res = IpaHelper.getIPA(context, sentence);
                else
                    res = "";
                text2Sub = new SpannableString(res == null ? "" : res);
                // The custom definition is looked up by the sentence's temporary ID turned into a
                // string (tempSentenceIDForUse + "").
                text5 = new SpannableString(CustomDefinitions.getCreatedDef(context, sentence, sentence.tempSentenceIDForUse + ""));
                // Chinese builds with pinyin switched off hide tv3. This bind does not set tv3
                // back to visible here.
                if (AppSettings2.checkIsChineseAppAndDontShowPinyn(context)) {
                    ((TextView) holder.rootView.findViewById(R.id.tv3)).setVisibility(View.GONE);
                }
                // A text already highlighted and stored on the sentence replaces whatever the
                // series branch built. It is checked last so that it always wins.
                if (sentence.textHasWordHighlightedToShowOnList != null) {
                    text = sentence.textHasWordHighlightedToShowOnList;
                }
                break;
            // Any other language key. Here the translation depends only on language support and
            // not on the show-translation setting, and the second to fourth sentence contents fill
            // tv2..tv4.
            default:

                // A pre-highlighted text on the sentence is used as it is; otherwise the sentence
                // is highlighted here. As in series 3, each match word overwrites, so the last one
                // wins.
                if (sentence.textHasWordHighlightedToShowOnList == null) {
                    if (!strings.isEmpty()) {
                        for (String matchWord : strings) {
                            text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent(context), matchWord, -1);
                            if (LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                                text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslation(context, sentence.sentenceContent(context), null)), matchWord, -1);
                            }
                        }
                    } else {
                        text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent(context), "", -1);
                        if (LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                            text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslation(context, sentence.sentenceContent(context), null)), "", -1);
                        }
                    }
                } else {
                    text = sentence.textHasWordHighlightedToShowOnList;
                }

                // Each of sentenceContent2..4 is highlighted with the match word when present. A
                // null content becomes an empty spannable, which clears the matching view.
                if (!strings.isEmpty()) {
                    for (String matchWord : strings) {
                        if (sentence.sentenceContent2 == null) {
                            text2 = new SpannableString("");
                        } else {
                            text2 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent2, matchWord, -1);
                        }
                        if (sentence.sentenceContent3 == null) {
                            text3 = new SpannableString("");
                        } else {
                            text3 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent3, matchWord, -1);
                        }
                        if (sentence.sentenceContent4 == null) {
                            text4 = new SpannableString("");
                        } else
                            text4 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent4, matchWord, -1);
                    }
                } else {
                    if (sentence.sentenceContent2 == null) {
                        text2 = new SpannableString("");
                    } else {
                        text2 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent2, "", -1);
                    }
                    if (sentence.sentenceContent3 == null) {
                        text3 = new SpannableString("");
                    } else
                        text3 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent3, "", -1);
                    if (sentence.sentenceContent4 == null) {
                        text4 = new SpannableString("");
                    } else
                        text4 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent4, "", -1);
                }
                text5 = new SpannableString(CustomDefinitions.getCreatedDef(context, sentence, sentence.tempSentenceIDForUse + ""));
                // mainWord must not be null, because isEmpty() is called on it below.
                String mainWord = LanguageChecker.getPhraseTranslation(context, sentence.subDataInGeneral);
                String showMore = "";
                // learningWordInfoToShowInPlayList is optional; without it showMore stays empty
                // and only the phrase translation can appear.
                if (sentence.subDataInGeneral.learningWordInfoToShowInPlayList != null)
                    showMore = sentence.subDataInGeneral.learningWordInfoToShowInPlayList;

                // Joins the word info and the phrase translation with a blank line between them.
                // Example: info "noun" and mainWord "cat" give "noun\n\ncat"; an empty mainWord
                // gives just "noun". The mainWord part is then resized by a factor of 0.8f.
                String text1Clearner = showMore + (mainWord.isEmpty() ? "" : ("\n\n" + mainWord));
                // small text
                text6 = SentenceTextUtils.makeSectionOfTextLarger(text1Clearner,
                        mainWord, 0.8f);
                break;
        }
        // Runs for every language branch, after all spannables are built and before any view is
        // written.
        AppConfig.defineSeriesCode(context);
        // updating views
        ((TextView) holder.rootView.findViewById(R.id.tv)).setText(text, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv1Sub)).setText(text1, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv2)).setText(text2, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv2Sub)).setText(text2Sub, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv3)).setText(text3, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv3Sub)).setText(text3Sub, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv4)).setText(text4, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv4Sub)).setText(text4Sub, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv5)).setText(text5, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv5Sub)).setText(text5Sub, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv6)).setText(text6, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tv6Sub)).setText(text6Sub, TextView.BufferType.SPANNABLE);
        ((TextView) holder.rootView.findViewById(R.id.tvSmall1)).setText(textSmall1);
        ((TextView) holder.rootView.findViewById(R.id.tvSmall2)).setText("");

        // Runs after every setText above, so each view is shown or hidden based on this bind's
        // text and not on a recycled row's text.
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv2)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv3)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv4)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv5)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv6)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv1Sub)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv2Sub)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv3Sub)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv4Sub)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv5Sub)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tv6Sub)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tvSmall1)));
        DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tvSmall2)));
    }

    /**
     * Fills a standalone info panel (a plain View, not a list holder) with the sentence, its extra
     * content, definition, IPA, time, translation, image and an extra note. Later steps can hide
     * views that the reset step made visible, so the order of steps matters.
     */
    public static void helpFragmentInstant_updateSentenceInfo(Context context, Sentence sentence, View holder) {
        TextView tv = holder.findViewById(R.id.tv);
        TextView tv2 = holder.findViewById(R.id.tv2);
        TextView tv3 = holder.findViewById(R.id.tv3);
        TextView tv4 = holder.findViewById(R.id.tv4);
        TextView tv5 = holder.findViewById(R.id.tv5);
        TextView tvSub = holder.findViewById(R.id.tvSub);
        TextView tvIPA = holder.findViewById(R.id.tvIPA);

        // All seven views are cleared and made visible first, so nothing from a previous sentence
        // remains. The steps below hide only what this sentence lacks.
        TextView[] textViews = {
                tv, tv2, tv3, tv4, tv5, tvSub, tvIPA
        };

        for (TextView textView : textViews) {
            textView.setText("");
            textView.setVisibility(View.VISIBLE);
        }

        // mainWord is the phrase translation. It is reused for tv2's fallback text and for the
        // extra note.
        String mainWord = LanguageChecker.getPhraseTranslation(context, sentence.subDataInGeneral);
        String text1 = sentence.subDataInGeneral.learningWordInfoToShowInPlayList == null ? ""
                : sentence.subDataInGeneral.learningWordInfoToShowInPlayList;
        CharSequence showMore;
        // Without sentenceContent2, tv2 shows the word info, a blank line and the phrase
        // translation, e.g. "noun\n\ncat". Otherwise tv2 shows sentenceContent2 styled bold with
        // an empty highlight word.
        if (sentence.sentenceContent2 == null) {
            showMore = new SpannableStringBuilder(text1 + "\n" + "\n" + mainWord);
        } else {
            showMore = SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent2, "");
        }

        // The irregular-verb key shows the three forms in tv. tv2 shows each example sentence
        // followed on the next line by its translation, with a blank line between examples.
        if (AppConfig.getLanguage().equals("English Irregular Verb Master")) {

            ((TextView) holder.findViewById(R.id.tv)).setText(sentence.subDataInGeneral.specific_irregular3Verbs);
            ((TextView) holder.findViewById(R.id.tv2)).setText(sentence.subDataInGeneral.irregularExampleSentenceV1 + "\n" +
                    LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV1, null)
                    + "\n\n" + sentence.subDataInGeneral.irregularExampleSentenceV2 + "\n" +
                    LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV2, null)
                    + "\n\n" + sentence.subDataInGeneral.irregularExampleSentenceV3 + "\n" +
                    LanguageChecker.getSentenceTranslation(context, sentence.subDataInGeneral.irregularExampleSentenceV3, null));
        } else {
            ((TextView) holder.findViewById(R.id.tv)).setText(SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent(context), ""));
            ((TextView) holder.findViewById(R.id.tv2)).setText(showMore == null ? "" : showMore);
            ((TextView) holder.findViewById(R.id.tv3)).setText(sentence.sentenceContent3 == null ? "" :
                    SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent3, ""));

            // tv4 shows the custom definition, looked up by the temporary sentence ID as a string.
            String mainWord1 = CustomDefinitions.getCreatedDef(context, sentence, sentence.tempSentenceIDForUse + "");
            CustomDefinitions.getCreatedDefLong(context, sentence, sentence.tempSentenceIDForUse + "");
            ((TextView) holder.findViewById(R.id.tv4)).setText(mainWord1);
        }
        ((TextView) holder.findViewById(R.id.tvIPA)).setText(IpaHelper.getIPA(context, sentence));

        // The time label has its own try/catch fallback in updateTextTime.
        updateTextTime(context, ((TextView) holder.findViewById(R.id.tvTime)), sentence);

        // When native translation is supported, tvSub shows the translation and tv2 is hidden and
        // cleared. For the irregular-verb key this also hides the example block set above.
        // Otherwise tvSub is hidden and cleared.
        if (LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
            ((TextView) holder.findViewById(R.id.tvSub)).setVisibility(View.VISIBLE);
            ((TextView) holder.findViewById(R.id.tvSub))
                    .setText(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null));
            ((TextView) holder.findViewById(R.id.tv2)).setVisibility(View.GONE);
            ((TextView) holder.findViewById(R.id.tv2)).setText("");
        } else {
            ((TextView) holder.findViewById(R.id.tvSub)).setVisibility(View.GONE);
            ((TextView) holder.findViewById(R.id.tvSub)).setText("");
        }

        // Picks the image name. When both exist, subDataInGeneral.img is assigned last and wins
        // over the 4000-series image.
        String wordToShow = null;
        if (sentence.subDataFor4000Series != null) {
            if (sentence.subDataFor4000Series.img != null) {
                wordToShow = sentence.subDataFor4000Series.img;
            }
        }
        if (sentence.subDataInGeneral.img != null) {
            wordToShow = sentence.subDataInGeneral.img;
        }

        // The image view is shown only when the asset pack yields a drawable. A missing name or a
        // null drawable hides it.
        if (wordToShow != null) {
            Drawable d = DrawableFactory.createMediaFromAssetPack(context, wordToShow, true);
            if (d != null) {
                ((CircleImageView) holder.findViewById(R.id.imvSentence)).setImageDrawable(d);
                ((CircleImageView) holder.findViewById(R.id.imvSentence)).setVisibility(View.VISIBLE);
            } else {
                ((CircleImageView) holder.findViewById(R.id.imvSentence)).setVisibility(View.GONE);
            }
        } else {
            ((CircleImageView) holder.findViewById(R.id.imvSentence)).setVisibility(View.GONE);
        }

        // The extra note is chosen in this priority: the 4000-series word plus its English
        // explanation (with mainWord appended when non-empty), then the HTML note, then mainWord
        // alone. With none of these, the note box is hidden.
        if (sentence.subDataFor4000Series != null
                && sentence.subDataFor4000Series.word != null
                && sentence.subDataFor4000Series.wordExplanationInEnglish != null) {
            holder.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(View.VISIBLE);
            String text = sentence.subDataFor4000Series.word + "\n" +
                    sentence.subDataFor4000Series.wordExplanationInEnglish
                    + (!mainWord.isEmpty() ? "\n" + mainWord : "");
            ((TextView) holder.findViewById(R.id.tvGeneralExtraNote)).setText(text);
        } else if (sentence.subInfoWhichIsHtmlInGeneralShowAsANote != null) {
            holder.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(View.VISIBLE);
            // On API 24 (N) and above, fromHtml is given flags for compact mode and line breaks
            // between paragraphs. Older devices use the one-argument form, which is deprecated
            // from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView) holder.findViewById(R.id.tvGeneralExtraNote)).setText(Html.fromHtml((sentence.subInfoWhichIsHtmlInGeneralShowAsANote), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_MODE_COMPACT));
            } else {
                ((TextView) holder.findViewById(R.id.tvGeneralExtraNote)).setText(Html.fromHtml((sentence.subInfoWhichIsHtmlInGeneralShowAsANote)));
            }
        } else {
            // Last fallback: a non-empty phrase translation becomes the note. An empty one hides
            // the note box.
            if (mainWord != null && !mainWord.isEmpty()) {
                holder.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(View.VISIBLE);
                ((TextView) holder.findViewById(R.id.tvGeneralExtraNote)).setText(mainWord);
            } else
                holder.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(View.GONE);
        }

        // Runs after all texts and visibilities are set, so the final state of each of the seven
        // views is what counts.
        for (TextView textView : textViews) {
            DragViewHelper.hideOfShowText(textView);
        }
    }

    /**
     * Fills the back face of a flashcard (views with the face2_ prefix). It follows the same steps
     * as the instant panel: reset, content, time, translation, image and note. Here tv2 and tv4
     * are hidden when their text is empty.
     */
    public static void helpFragmentFlashcard_updateInfo(Context context, View holder, Sentence sentence) {
        TextView tv = holder.findViewById(R.id.face2_tv);
        TextView tv2 = holder.findViewById(R.id.face2_tv2);
        TextView tv3 = holder.findViewById(R.id.face2_tv3);
        TextView tv4 = holder.findViewById(R.id.face2_tv4);
        TextView tv5 = holder.findViewById(R.id.face2_tv5);
        TextView tv6 = holder.findViewById(R.id.face2_tv6);

        TextView[] textViews = {
                tv, tv2, tv3, tv4, tv5, tv6
        };

        // Clears and shows all six views first, so a card reused for another sentence starts with
        // no text left over.
        for (TextView textView : textViews) {
            textView.setText("");
            textView.setVisibility(View.VISIBLE);
        }
        // tv3 is visible only when the sentence has a third content.
        holder.findViewById(R.id.face2_tv3).setVisibility(sentence.sentenceContent3 != null ? View.VISIBLE : View.GONE);

        // tv4 is hidden when the custom definition is empty; getCreatedDef must not return null
        // here, because isEmpty() is called on it.
        holder.findViewById(R.id.face2_tv4).setVisibility(CustomDefinitions.getCreatedDef(context, sentence, sentence.tempSentenceIDForUse + "").isEmpty() ? View.GONE : View.VISIBLE);

        // The word info, or an empty string, is the fallback text for tv2 when there is no
        // sentenceContent2.
        CharSequence text1 = sentence.subDataInGeneral.learningWordInfoToShowInPlayList == null ? "" : sentence.subDataInGeneral.learningWordInfoToShowInPlayList;

        ((TextView) holder.findViewById(R.id.face2_tv)).setText(SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent(context), ""));
        // text2 is the bold sentenceContent2 or, without it, the word info. tv2 is hidden when
        // that text is empty, e.g. no sentenceContent2 and no word info.
        CharSequence text2 = sentence.sentenceContent2 == null ? new SpannableStringBuilder(text1) : SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent2, "");
        holder.findViewById(R.id.face2_tv2).setVisibility(((text2 == null || text2.length() == 0)) ? View.GONE : View.VISIBLE);
        ((TextView) holder.findViewById(R.id.face2_tv2)).setText(text2 == null ? "" : text2);

        ((TextView) holder.findViewById(R.id.face2_tv3)).setText(sentence.sentenceContent3 == null ? "" :
                SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent3, ""));
        String mainWord = CustomDefinitions.getCreatedDef(context, sentence, sentence.tempSentenceIDForUse + "");
        CustomDefinitions.getCreatedDefLong(context, sentence, sentence.tempSentenceIDForUse + "");
        ((TextView) holder.findViewById(R.id.face2_tv4)).setText(mainWord);
        ((TextView) holder.findViewById(R.id.face2_tv5)).setText(GroupNames.getGroupName(sentence));
        ((TextView) holder.findViewById(R.id.face2_tvWords)).setText("...");

        // The time uses the localized text. A null result shows a fixed English fallback and
        // leaves the view's visibility unchanged. Any exception shows the same fallback and hides
        // the time view.
        try {
            TimeFormat.TimeAgo timeAgo = ProgressChecker.getDateTime(context, sentence);
            if (timeAgo != null) {
                ((TextView) holder.findViewById(R.id.face2_tvTime)).setText(timeAgo.textToShowLocalized);
                holder.findViewById(R.id.face2_tvTime).setVisibility(View.VISIBLE);
            } else {
                ((TextView) holder.findViewById(R.id.face2_tvTime)).setText("a few seconds ago");
            }
        } catch (Exception e) {
            ((TextView) holder.findViewById(R.id.face2_tvTime)).setText("a few seconds ago");
            holder.findViewById(R.id.face2_tvTime).setVisibility(View.GONE);
        }

        // When native translation is supported, tv6 shows the translation of the main content and
        // tv2 is hidden and cleared, as in the instant panel. Otherwise tv6 is hidden and cleared.
        if (LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
            holder.findViewById(R.id.face2_tv6).setVisibility(View.VISIBLE);
            ((TextView) holder.findViewById(R.id.face2_tv6))
                    .setText(LanguageChecker.getSentenceTranslation(context, sentence.sentenceContent(context), null));
            ((TextView) holder.findViewById(R.id.face2_tv2)).setVisibility(View.GONE);
            ((TextView) holder.findViewById(R.id.face2_tv2)).setText("");
        } else {
            holder.findViewById(R.id.face2_tv6).setVisibility(View.GONE);
            ((TextView) holder.findViewById(R.id.face2_tv6)).setText("");
        }

        // Same image rule as the instant panel: the general image name wins over the 4000-series
        // one.
        String wordToShow = null;
        if (sentence.subDataFor4000Series != null) {
            if (sentence.subDataFor4000Series.img != null) {
                wordToShow = sentence.subDataFor4000Series.img;
            }
        }
        if (sentence.subDataInGeneral.img != null) {
            wordToShow = sentence.subDataInGeneral.img;
        }
        if (wordToShow != null) {
            Drawable d = DrawableFactory.createMediaFromAssetPack(context, wordToShow, true);
            if (d != null) {
                ((CircleImageView) holder.findViewById(R.id.face2_imvSentence)).setImageDrawable(d);
                ((CircleImageView) holder.findViewById(R.id.face2_imvSentence)).setVisibility(View.VISIBLE);
            } else
                ((CircleImageView) holder.findViewById(R.id.face2_imvSentence)).setVisibility(View.GONE);
        } else {
            ((CircleImageView) holder.findViewById(R.id.face2_imvSentence)).setVisibility(View.GONE);
        }

        // Note priority on the card: the 4000-series word with its explanation, then the HTML
        // note, else hidden. Unlike the instant panel, mainWord is neither appended nor used as a
        // fallback.
        if (sentence.subDataFor4000Series != null
                && sentence.subDataFor4000Series.word != null
                && sentence.subDataFor4000Series.wordExplanationInEnglish != null) {
            holder.findViewById(R.id.face2_view_tvGeneralExtraNote).setVisibility(View.VISIBLE);
            String text = sentence.subDataFor4000Series.word + "\n" +
                    sentence.subDataFor4000Series.wordExplanationInEnglish;
            ((TextView) holder.findViewById(R.id.face2_tvGeneralExtraNote)).setText(text);
        } else if (sentence.subInfoWhichIsHtmlInGeneralShowAsANote != null) {
            holder.findViewById(R.id.face2_view_tvGeneralExtraNote).setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView) holder.findViewById(R.id.face2_tvGeneralExtraNote)).setText(Html.fromHtml((sentence.subInfoWhichIsHtmlInGeneralShowAsANote), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_MODE_COMPACT));
            } else {
                ((TextView) holder.findViewById(R.id.face2_tvGeneralExtraNote)).setText(Html.fromHtml((sentence.subInfoWhichIsHtmlInGeneralShowAsANote)));
            }
        } else {
            holder.findViewById(R.id.face2_view_tvGeneralExtraNote).setVisibility(View.GONE);
        }

        // Applied after the card is fully filled, so each view's final text decides whether it
        // shows.
        for (TextView textView : textViews) {
            DragViewHelper.hideOfShowText(textView);
        }
    }

    /**
     * Fills three views with the sentence, its translation and its IPA. The hide-partially choice
     * comes from the saved PlayPanelController setting. Highlighting follows the isfind rule, and
     * the translation follows the show-translation setting and language support.
     */
    public static void helpShowbizView_setContent(int currentSeries, Context context, View holder, Sentence sentence, ArrayList<String> strings, Typeface customTypeFace, String sen, int[] colors, boolean hidePartially, boolean dontShowPinyn) {
        Spannable text = new SpannableString("");
        Spannable text1 = new SpannableString("");
        Spannable text2;
        String sentenceContent;
        if (PlayPanelController.getSavedHideSentencePartially(context)) {
            sentenceContent = SentenceTextUtils.getPartlyHiddenSentence(context, sentence.sentenceContent(context), strings).text;
        } else {
            sentenceContent = sentence.sentenceContent(context);
        }
        // The first word found in the sentence keeps its highlight over later words that are not
        // found, the same rule as getItemText1.
        boolean isfind = false;
        if (!strings.isEmpty()) {
            for (String matchWord : strings) {
                if (sentenceContent.contains(matchWord)) {
                    isfind = true;
                    text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, matchWord, -1);
                } else {
                    if (!isfind) {
                        text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, matchWord, -1);
                    }
                }
                // Unlike the list path, there is no continue here. The translation condition is
                // checked inside the loop, and the last word builds text1.
                if (PlayPanelController.getSavedShowTrans(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                    text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null)), matchWord, -1);
                }
            }
        } else {
            if (sen != null) {
                text = SentenceSpanHelper.createSentenceWithHighlight(context, sentenceContent, sen, -1);
            } else {
                text = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, sentenceContent, "", -1);
            }
            if (PlayPanelController.getSavedShowTrans(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                text1 = SentenceTextUtils.makeSectionOfTextBoldAndHighlight(context, SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSentenceTranslationAllCase(context, sentence, null)), "", -1);
            }
        }
        // IPA appears only when the saved setting is on. A null result becomes an empty string.
        String res;
        if (PlayPanelController.getSavedShowIPA(context))
            res = IpaHelper.getIPA(context, sentence);
        else res = "";
        text2 = new SpannableString(res == null ? "" : res);
        // updating views
        ((TextView) holder.findViewById(R.id.showbiz_tv1)).setText(text);
        ((TextView) holder.findViewById(R.id.showbiz_tv2)).setText(text1);
        ((TextView) holder.findViewById(R.id.showbiz_tv3)).setText(text2);
        // Called after the three setText calls, so the shown or hidden state follows the new text.
        DragViewHelper.hideOfShowText(((TextView) holder.findViewById(R.id.showbiz_tv1)));
        DragViewHelper.hideOfShowText(((TextView) holder.findViewById(R.id.showbiz_tv2)));
        DragViewHelper.hideOfShowText(((TextView) holder.findViewById(R.id.showbiz_tv3)));
    }

    /**
     * Reports the saved centralized play-button layout. Several methods choose between the normal
     * and the "2" variants of the play views based on this value.
     */
    private static boolean isCentralize(Context context) {
        return PlayPanelController.isCentralize(context);
    }

    /**
     * Sets the time label and the progress widgets for one list row, based on the series.
     * previousSentence and nextSentence let the row tell whether it is the first of its topic or
     * the last of its group. Series other than 1, 3 and 4 only get the time text.
     */
    public static void setTrackingInfo(Context context, int series, SentenceListAdapter.SentenceViewHolder holder,
                                       Sentence sentence, Sentence previousSentence, Sentence nextSentence,
                                       boolean isGroupHeader, boolean isGroupClosed, boolean showTargetSmallerOne,
                                       SentenceListAdapter.SentenceListener client) {
        // A null context leaves the row untouched, because every later step needs resources or
        // settings from it.
        if (context == null)
            return;
        // Uses the textToShow field, not the localized one, and shows an empty string when there
        // is no date.
        TimeFormat.TimeAgo second = ProgressChecker.getDateTime(context, sentence);
        ((TextView) holder.rootView.findViewById(R.id.tvTime)).setText(second != null ? second.textToShow : "");
        switch (series) {

            // Series 1 shows the sm progress block and the lesson tracking view, and hides the gk
            // and dr blocks.
            case 1:
                holder.rootView.findViewById(R.id.view_progress_sm).setVisibility(View.VISIBLE);
                holder.rootView.findViewById(R.id.view_progress_gk).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_progress_dr).setVisibility(View.GONE);
                ((CustomLessonTrackingView) holder.rootView.findViewById(R.id.view_tracking_unit)).updateProgress(context,
                        sentence);

                if (AppSettings2.getAppSetting(context, "pref key set goal", false)) {
                    if (!GoalStore.getTargets(context).isEmpty()) {

                        holder.rootView.findViewById(R.id.view_progress_sm).setVisibility(View.VISIBLE);
                        holder.rootView.findViewById(R.id.view_progress_sm)
                                .setBackground(context.getResources().getDrawable(ThemeHelper.getCurrentThemeColorModel(context).gradientOrWhite ?
                                        R.drawable.round_button_big_rad_transparent : R.drawable.round_button_big_rad_transparent_dark2));
                        ((TextView) holder.rootView.findViewById(R.id.tvStatus)).setText(ProgressChecker.getStatusText(context, sentence));
                        ProgressChecker.setValue(context,
                                holder.rootView.findViewById(R.id.view_progress_sm).findViewById(R.id.progress_1d),
                                holder.rootView.findViewById(R.id.view_progress_sm).findViewById(R.id.progress_2d),
                                holder.rootView.findViewById(R.id.view_progress_sm).findViewById(R.id.progress_3d),
                                sentence, true);
                    } else {
                        holder.rootView.findViewById(R.id.view_progress_sm).setVisibility(View.GONE);
                    }
                } else {
                    holder.rootView.findViewById(R.id.view_progress_sm).setVisibility(View.GONE);
                }

                // True when a next sentence exists and belongs to another group, which makes this
                // row the last of its group. Example: group names A, A, B make the second A row
                // true and the first false.
                boolean showTrackingGK = nextSentence != null && !GroupNames.getGroupName(sentence).equals(GroupNames.getGroupName(nextSentence))
                        ;
                // Both practice banners are hidden first; only a matching case below shows one.
                holder.rootView.findViewById(R.id.view_practice_above).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_practice_below).setVisibility(View.GONE);
                // A Java switch on a String throws NullPointerException for null, so
                // extraSentenceCollectionCode must be non-null. The default label is taken only
                // when no case matches, even though it is written first.
                switch (sentence.extraSentenceCollectionCode) {

                    default:
                        // The banner above is shown when showTargetSmallerOne is set and this row
                        // opens a new topic: it is first in the list or its topic differs from the
                        // previous row. previousSentence.topic must be non-null for equals().
                        if (showTargetSmallerOne && (previousSentence == null || !previousSentence.topic.equals(sentence.topic))) {
                            holder.rootView.findViewById(R.id.view_practice_above).setVisibility(View.VISIBLE);
                            ((TextView) holder.rootView.findViewById(R.id.tvPractiseAbove)).setText(sentence.topic);
                            holder.rootView.findViewById(R.id.tvPractiseAbove).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the banner passes the next sentence's collection
                                    // code and topic to the listener, or empty strings when there
                                    // is no next row.
                                    client.onTextShared(context, nextSentence != null ? nextSentence.extraSentenceCollectionCode : "", nextSentence != null ? nextSentence.topic : "");
                                }
                            });
                        } else {
                            holder.rootView.findViewById(R.id.view_practice_above).setVisibility(View.GONE);
                        }
                        break;
                    // This single collection code shows a practice banner below the last row of
                    // each group. That happens only when the row is not a header, its group is not
                    // closed, showTargetSmallerOne is set and the topic identifier is "Group".
                    case "English Sentence Master Default 2000 Sentences":

                        if (!isGroupHeader && !isGroupClosed
                                && showTrackingGK
                                && showTargetSmallerOne
                                && TopicPanel.getTopicIdentifierForDialogSentencePackage(context).equals("Group")) {
                            // Integer division of the 1-based row number by 10. Example: adapter
                            // position 9 gives 10/10 = 1, position 19 gives 2, and positions 0..8
                            // give 0.
                            int currentUnitPosition1Base = (holder.getAdapterPosition() + 1) / 10;
                            holder.rootView.findViewById(R.id.view_practice_below).setVisibility(View.VISIBLE);
                            ((TextView) holder.rootView.findViewById(R.id.tvPractiseBelow)).setText("Practise " + GroupNames.getGroupName(sentence));
                            holder.rootView.findViewById(R.id.tvPractiseBelow).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The anonymous listener captures the effectively final unit
                                    // number and sentence, so a tap reports the values from this
                                    // bind.
                                    client.onSentenceEdit(context, currentUnitPosition1Base, sentence);
                                }
                            });
                            ((CustomLessonTrackingView) holder.rootView.findViewById(R.id.view_tracking)).setProgressLevel(GroupTopicProgress.getProgressLevel(context,
                                    currentUnitPosition1Base, sentence.topic, sentence.tempTopic));
                        } else {
                            holder.rootView.findViewById(R.id.view_practice_below).setVisibility(View.GONE);
                        }
                        break;
                }
                // Only series 1 runs the time label through hideOfShowText; series 3 and 4 hide it
                // outright.
                DragViewHelper.hideOfShowText(((TextView) holder.rootView.findViewById(R.id.tvTime)));
                break;
            // Series 3 shows only the gk progress block. It hides the time label and both practice
            // banners, then fills the three bars from the sentence's percentage toward the default
            // practice target. The argument 2 passed with it is kept as is.
            case 3:
                holder.rootView.findViewById(R.id.view_progress_sm).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_progress_dr).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_progress_gk).setVisibility(View.VISIBLE);
                holder.rootView.findViewById(R.id.tvTime).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_practice_above).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_practice_below).setVisibility(View.GONE);

                ProgressChecker.setValueGenericProgressBar(context,
                        holder.rootView.findViewById(R.id.view_progress_gk).findViewById(R.id.progress_1d),
                        holder.rootView.findViewById(R.id.view_progress_gk).findViewById(R.id.progress_2d),
                        holder.rootView.findViewById(R.id.view_progress_gk).findViewById(R.id.progress_3d),
                        null,
                        ProgressChecker.getPercentageOfSentence(context, sentence,
                                2, ProgressChecker.getDefaultPracticeTarget(context)),
                        -1,
                        -1,
                        null,
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.transparent_dark5),
                        0
                        , true);
                break;
            // Series 4 matches series 3 but uses the dr block and R.color.dark where series 3
            // passes transparent_dark5.
            case 4:
                holder.rootView.findViewById(R.id.view_progress_sm).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_progress_gk).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_progress_dr).setVisibility(View.VISIBLE);
                holder.rootView.findViewById(R.id.tvTime).setVisibility(View.GONE);

                holder.rootView.findViewById(R.id.view_practice_above).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.view_practice_below).setVisibility(View.GONE);

                ProgressChecker.setValueGenericProgressBar(context,
                        holder.rootView.findViewById(R.id.view_progress_dr).findViewById(R.id.progress_1d),
                        holder.rootView.findViewById(R.id.view_progress_dr).findViewById(R.id.progress_2d),
                        holder.rootView.findViewById(R.id.view_progress_dr).findViewById(R.id.progress_3d),
                        null,
                        ProgressChecker.getPercentageOfSentence(context, sentence,
                                2,
                                ProgressChecker.getDefaultPracticeTarget(context)),
                        -1,
                        -1,
                        null,
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.dark),
                        0
                        , true);
                break;

        }
    }

    /**
     * Entry point for binding one list row. It sets the bookmark and note icons, computes the
     * colors, applies text style and playback indicators, fills the content and finally the topic
     * header. The colors must be computed before the style and content steps, because both read
     * the array.
     */
    public static void helpFragmentSentence_setUIAndContent(Context context, int series
            , SentenceListAdapter.SentenceViewHolder holder, Sentence sentence
            , Sentence nextSentence, Sentence previousSentence, boolean isPlayingStatus,
                                                            boolean isLoadingStatus, int playingPosition, boolean showTargetSmallerOne,
                                                            ArrayList<String> strings, Typeface customTypeFace, String sen, boolean dontShowPinyn) {
        // A null context leaves the row untouched.
        if (context == null)
            return;
        boolean isCentralize = isCentralize(context);
        // The series checks run in the order 3, 4, 1. Series 3 shows only the top-right bookmark
        // icon, series 4 hides both, and series 1 picks one by the centralized setting.
        if (AppConfig.quickCheckSeries(context, 3)) {
            holder.rootView.findViewById(R.id.imvIconBookmarkItem_topRight).setVisibility(View.VISIBLE);
            holder.bookmarkIcon.setVisibility(View.GONE);
        }
        if (AppConfig.quickCheckSeries(context, 4)) {
            holder.rootView.findViewById(R.id.imvIconBookmarkItem_topRight).setVisibility(View.GONE);
            holder.bookmarkIcon.setVisibility(View.GONE);
        }

        if (AppConfig.quickCheckSeries(context, 1)) {
            holder.rootView.findViewById(R.id.imvIconBookmarkItem_topRight).setVisibility(isCentralize ?
                    View.VISIBLE : View.GONE);
            holder.bookmarkIcon.setVisibility(!isCentralize ?
                    View.VISIBLE : View.GONE);
            // Alpha 1.0 marks a bookmarked sentence and 0.1 a sentence that is not bookmarked.
            holder.rootView.findViewById(R.id.imvIconBookmarkItem_topRight).setAlpha(BookmarkHelper.containedSentence(context, sentence,
                    sentence.extraSentenceCollectionCode) ? 1.0f : 0.1f);
        }
        // These two alpha updates run for every series, so both bookmark icons reflect the state
        // even where a series has hidden them.
        holder.bookmarkIcon.findViewById(R.id.imvIconBookmarkItem).setAlpha(BookmarkHelper.containedSentence(context, sentence,
                sentence.extraSentenceCollectionCode) ? 1.0f : 0.1f);
        holder.rootView.findViewById(R.id.imvIconBookmarkItem_topRight).setAlpha(BookmarkHelper.containedSentence(context, sentence,
                sentence.extraSentenceCollectionCode) ? 1.0f : 0.1f);

        // The note icon is shown only when the sentence has a custom long note.
        holder.rootView.findViewById(R.id.imvNote).setVisibility(sentence.checkSentenceHasCustomLongNoted(context) ? View.VISIBLE : View.GONE);

        // setting ui
        int colors[] = support_updateUI_setRecyclerItemColor(context, holder, series, sentence);
        // colors is empty unless series 3 applies. In that case its first entry sets the text
        // color here and the highlight in the content step.
        support_updateUI_setTextSizeAndTextColor(context, series, holder, colors);
        // The row whose adapter position equals playingPosition gets the playing or loading
        // indicators; every other row is reset.
        support_updateUI_itemWhichAudioPlaying(context, isPlayingStatus, isLoadingStatus, playingPosition, holder, nextSentence);

        // update content
        helpFragmentSentence_setContent(series, context, holder, sentence, strings, customTypeFace, sen, colors, dontShowPinyn);
        // previousSentence is passed so the series-4 topic header appears only on the first row of
        // each topic.
        updateTopicViewS4(context, holder, sentence, previousSentence);
    }

    /**
     * The row at adapter position log gets the playing look. Loading shows the spinner and meter
     * with the play icon INVISIBLE; playing shows the meter; otherwise it shows the icon. Every
     * other row gets the icon back, with the meter stopped and hidden. getAdapterPosition returns
     * -1 for a row not bound to a position.
     */
    public static void support_updateUI_itemWhichAudioPlaying(Context context, boolean isPlayingStatus, boolean isLoadingStatus, int log
            , SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
        // Series 1 uses the first set of play views in the normal layout and the "2" set in the
        // centralized layout; both also change the row background.
        boolean isCentralized = isCentralize(context);
        if (AppConfig.quickCheckSeries(context, 1)) {
            if (!isCentralized) {
                // Both branches of this ternary name equalizer_view, so the theme check does not
                // change which view is used.
                VuMeterView vuview = holder.rootView.findViewById(ThemeHelper.isGradient(context) ?
                        R.id.equalizer_view : R.id.equalizer_view);
                View progressBar = holder.rootView.findViewById(R.id.circularProgressBar);
                View icon = holder.rootView.findViewById(R.id.imvPlayItem);
                // Only the matching row gets the playlist highlight color; the reset branch below
                // sets the background back to transparent.
                if (holder.getAdapterPosition() == log) {
                    holder.rootView.findViewById(R.id.itemViewOutside)
                            .setBackgroundColor(context.getResources().getColor(ThemeHelper.getPlayListHighlightColor(context)));
                    if (isLoadingStatus) {
                        // INVISIBLE keeps the play icon's layout space while the spinner and meter
                        // show, so the row does not shift; GONE would remove the space.
                        progressBar.setVisibility(View.VISIBLE);
                        icon.setVisibility(View.INVISIBLE);
                        vuview.setVisibility(View.VISIBLE);
                        vuview.resume(true);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        if (isPlayingStatus) {
                            icon.setVisibility(View.INVISIBLE);
                            vuview.resume(true);
                            vuview.setVisibility(View.VISIBLE);
                        } else {
                            icon.setVisibility(View.VISIBLE);
                            vuview.stop(true);
                            vuview.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.rootView.findViewById(R.id.itemViewOutside)
                            .setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    icon.setVisibility(View.VISIBLE);
                    vuview.stop(true);
                    vuview.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                // The centralized layout drives the "2" variants of the meter, spinner and icon
                // with the same state rules.
                VuMeterView vuview = holder.rootView.findViewById(R.id.equalizer_view2);
                View progressBar = holder.rootView.findViewById(R.id.progressBar2);
                View icon = holder.rootView.findViewById(R.id.imvPlayItem2);
                if (holder.getAdapterPosition() == log) {
                    holder.rootView.findViewById(R.id.itemViewOutside)
                            .setBackgroundColor(context.getResources().getColor(ThemeHelper.getPlayListHighlightColor(context)));
                    if (isLoadingStatus) {
                        progressBar.setVisibility(View.VISIBLE);
                        icon.setVisibility(View.INVISIBLE);
                        vuview.setVisibility(View.VISIBLE);
                        vuview.resume(true);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        if (isPlayingStatus) {
                            icon.setVisibility(View.INVISIBLE);
                            vuview.resume(true);
                            vuview.setVisibility(View.VISIBLE);
                        } else {
                            icon.setVisibility(View.VISIBLE);
                            vuview.stop(true);
                            vuview.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.rootView.findViewById(R.id.itemViewOutside)
                            .setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    icon.setVisibility(View.VISIBLE);
                    vuview.stop(true);
                    vuview.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        // Series 3 hides the play-audio block and drives a larger meter only, with no loading
        // state: the meter runs while playing and is hidden otherwise.
        if (AppConfig.quickCheckSeries(context, 3)) {
            holder.rootView.findViewById(R.id.viewPlayAudio).setVisibility(View.GONE);
            VuMeterView vuview = holder.rootView.findViewById(R.id.equalizer_view_bigger_for_series3);
            if (holder.getAdapterPosition() == log) {

                if (isPlayingStatus) {
                    vuview.resume(true);
                    vuview.setVisibility(View.VISIBLE);
                } else {
                    vuview.stop(true);
                    vuview.setVisibility(View.GONE);
                }
            } else {
                vuview.stop(true);
                vuview.setVisibility(View.GONE);
            }
        }

        // Series 4 uses the "2" views with the same loading and playing rules, but leaves the row
        // background unchanged.
        if (AppConfig.quickCheckSeries(context, 4)) {
            VuMeterView vuview = holder.rootView.findViewById(R.id.equalizer_view2);
            View progressBar = holder.rootView.findViewById(R.id.progressBar2);
            View icon = holder.rootView.findViewById(R.id.imvPlayItem2);
            if (holder.getAdapterPosition() == log) {

                if (isLoadingStatus) {
                    progressBar.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.INVISIBLE);
                    vuview.setVisibility(View.VISIBLE);
                    vuview.resume(true);
                } else {
                    progressBar.setVisibility(View.GONE);
                    if (isPlayingStatus) {
                        icon.setVisibility(View.INVISIBLE);
                        vuview.resume(true);
                        vuview.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.VISIBLE);
                        vuview.stop(true);
                        vuview.setVisibility(View.GONE);
                    }
                }
            } else {
                icon.setVisibility(View.VISIBLE);
                vuview.stop(true);
                vuview.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return int[] longer than 0 if series 3
     */
    private static int[] support_updateUI_setRecyclerItemColor(Context context, SentenceListAdapter.SentenceViewHolder holder,
                                                               int series, Sentence sentence) {
        // Starts empty, so only the series-3 branch gives callers an entry at colors[0].
        int[] colors = new int[]{};

        boolean isCentralize = isCentralize(context);
        // Series 1 shows one of the two play buttons, chosen by the centralized setting, and tints
        // the expand icon with the theme color in MULTIPLY mode.
        if (AppConfig.quickCheckSeries(context, 1)) {
            if (!isCentralize) {
                holder.rootView.findViewById(R.id.iconPlayItem).setVisibility(View.VISIBLE);
                holder.rootView.findViewById(R.id.iconPlayItem).setBackground(ThemeHelper.getButtonPlayInPlayList(context));
                holder.rootView.findViewById(R.id.iconPlayItem2).setVisibility(View.GONE);
            } else {
                holder.rootView.findViewById(R.id.iconPlayItem2).setVisibility(View.VISIBLE);
                holder.rootView.findViewById(R.id.iconPlayItem).setVisibility(View.GONE);
                holder.rootView.findViewById(R.id.iconPlayItem2).setBackground(ThemeHelper.getButtonPlayInPlayList(context));
            }
            ((ImageView) holder.rootView.findViewById(R.id.imvIconExpand)).setColorFilter(ContextCompat.getColor(context,
                    ThemeHelper.getColorTintSentenceList(context)), PorterDuff.Mode.MULTIPLY);
        }

        // Series 3 gives each card a two-color gradient chosen from the topic. The second key is
        // tempTopic, or the group name when tempTopic is empty; tempTopic must be non-null for
        // isEmpty(). The entries are color resource IDs, resolved with getColor before use.
        if (AppConfig.quickCheckSeries(context, 3)) {
            holder.rootView.findViewById(R.id.iconPlayItem2).setVisibility(View.GONE);
            colors = BackgroundColors.getRandomBackgroundFlatCoupleColor(context, sentence.topic, sentence.tempTopic.isEmpty() ?
                    GroupNames.getGroupName(sentence) : sentence.tempTopic);
            Drawable d = DrawableFactory.createGradientDrawable(context, 0,
                    -1,
                    colors,
                    null,
                    ThemeHelper.gerRadius(context, "medium"), 0,
                    0);
            // The outer item is made transparent and the gradient goes on the inner item, so only
            // the card area is colored.
            holder.rootView.findViewById(R.id.itemView)
                    .setBackgroundColor(
                            context.getResources().getColor(R.color.transparent));
            holder.rootView.findViewById(R.id.itemViewInner)
                    .setBackground(
                            d);
            // Text is white when the first color is dark and black otherwise. The text size comes
            // from the grid-item setting for this sentence's content.
            holder.bookmarkIcon.setVisibility(View.GONE);
            ((TextView) holder.rootView.findViewById(R.id.tv))
                    .setTextColor(BackgroundColors.isColorDark(context.getResources().getColor(colors[0])) ?
                            Color.WHITE : Color.BLACK);
            ((TextView) holder.rootView.findViewById(R.id.tv))
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            FontSettings.getTextSizeGridItemSeriesGK(context, sentence.sentenceContent));
            // A second drawable is built for tvFlip instead of reusing d, because one Drawable
            // instance holds a single set of bounds and callback and cannot serve two views.
            Drawable d2 = DrawableFactory.createGradientDrawable(context, 0,
                    -1,
                    colors,
                    null,
                    ThemeHelper.gerRadius(context, "medium"), 0,
                    0);
            holder.rootView.findViewById(R.id.itemView).findViewById(R.id.tvFlip).setBackground(
                    d2
            );
            ((TextView) holder.rootView.findViewById(R.id.tvFlip))
                    .setTextColor(BackgroundColors.isColorDark(context.getResources().getColor(colors[0])) ?
                            Color.WHITE : Color.BLACK);
        }
        // Series 4 hides the normal play button, styles the "2" button without the gradient check
        // and tints the expand icon like series 1.
        if (AppConfig.quickCheckSeries(context, 4)) {
            holder.rootView.findViewById(R.id.iconPlayItem).setVisibility(View.GONE);
            holder.rootView.findViewById(R.id.iconPlayItem2).setBackground(ThemeHelper.getButtonPlayInPlayListNoCheckGradientOrNot(context));
            ((ImageView) holder.rootView.findViewById(R.id.imvIconExpand)).setColorFilter(ContextCompat.getColor(context,
                    ThemeHelper.getColorTintSentenceList((context))), PorterDuff.Mode.MULTIPLY);
        }
        // Returns the empty array unless series 3 filled it.
        return colors;
    }

    /**
     * Applies text size, color and gravity to the row's text views. tv..tv4 get the medium size
     * and tv5, tv6 and the Sub views get the small size. Sizes go through setTextSize(float),
     * which uses SP units.
     */
    public static void support_updateUI_setTextSizeAndTextColor(Context context, int currentSeries,
                                                                SentenceListAdapter.SentenceViewHolder holder, int[] colors) {
        float textSizeMedium = FontSettings.getTextSizeSentenceListItemInSP(context, false);
        float textSizeSmall = FontSettings.getTextSizeSentenceListItemInSP(context, true);
        int textColor = ThemeHelper.getTextColorSentenceList(context);
        // Series 3 with colors swaps the theme text color for white or dark, depending on how dark
        // the first gradient color is. Without colors, the theme color stays.
        if (currentSeries == 3) {
            if (colors.length != 0)
                textColor = context.getResources().getColor(BackgroundColors.isColorDark(
                        context.getResources().getColor(colors[0])
                ) ?
                        R.color.textColorWhite : R.color.textColorDark);
        }
        TextView[] textViewsMedium = new TextView[]{
                (TextView) holder.rootView.findViewById(R.id.tv),
                (TextView) holder.rootView.findViewById(R.id.tv2),
                (TextView) holder.rootView.findViewById(R.id.tv3),
                (TextView) holder.rootView.findViewById(R.id.tv4)
        };

        TextView[] textViewsSmall = new TextView[]{
                (TextView) holder.rootView.findViewById(R.id.tv5),
                (TextView) holder.rootView.findViewById(R.id.tv6),
                (TextView) holder.rootView.findViewById(R.id.tv1Sub),
                (TextView) holder.rootView.findViewById(R.id.tv2Sub),
                (TextView) holder.rootView.findViewById(R.id.tv3Sub),
                (TextView) holder.rootView.findViewById(R.id.tv4Sub),
                (TextView) holder.rootView.findViewById(R.id.tv5Sub),
                (TextView) holder.rootView.findViewById(R.id.tv6Sub)
        };

        // The bounds 4 and 8 match the lengths of the two arrays above.
        for (int i = 0; i < 4; i++) {
            TextView t = textViewsMedium[i];
            t.setTextSize(textSizeMedium);
            t.setTextColor(textColor);
            // The series checks run in the order 3, 4, 1, so if more than one matches, the later
            // setting wins. Series 3 aligns left and centered vertically, series 4 centers, and
            // series 1 uses the saved gravity.
            if (AppConfig.quickCheckSeries(context, 3))
                t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if (AppConfig.quickCheckSeries(context, 4))
                t.setGravity(Gravity.CENTER);
            if (AppConfig.quickCheckSeries(context, 1))
                t.setGravity(PlayPanelController.getSavedTextGravity(context));
        }

        for (int i = 0; i < 8; i++) {
            TextView textView = textViewsSmall[i];
            textView.setTextSize(textSizeSmall);
            textView.setTextColor(textColor);
            if (AppConfig.quickCheckSeries(context, 3))
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if (AppConfig.quickCheckSeries(context, 4))
                textView.setGravity(Gravity.CENTER);
            if (AppConfig.quickCheckSeries(context, 1))
                textView.setGravity(PlayPanelController.getSavedTextGravity(context));
        }

        ((TextView) holder.rootView.findViewById(R.id.tvSmall1)).setTextColor(textColor);
        ((TextView) holder.rootView.findViewById(R.id.tvSmall2)).setTextColor(textColor);
        ((TextView) holder.rootView.findViewById(R.id.tvTime)).setTextColor(textColor);

        // The small-icon row follows the same gravity rule as the text, so icons line up with the
        // sentence.
        if (AppConfig.quickCheckSeries(context, 3))
            ((LinearLayout) holder.rootView.findViewById(R.id.view_small_icon)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (AppConfig.quickCheckSeries(context, 4))
            ((LinearLayout) holder.rootView.findViewById(R.id.view_small_icon)).setGravity(Gravity.CENTER);
        if (AppConfig.quickCheckSeries(context, 1))
            ((LinearLayout) holder.rootView.findViewById(R.id.view_small_icon)).setGravity(PlayPanelController.getSavedTextGravity(context));


    }

    /**
     * Writes the localized time-ago text. A null result or any exception shows the translated "a
     * few seconds" string.
     */
    private static void updateTextTime(Context context, TextView tvTime, Sentence sentence) {
        try {
            TimeFormat.TimeAgo smallText = null;
            smallText = ProgressChecker.getDateTime(context, sentence);
            tvTime.setText(smallText != null ? smallText.textToShowLocalized : "");
            // Replaces the empty string set on the line above when no date exists.
            if (smallText == null) {
                tvTime.setText(SentenceTranslator.createTranslateByID(context, R.string.aFewSecond));
            }
        } catch (Exception e) {
            tvTime.setText(SentenceTranslator.createTranslateByID(context, R.string.aFewSecond));
        }
    }

    /**
     * Draws the series-4 topic header. sentence1 is the previous row and is used to show the
     * header only at the first row of each topic. In other series the header is hidden and the imv
     * view is always hidden.
     */
    private static void updateTopicViewS4(Context context, SentenceListAdapter.SentenceViewHolder holder, Sentence sentence, Sentence sentence1) {
        holder.rootView.findViewById(R.id.imv).setVisibility(View.GONE);
        if (!AppConfig.quickCheckSeries(context, 4))
            holder.rootView.findViewById(R.id.imv).setVisibility(View.GONE);
        if (AppConfig.quickCheckSeries(context, 4)) {
            // The topic box gets a gradient built from the first plain theme color at both ends,
            // so it shows as a single color.
            holder.rootView.findViewById(R.id.viewTopicS4).setBackground(DrawableFactory.createGradientDrawable(context, 0,
                    -1,
                    new int[]{ThemeManager.getColorsPlainID(context)[0],
                            ThemeManager.getColorsPlainID(context)[0]
                    },
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    10, 0,
                    2));
            // setPadding takes pixels, so this horizontal padding of 20 does not scale with screen
            // density.
            holder.rootView.findViewById(R.id.v1).setPadding(20, 0, 20, 0);
            ((LinearLayout.LayoutParams) holder.rootView.findViewById(R.id.view_progress_dr).getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            // A missing previous row or a topic change shows the header with the topic text.
            // sentence.topic must be non-null when a previous row exists.
            if (sentence1 == null || !sentence.topic.equals(sentence1.topic)) {
                holder.rootView.findViewById(R.id.view_topic).setVisibility(View.VISIBLE);
                ((TextView) holder.rootView.findViewById(R.id.view_topic).findViewById(R.id.tvTopic)).setText(sentence.topic);
            } else {
                holder.rootView.findViewById(R.id.view_topic).setVisibility(View.GONE);
            }
        } else {
            // Outside series 4 the topic header is always hidden, so a recycled series-4 row does
            // not carry it over.
            holder.rootView.findViewById(R.id.view_topic).setVisibility(View.GONE);
        }
    }

}
