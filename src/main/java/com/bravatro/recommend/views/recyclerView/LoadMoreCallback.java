/*
 * Footer callbacks for load-more start, completion and no-more changes, each passed the footer
 * view.
 */
package com.bravatro.recommend.views.recyclerView;

import android.view.View;

public interface LoadMoreCallback {
    void onSetNoMore(View footView, boolean noMore);
    /**
     * 正在加载更多
     */
    void onLoadingMore(View footView);

    /**
     * 加载更多完成
     */
    void onLoadMoreComplete(View footView);
}
