/*
 * Shows a centred popup with an image fetched from a fixed remote address and a close button.
 * build inflates dialog_show_wx_code, binds the views, sizes the panel to 80% of the display
 * width, starts the image load and wires throttled handlers, and it must run before setCancelable
 * or show. A long press on the image passes ivImg to the optional WXCodeClickListener and leaves
 * the dialog open. The close button dismisses it.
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

public class ShowWXCodeDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.l_layout_bg)
    LinearLayout lLayoutBg;

    public ShowWXCodeDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater from = LayoutInflater.from(context);
    }

    public ShowWXCodeDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_wx_code, null);
        //绑定
        ButterKnife.bind(this, view);

        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);
        // Width example: a display 1080 px wide gives (int) 864.0 = 864 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(lp);
        // The image is requested on every build, and the two trailing arguments are passed as
        // null.
        ImageLoader.loadImage(context,"https://assets.example/miniprogram/koc/sign_qrcode.png",ivImg,null,null);

        // Only long presses are observed, so an ordinary tap on the image does nothing. The
        // listener is read at the time of the press, and the dialog stays open afterwards.
        RxView.longClicks(ivImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener!=null){
                    listener.onImageClick(ivImg);
                }
            }
        });

        // The close handler is throttled the same way, so only the first tap in each 500 ms window
        // dismisses.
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

    public ShowWXCodeDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Public and possibly null. When it is null, a long press on the image has no effect.
     */
    public WXCodeClickListener listener;

    public void setListener(WXCodeClickListener listener) {
        this.listener = listener;
    }

    public interface WXCodeClickListener{
        void onImageClick(View v);
    }
}
