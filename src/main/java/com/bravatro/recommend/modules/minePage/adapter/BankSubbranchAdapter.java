/*
 * Shows a list of bank branch entries, one row each, displaying the bank name and reporting a
 * tapped entry to a registered listener. The caller supplies the context and list through the
 * constructor or through setData. The RecyclerView then inflates rows with onCreateViewHolder and
 * fills them with onBindViewHolder. The listener is read only when a tap happens, so it can be set
 * before or after rows are bound.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.BankInfoRes;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BankSubbranchAdapter extends RecyclerView.Adapter<BankSubbranchAdapter.ListViewHolder> {

    /**
     * Used only to get the LayoutInflater, so setData can swap it for later rows.
     */
    private Context context;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder read it directly.
     */
    private List<BankInfoRes.ResultBean> banks;

    private OnItemClickListener itemClickListener;

    public BankSubbranchAdapter(Context context, List<BankInfoRes.ResultBean> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.item_bank_subbranch, parent, false);
        return new ListViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        // A null entry clears the row and its click handler, and an empty name shows no text.
        final BankInfoRes.ResultBean bean = banks.get(position);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.bankName)) {
                holder.tvInfo.setText(bean.bankName);
            } else {
                holder.tvInfo.setText("");
            }

            // Throttling passes the first tap and drops further taps on the same row within 500
            // ms. For example, taps at 0, 200 and 600 ms deliver two clicks, at 0 and 600. The
            // bean passed on is the one captured at this bind.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                                // A null listener means taps are ignored rather than failing.
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(bean);
                                }
                            }
                    );

        } else {
            holder.tvInfo.setText("");
            holder.llItem.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null entries, which are bound as blank rows.
        return banks.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_info)
        MediumTextView tvInfo;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BankInfoRes.ResultBean bean);
    }

    /**
     * Replaces the context and list, then redraws every row, because the adapter has no finer
     * change information.
     */
    public void setData(Context context, List<BankInfoRes.ResultBean> banks) {
        this.context = context;
        this.banks = banks;
        notifyDataSetChanged();
    }
}
