/*
 * A text view that sets the cached D-DIN Exp Bold font right after each constructor's parent call,
 * so the font applies whether the view is built in code or inflated from a layout.
 */
package com.bravatro.recommend.views.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class D_DINExp_BoldFontTextView extends AppCompatTextView {
    public D_DINExp_BoldFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    /**
     * Runs after the parent constructor, so it replaces whatever typeface the parent applied from
     * attributes or styles.
     */
    private void applyFont(Context context) {
        Typeface typeface = DDinExpBoldTypefaces.getTypeface(context);
        setTypeface(typeface);
    }

    public D_DINExp_BoldFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public D_DINExp_BoldFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
