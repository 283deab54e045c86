/*
 * Runs a fill-in-the-blank exercise. Twelve option TextViews are reset, their ids are shuffled,
 * and the first n cells each show one word from the question's wordBlanks while the rest are
 * hidden. A tap is checked against the word at blankIndex, so answers must be picked in list
 * order. A correct tap writes the word into the first matching placeholder of the target TextView,
 * advances blankIndex and may report completion through the callback. A wrong tap plays feedback
 * and reports false. destroy() releases references, after which taps do nothing.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.language.blank.BlankQuestion;
import app.listener.BooleanActionCallback;
import app.model.Sentence;

import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FillBlankController {

    /**
     * Held weakly so the controller does not keep the target view alive; destroy() sets the field
     * to null and click handlers then return early.
     */
    private WeakReference<TextView> tvTarget;
    private BooleanActionCallback onFinishListener;
    /**
     * Its wordBlanks list is used both as the option texts and, in order, as the expected answers.
     */
    private BlankQuestion blankQuestion;
    private SoundFeedback client;
    /**
     * Position in wordBlanks of the next expected answer; it only increases, and only on a correct
     * tap.
     */
    private int blankIndex = 0;
    private AnimationHelper animObj;

    public void updateTextSize(Context con) {
        int[] textviewIds_orig = new int[]{R.id.row1_tv1, R.id.row1_tv2, R.id.row1_tv3, R.id.row1_tv4,
                R.id.row2_tv1, R.id.row2_tv2, R.id.row2_tv3, R.id.row2_tv4,
                R.id.row3_tv1, R.id.row3_tv2, R.id.row3_tv3, R.id.row3_tv4};

        for (int id : textviewIds_orig) {

        }
    }

    /**
     * Compared with the filled target text after double spaces are collapsed and the ends trimmed.
     */
    private final String sentenceContent;
    private Handler handler;
    /**
     * Number of correct taps; once it equals wordBlanks size the finish listener gets true, even
     * if the text comparison fails.
     */
    private int correctSelected;

    /**
     * Fields read by the click handlers and by updateBtn are assigned before iniListener wires the
     * options. rootView must contain all twelve row TextViews.
     */
    public FillBlankController(Context con, Sentence sentence, View rootView,
                               final String originalSentenceContent, BlankQuestion qBlankWord, TextView tv_target_edittext, SoundFeedback client,
                               BooleanActionCallback callback) {
        rootView.setVisibility(View.VISIBLE);
        this.sentenceContent = originalSentenceContent;
        this.tvTarget = new WeakReference<>(tv_target_edittext);
        this.onFinishListener = callback;
        this.blankQuestion = qBlankWord;
        this.client = client;
        this.animObj = new AnimationHelper(con);
        handler = new Handler();
        updateTextSize(con);
        iniListener(con, rootView);
    }

    /**
     * Case-insensitive match against the expected word only, so tapping a word that belongs later
     * in the list counts as wrong until the earlier blanks are filled.
     */
    private boolean check(String s) {

        if (this.blankQuestion.wordBlanks.get(blankIndex).equalsIgnoreCase(s)) {
            return true;
        }

        return false;

    }

    private void iniListener(final Context con, View rootView) {
        // Starts the correct-tap count at zero for this wiring.
        correctSelected = 0;
        int[] textviewIds = new int[]{R.id.row1_tv1, R.id.row1_tv2, R.id.row1_tv3, R.id.row1_tv4,
                R.id.row2_tv1, R.id.row2_tv2, R.id.row2_tv3, R.id.row2_tv4,
                R.id.row3_tv1, R.id.row3_tv2, R.id.row3_tv3, R.id.row3_tv4};

        // Arrays.asList gives a fixed-size list backed by its array, which Collections.shuffle can
        // permute in place; the shuffled order decides which cell shows which word.
        List<Integer> textviewIds_orig =
                Arrays.asList(R.id.row1_tv1, R.id.row1_tv2, R.id.row1_tv3, R.id.row1_tv4,
                        R.id.row2_tv1, R.id.row2_tv2, R.id.row2_tv3, R.id.row2_tv4,
                        R.id.row3_tv1, R.id.row3_tv2, R.id.row3_tv3, R.id.row3_tv4);


        // Every cell first gets the default style, is made clickable and is set fully opaque,
        // whether or not it will receive a word.
        for (int id : textviewIds) {
            updateBtn(con, 0, rootView.findViewById(id));
            rootView.findViewById(id).setClickable(true);
            rootView.findViewById(id).setAlpha(1.0f);
        }

        Collections.shuffle(textviewIds_orig);

        final ArrayList<String> blanks = this.blankQuestion.wordBlanks;

        for (int i = 0; i < textviewIds_orig.size(); i++) {

            // Only the first wordBlanks.size() shuffled cells get a word: with 3 words, 3 random
            // cells show them and the other 9 become GONE. Words beyond the twelfth are never
            // shown.
            if ((blanks.size() - 1) >= i) {

                ((TextView) rootView.findViewById(textviewIds_orig.get(i))).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(textviewIds_orig.get(i))).setText(blanks.get(i));
                final int size = blanks.get(i).trim().length();
                // Shorter words get more horizontal padding: "ab" (2 chars) gets 10dp, "hello"
                // gets 5dp, and an 11-char word gets 1dp. Vertical padding is always 10dp.
                int padding = (size <= 2) ? 10 : ((size <= 10) ? 5 : 1);
                ((TextView) rootView.findViewById(textviewIds_orig.get(i))).setPadding(DisplayUtils.dpToPx(con, padding), DisplayUtils.dpToPx(con, 10), DisplayUtils.dpToPx(con, padding),DisplayUtils.dpToPx(con, 10));
                // Text size steps down with length: under 6 chars 12sp, 6 to 9 chars 11sp, 10 or
                // more 10sp.
                float sizeText = (size < 6) ? 12 : ((size < 10) ? 11 : 10);
                ((TextView) rootView.findViewById(textviewIds_orig.get(i))).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeText);
                rootView.findViewById(textviewIds_orig.get(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // After destroy() this field is null, so taps are ignored.
                        if (tvTarget == null)
                            return;

                        String text = ((TextView) v).getText().toString();
                        if (check(text)) {
                            correctSelected++;
                            if (SoundEffectPolicy.allowFlashcardSounds(con)) {
                                client.actionPlayButtonSound(true);
                            }
                            String newbb = tvTarget.get().getText().toString();
                            // replaceFirst treats the placeholder built from the word as a regular
                            // expression and replaces only its first occurrence in the target
                            // text.
                            String ss = SentenceTextUtils.createABlankByAWord(text);
                            tvTarget.get().setText(tvTarget.get().getText().toString()
                                    .replaceFirst(ss, text));
                            // Advanced before styling, so the next tap is checked against the
                            // following word.
                            blankIndex++;
                            updateBtn(con, 1, v);
                            // A used cell keeps the correct style, stops taking clicks and is
                            // dimmed to 0.7 alpha, so it cannot be picked twice.
                            v.setClickable(false);
                            v.setAlpha(0.7f);
                            newbb = tvTarget.get().getText().toString().trim();
                            // Either condition fires the callback with true: the filled text
                            // matches the cleaned original sentence, or every shown word has been
                            // picked correctly.
                            if (QuestionFactory.actionCompareStringToCheckAnswer(sentenceContent.replace("  ", " ").trim(), newbb)
                                    || correctSelected == blanks.size()) {
                                onFinishListener.action(true);
                            }
                        } else {
                            if (SoundEffectPolicy.allowFlashcardSounds(con)) {
                                client.actionPlayButtonSound(false);
                            }
                            animObj.animateView_vibrate4(v);
                            // The cell ends in its default style. The wrong tap is signalled by
                            // the vibration animation, the sound and a false callback, and
                            // blankIndex stays the same.
                            updateBtn(con, -1, v);
                            updateBtn(con, 0, v);
                            onFinishListener.action(false);
                        }
                    }
                });

            } else {
                rootView.findViewById(textviewIds_orig.get(i)).setVisibility(View.GONE);
            }

        }
    }

    /**
     * isCorrect 0 applies the default look, 1 the correct drawable and -1 the incorrect drawable;
     * any other value leaves the view unchanged. Preferences are reread on every call, and v must
     * be a TextView.
     */
    private void updateBtn(Context context, int isCorrect, View v) {

        final boolean isLightMode = PreferenceHelper.getBoolean(context, "pref key light mode", true);
        final boolean showColor = PreferenceHelper.getBoolean(context, "pref key show colors", false);
        AppConfig.defineSeriesCode(context);
        Drawable drawable, drawableCorrect, drawableInorrect;
        int textColor;
        int bgColor = PreferenceHelper.getInt(context, "pref key color back", R.color.White);
        // Both gradient stops read the same preference key, so the two stops get the same value.
        int bgColor2 = PreferenceHelper.getInt(context, "pref key color back", R.color.White);

        if (showColor) {
            GradientDrawable.Orientation gradientOrien = GradientDrawable.Orientation.TOP_BOTTOM;
            int[] colorGradients = new int[] {
                    bgColor,
                    bgColor2
            };
            // Whether the first stop is dark decides between the light and the dark text colour
            // resource passed to the gradient helper.
            int textColorGradient = BackgroundColors.isColorDark(colorGradients[0]) ? R.color.white : R.color.textColorDark;

            BackgroundColors.isColorDark(colorGradients[0]);

            drawable = GradientHelper.createGradientDrawable(context, 0, -1, colorGradients, gradientOrien, 20, textColorGradient, 2);

            textColor = BackgroundColors.isColorDark(colorGradients[0]) ? R.color.textColorWhite : R.color.textColorDark;
        } else {
            // With colours off, dark mode uses a fixed black rounded drawable and light mode a
            // gradient from the current theme; in both cases the text is white.
            drawable = (!isLightMode) ?
                    context.getResources().getDrawable(R.drawable.round_button_small_rad_black_no_stroke)
                    : GradientHelper.createGradientDrawable(context, 0, -1, ThemeHelper.getCurrentThemeColorModel(context).gradientColors, GradientDrawable.Orientation.TOP_BOTTOM, 20, R.color.white, 0);
            textColor = R.color.textColorWhite;
        }
        drawableCorrect = context.getResources().getDrawable(R.drawable.rect_correct_color_small_rad);
        drawableInorrect = context.getResources().getDrawable(R.drawable.rect_incorrect_color_small_rad);
        switch (isCorrect) {
            case 0:
                v.setBackground(drawable);
                ((TextView)v).setTextColor(context.getResources().getColor(textColor));
                break;

            case 1:
                v.setBackground(drawableCorrect);
                ((TextView)v).setTextColor(context.getResources().getColor(R.color.textColorWhite));
                break;

            case -1:
                v.setBackground(drawableInorrect);
                ((TextView)v).setTextColor(context.getResources().getColor(R.color.textColorWhite));
                break;

            default:
                break;
        }
    }

    public interface SoundFeedback {
        void actionPlayButtonSound(boolean isRight);
    }

    /**
     * Nulls the collaborators, releases the animation helper and clears pending handler messages;
     * the controller is not meant to be used after this.
     */
    public void destroy() {
        client = null;
        tvTarget = null;
        onFinishListener = null;
        blankQuestion = null;
        if (this.animObj != null) {
            animObj.destroy();
        }
        animObj = null;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
