/*
 * A text view that sets the cached Barlow SemiBold font right after each constructor's parent
 * call, so the font applies whether the view is built in code or inflated from a layout.
 */
package com.bravatro.recommend.views.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Barlow_SemiBoldFontTextView extends AppCompatTextView {
    public Barlow_SemiBoldFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    /**
     * Runs after the parent constructor, so it replaces whatever typeface the parent applied from
     * attributes or styles.
     */
    private void applyFont(Context context) {
        Typeface typeface = BarlowSemiBoldTypefaces.getTypeface(context);
        setTypeface(typeface);
    }

    public Barlow_SemiBoldFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public Barlow_SemiBoldFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
