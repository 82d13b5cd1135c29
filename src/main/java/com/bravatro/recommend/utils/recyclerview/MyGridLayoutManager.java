/*
 * Grid layout manager that scrolls vertically only while its flag is true and GridLayoutManager
 * itself would scroll vertically, which requires a vertical orientation.
 */
package com.bravatro.recommend.utils.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {
    private boolean verticalScrollEnabled = true;
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
