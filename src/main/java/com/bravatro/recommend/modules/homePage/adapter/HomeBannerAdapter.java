/*
 * Binds banner entries into a carousel: onCreateHolder inflates item_banner, and onBindView loads
 * each entry's bannerPic into the holder's ImageView with Glide. The cornerRadius given to the
 * constructor chooses rounded or square loading, and AppUtils.isGifFile chooses the GIF or the
 * static-image variant.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.BannerRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.RoundedCornersTransform;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<BannerRes.ResultBean, HomeBannerAdapter.BannerViewHolder> {

    /**
     * Glide requests are started with this Context rather than with each item view, so image loads
     * are tied to this Context's lifecycle.
     */
    public Context context;
    /**
     * Treated as dp and converted to pixels on every bind; any value of 0 or below takes the
     * square branch. The only constructor always overwrites the default of 8.
     */
    public int cornerRadius = 8;

    public HomeBannerAdapter(Context context, List<BannerRes.ResultBean> datas, int cornerRadius) {
        super(datas);
        this.context = context;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the item view itself; inflating against
        // parent still applies item_banner's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerRes.ResultBean data, int position, int size) {
        // There are four load paths: rounded or square, crossed with GIF or static image. Only the
        // static-image paths add the thumbnail(0.1f) and centre-crop steps; RoundedCornersTransform
        // crops by itself, as a centerCrop() after it would replace it.
        if (cornerRadius > 0) {
            if (AppUtils.isGifFile(data.bannerPic)) {
                Glide.with(context).load(data.bannerPic)
                        .placeholder(R.mipmap.icon_img_place)
                        .transform(new RoundedCornersTransform(context, DensityUtils.dpToPx(context, cornerRadius)))
                        .into(holder.imageView);
            } else {
                // For a static image, thumbnail(0.1f) first shows a copy at a tenth of the target
                // size, so a 1080 px wide view gets a 108 px preview while the full image loads.
                Glide.with(context).load(data.bannerPic)
                        .placeholder(R.mipmap.icon_img_place)
                        .transform(new RoundedCornersTransform(context, DensityUtils.dpToPx(context, cornerRadius)))
                        .thumbnail(0.1f)
                        .into(holder.imageView);
            }
        } else {
            if (AppUtils.isGifFile(data.bannerPic)) {
                Glide.with(context).load(data.bannerPic)
                        .placeholder(R.mipmap.icon_img_place)
                        .into(holder.imageView);
            } else {
                Glide.with(context).load(data.bannerPic)
                        .placeholder(R.mipmap.icon_img_place)
                        .thumbnail(0.1f)
                        .centerCrop().into(holder.imageView);
            }

        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // The layout must contain iv_layout_banner_img, otherwise imageView is null when
            // onBindView passes it to into().
            this.imageView = view.findViewById(R.id.iv_layout_banner_img);
        }
    }
}
