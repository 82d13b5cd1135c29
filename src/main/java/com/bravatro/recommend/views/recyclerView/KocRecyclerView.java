package com.bravatro.recommend.views.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的列表
 *
 * Rows, top to bottom: the refresh header (KocRvRefreshView, at height 0 until pulled), the views
 * given to addHeaderView, the caller's adapter, then the footer given to setFootView. getAdapter()
 * returns the caller's adapter, so its getItemCount() counts the data rows only.
 */
public class KocRecyclerView extends RecyclerView {
    /** The header grows by a third of the finger's travel. */
    private static final float DRAG_RATE = 3f;
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    /** Header view i has view type TYPE_HEADER_BASE + i. */
    private static final int TYPE_HEADER_BASE = -20000;

    private final List<View> headerViews = new ArrayList<>();
    private KocRvRefreshView refreshHeader;
    private View footView;
    private LoadMoreCallback footCallback;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData = false;
    private boolean noMore = false;
    private int refreshProgressStyle = 0;
    private float lastY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public KocRecyclerView(Context context) {
        super(context);
    }

    public KocRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KocRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setRefreshHeader(KocRvRefreshView header) {
        this.refreshHeader = header;
        header.setProgressStyle(refreshProgressStyle);
        notifyWrapper();
    }

    /** 0: the pull animation with its text, 1: the arrow animation (see KocRvRefreshView). */
    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
        if (refreshHeader != null) {
            refreshHeader.setProgressStyle(style);
        }
    }

    /** Only the pull gesture is switched; refresh() still starts a refresh. */
    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
        notifyWrapper();
    }

    /** With loading more off, scrolling to the end asks for nothing; the footer still shows. */
    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrapper();
    }

    /**
     * The footer is the last row. The callback, which may be null, is told when a page starts
     * loading, when it is done and when there is no more.
     */
    public void setFootView(View view, LoadMoreCallback callback) {
        this.footView = view;
        this.footCallback = callback;
        notifyWrapper();
    }

    public View getFootView() {
        return footView;
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        if (footCallback != null) {
            footCallback.onSetNoMore(footView, noMore);
        }
    }

    public void loadMoreComplete() {
        loadingData = false;
        if (footCallback != null) {
            footCallback.onLoadMoreComplete(footView);
        }
    }

    /** Ends the refresh animation; a refreshed list may load more pages again. */
    public void refreshComplete() {
        if (refreshHeader != null) {
            refreshHeader.showRefreshDone();
        }
        setNoMore(false);
    }

    /** Shows the header refreshing and asks the listener for the first page. */
    public void refresh() {
        if (loadingListener == null) {
            return;
        }
        if (refreshHeader != null && pullRefreshEnabled) {
            refreshHeader.setState(2);
        }
        loadingListener.onRefresh();
    }

    /** Drops the listeners and stops the header's animation; call when the screen goes away. */
    public void destroy() {
        loadingListener = null;
        footCallback = null;
        if (refreshHeader != null) {
            refreshHeader.releaseAnimation();
        }
    }

    public void release() {
        destroy();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** The caller's adapter, without the header and footer rows. */
    @Override
    public Adapter getAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isExtraRow(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private void notifyWrapper() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private boolean refreshHeaderShown() {
        return pullRefreshEnabled && refreshHeader != null;
    }

    /** The refresh header is attached only while the list is scrolled to its top. */
    private boolean isOnTop() {
        return refreshHeader != null && refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (refreshHeaderShown() && isOnTop()) {
                    refreshHeader.onPull(deltaY / DRAG_RATE);
                    // While the header is pulled open the list itself does not scroll.
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < 2) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (refreshHeaderShown() && isOnTop() && refreshHeader.onRelease() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** A scroll that stops on the last row asks for the next page, once until it completes. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || noMore
                || !loadingMoreEnabled || wrapAdapter == null || wrapAdapter.adapter.getItemCount() == 0) {
            return;
        }
        if (refreshHeader != null && refreshHeader.getState() >= 2) {
            return;
        }
        if (lastVisiblePosition() >= wrapAdapter.getItemCount() - 1) {
            loadingData = true;
            if (footCallback != null) {
                footCallback.onLoadingMore(footView);
            }
            loadingListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }

    /** Puts the refresh header, the header views and the footer around the caller's rows. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + topCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + topCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + topCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + topCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + topCount(), toPosition + topCount());
                }
            });
        }

        int topCount() {
            return (refreshHeaderShown() ? 1 : 0) + headerViews.size();
        }

        boolean isExtraRow(int position) {
            int type = getItemViewType(position);
            return type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER || isHeaderType(type);
        }

        private boolean isHeaderType(int type) {
            return type >= TYPE_HEADER_BASE && type < TYPE_HEADER_BASE + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return topCount() + adapter.getItemCount() + (footView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (refreshHeaderShown()) {
                if (position == 0) {
                    return TYPE_REFRESH_HEADER;
                }
                position--;
            }
            if (position < headerViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            position -= headerViews.size();
            if (position < adapter.getItemCount()) {
                return adapter.getItemViewType(position);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - topCount();
            return inner >= 0 && inner < adapter.getItemCount() ? adapter.getItemId(inner) : NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ExtraHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new ExtraHolder(footView);
            }
            if (isHeaderType(viewType)) {
                return new ExtraHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof ExtraHolder)) {
                adapter.onBindViewHolder(holder, position - topCount());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof ExtraHolder)) {
                adapter.onBindViewHolder(holder, position - topCount(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof ExtraHolder)) {
                adapter.onViewAttachedToWindow(holder);
                return;
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof ExtraHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof ExtraHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    private static class ExtraHolder extends ViewHolder {
        ExtraHolder(View itemView) {
            super(itemView);
            // a header or footer inflated without a parent spans the list as a row does
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
