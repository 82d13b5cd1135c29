package com.bravatro.recommend.views.recyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The list set up as the feed screens do: refresh header, footer with a callback, listener. */
@RunWith(RobolectricTestRunner.class)
public class KocRecyclerViewTest {
    private final List<String> events = new ArrayList<>();
    private KocRecyclerView list;
    private View footerView;
    private Rows rows;

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        Rows(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new KocRecyclerView(activity);
        RecyclerViewHelper.createVerticalLinearLayoutManager(activity, list);
        list.setRefreshHeader(new KocRvRefreshView(activity));
        list.setRefreshProgressStyle(0);
        footerView = new TextView(activity);
        list.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onSetNoMore(View footView, boolean noMore) {
                events.add("footer noMore=" + noMore);
            }

            @Override
            public void onLoadingMore(View footView) {
                events.add("footer loading");
            }

            @Override
            public void onLoadMoreComplete(View footView) {
                events.add("footer complete");
            }
        });
        list.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                events.add("refresh");
            }

            @Override
            public void onLoadMore() {
                events.add("load more");
            }
        });
        rows = new Rows(30);
        list.setAdapter(rows);
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        layout();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    @Test
    public void pullingTheTopDownPastTheHeaderRefreshes() {
        assertSame(rows, list.getAdapter());
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 120); // a short pull does not reach the threshold
        touch(MotionEvent.ACTION_UP, 120);
        assertEquals(List.of(), events);

        touch(MotionEvent.ACTION_DOWN, 100);
        for (int y = 150; y <= 1000; y += 50) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        touch(MotionEvent.ACTION_UP, 1000);
        assertEquals(List.of("refresh"), events);

        list.refreshComplete();
        assertEquals(List.of("refresh", "footer noMore=false"), events);
    }

    @Test
    public void stoppingOnTheLastRowLoadsTheNextPageOnce() {
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // top of the list
        assertEquals(List.of(), events);

        list.scrollToPosition(rows.count + 1); // rows follow the refresh header; the footer is last
        layout();
        assertSame(list, footerView.getParent());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // still loading: asked once
        assertEquals(List.of("footer loading", "load more"), events);

        rows.count = 40;
        rows.notifyItemRangeInserted(30, 10);
        list.loadMoreComplete();
        list.scrollToPosition(rows.count + 1);
        layout();
        list.setNoMore(true); // the last page came in
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(List.of("footer loading", "load more", "footer complete", "footer noMore=true"), events);
    }
}
