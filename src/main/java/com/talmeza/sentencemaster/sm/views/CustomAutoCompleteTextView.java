/*
 * Auto-complete field that sets the app's global typeface from TextStyles once its superclass
 * constructor has run. It keeps the platform default font in the layout editor preview.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.util.TextStyles;

/**
 * An auto-complete field in the app's global font.
 */
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context) {
        super(context);
        // Setting the font after super means it replaces any typeface the XML attributes or style
        // applied.
        applyFont(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // isInEditMode is true in the layout editor, where the app's font lookup is skipped.
        if (!isInEditMode())
            setTypeface(TextStyles.getGlobalFont(context));
    }
}
