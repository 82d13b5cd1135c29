/*
 * Shows a horizontal row of banner images from a BannerRes list, sizing each image by the banner
 * count and acting on taps. onCreateViewHolder inflates a row, ButterKnife fills the holder's
 * fields, and onBindViewHolder sizes, loads and wires each image. On a tap, when the host is a
 * MainActivity, the banner's name, jump type, address and share image go to
 * MainActivity.handleJump and an analytics event is tracked.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.BannerRes;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.RoundedCornersTransform;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionClassImgsAdapter extends RecyclerView.Adapter<InteractionClassImgsAdapter.ListViewHolder> {
    /**
     * The list is used as passed, not copied; it must be non-null, while its entries may be null.
     */
    private List<BannerRes.ResultBean> banners;
    private Context context;
    /**
     * Used for the screen width and, on each tap, to check whether the host is a MainActivity.
     */
    private Activity activity;

    public InteractionClassImgsAdapter(Context context, Activity activity, List<BannerRes.ResultBean> banners) {
        this.context = context;
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        final BannerRes.ResultBean bean = banners.get(position);
        // Only the first item shows the left spacer; setting GONE for the rest also resets
        // recycled holders.
        holder.viewLeftPlace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // With exactly three banners, the three images share the screen width minus two 24dp edges
        // and two 8dp gaps. Example: a width of 1080 with dp2px(24)=72 and dp2px(8)=24 gives
        // 1080-144-48=888, so each image is 296 wide and 296*120/104=341 tall by integer division.
        if (banners.size() == 3) {
            //3个
            int size = AppUtils.getScreenWidth(activity) - DensityUtils.dp2px(context, 24) * 2 - DensityUtils.dp2px(context, 8) * 2;
            AppUtils.setLayoutSize(holder.ivIcon, size / 3, (size / 3) * 120 / 104);//104 * 120
        } else {
            // Any other count uses a fixed 104x120dp image, and only the last item shows the right
            // spacer.
            AppUtils.setLayoutSize(holder.ivIcon, DensityUtils.dp2px(context, 104), DensityUtils.dp2px(context, 120));
            holder.viewRightPlace.setVisibility(position == banners.size() - 1 ? View.VISIBLE : View.GONE);
        }

        if (null != bean) {
            // GIFs load without a thumbnail, while other images first show a thumbnail at 10%
            // size; both use the placeholder and 8dp rounded corners.
            if (AppUtils.isGifFile(bean.bannerPic)) {
                Glide.with(context)
                        .load(bean.bannerPic)
                        .placeholder(R.mipmap.icon_img_place)
                        .transform(new RoundedCornersTransform(context, DensityUtils.dp2px(context, 8.0f)))
                        .into(holder.ivIcon);
            } else {
                Glide.with(context)
                        .load(bean.bannerPic)
                        .placeholder(R.mipmap.icon_img_place)
                        .transform(new RoundedCornersTransform(context, DensityUtils.dp2px(context, 8.0f)))
                        .thumbnail(0.1f)
                        .into(holder.ivIcon);
            }

            // throttleFirst lets the first tap in each 500 ms window through and drops the rest,
            // so a double tap does not act twice.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.ivIcon)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new rx.functions.Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (activity instanceof MainActivity) {
                                // A null jumpType is passed as -1.
                                MainActivity.handleJump(context, bean.bannerName, bean.jumpType != null ? bean.jumpType : -1, bean.jumpAddress, bean.shareImg);   //社区interactionClassImgsAdapter点击的banner
                                // 埋点 社区-首页-轮播图点击
                                JSONObject properties = new JSONObject();
                                // The content property is added only for a non-empty name; a
                                // JSONException is printed and the event is still tracked.
                                if (!TextUtils.isEmpty(bean.bannerName)) {
                                    try {
                                        properties.put("content", bean.bannerName);// banner图片名称
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                EventTracker.track( "社区-banner-点击", "社区-首页", properties);
                            }
                        }
                    });
        } else {
            // A null entry clears any image and click listener left on a recycled holder.
            Glide.with(context).clear(holder.ivIcon);
            holder.ivIcon.setOnClickListener(null);
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_interaction_class_imgs, parent, false));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_left_place)
        View viewLeftPlace;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.view_right_place)
        View viewRightPlace;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
