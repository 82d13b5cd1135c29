/*
 * Shows home-page channels as rows, each with a 44dp icon loaded by Glide and a name, and turns a
 * tap on a row into a callback plus an analytics event. RecyclerView inflates item_channel through
 * onCreateViewHolder, and onBindViewHolder fills each holder from the list entry at the same
 * position. Rows with an empty name act as placeholders: they show no text, get a background
 * drawable and ignore taps. The listener is a field read when a tap arrives, so it may be set
 * before or after binding.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.ChannelRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ListViewHolder> {

    private Context context;
    private List<ChannelRes.ResultBean> channels;
    /**
     * Null until setOnItemClickListener is called; clicks are dropped while it is null.
     */
    private OnItemClickListener listener;

    public ChannelAdapter(Context context, List<ChannelRes.ResultBean> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {

        final ChannelRes.ResultBean item = channels.get(position);

        if (item != null) {
            // 图标URL
            if (!TextUtils.isEmpty(item.iconUrl) && AppUtils.isImageFile(item.iconUrl)) {
                // Loads only when the URL is non-empty and AppUtils.isImageFile accepts it. The
                // image is decoded at 44dp square, and a thumbnail at 10% of that size is shown
                // first.
                Glide.with(context)
                        .load(item.iconUrl)
                        .override(DensityUtils.dp2px(context, 44f), DensityUtils.dp2px(context, 44f))
                        .placeholder(R.mipmap.icon_img_place)
                        .error(R.mipmap.icon_img_error)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Corners become square only after a successful load, so the
                                // placeholder and error images keep the view's rounded corners.
                                // Returning false lets Glide still put the image into the view.
                                holder.ivIcon.setCornerRadius(0f);
                                return false;
                            }
                        }).into(holder.ivIcon);
            } else {
                // Cancels any request still running for this recycled view and drops its old
                // image, so an icon from an earlier row cannot appear here.
                Glide.with(context).clear(holder.ivIcon);
                holder.ivIcon.setImageDrawable(null);
            }

            // 名称
            if (!TextUtils.isEmpty(item.name)) {
                holder.tvName.setText(item.name);
                // Transparent background for real text. An empty name clears the text
                // and shows the background resource below instead.
                holder.tvName.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
            } else {
                holder.tvName.setText("");
                holder.tvName.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            }

            // 点击事件
            RxView.clicks(holder.llItem)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        // Taps are throttled upstream to the first one in any 500 ms window. Only
                        // rows with a name and a registered listener react, and the callback gets
                        // the bound position.
                        if (!TextUtils.isEmpty(item.name) && listener != null) {
                            listener.onClick(position);
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // For the analytics id, type 2 always reports the fixed id
                                // "training". Otherwise channelCode is used if it is non-empty,
                                // and with neither the event carries only the name; e.g. type 1
                                // with channelCode "abc" reports id "abc".
                                if (item.type != null && item.type == 2) {
                                    jsonObject.put("id", "training");
                                } else if (!TextUtils.isEmpty(item.channelCode)) {
                                    jsonObject.put("id", item.channelCode);
                                }

                                jsonObject.put("name", item.name);
                                EventTracker.track("首页-频道-点击", "首页", jsonObject);
                            } catch (JSONException e) {
                                // A JSONException only drops this event; the listener has already
                                // been called.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        return new ListViewHolder(itemView);
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        RoundedImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
