/*
 * Builds and shows a modal dialog that displays a remotely loaded image with a close icon. The
 * constructor only captures the context and default display. builder() must run next: it inflates
 * the layout, binds the view fields, creates the Dialog and wires both click streams, and
 * setCancelable() and show() both use the dialog it creates. A long press on the image goes to
 * whichever OnImageClickListener is set at that moment, so the listener may be set before or after
 * builder().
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.image.ImageLoader;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class PointsShowWXCodeDialog {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.lLayoutBg)
    LinearLayout lLayoutBg;

    public Context context;
    public Display display;
    public Dialog dialog;
    public OnImageClickListener imageClickListener;

    public PointsShowWXCodeDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public PointsShowWXCodeDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_points_show_wx_code, null);
        // Fills the @BindView fields from the inflated view; ivClose, ivImg and lLayoutBg stay
        // null until this line runs, so the later steps depend on it.
        ButterKnife.bind(this, view);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // The panel is 85% of the display width, truncated to int, and as tall as its content; for
        // example, a 1080 px wide display gives (int) 918.0 = 918 px.
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        ImageLoader.loadImage(context, "https://static.app.example/Android/images/img_points_wxcode.png", ivImg, null, null);


        // throttleFirst lets the first long press through and drops any further ones within the
        // next 500 ms, so a burst of presses reaches the listener once.
        RxView.longClicks(ivImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(ivImg);
                }
            }
        });

        // The close icon uses the same 500 ms throttle, so a double tap calls dismiss() once.
        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });

        return this;
    }

    public PointsShowWXCodeDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);

        return this;
    }


    /**
     * Only stored here; the long-press handler reads the field when it fires, and null means long
     * presses are ignored.
     */
    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }


    public void show() {
        dialog.show();
    }


    public interface OnImageClickListener {
        void onImageClick(View view);
    }
}
