/*
 * Shows an image loaded from a URL in a dialog that is 80% of the screen wide, with a close icon
 * over it. The caller constructs it and must call build() before anything else: build() inflates
 * the layout, binds the views, creates the Dialog and wires both icons. After that the caller may
 * set a listener, load the image and call show(). Clicks on either icon reach the caller only
 * through ActivityListener, at most one per 500 ms, and the dialog never dismisses itself.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ActivityPopRes;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class ActivityDialog {
    public Context context;
    public Dialog dialog;
    public Display display;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.lLayoutBg)
    LinearLayout lLayoutBg;

    /**
     * Only caches the default display, which build() uses for sizing; no views or dialog exist
     * until build() runs.
     */
    public ActivityDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActivityDialog build() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity, null);
        // Fills ivClose, ivImg and lLayoutBg through ActivityDialog_ViewBinding, which throws if
        // the layout lacks any of those ids, so every later use of those fields depends on this
        // call.
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);
        // Width is 80% of the display width in pixels, truncated to int: a 1080 px wide display
        // gives 864 px, and the height wraps the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(layoutParams);
        // throttleFirst passes the first click and drops further clicks for the next 500 ms, so a
        // quick double tap fires the callback once.
        RxView.clicks(ivImg)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The listener field is read at click time, so setListener works before or
                        // after build(); with no listener the click does nothing.
                        if (null != listener) {
                            listener.onImageClick();
                        }

                    }
                });

        RxView.clicks(ivClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The close icon does not dismiss the dialog; the listener's close() has
                        // to call dismiss(), otherwise the dialog stays open.
                        if (null != listener) {
                            listener.close();
                        }
                    }
                });

        return this;
    }

    /**
     * Like show() and setCancelable(), this needs build() to have run, since dialog is null until
     * then.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public ActivityDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);// 按返回键是否取消
        return this;
    }

    /**
     * resultBean must be non-null; its popPicUrl is loaded into ivImg asynchronously.
     */
    public void loadPopImage(ActivityPopRes.ResultBean resultBean) {

        Glide.with(context).load(resultBean.popPicUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The close icon is made visible once the load finishes, whether it
                        // succeeded or failed, so the dialog can still be closed when no image
                        // arrives.
                        ivClose.setVisibility(View.VISIBLE);
                        // Returning false lets Glide go on and apply the result to ivImg as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ivClose.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(ivImg);

    }


    /**
     * Callbacks for the two icons. RxView delivers them on the main thread.
     */
    public interface ActivityListener {
        public void onImageClick();

        public void close();
    }

    public ActivityListener listener;

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }


    public void show() {
        dialog.show();
    }
}
