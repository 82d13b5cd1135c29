/*
 * Shows a list of reasons, each with a text and a selected or unselected icon, and toggles
 * selection when a row is tapped. The tap handler flips the select flag inside the shared list and
 * passes the whole list to the OnReasonsUpdateListener. The adapter itself does not notify, so the
 * icon changes only once the listener refreshes the rows, for example through setData, which swaps
 * the list and rebinds every row.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import com.bravatro.recommend.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.response.KocReasonRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class LogoffReasonAdapter extends RecyclerView.Adapter<LogoffReasonAdapter.ListViewHolder> {

    private Context context;
    /**
     * Held by reference and changed in place by taps, so the caller's list sees every toggle.
     */
    private List<KocReasonRes.ReasonsBean> reasons;
    private OnReasonsUpdateListener itemClickListener;

    public interface OnReasonsUpdateListener{
        void updateList(List<KocReasonRes.ReasonsBean> mList);
    }

    public LogoffReasonAdapter(Context context, List<KocReasonRes.ReasonsBean> list) {
        this.context = context;
        this.reasons = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {

        // Every row but the last shows the bottom line: with four reasons, positions 0 to 2 show
        // it and position 3 hides it.
        if(position!=reasons.size()-1){
            holder.viewBottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.viewBottomLine.setVisibility(View.GONE);
        }

        // The icon is set as the view's background, not its image source.
        final KocReasonRes.ReasonsBean reason = reasons.get(position);
        holder.tvReason.setText(reason.txt);
        if (reason.select){
            holder.ivStatus.setBackgroundResource(R.mipmap.icon_cb01_select);
        }else{
            holder.ivStatus.setBackgroundResource(R.mipmap.icon_cb01_unselect);
        }


        //切换选中状态
        RxView.clicks(holder.llItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // Taps within 500 ms of an accepted tap are dropped by throttleFirst, so a
                    // quick double tap flips the flag once, not twice. The new value is the
                    // inverse of the flag read at bind time.
                    @Override
                    public void call(Void aVoid) {
                        reasons.get(position).select = !reason.select;
                        if (null != itemClickListener) {
                            itemClickListener.updateList(reasons);
                        }
                    }
                });

    }


    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_logoff_reason, parent, false));
    }

    public void setUpdateListener(OnReasonsUpdateListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.view_bottom_line)
        View viewBottomLine;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Also replaces the context that onCreateViewHolder uses for later inflations.
     */
    public void setData(Context context,List<KocReasonRes.ReasonsBean> mList){
        this.context = context;
        this.reasons = mList;
        notifyDataSetChanged();
    }
}
