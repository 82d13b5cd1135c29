package com.bravatro.recommend.views.customTextView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/**
 * A simple animation to show numeric growth of a number
 * using a <code>ValueAnimator</code>.
 */
public class CountAnimationTextView extends AppCompatTextView {

    /**
     * The actual `ValueAnimator` used to perform the animation
     */
    private ValueAnimator animator;

    /**
     * The listener for the animation events
     */
    private CountListener listener;

    /**
     * The number formatter
     */
    private DecimalFormat formatter;

    /**
     * Flag used to avoid stacking animations on top of
     * each other
     */
    private boolean animating = false;

    /**
     * A interface to help identify the stages of the animation
     */
    public interface CountListener {

        /**
         * Called when animation start is called
         *
         * @param start the starting number of the animation
         */
        void onStart(Object start);

        /**
         * Called when animation end is called
         *
         * @param end the ending number of the animation
         */
        void onEnd(Object end);
    }

    public CountAnimationTextView(Context context) {
        this(context, null);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimator();
    }

    /**
     * Creates a new instance of the <code>ValueAnimator</code> and add a listener
     * to update textview using the formatter if available
     */
    private void setupAnimator() {
        // Values are Float from setFloatValues, so without a formatter decimals show;
        // DecimalFormat("#,##0") turns 1234.6 into "1,235".
        animator = new ValueAnimator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String text = formatter == null
                        ? String.valueOf(animation.getAnimatedValue())
                        : formatter.format(animation.getAnimatedValue());
                CountAnimationTextView.super.setText(text);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Cleared in onAnimationEnd, which also runs after cancel(), so a cancelled view
                // can animate again.
                animating = true;
                if (listener == null) return;
                // At this point the animated value is the start number.
                listener.onStart(animator.getAnimatedValue());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (listener == null) return;
                listener.onEnd(animator.getAnimatedValue());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // One second unless setDuration changes it.
        animator.setDuration(1000);
    }


    /**
     * Perform the animation between the start and end number of the
     * numeric range
     * <p>
     * <strong>Note:</strong> If you call this method while an existing
     * animation is on going this call will have no  effect
     *
     * @param start the starting number
     * @param end   then ending number
     */
    public void animateValues(float start, float end) {
        // A call during a running animation is dropped, not queued, so its range is never shown.
        if (animating) return;
        animator.setFloatValues(start, end);
        animator.start();
    }

    /**
     * Sets the duration of the animation to display the number
     *
     * @param duration the expected duration of the animation
     * @return the instance of this class
     */
    public CountAnimationTextView setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /**
     * Sets the <code>DecimalFormat</code> to be used to display the result
     * of the ongoing animation
     *
     * @param formatter the <code>DecimalFormat</code> to use to update the
     *                  text view
     * @return the instance of this class
     */
    public CountAnimationTextView setFormat(DecimalFormat formatter) {
        this.formatter = formatter;
        return this;
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops frame updates once detached; cancel() still triggers onAnimationEnd, so the
        // listener gets onEnd with the value reached so far.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
