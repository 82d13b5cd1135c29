/*
 * Lists interaction message categories, one row per VoListBean, each with a type icon, a type
 * label and the first message text. A row whose msgType is null is drawn with shaded backgrounds
 * and no click. A typed row gets transparent backgrounds and a throttled click that reports its
 * position to the optional listener. The layout and drawables resolve through the imported R,
 * while the holder's view ids use com.bravatro.recommend.R.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.response.InteractionNewsRes;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InteractionNewsAdapter extends RecyclerView.Adapter<InteractionNewsAdapter.ViewHolder> {
    /**
     * Public and used as passed; it must be non-null and hold no null entries, since bind reads
     * msgType directly.
     */
    public List<InteractionNewsRes.ResultBean.VoListBean> items;
    /**
     * Optional and read at click time, so it can be set after binding.
     */
    public ItemClickListener itemClickListener;

    public InteractionNewsAdapter(Context context, List<InteractionNewsRes.ResultBean.VoListBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InteractionNewsRes.ResultBean.VoListBean bean = items.get(position);
        if (bean.msgType != null) {
            // Types 1, 2 and 3 each get their own icon and a fixed label; any other value, such as
            // 0 or 4, falls back to the default head icon with an empty label.
            if (bean.msgType == 1) {
                holder.civHead.setImageResource(R.mipmap.icon_interaction_news_type01);
                holder.tvNewsType.setText("回复我的");
            } else if (bean.msgType == 2) {
                holder.civHead.setImageResource(R.mipmap.icon_interaction_news_type02);
                holder.tvNewsType.setText("赞和收藏");
            } else if (bean.msgType == 3) {
                holder.civHead.setImageResource(R.mipmap.icon_interaction_news_type03);
                holder.tvNewsType.setText("官方消息");
            } else {
                holder.civHead.setImageResource(R.mipmap.icon_mine_head);
                holder.tvNewsType.setText("");
            }

            // Empty or null content clears the text, so a recycled row does not keep an older
            // message.
            if (!TextUtils.isEmpty(bean.firstMsgContent)) {
                holder.tvNewsDes.setText(bean.firstMsgContent);
            } else {
                holder.tvNewsDes.setText("");
            }

            // These calls undo the placeholder drawable that a recycled row may carry from the
            // null-type branch.
            holder.tvNewsType.setBackgroundResource(R.color.transparent);
            holder.tvNewsDes.setBackgroundResource(R.color.transparent);
            holder.tvTime.setBackgroundResource(R.color.transparent);

            // The first click in each 500 ms window is passed on, with the position captured at
            // bind time.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new rx.functions.Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(position);
                            }
                        }
                    });
        } else {
            // No message type yet: show placeholder backgrounds
            holder.llItem.setOnClickListener(null);
            // Each view that a typed row sets is reset here, so a recycled holder shows no stale
            // icon or text.
            holder.civHead.setImageDrawable(null);
            holder.tvNewsType.setText("");
            holder.tvNewsDes.setText("");
            holder.tvNewsType.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvNewsDes.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvTime.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The default implementation calls the two-argument bind, so payloads are ignored and the
        // row is fully rebound.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction_news, parent, false);
        return new ViewHolder(view);
    }

    /*
     * 设置Item的点击事件
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.bravatro.recommend.R.id.civ_head)
        CircleImageView civHead;
        @BindView(com.bravatro.recommend.R.id.tv_news_type)
        MediumTextView tvNewsType;
        @BindView(com.bravatro.recommend.R.id.tv_time)
        TextView tvTime;
        @BindView(com.bravatro.recommend.R.id.tv_news_des)
        TextView tvNewsDes;
        @BindView(com.bravatro.recommend.R.id.tv_num)
        TextView tvNum;
        @BindView(com.bravatro.recommend.R.id.ll_item)
        LinearLayout llItem;
        @BindView(com.bravatro.recommend.R.id.view_bottom)
        View viewBottom;

        public ViewHolder(android.view.View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
