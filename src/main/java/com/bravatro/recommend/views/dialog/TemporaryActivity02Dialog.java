/*
 * Builds a dialog from the dialog_temporary_activity02 layout with one image spinning without end
 * and two taps forwarded to a Listener. build inflates the layout, fills the bound view fields
 * through ButterKnife, creates the Dialog, starts the rotation and subscribes to clicks.
 * setCancelable, show and dismiss use the Dialog made in build, so build must come first.
 */
package com.bravatro.recommend.views.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class TemporaryActivity02Dialog {

    public Context context;
    public Dialog dialog;
    /**
     * Read at tap time; while it is null, taps on tvGoto and the close icon do nothing.
     */
    public Listener listener;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_music)
    ImageView ivMusic;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.l_layout_bg)
    RelativeLayout lLayoutBg;
    @BindView(R.id.iv_img_01)
    ImageView ivImg01;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.tv_goto)
    TextView tvGoto;

    public TemporaryActivity02Dialog(Context context, Activity activity) {
        this.context = context;
    }

    /**
     * Animates the view's rotation property from 0 to 360 degrees. One turn takes 3600 ms, which
     * is a steady 100 degrees per second at the linear rate, and the turn repeats without end.
     * RESTART shows no jump, because 360 and 0 degrees look the same.
     */
    private void startRotation(View view) {
        //创建一个ObjectAnimator对象从而创建一个属性动画。要实现选转效果，就要，从0度开始变换，转到360
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        //设置旋转的时间
        rotation.setDuration(3600);
        //插值器，有线性插值器，减速插值器，加速插值器等等，这里为了是view能够均速旋转
        rotation.setInterpolator(new LinearInterpolator());
        //设置动画的重复次数，-1为无限
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        //动画的重复模式：重新开始
        rotation.setRepeatMode(ObjectAnimator.RESTART);
        //启动动画
        rotation.start();
    }

    public TemporaryActivity02Dialog build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_temporary_activity02, null);
        ButterKnife.bind(this, view);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0143);
        dialog.setContentView(view);
        // Only ivImg rotates; the other bound views stay still.
        startRotation(ivImg);
        // The text button tvGoto, not an image, carries the forward action here. throttleFirst
        // keeps the first tap and drops the rest within 500 ms.
        RxView.clicks(tvGoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onGotoClick();
            }
        });
        RxView.clicks(ivMusic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
        });
        // Close only notifies the listener and leaves the dialog open; dismissing is up to the
        // listener.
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
    public TemporaryActivity02Dialog setCancelable(boolean isCancel) {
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
     * onGotoClick fires for the text button and close for the close icon; neither is called while
     * no listener is set.
     */
    public interface Listener {
        void onGotoClick();
        void close();
    }
}
