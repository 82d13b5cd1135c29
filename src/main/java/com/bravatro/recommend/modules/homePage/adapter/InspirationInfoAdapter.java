/*
 * Shows the content cards of one inspiration category, each with a cover image, optional hot and
 * video markers and a title. The isWide flag picks the layout: fixed 120dp by 80dp cards for a
 * horizontal strip, or half-screen cards for a two-column grid. Items without an id are drawn as
 * placeholders, with a background on the title and no click handling. Tapping a real card opens an
 * applet page through FinClipLauncher after UserSession.runOrLogin. It also records an analytics
 * event when setTitle has supplied a category title.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.InspirationRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InspirationInfoAdapter extends RecyclerView.Adapter<InspirationInfoAdapter.ViewHolder> {

    public Context context;
    public Activity activity;
    /**
     * True for the horizontal strip and false for the grid; it also sets the card cap in
     * getItemCount.
     */
    public boolean isWide;

    /**
     * Shared with the caller, which may refill it and then call notifyDataSetChanged.
     */
    public List<InspirationRes.ResultBean.ContentListBean> items;
    /**
     * Null until setTitle is called; while it is null or empty, card clicks are not tracked.
     */
    public String title;

    public InspirationInfoAdapter(Context context, Activity activity, List<InspirationRes.ResultBean.ContentListBean> items, boolean isWide) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.isWide = isWide;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (!isWide) {
            // The grid card width is the screen width minus a 10dp gap and 12dp on each side,
            // halved. E.g. on a 1080px screen where dp2px gives 30px for 10dp and 36px for 12dp:
            // (1080 - 30 - 72) / 2 = 489px, and the image height is 489 * 2 / 3 = 326px.
            int imgWidth = (AppUtils.getScreenWidth(activity)
                    - DensityUtils.dp2px(context, 10f)
                    - DensityUtils.dp2px(context, 12f) * 2) / 2;
            AppUtils.setLinearLayoutParams(holder.llParent,
                    imgWidth, -2,
                    0, 0,
                    DensityUtils.dp2px(context, 10f), DensityUtils.dp2px(context, 8f));
            AppUtils.setRelativeLayoutParams(holder.rivImg, imgWidth,
                    imgWidth * 2 / 3, 0, 0, 0, 0);
        } else {
            // 设置图片大小
            if (position == 0) {
                // Position 0 and position 5, the last card when six are shown, get different
                // spacing from the middle cards.
                AppUtils.setLinearLayoutParams(holder.llParent, DensityUtils.dp2px(context, 120f), ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 12f), 0, DensityUtils.dp2px(context, 10f), 0);
            } else if (position == 5) {
                AppUtils.setLinearLayoutParams(holder.llParent, DensityUtils.dp2px(context, 120f), ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, DensityUtils.dp2px(context, 12f), 0);
            } else {
                AppUtils.setLinearLayoutParams(holder.llParent, DensityUtils.dp2px(context, 120f), ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, DensityUtils.dp2px(context, 10f), 0);
            }

            // Wide cards use a fixed 120dp by 80dp image, the same 3:2 ratio as the grid images.
            AppUtils.setRelativeLayoutParams(holder.rivImg, DensityUtils.dp2px(context, 120f), DensityUtils.dp2px(context, 80f), 0, 0, 0, 0);
        }

        // 设置标题边距
        AppUtils.setLinearLayoutParams(holder.tvTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, DensityUtils.dp2px(context, 8f), 0, DensityUtils.dp2px(context, 8f));

        // The title spacing above is applied before this check, so placeholder cards get it too.
        final InspirationRes.ResultBean.ContentListBean item = items.get(position);

        // An item with an empty id is treated as a placeholder and only gets the placeholder
        // background below.
        if (item != null && !TextUtils.isEmpty(item.id)) {

            // 文章是否热门
            if (item.hot != null && item.hot) {
                // A null hot counts as not hot; below, contentType 2 marks a video and shows the
                // video icon.
                holder.tvHot.setVisibility(View.VISIBLE);
            } else {
                holder.tvHot.setVisibility(View.GONE);
            }

            // 是否显示视频Icon
            if (item.contentType != null && item.contentType == 2) {
                holder.ivVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ivVideo.setVisibility(View.GONE);
            }

            // 封面图
            ImageLoader.loadImagePriority(context, item.coverImageUrl, holder.rivImg, null, null, false);

            // 标题
            if (!TextUtils.isEmpty(item.title)) {
                holder.tvTitle.setText(item.title);
            } else {
                holder.tvTitle.setText("");
            }

            // item点击事件
            RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        // Clicks are throttled to one per 500 ms. The applet query is
                        // "id=<id>&video=<true|false>"; e.g. id 42 with contentType 2 gives
                        // "id=42&video=true".
                        UserSession.getInstance().runOrLogin(context, () -> {
                            FinClipLauncher.launchApplet(context, "subPackage/common/media-webview/index", "id=" + item.id + "&video=" + (item.contentType != null && item.contentType == 2));
                            // 埋点
                            if (!TextUtils.isEmpty(title)) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // Tracked only after the launch call, and only when setTitle
                                    // gave a non-empty title.
                                    jsonObject.put("title", title);
                                    jsonObject.put("id", item.id);
                                    EventTracker.track("灵感广场-内容-点击", "首页", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    });

            holder.tvTitle.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
        } else {
            holder.tvTitle.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inspiration_info, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setTitle(String title) {
        // The click handler reads this field when a tap happens, so it can be set after binding.
        this.title = title;
    }

    @Override
    public int getItemCount() {
        // At most 6 cards show in a wide strip and 4 in the grid, whatever the list length; e.g.
        // ten placeholders show as 6 or 4 cards.
        return isWide ? (items.size() > 6 ? 6 : items.size()) : (items.size() > 4 ? 4 : items.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.tv_hot)
        TextView tvHot;
        @BindView(R.id.rl_img)
        RelativeLayout rlImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
