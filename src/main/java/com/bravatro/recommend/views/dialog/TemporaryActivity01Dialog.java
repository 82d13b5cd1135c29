/*
 * Builds a dialog from the dialog_temporary_activity01 layout in which six images drift down the
 * screen in endless loops and image buttons report taps. build inflates the layout, lets
 * ButterKnife fill the annotated view fields, creates the Dialog, starts one vertical animation
 * per drifting image and subscribes to clicks. setCancelable, show and dismiss all act on the
 * Dialog that build creates, so build must run first. Taps on the main image and the close icon
 * reach the Listener only if one is set at the time of the tap.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class TemporaryActivity01Dialog {

    public Context context;
    /**
     * Used only to measure the screen when placing the drifting images.
     */
    public Activity activity;
    /**
     * Null until build runs; every method below that touches it needs build first.
     */
    public Dialog dialog;
    /**
     * Read at tap time, so it may be set before or after build; while it is null, taps are
     * ignored.
     */
    public Listener listener;
    /**
     * These fields are filled by ButterKnife.bind in build through
     * TemporaryActivity01Dialog_ViewBinding and are null before that.
     */
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_music)
    ImageView ivMusic;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.l_layout_bg)
    RelativeLayout lLayoutBg;
    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.iv_03)
    ImageView iv03;
    @BindView(R.id.iv_04)
    ImageView iv04;
    @BindView(R.id.iv_05)
    ImageView iv05;
    @BindView(R.id.iv_06)
    ImageView iv06;

    public TemporaryActivity01Dialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    // 水平居中，从屏幕上方移动到屏幕下方
    private void startSwayAnimation(View view, int width, int height, int time) {
        // The deltas are added to the view's laid-out position. x stays at (screenWidth - width) /
        // 2 throughout, and y runs from one image height above the top edge to one height below
        // the bottom edge, so the image enters and leaves fully off screen. Example: width 981 px
        // on a 1080 px screen gives x = 99 / 2 = 49 by integer division; height 468 px on a 2340
        // px screen gives y from -468 to 2808.
        TranslateAnimation swayAnimation = new TranslateAnimation(
                (AppUtils.getScreenWidth(activity) - width) / 2,
                (AppUtils.getScreenWidth(activity) - width) / 2,
                - height,
                AppUtils.getScreenHeight(activity) + height
        );
        // time is in milliseconds. The distance covered is the screen height plus twice the image
        // height, so a larger time means a slower drift.
        swayAnimation.setDuration(time);
        // RESTART jumps back to the start position on each cycle instead of running in reverse.
        swayAnimation.setRepeatCount(Animation.INFINITE);
        //循环模式
        swayAnimation.setRepeatMode(Animation.RESTART);
        //动画监听
        swayAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the same animation on the view again if it ends.
                view.startAnimation(swayAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(swayAnimation);
    }

    public TemporaryActivity01Dialog build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_temporary_activity01, null);
        ButterKnife.bind(this, view);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0143);
        dialog.setContentView(view);
        // Each image gets its own size in dp, converted to pixels, and its own period from 5 to 13
        // seconds, so the six fall at different speeds and drift out of step. The sizes only steer
        // centring and the start and end points; they do not resize the views.
        startSwayAnimation(iv01, DensityUtils.dp2px(context, 327), DensityUtils.dp2px(context, 156), 5000);
        startSwayAnimation(iv02, DensityUtils.dp2px(context, 278), DensityUtils.dp2px(context, 185), 9000);
        startSwayAnimation(iv03, DensityUtils.dp2px(context, 237), DensityUtils.dp2px(context, 185), 11000);
        startSwayAnimation(iv04, DensityUtils.dp2px(context, 317), DensityUtils.dp2px(context, 274), 13000);
        startSwayAnimation(iv05, DensityUtils.dp2px(context, 308), DensityUtils.dp2px(context, 169), 8000);
        startSwayAnimation(iv06, DensityUtils.dp2px(context, 76), DensityUtils.dp2px(context, 167), 6000);
        // throttleFirst passes the first tap and drops any further taps in the next 500 ms, so a
        // double tap gives one callback.
        RxView.clicks(ivImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onImageClick();
            }
        });
        RxView.clicks(ivMusic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
        });
        // Close only notifies the listener and does not dismiss the dialog; the listener must call
        // dismiss if the dialog should go away.
        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.close();
            }
        });
        return this;
    }

    /**
     * 设置Dialong是否可以用Back键取消
     */
    public TemporaryActivity01Dialog setCancelable(boolean isCancel) {
        // Throws NullPointerException if called before build, because dialog is created there.
        dialog.setCancelable(isCancel);
        return this;
    }

    /**
     * 显示弹窗
     */
    public void show() {
        dialog.show();
    }

    /**
     * 消失弹窗
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run on the main thread, where RxView delivers clicks.
     */
    public interface Listener {
        void onImageClick();
        void close();
    }
}
