package com.bravatro.recommend.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.g_2;
import com.bravatro.recommend.util.AppUtils;

import d.i.a.t;
import d.i.a.x;

/**
 * Static image helpers. Only values starting with "http" are loaded, which includes https.
 * Anything else shows a fixed resource instead.
 */
public class ImageLoader2 {

    public static void loadImage(Context context, String url, ImageView imageView, Integer width, Integer height) {
        // A non-empty, non-http value such as a local path gets 2131689644. A null or empty value
        // gets 2131689645.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            t.p(context).i(url != null && url.length() > 0 ? 2131689644 : 2131689645)
                    .e(imageView);
        } else {
            if (width != null) {
                x creator = t.p(context).k(url);
                // height is unboxed whenever width is non-null, so it must not be null in that
                // case.
                creator.h(width, height);
                // These are the same two resource ids as in the fallback branch above.
                creator.g(2131689645);
                creator.c(2131689644);
                creator.e(imageView);
            } else {
                x creator = t.p(context).k(url);
                creator.g(2131689645);
                creator.c(2131689644);
                creator.e(imageView);
            }
        }
    }

    /**
     * GIF 按动图加载，其他图片加载缩略图并居中裁剪
     */
    public static void loadImagePriority(Context context, String url, ImageView imageView, Integer width, Integer height, boolean priority) {
        // The fallback uses the same id choice as loadImage: 2131689644 for a non-empty value,
        // 2131689645 otherwise.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            b_2.u(context).n(url != null && url.length() > 0 ? 2131689644 : 2131689645).E0(imageView);
        } else {
            if (width != null) {
                // GIFs take the e() chain, without S0(0.1f) and k(). priority only switches
                // between HIGH and NORMAL.
                if (AppUtils.isGifFile(url)) {
                    b_2.u(context)
                            .e()
                            .L0(url)
                            .b0(width, height)
                            .c0(2131689645)
                            .m(2131689644)
                            .d0(priority ? g_2.HIGH : g_2.NORMAL)
                            .E0(imageView);
                } else {
                    b_2.u(context)
                            .p(url)
                            .b0(width, height)
                            .c0(2131689645)
                            .m(2131689644)
                            .S0(0.1f)
                            .k()
                            .d0(priority ? g_2.HIGH : g_2.NORMAL)
                            .E0(imageView);
                }
            } else {
                if (AppUtils.isGifFile(url)) {
                    b_2.u(context)
                            .e()
                            .L0(url)
                            .c0(2131689645)
                            .m(2131689644)
                            .d0(priority ? g_2.HIGH : g_2.NORMAL)
                            .E0(imageView);
                } else {
                    b_2.u(context)
                            .p(url)
                            .c0(2131689645)
                            .m(2131689644)
                            .S0(0.1f)
                            .k()
                            .d0(priority ? g_2.HIGH : g_2.NORMAL)
                            .E0(imageView);
                }
            }
        }
    }

    /**
     * 加载资源文件里面的图片 前提要知道resouceid
     */
    public static void loadResourceImage(Context context,Integer res,ImageView into){
        b_2.u(context)
                .e()
                .J0(res)
                .E0(into);
    }

    /**
     * 以RGB_565格式加载图片
     */
    public static void loadRgbImage(Context context,String url, ImageView imageView) {
        // Both the fallback and the http path use resource 2131689696.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            t.p(context).i(2131689696).e(imageView);
        } else {
            x creator = t.p(context).k(url);
            creator.g(2131689696);
            // RGB_565 uses 2 bytes per pixel and has no alpha, against 4 bytes for ARGB_8888. A
            // 1000×1000 image takes about 2 MB instead of 4 MB.
            creator.a(Bitmap.Config.RGB_565);
            creator.e(imageView);
        }
    }
}
