/*
 * Shows a single-button notice. initView inflates and binds the layout, creates the dialog at 80%
 * of the screen width and wires the button. setContent and setOnKnownListener then fill it in, and
 * show displays it. initView must come before setCancelable, setContent or show, since these use
 * the dialog and the bound views. The listener is read at click time, so it may be set before or
 * after initView.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class WithDrawSuccessDialog {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_known)
    TextView tvKnown;
    @BindView(R.id.l_layout_bg)
    LinearLayout lLayoutBg;
    public Dialog dialog;
    public Display display;
    public Context context;
    public OnKnownListener listener;

    public WithDrawSuccessDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    /**
     * Each call inflates a fresh layout and creates a new Dialog that replaces the previous one,
     * so call it once per instance.
     */
    public WithDrawSuccessDialog initView() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_with_draw_success, null);
        ButterKnife.bind(this, view);

        this.dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // 调整dialog背景大小
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(layoutParams);

        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // runs the callback and the dismiss only once. With no listener set, a tap just dismisses.
        RxView.clicks(tvKnown)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onKnown();
                        }
                        dialog.dismiss();
                    }
                });

        return this;
    }

    /**
     * 是否点击空白处隐藏dialog
     */
    public WithDrawSuccessDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 提示内容
     */
    public void setContent(String content) {
        // Content is not reset on show; the last text set stays.
        tvContent.setText(content);
    }

    /**
     * 点击知道了之后的回掉
     */
    public void setOnKnownListener(OnKnownListener listener) {
        this.listener = listener;
    }


    public void show() {
        dialog.show();
    }

    public interface OnKnownListener {
        void onKnown();
    }

}
