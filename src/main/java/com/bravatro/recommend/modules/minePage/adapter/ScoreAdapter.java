/*
 * Lists balance change records. Each row shows the record's detail text, its formatted creation
 * time and the difference between afterBalance and beforeBalance, coloured by whether it rose,
 * stayed or fell. Compact mode reports a fixed five rows; otherwise every record gets a row.
 * updateData swaps context, list and mode together and then redraws all rows.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.RecoredRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ListViewHolder> {

    private Context context;
    private List<RecoredRes.ResultBean.GroupListBean.AwardsRecordListBean> records;
    /**
     * When true, getItemCount reports 5 and the divider logic treats position 4 as the last row.
     */
    private boolean compact;

    public ScoreAdapter(Context context, List<RecoredRes.ResultBean.GroupListBean.AwardsRecordListBean> records, boolean compact) {
        this.context = context;
        this.records = records;
        this.compact = compact;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // The divider is hidden under the final row: position 4 in compact mode, otherwise the
        // last record.
        if(compact){
            if(position == 4){
                holder.viewBottom.setVisibility(View.GONE);
            }else{
                holder.viewBottom.setVisibility(View.VISIBLE);
            }
        }else{
            if(position == records.size()-1){
                holder.viewBottom.setVisibility(View.GONE);
            }else{
                holder.viewBottom.setVisibility(View.VISIBLE);
            }
        }

        RecoredRes.ResultBean.GroupListBean.AwardsRecordListBean resultBean = records.get(position);
        // detail and createdTime are written only when present, and a createdTime of 0 is handled
        // like null.
        if (resultBean.detail != null) {
            holder.tvName.setText(resultBean.detail);
        }
        if (resultBean.createdTime != null&&resultBean.createdTime!=0) {
            holder.tvTime.setText(DateUtil.formatDateTime(resultBean.createdTime));
        }
        // Both balances must pass AppUtils.isNumeric before they are parsed; otherwise the row
        // shows 0 in the notice_list_activity_00fc colour.
        if (AppUtils.isNumeric(resultBean.afterBalance) && AppUtils.isNumeric(resultBean.beforeBalance)) {
            // A gain gets an explicit + and the notice_list_activity_00fc colour. For example,
            // before 10 and after 15.5 gives 5.5, which trimTrailingZeros receives as text with +
            // in front.
            if (Double.parseDouble(resultBean.afterBalance) > Double.parseDouble(resultBean.beforeBalance)) {
                holder.tvCount.setText("+" + AppUtils.trimTrailingZeros(String.valueOf((Double.parseDouble(resultBean.afterBalance) - (Double.parseDouble(resultBean.beforeBalance))))));
                holder.tvCount.setTextColor(context.getResources().getColor(R.color.notice_list_activity_00fc));
            } else {
                // A loss carries its minus sign from the subtraction: 15 down to 10 gives -5.0
                // before trimming. An unchanged balance gives 0.0 and keeps the gain colour, while
                // a real drop uses score_adapter_010a.
                holder.tvCount.setText(AppUtils.trimTrailingZeros(String.valueOf((Double.parseDouble(resultBean.afterBalance) - (Double.parseDouble(resultBean.beforeBalance))))));
                if(Double.parseDouble(resultBean.afterBalance) == Double.parseDouble(resultBean.beforeBalance)){
                    holder.tvCount.setTextColor(context.getResources().getColor(R.color.notice_list_activity_00fc));
                }else{
                    holder.tvCount.setTextColor(context.getResources().getColor(R.color.score_adapter_010a));
                }
            }
        } else {
            holder.tvCount.setText("0");
            holder.tvCount.setTextColor(context.getResources().getColor(R.color.notice_list_activity_00fc));
        }
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_score, parent, false));
    }

    @Override
    public int getItemCount() {
        if(compact){
            return 5;
        }else{
            return records.size();
        }
    }

    /**
     * Replaces all three fields, then calls notifyDataSetChanged, so every row is rebound with the
     * new list and mode.
     */
    public void updateData(Context context, List<RecoredRes.ResultBean.GroupListBean.AwardsRecordListBean> records, boolean compact){
        this.context = context;
        this.records = records;
        this.compact = compact;
        notifyDataSetChanged();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
