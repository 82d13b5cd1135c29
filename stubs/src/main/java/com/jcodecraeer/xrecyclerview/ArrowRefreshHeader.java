// Stand-in for XRecyclerView's ArrowRefreshHeader (not served): the pull-to-refresh header; shows
// whether it is refreshing and, if enabled, the time of the last refresh.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {
    private final TextView statusView;
    private final TextView timeView;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        statusView = new TextView(context);
        timeView = new TextView(context);
        timeView.setVisibility(GONE);
        addView(statusView);
        addView(timeView);
    }

    public void setRefreshTimeVisible(boolean visible) {
        timeView.setVisibility(visible ? VISIBLE : GONE);
    }

    void setRefreshing(boolean refreshing) {
        statusView.setText(refreshing ? "正在刷新..." : "刷新完成");
        if (!refreshing) {
            timeView.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
        }
    }
}
