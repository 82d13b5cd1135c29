/*
 * Builds a popup anchored to the bottom of the screen from the dialog_save_pic layout, with three
 * actions: txtCancel, tvUnbind and tvShare. The constructor only stores the context and the
 * default display. build inflates the layout, binds the annotated views, creates the Dialog and
 * wires throttled click handlers, so build must run before setCancelable, setSaveEnabled or show,
 * because each of these uses the dialog or a bound view. The two action buttons call the optional
 * SavePicListener and then always dismiss.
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

import com.bravatro.recommend.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class SavePicDialog {

    public Context context;
    public Dialog dialog;
    public Display display;

    /**
     * The annotated fields are filled by SavePicDialog_ViewBinding when build calls
     * ButterKnife.bind, and stay null until then.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.tv_unbind)
    TextView tvUnbind;

    @BindView(R.id.txt_cancel)
    TextView txtCancel;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @BindView(R.id.tv_share)
    TextView tvShare;

    public SavePicDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater from = LayoutInflater.from(context);
    }

    public SavePicDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_pic, null);
        //绑定
        ButterKnife.bind(this, view);

        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);

        // The panel width and bottom gap scale with the display. For a display 1080 px wide, the
        // width is (int) 1015.2 = 1015 and the bottom margin is (int) 32.4 = 32.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.94), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, (int) (display.getWidth() * 0.03));
        llParent.setLayoutParams(lp);

        Window dialogWindow = dialog.getWindow();
        // The window sits at the bottom centre, and x and y are reset to 0 so nothing is offset
        // from that gravity.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams windowAttributes = dialogWindow.getAttributes();
        windowAttributes.x = 0;
        windowAttributes.y = 0;
        dialogWindow.setAttributes(windowAttributes);


        // throttleFirst lets the first click in each 500 ms window through and drops the rest, so
        // a double tap dismisses or calls back only once.
        RxView.clicks(txtCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> dialog.dismiss());
        RxView.clicks(tvUnbind)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The listener is read when the click happens, so setListener works before or
                    // after build. With no listener set, the tap still dismisses.
                    if (listener != null) {
                        listener.onUnbind();
                    }
                    dialog.dismiss();
                });
        RxView.clicks(tvShare)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (listener != null) {
                        listener.onShare();
                    }
                    dialog.dismiss();
                });
        return this;
    }

    public SavePicDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    /** Shows or hides the save-to-album action; sharing stays. Call after build. */
    public void setSaveEnabled(boolean enabled) {
        tvUnbind.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Public and possibly null. Both action handlers check it before calling.
     */
    public SavePicListener listener;

    public void setListener(SavePicListener listener) {
        this.listener = listener;
    }

    public interface SavePicListener {
        void onUnbind();

        void onShare();
    }
}
