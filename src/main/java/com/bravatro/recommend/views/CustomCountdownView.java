/*
 * Wraps the countdown library view with the three standard view constructors, each passing
 * straight to the parent, and overrides the detach callback with an empty body so the parent's own
 * detach handling never runs.
 */
package com.bravatro.recommend.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import cn.iwgang.countdownview.CountdownView;

public class CustomCountdownView extends CountdownView {
    public CustomCountdownView(Context context) {
        super(context);
    }

    public CustomCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Intentionally does not call super, so the countdown keeps running while detached
    @SuppressLint("MissingSuperCall")
    @Override
    public void onDetachedFromWindow() {
    }
}
