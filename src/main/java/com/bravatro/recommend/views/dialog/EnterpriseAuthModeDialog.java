/*
 * Presents a bottom sheet where the user picks one of three authentication modes and submits it.
 * build() inflates and binds the layout, stretches it to full width, pins the window to the bottom
 * and wires throttled taps. Each mode row sets authMode and refreshes the status images, submit
 * hands authMode to the callback and dismisses, and close only dismisses. authMode is the state
 * shared by the rows, setMode, updateModeImages and submit. build() must come before every other
 * call, since they all use the bound views or the dialog.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;

import java.util.concurrent.TimeUnit;

public class EnterpriseAuthModeDialog {
    public Context context;
    public Dialog dialog;
    public Display display;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_status_01)
    ImageView ivStatus01;
    @BindView(R.id.ll_mode_01)
    LinearLayout llMode01;
    @BindView(R.id.iv_status_02)
    ImageView ivStatus02;
    @BindView(R.id.ll_mode_02)
    LinearLayout llMode02;
    @BindView(R.id.iv_status_03)
    ImageView ivStatus03;
    @BindView(R.id.ll_mode_03)
    LinearLayout llMode03;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    public EnterpriseAuthModeDialog(Context context) {
        this.context = context;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public EnterpriseAuthModeDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_enterprise_auth_mode, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.huge_alert_dialog);
        dialog.setContentView(view);
        // The card takes the whole display width with zero margins, and the window attributes
        // below make the window itself match the parent width too.
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(display.getWidth() * 1, FrameLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(ll);

        Window window = dialog.getWindow();
        // Bottom gravity with zero x and y offsets keeps the sheet flush with the bottom edge of
        // the screen.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // Rows map to modes out of order: row 1 sets mode 1, row 2 sets mode 3 and row 3 sets mode
        // 2, which matches updateModeImages.
        RxView.clicks(llMode01).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            authMode = 1;
            updateModeImages();
        });
        RxView.clicks(llMode02).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            authMode = 3;
            updateModeImages();
        });
        RxView.clicks(llMode03).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            authMode = 2;
            updateModeImages();
        });
        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (callback != null) {
                callback.onSubmit(authMode);
            }
            dialog.dismiss();
        });
        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            dialog.dismiss();
        });
        return this;
    }

    public EnterpriseAuthModeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /** Whether a tap outside the card closes the dialog; the back key follows setCancelable. */
    public EnterpriseAuthModeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Hiding the first row does not change authMode, so a mode of 1 set earlier still reaches
     * onSubmit.
     */
    public void setModeOneVisible(boolean isShow) {
        llMode01.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Only modes 1, 2 and 3 are handled, and any other value leaves the images as they were. For
     * example, mode 3 marks the second row's image as selected.
     */
    private void updateModeImages() {
        if (authMode == 1) {
            ivStatus01.setBackgroundResource(R.mipmap.select_org);
            ivStatus02.setBackgroundResource(R.mipmap.unselect_org);
            ivStatus03.setBackgroundResource(R.mipmap.unselect_org);
        } else if (authMode == 2) {
            ivStatus01.setBackgroundResource(R.mipmap.unselect_org);
            ivStatus02.setBackgroundResource(R.mipmap.unselect_org);
            ivStatus03.setBackgroundResource(R.mipmap.select_org);
        } else if (authMode == 3) {
            ivStatus01.setBackgroundResource(R.mipmap.unselect_org);
            ivStatus02.setBackgroundResource(R.mipmap.select_org);
            ivStatus03.setBackgroundResource(R.mipmap.unselect_org);
        }
    }

    /**
     * Starts at 3, but the images show no selection until setMode runs or a row is tapped, because
     * nothing else calls updateModeImages.
     */
    public int authMode = 3;

    /**
     * A null mode keeps the current value and still refreshes the images.
     */
    public void setMode(Integer authMode) {
        if (authMode != null) {
            this.authMode = authMode;
        }
        updateModeImages();
    }

    public EnterpriseAuthModeCallback callback;

    public void setCallback(EnterpriseAuthModeCallback callback) {
        this.callback = callback;
    }

    public interface EnterpriseAuthModeCallback {
        void onSubmit(int authMode);
    }

    /**
     * Null leaves the submit text as laid out; otherwise the count is placed inside a fixed submit
     * label.
     */
    public void setRemainingCount(Integer remainingCount) {
        if (remainingCount != null) {
            tvSubmit.setText("确定 (剩余" + remainingCount + "次)");
        }
    }

    public void show() {
        dialog.show();
    }
}
