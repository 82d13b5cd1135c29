/*
 * Shows account cards in a horizontal list and keeps a single-selection flag on the items.
 * onBindViewHolder draws each card's head image and nickname, plus a selected or unselected
 * background taken from the item's select field. Its throttled click rewrites select across the
 * whole list, then hands the list to OnSelectionChangeListener. The adapter does not redraw after
 * a click; a redraw comes only through refreshData or another notify call.
 */
package com.bravatro.recommend.modules.tbPage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.TaoBAccountRes;
import com.bravatro.recommend.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 淘宝账户管理页小卡片横向滚动显示数据适配器
 */
public class TaoBAccountHAdapter extends RecyclerView.Adapter<TaoBAccountHAdapter.ListViewHolder> {
    private Activity activity;
    private List<TaoBAccountRes.ResultBean> items;
    private OnSelectionChangeListener listener;

    public TaoBAccountHAdapter(Activity activity, List<TaoBAccountRes.ResultBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The right-hand spacer appears only after the last card; with three items, only position
        // 2 shows it.
        holder.viewRight.setVisibility(position == (items.size() - 1) ? View.VISIBLE : View.GONE);
        TaoBAccountRes.ResultBean resultBean = items.get(position);
        ImageLoader.loadRgbImage(activity, resultBean.platformHeadImgUrl, holder.civHead);
        if (!TextUtils.isEmpty(resultBean.platformNickname)) {
            holder.tvNickname.setText(resultBean.platformNickname);
        } else {
            holder.tvNickname.setText("");
        }
        // The background follows the item's select flag, which the click handler below sets.
        holder.llInfo.setBackgroundResource(resultBean.select ? R.drawable.bg_tao_b_account_h_adapter_00b1
                : R.drawable.bg_tao_b_account_h_adapter_00aa);
        // With no listener set, clicks change nothing. Otherwise the clicked item flips and every
        // other item is cleared. With the second of three selected, clicking it leaves none
        // selected; clicking the third leaves only the third selected. position is the one
        // captured at bind time.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (listener != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(position).select = !resultBean.select;
                    } else {
                        items.get(i).select = false;
                    }
                }
                listener.updateList(items);
            }
        });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_tao_b_account_h, parent, false));
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.ll_info)
        LinearLayout llInfo;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.ll_item)
        LinearLayout llItem;


        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces both the activity and the list, then redraws every card.
     */
    public void refreshData(Activity activity, List<TaoBAccountRes.ResultBean> resultBeans) {
        this.activity = activity;
        this.items = resultBeans;
        notifyDataSetChanged();
    }

    public void setListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    //回调,刷新列表
    public interface OnSelectionChangeListener {
        void updateList(List<TaoBAccountRes.ResultBean> resultBeans);
    }

}
