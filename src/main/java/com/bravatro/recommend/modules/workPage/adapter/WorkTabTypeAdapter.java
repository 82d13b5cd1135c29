/*
 * Lists the sub-types under the selected cooperation tab as chips, filled when selected and
 * outlined when not. A tap toggles the tapped chip and clears all others, so either one or no chip
 * is selected. The adapter then passes the changed list to the listener for redrawing. Every tap
 * also logs the same analytics event name as the top tabs, carrying the chip's text.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.content.Context;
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

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkTabTypeAdapter extends RecyclerView.Adapter<WorkTabTypeAdapter.ListViewHolder> {

    private Context context;
    private List<ListTabRes.ResultBean.SubQueryTypeListBean> subTypes;
    private OnSubTypeUpdateListener listener;

    public WorkTabTypeAdapter(Context context, List<ListTabRes.ResultBean.SubQueryTypeListBean> types) {
        this.context = context;
        this.subTypes = types;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_item_worktab_type, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int pos) {
        final int position = pos;
        // Both the position and the item are fixed at bind time for the click handler below.
        final ListTabRes.ResultBean.SubQueryTypeListBean subType = subTypes.get(position);

        holder.tvTxt.setText(subType.subQueryTypeDesc);
        // Colour and background switch together, so a selected chip shows the filled blue
        // background and an unselected one the outlined style.
        holder.tvTxt.setTextColor(context.getResources().getColor(subType.select ? R.color.colorB4 : R.color.colorScb));
        holder.tvTxt.setBackgroundResource(subType.select ? R.drawable.bg_blue : R.drawable.bg_blue_stroke);

        // Taps arriving within 500 ms of an accepted one are dropped. Unlike the top tabs, tapping
        // a selected chip clears it: with [X selected, Y], tapping X leaves nothing selected, and
        // tapping Y selects only Y.
        RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                for (int i = 0; i < subTypes.size(); i++) {
                    if (i == position) {
                        // `subType` is this same list element, so this flips the selection the
                        // chip had when tapped.
                        subTypes.get(position).select = !subType.select;
                    } else {
                        subTypes.get(i).select = false;
                    }
                }
                listener.updateList(subTypes);
            }
            //埋点 合作页_tab项_点击
            try {
                JSONObject event = new JSONObject();
                event.put("content", subType.subQueryTypeDesc);
                EventTracker.track("合作页_tab项_点击", "合作", event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public void setListener(OnSubTypeUpdateListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return subTypes.size();
    }

    /**
     * Replaces the context and the list, then redraws every chip; the listener is kept.
     */
    public void setData(Context context, List<ListTabRes.ResultBean.SubQueryTypeListBean> subTypes) {
        this.context = context;
        this.subTypes = subTypes;
        notifyDataSetChanged();
    }


    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_txt)
        TextView tvTxt; //tab内容
        @BindView(R.id.ll_item)
        LinearLayout llItem; //根布局

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSubTypeUpdateListener {
        void updateList(List<ListTabRes.ResultBean.SubQueryTypeListBean> subTypes);
    }
}
