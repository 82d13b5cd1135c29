/*
 * A text view that sets the cached Smiley Sans font right after each constructor's parent call, so
 * the font applies whether the view is built in code or inflated from a layout.
 */
package com.bravatro.recommend.views.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SmileyScanFontTextView extends AppCompatTextView {
    public SmileyScanFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    /**
     * Runs after the parent constructor, so it replaces whatever typeface the parent applied from
     * attributes.
     */
    private void applyFont(Context context) {
        Typeface typeface = SmileySansTypefaces.getTypeface(context);
        setTypeface(typeface);
    }

    public SmileyScanFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public SmileyScanFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
