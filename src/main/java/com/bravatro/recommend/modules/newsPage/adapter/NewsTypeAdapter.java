package com.bravatro.recommend.modules.newsPage.adapter;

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

import com.bravatro.recommend.base.entities.response.NewsCenterRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.image.ImageLoader;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for the news page conversation list; binds each MsgsBean into item_news_type, and rows
 * with an empty msgName are drawn as placeholders.
 */
public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Kept by reference, not copied, so callers that change this list must notify the adapter; a
     * null list fails in getItemCount.
     */
    public List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> msgs;

    public NewsTypeAdapter(Context context, List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> msgs) {
        mContext = context;
        this.msgs = msgs;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_msgTitle)
        TextView tvMsgTitle;
        @BindView(R.id.tv_msgDes)
        TextView tvMsgDes;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; stays null until setOnItemClickListener is called, and clicks are ignored while
     * null.
     */
    public OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public NewsTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are not used; the default RecyclerView implementation falls back to a full
        // bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsTypeAdapter.ViewHolder holder, int position) {
        // Bottom spacer shows only under the last row, e.g. with 5 items only position 4; both
        // branches are set because holders are recycled.
        holder.viewBottom.setVisibility(position == msgs.size() - 1 ? View.VISIBLE : View.GONE);
        NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean bean = msgs.get(position);
        // A null or empty msgName marks a placeholder row, which gets no data and no click
        // handler.
        if (!TextUtils.isEmpty(bean.msgName)) {
            ImageLoader.loadImagePriority(mContext, bean.icon, holder.civHead, null, null, false);
            if (!TextUtils.isEmpty(bean.msgName)) {
                holder.tvTitle.setText(bean.msgName);
            } else {
                holder.tvTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.msgTitle)) {
                holder.tvMsgTitle.setVisibility(View.VISIBLE);
                holder.tvMsgTitle.setText(bean.msgTitle);
            } else {
                holder.tvMsgTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.firstMsgContent)) {
                holder.tvMsgDes.setText(bean.firstMsgContent);
            } else {
                holder.tvMsgDes.setText("");
            }
            // A null date hides the time view rather than showing empty text.
            if (bean.firstMsgDate != null) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(DateUtil.formatRelativeDate(bean.firstMsgDate));
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
            // Badge shows only for a positive count, e.g. 3 shows "3"; 0 or below hides it.
            if (AppUtils.isNumeric(String.valueOf(bean.unReadNum)) && bean.unReadNum > 0) {
                holder.tvNum.setVisibility(View.VISIBLE);
                holder.tvNum.setText(String.valueOf(bean.unReadNum));
            } else {
                holder.tvNum.setVisibility(View.GONE);
            }
            // Clears the placeholder backgrounds a recycled holder may still carry from a nameless
            // row.
            holder.tvTitle.setBackgroundResource(R.color.transparent);
            holder.tvTime.setBackgroundResource(R.color.transparent);
            holder.tvMsgTitle.setBackgroundResource(R.color.transparent);
            holder.tvMsgDes.setBackgroundResource(R.color.transparent);
            //点击item
            com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                        // Forwards the position captured at bind time.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    });
        } else {
            // placeholder backgrounds for an item without a name
            holder.tvTitle.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvTime.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvMsgTitle.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvMsgDes.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }
}
