/*
 * Static helpers that load images into ImageViews. A value that does not start with "http" is
 * never fetched and is replaced by a bundled drawable. loadImage and loadRgbImage use Picasso,
 * while loadImagePriority and loadResourceImage use Glide. A null width means no explicit size is
 * set; when width is given, height is passed along with it.
 */
package com.bravatro.recommend.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bravatro.recommend.R;
import com.bravatro.recommend.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoader {

    /**
     * Picasso shows icon_img_place while the url loads and icon_img_error if the load fails. A
     * non-null width resizes the decoded image to width by height.
     */
    public static void loadImage(Context context, String url, ImageView imageView, Integer width, Integer height) {
        // A non-empty, non-http value such as a local path gets R.mipmap.icon_img_error. A null or empty value
        // gets R.mipmap.icon_img_place.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            Picasso.with(context).load(url != null && url.length() > 0 ? R.mipmap.icon_img_error : R.mipmap.icon_img_place)
                    .into(imageView);
        } else {
            if (width != null) {
                RequestCreator creator = Picasso.with(context).load(url);
                // Callers must pass a height whenever width is non-null, because both values are
                // unboxed here and a null height throws NullPointerException.
                creator.resize(width, height);
                creator.placeholder(R.mipmap.icon_img_place);
                creator.error(R.mipmap.icon_img_error);
                creator.into(imageView);
            } else {
                // With no resize, Picasso decodes the image at its full size.
                RequestCreator creator = Picasso.with(context).load(url);
                creator.placeholder(R.mipmap.icon_img_place);
                creator.error(R.mipmap.icon_img_error);
                creator.into(imageView);
            }
        }
    }

    /**
     * GIF 按动图加载，其他图片加载缩略图并居中裁剪
     */
    public static void loadImagePriority(Context context, String url, ImageView imageView, Integer width, Integer height, boolean priority) {
        // The fallback uses the same id choice as loadImage: R.mipmap.icon_img_error for a non-empty value,
        // R.mipmap.icon_img_place otherwise.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            Glide.with(context).load(url != null && url.length() > 0 ? R.mipmap.icon_img_error : R.mipmap.icon_img_place).into(imageView);
        } else {
            if (width != null) {
                // GIFs take the asGif() chain, without thumbnail(0.1f) and centerCrop(). priority only switches
                // between HIGH and NORMAL.
                if (AppUtils.isGifFile(url)) {
                    // override unboxes height as well, so the same rule as loadImage applies: a
                    // non-null width needs a non-null height.
                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .override(width, height)
                            .placeholder(R.mipmap.icon_img_place)
                            .error(R.mipmap.icon_img_error)
                            .priority(priority ? Priority.HIGH : Priority.NORMAL)
                            .into(imageView);
                } else {
                    // thumbnail(0.1f) first shows a copy at one tenth of the target size while the
                    // full image loads. For a 300 by 200 override, that copy is about 30 by 20.
                    Glide.with(context)
                            .load(url)
                            .override(width, height)
                            .placeholder(R.mipmap.icon_img_place)
                            .error(R.mipmap.icon_img_error)
                            .thumbnail(0.1f)
                            .centerCrop()
                            .priority(priority ? Priority.HIGH : Priority.NORMAL)
                            .into(imageView);
                }
            } else {
                // Without an override, Glide sizes the request to the ImageView's own laid-out
                // dimensions.
                if (AppUtils.isGifFile(url)) {
                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .placeholder(R.mipmap.icon_img_place)
                            .error(R.mipmap.icon_img_error)
                            .priority(priority ? Priority.HIGH : Priority.NORMAL)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .placeholder(R.mipmap.icon_img_place)
                            .error(R.mipmap.icon_img_error)
                            .thumbnail(0.1f)
                            .centerCrop()
                            .priority(priority ? Priority.HIGH : Priority.NORMAL)
                            .into(imageView);
                }
            }
        }
    }

    /**
     * 加载资源文件里面的图片 前提要知道resouceid
     */
    public static void loadResourceImage(Context context,Integer resId,ImageView imageView){
        // No placeholder, error drawable or size is set, so Glide sizes the resource to the view.
        Glide.with(context)
                .asDrawable()
                .load(resId)
                .into(imageView);
    }

    /**
     * 以RGB_565格式加载图片
     */
    public static void loadRgbImage(Context context,String url, ImageView imageView) {
        // Both the fallback and the http path use resource R.mipmap.icon_mine_head.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            Picasso.with(context).load(R.mipmap.icon_mine_head).into(imageView);
        } else {
            RequestCreator creator = Picasso.with(context).load(url);
            creator.placeholder(R.mipmap.icon_mine_head);
            // RGB_565 uses two bytes per pixel instead of ARGB_8888's four. That halves the bitmap
            // memory but drops transparency.
            creator.config(Bitmap.Config.RGB_565);
            creator.into(imageView);
        }
    }
}
