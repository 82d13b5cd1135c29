/*
 * Shows reasons as single-choice check rows in a RecyclerView. onBindViewHolder draws each row
 * from the shared reasons list. A tap marks only that row's entry as selected, in the list itself,
 * then hands the same list to the registered UpdateListener. The adapter does not redraw after a
 * tap; check icons change only when rows are bound again, for example after refreshData swaps the
 * list and calls notifyDataSetChanged.
 */
package com.bravatro.recommend.modules.acount.sign.adapter;

import android.app.Activity;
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

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.KocReasonRes;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ListViewHolder> {

    private Activity activity;
    /**
     * Held by reference from the caller; taps write the select flags straight into these entries.
     */
    private List<KocReasonRes.ReasonsBean> reasons;
    /**
     * Only one listener is held. setListener replaces it, and null stops the notifications.
     */
    private UpdateListener listener;

    public ReasonAdapter(Activity activity, List<KocReasonRes.ReasonsBean> reasons) {
        this.activity = activity;
        this.reasons = reasons;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {
        // Divider under every row but the last. With 3 reasons, positions 0 and 1 show it and
        // position 2 hides it.
        if (position != reasons.size()- 1) {
            holder.viewBottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewBottomLine.setVisibility(View.GONE);
        }

        final KocReasonRes.ReasonsBean reasonsBean = reasons.get(position);
        holder.tvReason.setText(reasonsBean.txt);
        holder.ivStatus.setBackgroundResource(reasonsBean.select ?
                R.mipmap.icon_cb_select : R.mipmap.icon_cb_unselect);

        // single choice: only the tapped reason stays selected
        RxView.clicks(holder.llItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The position captured at bind time decides the choice. Tapping the row
                        // bound at 2 of 4 leaves select true only at index 2. Taps within 500 ms
                        // of an accepted tap are dropped by throttleFirst.
                        for (int i=0; i<reasons.size();i++) {
                            reasons.get(i).select = i == position;
                        }
                        // With no listener set, the flags still change but nobody is told.
                        if (listener != null) {
                            listener.updateList(reasons);
                        }
                    }
                });
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new ListViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_reason, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvReason)
        TextView tvReason;
        @BindView(R.id.ivStatus)
        ImageView ivStatus;
        @BindView(R.id.viewBottomLine)
        View viewBottomLine;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Replaces both references, then redraws every row from the new list.
     */
    public void refreshData(Activity activity, List<KocReasonRes.ReasonsBean> reasons) {
        this.activity = activity;
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    public interface UpdateListener {
        void updateList(List<KocReasonRes.ReasonsBean> reasons);
    }
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }
}
