/*
 * Shows daily point tasks as tappable text rows and reports taps by position. onBindViewHolder
 * formats each DailyTaskListBean's name with its credit count. It then subscribes a throttled
 * click that forwards the row position to the OnItemClickListener, which decides what the tap
 * does.
 */
package com.bravatro.recommend.modules.minePage.adapter;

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
import com.bravatro.recommend.base.entities.response.PointsTaskRes;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PointsApplyCodeAdapter extends RecyclerView.Adapter<PointsApplyCodeAdapter.ListViewHolder> {

    private Context context;
    private List<PointsTaskRes.ResultBean.DailyTaskListBean> items;
    private OnItemClickListener listener;

    public PointsApplyCodeAdapter(Context context, List<PointsTaskRes.ResultBean.DailyTaskListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_code, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        holder.viewLine.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        PointsTaskRes.ResultBean.DailyTaskListBean bean = items.get(position);

        // A null entry keeps the text from the holder's previous binding and gets no new click
        // subscription.
        if (bean != null) {
            // The suffix appears only for a positive count: name "Sign in" with creditNum 5 shows
            // "Sign in +5", a null or zero count shows just the name, and an empty name leaves the
            // row blank.
            if (!TextUtils.isEmpty(bean.creditTaskName) && bean.creditNum != null && bean.creditNum > 0){
                holder.tvTxt.setText(bean.creditTaskName + " +" + bean.creditNum);
            } else {
                if (!TextUtils.isEmpty(bean.creditTaskName)){
                    holder.tvTxt.setText(bean.creditTaskName);
                } else {
                    holder.tvTxt.setText("");
                }
            }

            // Taps within 500 ms after the first are dropped, and the listener gets the position
            // captured at bind time, not a task object.
            RxView.clicks(holder.tvTxt).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.view_line)
        View viewLine;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
