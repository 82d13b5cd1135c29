package com.bravatro.recommend.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.q.d.i_2;
import com.bumptech.glide.load.q.d.z;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * Singleton ImageEngine for the picture selector, created lazily through the holder class.
 */
public class GlideImageEngine implements ImageEngine {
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
        // Each load method returns silently when ActivityCompatHelper rejects the context.
        // pauseRequests and resumeRequests do not check the context.
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        b_2.u(context)
                .p(url)
                .E0(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        b_2.u(context)
                .p(url)
                .b0(maxWidth, maxHeight)
                .E0(imageView);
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
        // Album covers use a fixed 180 by 180 and the picture library's own placeholder drawable.
        b_2.u(context)
                .b()
                .L0(url)
                .b0(180, 180)
                .k0(0.5f)
                .q0(new i_2(), new z(8))
                .c0(R.drawable.ps_image_placeholder)
                .E0(imageView);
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
        // Grid images use a fixed 200 by 200 and an app resource id, unlike the album cover.
        b_2.u(context)
                .p(url)
                .b0(200, 200)
                .f()
                .c0(2131689645)
                .E0(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        b_2.u(context).s();
    }

    @Override
    public void resumeRequests(Context context) {
        b_2.u(context).t();
    }
}
