/*
 * Shows a row of category names from ScreensRes.GGParamBean items and draws the selected one
 * larger and bold, with a visible marker. A click on an unselected item moves the selected flag to
 * it within the shared list and hands that list to a ListUpdateListener. The adapter redraws only
 * through setData, which swaps the list and context and calls notifyDataSetChanged.
 */
package com.bravatro.recommend.modules.tbPage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ScreensRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class GoodsClassifilesAdapter extends RecyclerView.Adapter<GoodsClassifilesAdapter.ListViewHolder> {

    /**
     * Shared with the caller and changed in place when an item is clicked. It must be non-null.
     */
    private List<ScreensRes.GGParamBean> items;
    private ListUpdateListener listener;
    private Context context;

    public GoodsClassifilesAdapter(Context context, List<ScreensRes.GGParamBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull final ListViewHolder holder, final int position) {

        final ScreensRes.GGParamBean item = items.get(position);
        // The left spacer shows only before the first item and the right one only after the last.
        // With a single item, position 0 is also size minus one, so both show.
        holder.viewLeft.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.viewRight.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.tvName.setText(item.name);
        // Selected items use 18 sp bold and the others 14 sp normal. Both branches set size and
        // typeface, so a recycled row never keeps the previous style.
        if (item.selected) {
            holder.tvName.setTextSize(18);
            holder.tvName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else {
            holder.tvName.setTextSize(14);
            holder.tvName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
        // INVISIBLE rather than GONE keeps the marker's space, so a row's layout is the same
        // whether or not it is selected.
        holder.ivSelectStatus.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.llItem.setTag(item.name);

        // Clicks arriving within 500 ms after a passed click are dropped.
        RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 只选中被点击的条目，再通知外部刷新
                if (listener != null && !item.selected) {
                    // Leaves exactly one item selected: clicking position 2 of four sets only item
                    // 2 to true. Nothing here calls notify, so the rows restyle only once the
                    // listener's side refreshes them.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = position == i ? true : false;
                    }
                    listener.updateList(items);
                }
            }
        });
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context, which setData can replace.
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_classifiles, parent, false));
    }

    /**
     * 获取条目个数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * 刷新列表的监听器
     */
    public interface ListUpdateListener {
        void updateList(List<ScreensRes.GGParamBean> item);
    }

    public void setListener(ListUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both the context and the list, then redraws every row.
     */
    public void setData(Context context, List<ScreensRes.GGParamBean> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }


    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_left)
        View viewLeft;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_select_status)
        View ivSelectStatus;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
