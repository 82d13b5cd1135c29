/*
 * Starts UCrop from a fragment when a crop is requested, using fixed styling options and a
 * Glide-backed image engine for UCrop's previews and bitmaps. The stored context is read only
 * while options are built, to resolve colors. Each load callback uses the context it is handed.
 * UCrop is started from the fragment with requestCode, so the result comes back to it.
 */
package com.bravatro.recommend.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.luck.picture.lib.engine.CropFileEngine;
import com.bravatro.recommend.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;

public class UCropFileEngine implements CropFileEngine {
    public Context context;
    public UCropFileEngine(Context context) {
        this.context = context;
    }
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = createOptions();
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Only this preview loader checks the context; the bitmap loader below calls
                // Glide.with directly.
                if (!ContextValidator.isContextValid(context)) {
                    return;
                }
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                // No transformation is set, so override only bounds the decoded size to maxWidth
                // by maxHeight.
                Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        if (call != null) {
                            call.onCall(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Glide calls onLoadCleared when the request is cleared, which can happen
                        // after a bitmap was already delivered, so call may receive null after a
                        // real bitmap. A failed load calls neither method, because onLoadFailed
                        // keeps CustomTarget's empty default.
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                });
            }
        });
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
    /**
     * Return dynamic setting of property parameters
     * {@link UCrop.Options }
     */
    private UCrop.Options createOptions() {
        UCrop.Options options = new UCrop.Options();
        // The duration is in milliseconds. Compression quality 100 is the highest quality for the
        // cropped output.
        options.setImageToCropBoundsAnimDuration(666);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(true);
        //设置裁剪边框是否显示
        options.setShowCropFrame(true);
        //设置裁剪边框宽度
        options.setCropFrameStrokeWidth(5);
        //裁剪边框的颜色
        options.setCropFrameColor(context.getResources().getColor(R.color.blue));
        options.setShowCropGrid(false);
        //是否显示底部控件如旋转缩放等操作
        options.setHideBottomControls(true);
        // The user can zoom up to 100 times the minimum scale UCrop computes for the image.
        options.setMaxScaleMultiplier(100);
        options.setToolbarTitle("裁剪图片");
        // These colors come from the stored context, which must stay usable until onStartCrop
        // runs.
        options.setStatusBarColor(context.getResources().getColor(R.color.app_background));
        options.setToolbarColor(context.getResources().getColor(R.color.app_background));
        options.setToolbarWidgetColor(context.getResources().getColor(R.color.white));
        return options;
    }
}
