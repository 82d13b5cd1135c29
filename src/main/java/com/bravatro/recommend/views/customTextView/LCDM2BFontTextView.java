/*
 * A text view that sets the cached LCDM2B font right after each constructor's parent call, so the
 * font applies whether the view is built in code or inflated from a layout.
 */
package com.bravatro.recommend.views.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LCDM2BFontTextView extends AppCompatTextView {
    public LCDM2BFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    /**
     * Runs after the parent constructor, so it replaces whatever typeface the parent applied from
     * attributes.
     */
    private void applyFont(Context context) {
        Typeface typeface = LCDM2BTypefaces.getTypeface(context);
        setTypeface(typeface);
    }

    public LCDM2BFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public LCDM2BFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
