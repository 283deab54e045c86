package app.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.model.Sentence;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

/**
 * A panel that slides up over a dimmed container: titles, a progress bar, the sentences to
 * listen to and the action buttons. A tap on the dimmed part closes it.
 */
public class BottomView {

    public interface BottomViewListener {
        void actionPlayTTS(Sentence sentence);

        /**
         * index and text of the button pressed.
         */
        void takeAction(int index, String buttonText);
    }

    private final Activity activity;
    private final FrameLayout container;
    private View shownView;

    private BottomView(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public static BottomView getBottomView_StartToLearnEwaStyle(Activity activity, FrameLayout container) {
        return new BottomView(activity, container);
    }

    /**
     * Replaces any panel already shown. progress is a percentage, shown beside title3.
     */
    public void show(String title1, ArrayList<Sentence> sentences, String title2, String title3, float progress,
                     String[] buttons, final BottomViewListener listener) {
        if (activity == null || container == null) return;
        closeView();

        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(activity.getResources().getColor(R.color.transparent_dark5));
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });

        int padding = DisplayUtils.dpToPx(activity, 20);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        panel.setClickable(true);
        float radius = DisplayUtils.dpToPx(activity, 16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(activity.getResources().getColor(R.color.White));
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        panel.setBackground(background);

        addText(panel, title1, 20, true);
        addText(panel, title2, 15, false);

        LinearLayout progressRow = new LinearLayout(activity);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(Math.round(progress));
        progressRow.addView(progressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addText(progressRow, title3, 14, false);
        panel.addView(progressRow);

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        if (sentences != null) {
            for (final Sentence sentence : sentences) {
                TextView tvSentence = addText(list, "\u25B6  " + sentence.sentenceContent, 16, false);
                tvSentence.setPadding(0, padding / 2, 0, padding / 2);
                tvSentence.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.actionPlayTTS(sentence);
                    }
                });
            }
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);
        panel.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 240)));

        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                final int index = i;
                final String text = buttons[i];
                Button button = new Button(activity);
                button.setText(text);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.takeAction(index, text);
                    }
                });
                panel.addView(button);
            }
        }

        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        panel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom));
        shownView = overlay;
    }

    public void closeView() {
        if (shownView != null) {
            container.removeView(shownView);
            shownView = null;
        }
    }

    private TextView addText(LinearLayout parent, String text, int sizeSp, boolean bold) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(activity.getResources().getColor(R.color.textColorDark));
        if (bold) textView.setTypeface(Typeface.DEFAULT_BOLD);
        if (text == null || text.isEmpty()) textView.setVisibility(View.GONE);
        parent.addView(textView);
        return textView;
    }
}
