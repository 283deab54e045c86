package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.Sentence;
import app.util.ProgressChecker;

/**
 * Shows how far a lesson has come: either a sentence's listening and practice counts, or a
 * progress level of 0 to 4 as four dots.
 */
public class CustomLessonTrackingView extends AppCompatTextView {
    /**
     * Number of dots shown, and the highest level they can show.
     */
    private static final int MAX_LEVEL = 4;

    public CustomLessonTrackingView(Context context) {
        super(context);
    }

    public CustomLessonTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLessonTrackingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Listening count (kind 1) and practice count (kind 2) of the sentence, e.g. "♪ 3  ✎ 1".
     */
    public void updateProgress(Context context, Sentence sentence) {
        int listening = ProgressChecker.getTrackingCountOfSentence(context, sentence, 1);
        int practice = ProgressChecker.getTrackingCountOfSentence(context, sentence, 2);
        setText("\u266A " + listening + "  \u270E " + practice);
    }

    /**
     * Filled dots for the level, open dots for the rest; a level outside 0 to 4 is clamped.
     */
    public void setProgressLevel(int level) {
        // Level 2 gives "●●○○", 6 gives four filled dots, and -1 gives four open ones.
        int filled = Math.max(0, Math.min(MAX_LEVEL, level));
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < MAX_LEVEL; i++) {
            dots.append(i < filled ? '\u25CF' : '\u25CB');
        }
        // The StringBuilder is passed as a CharSequence, and the view keeps only its text.
        setText(dots);
    }
}
