/*
 * Bottom-anchored Dialog with two choices that call onOpenCamera and onOpenPictures on a
 * PhotoSourceListener, plus a cancel choice. The constructor captures the default display. build
 * inflates and binds the layout, sizes the parent layout to the display width, pins the window to
 * the bottom and wires throttled click handlers. setCancelable and show use the dialog created in
 * build, so build must come first.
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

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;
import com.bravatro.recommend.R;

public class UploadQRCodeTipDialog {

    @BindView(R.id.tv_opencamera_0912)
    TextView tvOpencamera;
    @BindView(R.id.tv_openpics_0914)
    TextView tvOpenpics;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_parent_04ca)
    LinearLayout llParent;
    public Context context;
    public Dialog dialog;
    /**
     * Used in build to read the screen width in pixels.
     */
    public Display display;

    public UploadQRCodeTipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UploadQRCodeTipDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_qrcode_tip, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0146);
        dialog.setContentView(view);

        // 调整dialog背景大小
        int width = (int) (display.getWidth() * 1);
        // The parent layout takes the full display width, with zero margins and wrapped content
        // height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(params);


        //自定义属性
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);//底部对齐
        // Setting lp.gravity overwrites the horizontal centering set just above, leaving plain
        // bottom gravity; x and y at 0 mean no offset from that edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; //新位置X坐标
        lp.y = 0; //新位置Y坐标
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);


        // Cancel only dismisses; the 500 ms throttle drops repeated taps.
        RxView.clicks(tvCancel).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        // Each choice calls the listener before dismissing. The listener is read at tap time, so
        // it may be set after build; if none is set, the tap only dismisses.
        RxView.clicks(tvOpencamera).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onOpenCamera();
                        }
                        dialog.dismiss();
                    }
                });
        RxView.clicks(tvOpenpics).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onOpenPictures();
                        }
                        dialog.dismiss();
                    }
                });

        return this;
    }

    public UploadQRCodeTipDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface PhotoSourceListener {
        void onOpenPictures();

        void onOpenCamera();
    }

    /**
     * Optional; while it is null, the two choices just close the dialog.
     */
    public PhotoSourceListener listener;

    public void setListener(PhotoSourceListener listener) {
        this.listener = listener;
    }

}
