/*
 * Shows a bottom-placed unbind confirmation dialog and reports the confirm tap. The constructor
 * reads the default display. build inflates dialog_unbind_bank, binds views, sizes the content to
 * a share of the display width, sets the window gravity to the bottom and wires the two buttons.
 * setCancelable and show use the Dialog made in build, so build must run first.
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

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class UnbindBankDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    public Listener listener;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * This id comes from the R class of another package, not from this app's R.
     */
    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_unbind)
    TextView tvUnbind;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;

    public UnbindBankDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public UnbindBankDialog build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unbind_bank, null);
        ButterKnife.bind(this, view);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // 调整dialog背景大小
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.94),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content is 94% of the display width, with a bottom margin of 3% of the width that
        // leaves a gap below it. Example: a 1080 px display gives a width of 1015 px (1015.2
        // truncated) and a margin of 32 px.
        layoutParams.setMargins(0, 0, 0, (int) (display.getWidth() * 0.03));
        llParent.setLayoutParams(layoutParams);

        //如果不使用上述控制dialog的大小，可以使用下列方法强制控制Dialog大小
        Window dialogWindow = dialog.getWindow();
        // Only gravity and offsets are set on the window; its width and height come from the style
        // and the layout.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        RxView.clicks(txtCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });
        // The listener runs before dismiss; cancel dismisses without notifying it.
        RxView.clicks(tvUnbind).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener!=null){
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置Dialong是否可以用Back键取消
     */
    public UnbindBankDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    /**
     * 显示弹窗
     */
    public void show() {
        dialog.show();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only the unbind tap is reported.
     */
    public interface Listener {
        void onConfirm();
    }
}
