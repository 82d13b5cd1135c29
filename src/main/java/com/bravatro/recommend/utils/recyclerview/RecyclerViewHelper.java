/*
 * Factories that create one of the custom layout managers, set its orientation, attach it to the
 * given RecyclerView and return it so the caller can keep a reference. Each factory also marks the
 * RecyclerView as fixed-size and turns off nested scrolling.
 */
package com.bravatro.recommend.utils.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {
    public static GridLayoutManager createGridLayoutManager(Context context, RecyclerView recyclerView, int spanCount)
    {
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // item updates skip a full layout of the view itself.
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the RecyclerView does not pass scroll deltas to a scrolling
        // parent such as NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);

        return layoutManager;
    }
    public static LinearLayoutManager createHorizontalLinearLayoutManager(Context context, RecyclerView recyclerView)
    {
        LinearLayoutManager layoutManager = new MyLinearLayoutHManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        return layoutManager;
    }
    public static LinearLayoutManager createVerticalLinearLayoutManager(Context context, RecyclerView recyclerView)
    {
        LinearLayoutManager layoutManager = new MyLinearLayoutVManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        return layoutManager;
    }
}
