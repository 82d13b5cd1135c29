/*
 * Presents a bottom sheet that offers camera, gallery or cancel, with an optional title row, and
 * passes the choice to an OnPickListener. The constructor only captures the context and the
 * default display. build inflates the layout, binds the views, sizes the panel from the display
 * width and wires the three buttons, so it must come before setTitle, setCancelable and show. Each
 * button closes the dialog after its callback, and with a null callback it just closes it.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.tuikit.tuichat.R;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class UpImgDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    public UpImgDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public UpImgDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_up_img, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);

        // The panel width is 94% of the display width and its bottom margin is 3%, both truncated
        // to int: on a 1080 px wide display that gives a 1015 px panel with a 32 px gap below it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.94), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,(int)(display.getWidth()*0.03));
        llParent.setLayoutParams(params);

        Window w = dialog.getWindow();
        // Bottom-center gravity with x and y set to zero keeps the panel centered against the
        // bottom edge, with only the margin as spacing.
        w.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        w.setAttributes(lp);

        RxView.clicks(txtCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        // The callback runs before dismiss, so the listener sees the dialog still showing; taps
        // within 500 ms of a handled one are dropped.
        RxView.clicks(tvOpencamera)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (callback != null){
                            callback.onOpenCamera();
                        }
                        dialog.dismiss();
                    }
                });

        RxView.clicks(tvOpenpics)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (callback != null){
                            callback.onOpenPics();
                        }
                        dialog.dismiss();
                    }
                });

        return this;
    }

    public UpImgDialog setCancelable(boolean cancel){
        dialog.setCancelable(cancel);
        return this;
    }

    public interface OnPickListener{
        void onOpenPics();
        void onOpenCamera();
    }

    public OnPickListener callback;

    public void setCallback(OnPickListener callback) {
        this.callback = callback;
    }

    /**
     * A null or empty title hides the whole title row rather than showing an empty label; any
     * other text shows the row and sets the label.
     */
    public void setTitle(String title){
        if (!TextUtils.isEmpty(title)){
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else {
            llTitle.setVisibility(View.GONE);
        }
    }

    public void show(){
        dialog.show();
    }

    @BindView(R.id.txt_cancel) TextView txtCancel;
    @BindView(R.id.ll_parent) LinearLayout llParent;
    @BindView(R.id.tv_opencamera) TextView tvOpencamera;
    @BindView(R.id.tv_openpics) TextView tvOpenpics;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.ll_title) LinearLayout llTitle;
}
