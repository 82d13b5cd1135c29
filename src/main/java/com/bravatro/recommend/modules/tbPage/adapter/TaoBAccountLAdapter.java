/*
 * Shows account cards in a vertical list and reports card clicks by position. onBindViewHolder
 * draws each card's head image and nickname, and colours the nickname by comparing the card id
 * with the id stored under "app_current_card_id" through PrefsHelper. A throttled click on a card
 * not marked selected calls OnCardClickListener with the bound position. refreshData swaps in a
 * new list and redraws.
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
import com.bravatro.recommend.base.entities.response.TaoBCardsRes;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 淘宝账户管理页大卡片竖向列表显示数据适配器
 */
public class TaoBAccountLAdapter extends RecyclerView.Adapter<TaoBAccountLAdapter.ListViewHolder> {
    private Activity activity;
    private List<TaoBCardsRes.ResultBean> items;
    /**
     * Must be set before any card is clicked, because the click handler calls it without a null
     * check.
     */
    private OnCardClickListener listener;

    public TaoBAccountLAdapter(Activity activity, List<TaoBCardsRes.ResultBean> items) {
        this.activity = activity;
        this.items = items;

    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        TaoBCardsRes.ResultBean resultBean = items.get(position);
        // A null entry gets no image or text here, and its click does nothing.
        if (resultBean != null) {
            ImageLoader.loadRgbImage(activity, resultBean.headImgUrl, holder.civHead);
            if (!TextUtils.isEmpty(resultBean.nickname)) {
                holder.tvNickname.setText(resultBean.nickname);
            } else {
                holder.tvNickname.setText("");
            }
            // The card whose id equals the stored "app_current_card_id" gets R.color.modify_mobile_activity_00be; every
            // other card gets R.color.notice_list_activity_00fc.
            holder.tvNickname.setTextColor(activity.getResources().getColor(PrefsHelper.getInt(activity,
                    "app_current_card_id") == resultBean.id ? R.color.modify_mobile_activity_00be : R.color.notice_list_activity_00fc));
        }
        // throttleFirst drops repeat clicks within 500 ms. Cards whose selected flag is true
        // ignore clicks, so tapping the already selected card sends nothing.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (resultBean != null && !resultBean.selected) {
                listener.onCardClick(position);
            }
        });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_tao_b_account_l, parent, false));
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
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
     * Replaces the activity and the list, then redraws all cards. The stored current card id is
     * read again on each bind, so a changed id shows after this call.
     */
    public void refreshData(Activity activity, List<TaoBCardsRes.ResultBean> resultBeans) {
        this.activity = activity;
        this.items = resultBeans;
        notifyDataSetChanged();
    }

    public void setListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    //回调
    public interface OnCardClickListener {
        void onCardClick(int position);
    }
}
