/*
 * Lists the user's subscribed channels, each row with an avatar, a name and how long it has been
 * subscribed, plus a swipe menu with one action. onBindViewHolder either draws a placeholder row
 * for a missing entry or fills the real one and wires throttled clicks that pass the position to
 * OnChannelActionListener. The public fields let callers swap the list, context or listener
 * directly, and getItemCount reads the list on every call.
 */
package com.bravatro.recommend.modules.minePage.adapter;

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

import cn.ljp.swipemenu.SwipeMenuLayout;

import com.bravatro.recommend.base.entities.response.ChannelSubscribeRes;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChannelSubscribeAdapter extends RecyclerView.Adapter<ChannelSubscribeAdapter.ViewHolder> {

    /**
     * Used for image loading here; the inflater takes its context from the parent instead.
     */
    public Context context;
    public List<ChannelSubscribeRes.ResultBean> channels;
    /**
     * Read when a click arrives, not at bind time, so a listener set after binding still receives
     * clicks.
     */
    public OnChannelActionListener listener;

    public ChannelSubscribeAdapter(Context context, List<ChannelSubscribeRes.ResultBean> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_subscribe,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The divider hides on the last row only: with 5 channels, position 4 has no bottom line.
        holder.viewBottom.setVisibility(position == channels.size() - 1 ? View.GONE : View.VISIBLE);
        ChannelSubscribeRes.ResultBean bean = channels.get(position);
        // A null entry or one without a channel becomes a placeholder, with swiping off,
        // placeholder backgrounds on the two texts, no avatar and no click handling.
        if (bean == null || bean.channel == null) {
            holder.swl.setSwipeEnable(false);
            holder.tvName.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvTime.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvName.setText("");
            holder.tvTime.setText("");
            holder.civHead.setImageDrawable(null);
            holder.llItem.setOnClickListener(null);
            holder.tvMenu01.setOnClickListener(null);
        } else {
            // Every value set in the placeholder branch is reset here, since a recycled holder may
            // come from a placeholder row.
            holder.swl.setSwipeEnable(true);
            ImageLoader.loadImagePriority(context, bean.channel.iconUrl, holder.civHead, null, null, false);
            if (!TextUtils.isEmpty(bean.channel.name)) {
                holder.tvName.setText(bean.channel.name);
            } else {
                holder.tvName.setText("");
            }
            // A null or zero duration shows only "已订阅"; a duration of 30 gives "已订阅30天".
            if (bean.subscribeDuration == null || bean.subscribeDuration == 0) {
                holder.tvTime.setText("已订阅");
            } else {
                holder.tvTime.setText("已订阅" + bean.subscribeDuration + "天");
            }
            // Clears the placeholder backgrounds the other branch may have left on a recycled row.
            holder.tvName.setBackgroundResource(R.color.transparent);
            holder.tvTime.setBackgroundResource(R.color.transparent);

            // Clicks are throttled to one per 500 ms
            com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (listener != null) {
                        // position is the one captured at bind time.
                        listener.onItemClick(position);
                    }
                }
            });
            // The menu button reports a delete for the bound position through the same kind of
            // throttled stream; the listener does the actual removal.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.tvMenu01).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    public void setOnChannelActionListener(OnChannelActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Static, so it holds no reference to the adapter; its views come from ButterKnife.bind in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_name)
        MediumTextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_menu01)
        TextView tvMenu01;
        @BindView(R.id.swl)
        SwipeMenuLayout swl;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for the two row actions, each given the position the row was bound at.
     */
    public interface OnChannelActionListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }
}
