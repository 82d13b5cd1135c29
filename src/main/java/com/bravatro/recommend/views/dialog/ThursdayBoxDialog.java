/*
 * Wraps a Dialog that holds a Lottie animation view and a tap target, and passes taps on to an
 * OnBoxClickListener. Callers construct it, then call build to inflate and bind the layout and
 * create the dialog, then call show. setCancelable, show and dismiss all use the dialog made in
 * build, so build must come first.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;
import com.bravatro.recommend.R;

public class ThursdayBoxDialog {

    @BindView(R.id.v_btn)
    View vBtn;
    @BindView(R.id.lav_lottie_box)
    LottieAnimationView lavLottieBox;
    public Context context;
    public Dialog dialog;
    public OnBoxClickListener listener;


    public ThursdayBoxDialog(Context context, Activity activity) {
        this.context = context;
    }

    public ThursdayBoxDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_thursday_box, null);
        ButterKnife.bind(this, view);

        dialog = new Dialog(context, R.style.style_0142);
        dialog.setContentView(view);
        // Lottie loads the animation's images from the images folder under assets.
        lavLottieBox.setImageAssetsFolder("images");

        // Taps within 500 ms of an accepted tap are dropped. The listener is read at tap time, so
        // setListener may be called after build.
        RxView.clicks(vBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unused -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        return this;
    }

    public ThursdayBoxDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnBoxClickListener {
        void onConfirm();
    }

    public void setListener(OnBoxClickListener listener) {
        this.listener = listener;
    }
}
