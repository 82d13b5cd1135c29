/*
 * Shows a bottom-anchored completion panel with a close icon and a button that opens the points
 * screen through ActivityRouter. build() inflates and binds the layout, sizes the panel, pins the
 * window to the bottom and wires both buttons. show(), setCancelable() and dismiss() use the
 * dialog created there, so build() must come first. There is no listener: both buttons dismiss the
 * dialog themselves.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class NPSFinishDialog {

    public Context context;
    public Display display;
    public Dialog dialog;


    @BindView(R.id.tv_title)
    MediumTextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_goto)
    MediumTextView tvGoto;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    public NPSFinishDialog(Context context) {
        this.context = context;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public NPSFinishDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nps_finish, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);

        // The width equals the display width, and the height follows the content rather than a
        // fraction of the screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 1), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(layoutParams);

        // Full-width window on the bottom edge with zero offset, the same placement NPSDialog
        // uses.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;// 新位置X坐标
        lp.y = 0;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);


        // Taps within 500 ms of the first accepted tap are dropped.
        RxView.clicks(ivClose).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            dismiss();
        });

        // Opens the points screen first and then dismisses, so the dialog closes as the new screen
        // opens.
        RxView.clicks(tvGoto).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            ActivityRouter.openPoints(context);
            dismiss();
        });

        return this;
    }

    public void show() {
        dialog.show();
    }

    public NPSFinishDialog setCancelable(boolean isCancle) {
        dialog.setCancelable(isCancle);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
