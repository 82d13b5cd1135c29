/*
 * A text view that sets the cached DingTalk JinBuTi font right after each constructor's parent
 * call, so the font applies whether the view is built in code or inflated from a layout.
 */
package com.bravatro.recommend.views.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DingTalkJinBuTiFontTextView extends AppCompatTextView {
    public DingTalkJinBuTiFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    /**
     * Runs after the parent constructor, so it replaces whatever typeface the parent applied from
     * attributes or styles.
     */
    private void applyFont(Context context) {
        Typeface typeface = DingTalkJinBuTiTypefaces.getTypeface(context);
        setTypeface(typeface);
    }

    public DingTalkJinBuTiFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public DingTalkJinBuTiFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
