/*
 * Draws the view's text itself, centered, with a top-to-bottom gradient between two colors read
 * from layout attributes, without calling the parent's text drawing. Both constructors need an
 * AttributeSet, so the view is meant to be inflated.
 */
package com.bravatro.recommend.views.customTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravatro.recommend.R;

public class GradientTexView extends AppCompatTextView {

    private Paint paint;

    private LinearGradient gradient;
    private int startColor;
    private int endColor;

    private Rect textBounds = new Rect();

    public GradientTexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public GradientTexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTexView);
        // Styleable index 1 gives the start color, default white, and index 0 the end color,
        // default black.
        startColor = typedArray.getColor(1, Color.WHITE);
        endColor = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The gradient runs from y 0 to the measured height, so the start color is at the top; it
        // is rebuilt every frame, so size changes are picked up.
        gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), startColor, endColor, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // Integer centering, e.g. width 200 and text width 80 give x = 100 - 40 = 60; adding half
        // the bound height to the vertical midline sets the baseline.
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
