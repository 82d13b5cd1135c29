/*
 * Shows a centred popup with a fixed image resource, loaded through ImageLoader, and a close
 * button. build inflates dialog_show_gif, binds the views, creates the Dialog, sizes the panel and
 * starts the load, and it must run before setCancelable or show. There is no listener, and the
 * close button only dismisses.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.image.ImageLoader;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class ShowGifDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.l_layout_bg)
    LinearLayout lLayoutBg;

    public ShowGifDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ShowGifDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_gif, null);
        //绑定
        ButterKnife.bind(this, view);

        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);
        // The panel is 84% of the display width. A display 1080 px wide gives (int) 907.2 = 907
        // px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.84), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(lp);

        // The resource is loaded each time build runs, into the ivGif view.
        ImageLoader.loadResourceImage(context, R.mipmap.icon_backhaul_guide_xhs, ivGif);

        // Only the first tap in each 500 ms window reaches dismiss, and later taps in that window
        // are dropped.
        RxView.clicks(ivClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        return this;
    }

    public ShowGifDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
