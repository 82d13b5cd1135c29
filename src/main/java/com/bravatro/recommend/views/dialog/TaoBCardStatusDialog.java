/*
 * Asks whether to go and renew a card authorization that is expiring or has expired. build()
 * inflates the layout, creates the Dialog and wires the throttled clicks. setStatus() then chooses
 * the message, and show() displays the dialog. The cancel text and the close icon both just
 * dismiss. The next button calls onNext() on the listener, if one is set, and then dismisses.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;
import com.bravatro.recommend.R;

public class TaoBCardStatusDialog {

    public Context context;
    public Dialog dialog;
    public Display display;

    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Optional; read on each tap of the next button.
     */
    public TaoBCardStatusListener listener;

    public TaoBCardStatusDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public TaoBCardStatusDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tao_b_card_status, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // 75% of the display width: a 1080 px display gives 810 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.75),FrameLayout.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(layoutParams);

        //取消
        RxView.clicks(txtCancel).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(v -> dialog.dismiss());
        RxView.clicks(ivClose).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(v -> dialog.dismiss());
        //下一步
        RxView.clicks(txtNext).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(listener != null)
                    listener.onNext();
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * Call after build(); dialog is null before it.
     */
    public TaoBCardStatusDialog setCancelable(boolean isCancel){
        dialog.setCancelable(isCancel);
        return this;
    }

    /**
     * 1-即将到期，2-已过期
     * @param status
     */
    public void setStatus(int status) {
        // Only 1 and 2 change the text; any other value leaves the layout's own text in place.
        // build() has to run first, because tvDes is bound there.
        if (status == 1)
            tvDes.setText("当前名片授权即将过期\n是否前往淘宝授权");
        else if (status == 2)
            tvDes.setText("当前名片授权已过期\n是否前往淘宝授权");

    }

    public void setListener(TaoBCardStatusListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public interface TaoBCardStatusListener {
        void onNext();

    }
}
