/*
 * Shows the top-level tabs of the cooperation page in a RecyclerView, styling the selected one
 * larger, in the accent colour and with an indicator. Tapping an unselected tab marks it as the
 * only selected tab in the shared list. The adapter then hands the whole list to the listener,
 * which is expected to refresh the display. Every tap also sends an analytics event with the tab's
 * text. The adapter works on the caller's list in place.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkTabAdapter extends RecyclerView.Adapter<WorkTabAdapter.ListViewHolder> {

    private Context context;
    /**
     * Kept only to read the screen width when sizing items.
     */
    private Activity activity;
    private List<ListTabRes.ResultBean> tabs;
    private OnTabListUpdateListener listener;

    public WorkTabAdapter(Context context, Activity activity, List<ListTabRes.ResultBean> tabs) {
        this.context = context;
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_item_worktab, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        // Captured as final so the click handler below reads the same tab object that was bound.
        final ListTabRes.ResultBean tab = tabs.get(position);

        //动态设定item宽度 (多于5个时固定70dp, 否则平分屏幕宽度)
        if (tabs.size() > 5) {
            AppUtils.setLayoutSize(holder.llItem, DensityUtils.dpToPx(context, 70), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            AppUtils.setLayoutSize(holder.llItem, AppUtils.getScreenWidth(activity) / tabs.size(), ViewGroup.LayoutParams.MATCH_PARENT);
        }

        holder.tvIndex.setText(tab.queryTypeDesc);
        // Selection alone drives the styling: 18 sp and the accent colour when selected, 16 sp
        // otherwise. The indicator is INVISIBLE rather than GONE so the item keeps the same height
        // either way.
        holder.tvIndex.setTextColor(context.getResources().getColor(tab.select ? R.color.colorB8 : R.color.colorSccc));
        holder.tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, tab.select ? 18 : 16);
        holder.viewIndex.setVisibility(tab.select ? View.VISIBLE : View.INVISIBLE);

        RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Tapping the current tab, or tapping with no listener set, changes nothing.
                // Otherwise exactly one tab ends up selected: the one at the bind-time position.
                if (listener != null && !tab.select) {
                    for (int i = 0; i < tabs.size(); i++) {
                        tabs.get(i).select = position == i ? true : false;
                    }
                    // The adapter does not redraw itself; the listener must apply the updated
                    // list, for example through `setData`.
                    listener.updateList(tabs);
                }
                //埋点 合作页_tab项_点击
                try {
                    JSONObject event = new JSONObject();
                    event.put("content", tab.queryTypeDesc);
                    EventTracker.track("合作页_tab项_点击", "合作", event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void setListener(OnTabListUpdateListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Replaces both the context and the list reference, then rebinds all items.
     */
    public void setData(Context context, List<ListTabRes.ResultBean> tabs) {
        this.context = context;
        this.tabs = tabs;
        notifyDataSetChanged();
    }


    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_index)
        TextView tvIndex; //tab内容
        @BindView(R.id.view_index)
        View viewIndex;//选中指示
        @BindView(R.id.ll_item)
        LinearLayout llItem; //根布局

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the same list object the adapter holds, after its selection flags have been
     * rewritten.
     */
    public interface OnTabListUpdateListener {
        void updateList(List<ListTabRes.ResultBean> tabs);
    }
}
