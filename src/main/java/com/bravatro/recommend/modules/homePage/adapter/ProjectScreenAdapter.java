/*
 * Renders a list of status entries as selectable chips, one per entry, and reports a new selection
 * through UpdateListener. onBindViewHolder sets the chip text from the status name and count,
 * styles the chip by its checked flag, and subscribes a throttled click that moves the checked
 * flag to the tapped row. The list is shared: clicks edit its checked flags in place and pass that
 * same list to the listener. setData swaps in a new list and context and redraws every row. Clicks
 * do nothing until setListener has been called.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.StatisticsRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectScreenAdapter extends RecyclerView.Adapter<ProjectScreenAdapter.ViewHolder> {
    public List<StatisticsRes.ResultBean.StatusListBean> statusList;
    public UpdateListener listener;
    public Context context;

    public ProjectScreenAdapter(Context context, List<StatisticsRes.ResultBean.StatusListBean> statusList) {
        this.context = context;
        this.statusList = statusList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_screen, parent, false);//创建view层
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The top spacer shows only on the first row and the bottom spacer only on the last. With
        // three rows, row 0 gets the top spacer and row 2 the bottom one; a single row gets both.
        holder.viewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.viewBottom.setVisibility(position == statusList.size() - 1 ? View.VISIBLE : View.GONE);
        StatisticsRes.ResultBean.StatusListBean status = statusList.get(position);
        if (status != null) {
            // A name with a positive count shows both, e.g. name "A" with num 3 gives "A 3". A
            // name alone shows when num is zero or negative. Only the count shows when the name is
            // empty and num is positive; otherwise the text is empty.
            if (!TextUtils.isEmpty(status.statusName)) {
                if (TextUtils.isEmpty(String.valueOf(status.num)) || status.num <= 0) {
                    holder.tvTxt.setText(status.statusName);
                } else {
                    holder.tvTxt.setText(status.statusName + " " + status.num);
                }
            } else {
                holder.tvTxt.setText("");
                if (TextUtils.isEmpty(String.valueOf(status.num)) || status.num <= 0) {
                    holder.tvTxt.setText("");
                } else {
                    holder.tvTxt.setText(String.valueOf(status.num));
                }
            }
            // Checked rows get the highlighted background and text colour, and other rows get the
            // normal pair. Both branches set both values, so a recycled row never keeps the
            // previous style.
            if (status.checked) {
                holder.tvTxt.setBackgroundResource(R.drawable.bg_project_screen_adapter_00e0);
                holder.tvTxt.setTextColor(context.getResources().getColor(R.color.mark_tag_activity_0121));
            } else {
                holder.tvTxt.setBackgroundResource(R.drawable.bg_project_screen_adapter_00e2);
                holder.tvTxt.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
            }
            // throttled click: select only this status and report the updated list
            com.jakewharton.rxbinding.view.RxView.clicks(holder.tvTxt).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // A tap on an already checked row, or with no listener set, does nothing.
                    // Otherwise only the row at the bind-time position stays checked, and the
                    // listener gets the edited list. The adapter does not redraw here, so the
                    // chips change only when the listener refreshes the adapter.
                    if (listener != null && !status.checked) {
                        for (int i = 0; i < statusList.size(); i++) {
                            statusList.get(i).checked = position == i;
                        }
                        listener.updateList(statusList);
                    }
                }
            });
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }


    /**
     * Replaces the context used for colours as well as the list, then redraws every row.
     */
    public void setData(Context context, List<StatisticsRes.ResultBean.StatusListBean> statusList) {
        this.context = context;
        this.statusList = statusList;
        notifyDataSetChanged();
    }

    public interface UpdateListener {
        void updateList(List<StatisticsRes.ResultBean.StatusListBean> statuses);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.view_bottom)
        View viewBottom;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
