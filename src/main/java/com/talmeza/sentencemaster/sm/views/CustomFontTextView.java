/*
 * Text view that every constructor gives the app's global typeface from TextStyles, applied last
 * so it overrides a typeface from the layout attributes.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.TextStyles;

/**
 * A text view in the app's global font.
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // The layout editor preview skips the TextStyles lookup and keeps the default typeface.
        if (!isInEditMode())
            setTypeface(TextStyles.getGlobalFont(context));
    }
}
