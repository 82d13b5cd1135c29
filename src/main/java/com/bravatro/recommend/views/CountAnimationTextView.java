/*
 * Counts a number from one float to another by running a ValueAnimator and writing each animated
 * value as the view's text, through a DecimalFormat when one is set. animateBetween starts a run
 * only when none is in progress. The start and end listener keeps the animating flag in step with
 * each run and passes the animated value to the callback if one is present. setDuration and
 * setFormat return this so they can be chained, and detaching the view cancels any run in
 * progress.
 */
package com.bravatro.recommend.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

public class CountAnimationTextView extends AppCompatTextView {
    /**
     * True from onAnimationStart until onAnimationEnd; animateBetween checks it so a call during a
     * run is ignored instead of restarting the count.
     */
    private boolean animating;
    private ValueAnimator animator;
    private AnimationCallback callback;
    /**
     * When null the raw Float is shown, for example 12.5 as "12.5"; with a DecimalFormat of
     * "#,##0", 1234.6 shows as "1,235".
     */
    private DecimalFormat format;

    public interface AnimationCallback {
        void notifyEnd(Object obj);

        void notifyStart(Object obj);
    }

    public CountAnimationTextView(Context context) {
        this(context, null, 0);
    }

    public CountAnimationTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CountAnimationTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.animating = false;
        initAnimator();
    }

    private void initAnimator() {
        ValueAnimator valueAnimator = new ValueAnimator();
        this.animator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator2) {
                // The animated value is a Float because the animator is only given values through
                // setFloatValues.
                CountAnimationTextView.super.setText(CountAnimationTextView.this.format == null ? String.valueOf(valueAnimator2.getAnimatedValue()) : CountAnimationTextView.this.format.format(valueAnimator2.getAnimatedValue()));
            }
        });
        this.animator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so this reset runs when the
                // view is detached mid-run as well.
                CountAnimationTextView.this.animating = false;
                if (CountAnimationTextView.this.callback == null) {
                    return;
                }
                // After a full run this passes the end value, for example 100.0 for
                // animateBetween(0, 100); after a cancel it passes the value reached at that
                // moment.
                CountAnimationTextView.this.callback.notifyEnd(CountAnimationTextView.this.animator.getAnimatedValue());
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                CountAnimationTextView.this.animating = true;
                if (CountAnimationTextView.this.callback == null) {
                    return;
                }
                CountAnimationTextView.this.callback.notifyStart(CountAnimationTextView.this.animator.getAnimatedValue());
            }
        });
        // Default run length of one second, kept until setDuration changes it.
        this.animator.setDuration(1000L);
    }

    /**
     * For example, calling animateBetween(0, 50) while a 0 to 100 run is still going does nothing,
     * and the text still ends at 100.0.
     */
    public void animateBetween(float f, float f2) {
        if (this.animating) {
            return;
        }
        this.animator.setFloatValues(f, f2);
        this.animator.start();
    }

    /**
     * The new duration applies to the next call to animateBetween.
     */
    public CountAnimationTextView setDuration(long j) {
        this.animator.setDuration(j);
        return this;
    }

    public CountAnimationTextView setFormat(DecimalFormat decimalFormat) {
        this.format = decimalFormat;
        return this;
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            // Cancelling stops the text updates to a detached view and, through onAnimationEnd,
            // clears the animating flag so later calls can start a new run.
            valueAnimator.cancel();
        }
    }
}
