/*
 * Shows a centred permission-style prompt at 80% of the screen width, with an image loaded from a
 * resource and two buttons. A caller constructs it, calls build(), sets a listener and calls show.
 * Tapping the open button calls onOpen and tapping refuse calls close, and both then dismiss the
 * dialog. setCancelable and show use the dialog, so they need build() to have run first.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.image.ImageLoader;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class NotifyDialog {
    @BindView(R.id.l_layout_bg)
    LinearLayout lLayoutBg;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.to_open)
    TextView toOpen;

    public Context context;
    public Display display;
    public Dialog dialog;
    public NotifyListener listener;

    public NotifyDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public NotifyDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notify, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);
        // Width is 80% of the display, truncated by the int cast, e.g. 1080 px becomes 864 px, and
        // 1000 px becomes 800 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * .80),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(layoutParams);
        ImageLoader.loadResourceImage(context, R.mipmap.icon_notify_dialog, ivGif);
        // Clicks are throttled to the first one in each 500 ms window so one tap cannot trigger
        // the callback twice.
        RxView.clicks(toOpen).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                if (listener != null) listener.onOpen();
                dialog.dismiss();
            }
        });
        RxView.clicks(tvRefuse).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                // With no listener set, the refuse button only closes the dialog.
                if (listener != null) listener.close();
                dialog.dismiss();
            }
        });
        return this;
    }

    public NotifyDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void setListener(NotifyListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * onOpen reports the open button and close reports the refuse button. Dismissing by other
     * means, such as back when cancelable, calls neither.
     */
    public interface NotifyListener {
        void onOpen();

        void close();
    }
}
