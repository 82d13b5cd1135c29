/*
 * Shows a full-width bottom sheet with camera, gallery and cancel choices and passes the choice to
 * an OnPickListener. Construction captures the context and the default display. build inflates and
 * binds the layout, sizes it, positions the window and subscribes the three buttons, and it must
 * run before setCancelable or show. The listener is read when a button is tapped. Every button
 * closes the dialog, after the callback when one is set.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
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

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;
import com.bravatro.recommend.R;

public class UploadBusinessLicenseDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    public UploadBusinessLicenseDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public UploadBusinessLicenseDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_upload_business_license, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);


        // Multiplying by 1 keeps the full display width in pixels, and zero margins let the panel
        // reach both sides and the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth()*1, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,0);
        llParent.setLayoutParams(params);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // MATCH_PARENT width makes the window as wide as its parent, matching the full-width
        // panel, and WRAP_CONTENT height keeps it to the height of its content. Gravity BOTTOM
        // anchors it to the lower edge.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);


        // Cancel only closes the dialog; like the other buttons, it ignores taps within 500 ms of
        // one it handled.
        RxView.clicks(tvCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        RxView.clicks(tvOpencamera)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no callback set, the tap still closes the dialog, so choosing an
                        // option never leaves it open.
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

    public UploadBusinessLicenseDialog setCancelable(boolean cancel){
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

    public void show(){
        dialog.show();
    }

    @BindView(R.id.tv_opencamera) TextView tvOpencamera;
    @BindView(R.id.tv_openpics) TextView tvOpenpics;
    @BindView(R.id.tvCancel) TextView tvCancel;
    @BindView(R.id.ll_parent) LinearLayout llParent;
}
