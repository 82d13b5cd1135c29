/*
 * Lists regions, each with a name and a dialling code, and reports taps to a
 * CountryCodeClickListener by row position. Binding fills the two texts from the
 * InternationalRegionalCodeRes.ResultBean at that position and subscribes a throttled click
 * handler on the row.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import com.bravatro.recommend.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.response.InternationalRegionalCodeRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;

public class MobileCountryCodeAdapter extends RecyclerView.Adapter<MobileCountryCodeAdapter.ListViewHolder> {

    private Context context;
    /**
     * Held by reference and must be non-null, because getItemCount and binding use it without a
     * check.
     */
    private List<InternationalRegionalCodeRes.ResultBean> countries;
    private CountryCodeClickListener listener;

    public MobileCountryCodeAdapter(Context context, List<InternationalRegionalCodeRes.ResultBean> list) {
        this.context = context;
        this.countries = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        InternationalRegionalCodeRes.ResultBean resultBean = countries.get(position);
        if (resultBean != null) {
            // An empty or null value sets an empty text instead of skipping the view, so a
            // recycled row never shows the previous region's name or code.
            if (!TextUtils.isEmpty(resultBean.chineseName)) {
                holder.tvName.setText(resultBean.chineseName);
            }else{
                holder.tvName.setText("");
            }
            if (!TextUtils.isEmpty(resultBean.countryCode)) {
                // The code gets a plus sign in front: countryCode "44" shows as "+44".
                holder.tvCode.setText("+" + resultBean.countryCode);
            }else{
                holder.tvCode.setText("");
            }
        }


        // throttleFirst passes only the first tap in each 500 ms window. A null entry still gets
        // this handler, and the listener receives the position captured at bind.
        RxView.clicks(holder.llItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mobile_country_code, parent, false));
    }

    /**
     * The listener is read at tap time, so setting it after binding still takes effect.
     */
    public void setItemClickListener(CountryCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CountryCodeClickListener {
        void onItemClick(int position);
    }
}
