/*
 * Builds a confirmation dialog shown before an account deletion request, with a formatted warning
 * text and two buttons. A click on the tv_neg button calls LogoffListener.onConfirm, if a listener
 * is set, and then dismisses the dialog. A click on the tv_pos button only dismisses it. The
 * caller must call build() before setCancelable or show, because those use the Dialog created
 * there; setListener works at any time because the listener is read at click time.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class LogoffDialog {

    public Context context;
    public Dialog dialog;
    public Display display;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.lLayout_bg)
    LinearLayout lLayoutBg;
    @BindView(R.id.tv_neg)
    TextView tvNeg;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_pos)
    TextView tvPos;

    public LogoffListener listener;


    public LogoffDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    public LogoffDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logoff, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);//设置布局

        // The card is 80% of the display width, for example 864 px on a 1080 px display.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(layoutParams);

        // Html.fromHtml turns the br tags into line breaks and shows the wrapped phrase in bold
        // with the colour #333333.
        tvContent.setText(Html.fromHtml("提交账号注销申请后<br/>系统将<strong><font color=#333333>冻结您的账号</font></strong><br/>无法正常使用账号相关功能<br/>请谨慎操作！"));

        // throttleFirst lets one click through per 500 ms, so onConfirm cannot fire twice from a
        // double tap.
        RxView.clicks(tvNeg).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        LogoffListener listener = LogoffDialog.this.listener;
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        dialog.dismiss();

                    }
                });

        // This button has no listener call; it only closes the dialog.
        RxView.clicks(tvPos).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        dialog.dismiss();
                    }
                });


        return this;
    }

    public LogoffDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public void setListener(LogoffListener listener) {
        this.listener = listener;
    }


    public interface LogoffListener {
        void onConfirm();
    }

    public void show() {
        dialog.show();
    }

}
