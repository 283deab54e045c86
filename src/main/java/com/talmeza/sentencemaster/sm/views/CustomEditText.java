/*
 * Edit text that swaps in the app's global typeface from TextStyles after each constructor's
 * superclass setup, outside the layout editor.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.TextStyles;

/**
 * An edit text in the app's global font.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The three-argument constructor also passes defStyleAttr on to the superclass before the
        // font is set.
        applyFont(context);
    }

    private void applyFont(Context context) {
        // In the layout editor the TextStyles lookup is skipped and the default font shows.
        if (!isInEditMode())
            setTypeface(TextStyles.getGlobalFont(context));
    }
}
