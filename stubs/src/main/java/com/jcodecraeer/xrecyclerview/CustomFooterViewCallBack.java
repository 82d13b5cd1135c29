// Stand-in for XRecyclerView's CustomFooterViewCallBack (not served): told when a custom footer
// should show loading, loaded, or no more items.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {
    void onLoadingMore(View footerView);

    void onLoadMoreComplete(View footerView);

    void onSetNoMore(View footerView, boolean noMore);
}
