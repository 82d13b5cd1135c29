/*
 * A plain TextView that thickens its glyphs by drawing with fill plus a 0.88 pixel stroke, giving
 * heavier text without a separate font file.
 */
package com.bravatro.recommend.views.customTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MediumTextView extends TextView {

    private float strokeWidth = 0.88f;

    public MediumTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is changed before super.onDraw so the parent draws with the stroke; the
        // setting stays on the view's paint afterwards.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
