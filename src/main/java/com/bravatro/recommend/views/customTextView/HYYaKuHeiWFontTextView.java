/*
 * A text view that sets the cached HYYaKuHeiW font right after each constructor's parent call, so
 * the font applies whether the view is built in code or inflated from a layout.
 */
package com.bravatro.recommend.views.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HYYaKuHeiWFontTextView extends AppCompatTextView {
    public HYYaKuHeiWFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    /**
     * Runs after the parent constructor, so it replaces whatever typeface the parent applied from
     * attributes or styles.
     */
    private void applyFont(Context context) {
        Typeface typeface = HYYaKuHeiWTypefaces.getTypeface(context);
        setTypeface(typeface);
    }

    public HYYaKuHeiWFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public HYYaKuHeiWFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
