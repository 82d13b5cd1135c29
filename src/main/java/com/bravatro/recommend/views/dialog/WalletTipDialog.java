/*
 * Centered tip Dialog with a title, a description and two buttons. One button only dismisses; the
 * other dismisses and then calls handleCancel on the LoginChecker singleton. build inflates and
 * binds the layout, sizes the parent to the display width and centers the window. setCancelable,
 * setDes, setTitle and show rely on fields filled in build, so build must be called before any of
 * them.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.entities.LoginChecker;
import com.tencent.qcloud.tuikit.tuichat.R;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 通用提示弹窗
 */

public class WalletTipDialog {

    @BindView(R.id.ll_parent_04ca)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des_086d)
    TextView tvDes;
    @BindView(R.id.txt_known)
    TextView txtKnown;
    /**
     * Bound to the txt_submit view; a tap there dismisses the dialog and then runs LoginChecker's
     * handleCancel.
     */
    @BindView(R.id.txt_submit)
    TextView txtCancel;
    public Context context;
    public Dialog dialog;
    public Display display;

    public WalletTipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater.from(context);
    }

    public WalletTipDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wallet_tip, null);
        ButterKnife.bind(this, view);

        dialog = new Dialog(context, R.style.style_0146);
        dialog.setContentView(view);

        // 调整dialog背景大小
        int width = (int) (display.getWidth() * 1);
        // The parent layout spans the display width in pixels, with no margins and wrapped height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(params);


        //自定义属性
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//居中
        // The window fills the screen width, wraps its height and sits centered.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        // This button only closes the dialog; the 500 ms throttle drops repeated taps.
        RxView.clicks(txtKnown).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        // Dismiss runs before handleCancel, so the dialog is already closing when that call
        // happens.
        RxView.clicks(txtCancel).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                        LoginChecker.getInstance().handleCancel();
                    }
                });

        return this;
    }

    public WalletTipDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Writes straight to the view bound in build; calling it before build would find the field
     * still null.
     */
    public void setDes(String des){
        tvDes.setText(des);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void show() {
        dialog.show();
    }

}
