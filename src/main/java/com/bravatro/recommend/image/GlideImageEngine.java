/*
 * Implements the ImageEngine interface on top of Glide and is shared as one lazily created
 * instance. Each load method first checks the context with ActivityCompatHelper.assertValidRequest
 * and does nothing if the check fails. It then builds a Glide request sized for its use:
 * unchanged, capped to the given bounds, an album cover or a 200-pixel grid cell. pauseRequests
 * and resumeRequests forward to Glide's request manager for the context.
 */
package com.bravatro.recommend.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class GlideImageEngine implements ImageEngine {
    /**
     * The holder class is loaded on the first getInstance call, which gives a lazily created
     * singleton without locking.
     */
    private static final class ImageEngineHolder {
        static final GlideImageEngine instance = new GlideImageEngine();
    }
    public static GlideImageEngine getInstance() {
        return ImageEngineHolder.instance;
    }
    private GlideImageEngine() {
    }
    /**
     * Loading a Network Image
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * Loading a Network Image
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        // The bitmap is requested at 180 by 180, and sizeMultiplier 0.5 halves that to about 90 by
        // 90. Center-crop and 8-pixel rounded corners are applied after that.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * Loading a Network Image
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .autoClone()
                .placeholder(R.mipmap.icon_img_place)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Unlike the load methods, pause and resume call Glide.with without validating the context
        // first.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
