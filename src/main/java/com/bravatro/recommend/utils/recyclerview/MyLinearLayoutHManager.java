/*
 * Linear layout manager whose horizontal scrolling can be switched off; it scrolls sideways only
 * when the flag is true and the orientation is horizontal.
 */
package com.bravatro.recommend.utils.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutHManager extends LinearLayoutManager {
    private boolean horizontalScrollEnabled = true;
    public MyLinearLayoutHManager(Context context) {
        super(context);
    }

    /**
     * Affects only horizontal scrolling; vertical scrolling keeps the LinearLayoutManager
     * behaviour.
     */
    public void setHorizontalScrollEnabled(boolean enabled)
    {
        horizontalScrollEnabled = enabled;
    }
    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled && super.canScrollHorizontally();
    }
}
