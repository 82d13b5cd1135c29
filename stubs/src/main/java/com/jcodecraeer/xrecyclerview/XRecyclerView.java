// Stand-in for XRecyclerView (not served): a RecyclerView with pull-to-refresh (a downward drag at
// the top, or refresh()) and load-more when the last item scrolls into view, reported to its
// LoadingListener; a custom footer view follows the items.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private ArrowRefreshHeader refreshHeader;
    private LoadingListener loadingListener;
    private View footView;
    private CustomFooterViewCallBack footerCallBack;
    private Adapter userAdapter;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new ArrowRefreshHeader(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        footView = view;
        footerCallBack = callBack;
        if (getAdapter() != null) super.getAdapter().notifyDataSetChanged();
    }

    /** Starts a refresh as if the list had been pulled down. */
    public void refresh() {
        if (loadingListener == null || refreshing) return;
        refreshing = true;
        refreshHeader.setRefreshing(true);
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setRefreshing(false);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footerCallBack != null && footView != null) footerCallBack.onLoadMoreComplete(footView);
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        if (footerCallBack != null && footView != null) footerCallBack.onSetNoMore(footView, noMore);
    }

    /** The adapter that was set, without the footer. */
    @Override
    public Adapter getAdapter() {
        return userAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        userAdapter = adapter;
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null
                || refreshing || loadingMore || noMore || userAdapter == null) return;
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (layoutManager.getItemCount() > 0 && last >= layoutManager.getItemCount() - 1) {
            loadingMore = true;
            if (footerCallBack != null && footView != null) footerCallBack.onLoadingMore(footView);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && e.getY() - downY > getResources().getDisplayMetrics().density * 80) {
                    refresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The user's items followed by the footer view. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isFooter(int position) {
            return footView != null && position == adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (footView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                if (footView.getParent() instanceof ViewGroup) ((ViewGroup) footView.getParent()).removeView(footView);
                return new ViewHolder(footView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isFooter(position)) adapter.onBindViewHolder(holder, position);
        }
    }
}
