/*
 * Lists delivery addresses and passes row actions to an AddressActionListener by position. In mode
 * 1 a row tap selects that row. In any other mode a long press makes that row alone show its copy
 * button and redraws the list, and a copy tap reports the row and hides every copy button again.
 * The edit icon reports its row in every mode, and each callback is skipped while no listener is
 * set.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.AddressRes;
import com.bravatro.recommend.util.AppUtils;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ListViewHolder> {

    private Context context;
    private AddressActionListener listener;
    private List<AddressRes.ResultBean> items;
    /**
     * 1 means selection mode; any other value enables long-press copy.
     */
    private int mode;

    public AddressAdapter(Context context, List<AddressRes.ResultBean> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new ListViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {
        final AddressRes.ResultBean address = items.get(position);
        // The default tag shows only when isDefault reads as a number equal to 1.
        if (AppUtils.isNumeric(String.valueOf(address.isDefault)) && address.isDefault == 1) {
            holder.tvDefalut.setVisibility(View.VISIBLE);
        } else {
            holder.tvDefalut.setVisibility(View.GONE);
        }
        holder.tvUserinfo.setText(address.name + " " + address.mobile);
        // The district is left out when null or empty. For example, province A, city B and address
        // C give 'A B C'.
        if (!TextUtils.isEmpty(address.districtName)) {
            holder.tvAddress.setText(address.provinceName + " " + address.cityName + " " + address.districtName + " " + address.address);
        } else {
            holder.tvAddress.setText(address.provinceName + " " + address.cityName + " " + address.address);
        }
        // showCopy is stored on the data beans, so the copy state survives rebinding and
        // scrolling.
        holder.ivCopy.setVisibility(address.showCopy ? View.VISIBLE : View.GONE);
        if (mode == 1) {
            RxView.clicks(holder.llItem)
                    .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (listener != null) {
                        // position is the index captured when this row was last bound.
                        listener.onSelect(position);
                    }
                }
            });
        } else {
            // 长按显示复制按钮
            RxView.longClicks(holder.llItem)
                    .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    for (int i = 0; i < items.size(); i++) {
                        // Sets showCopy true on the pressed row and false on all others, so at
                        // most one copy button is visible.
                        items.get(i).showCopy = i == position;
                    }
                    // The whole list is redrawn because other rows may have just lost their copy
                    // button.
                    notifyDataSetChanged();
                }
            });
        }
        RxView.clicks(holder.ivEdit)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onEdit(position);
                }
            }
        });
        RxView.clicks(holder.ivCopy)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onCopy(position);
                    // The copy buttons are cleared only when a listener is set; with none, the tap
                    // changes nothing.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).showCopy = false;
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_defalut)
        TextView tvDefalut;
        @BindView(R.id.tv_userinfo)
        TextView tvUserinfo;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_copy)
        ImageView ivCopy;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces both the context and the list reference, then redraws every row.
     */
    public void setData(Context aContext, List<AddressRes.ResultBean> data) {
        this.context = aContext;
        this.items = data;
        this.notifyDataSetChanged();
    }

    /**
     * Each callback receives the row's position in the current items list.
     */
    public interface AddressActionListener {
        void onEdit(int position);

        void onSelect(int position);

        void onCopy(int position);
    }
}
