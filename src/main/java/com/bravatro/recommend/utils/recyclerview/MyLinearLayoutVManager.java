/*
 * Linear layout manager that never scrolls horizontally, even with a horizontal orientation, and
 * scrolls vertically only when its flag is true and the orientation is vertical.
 */
package com.bravatro.recommend.utils.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutVManager  extends LinearLayoutManager {

    private boolean verticalScrollEnabled = true;
    public MyLinearLayoutVManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
