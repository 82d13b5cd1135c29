/*
 * Builds a dialog pinned to the bottom at full width that asks the user to bind or authorize, and
 * reports the confirm tap. The constructor reads the default display. build inflates
 * dialog_to_bind, binds views, sizes the content to the display width, pins the window to the
 * bottom and wires three taps: next calls Listener.onConfirm and dismisses, while cancel and the
 * close area only dismiss. setStatus swaps the prompt and button texts and, like setCancelable and
 * show, needs build to have run first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class ToBindDialog {

    public Context context;
    public Dialog dialog;
    /**
     * Default display, read once in the constructor and used for the content width.
     */
    public Display display;
    public Listener listener;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    public ToBindDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public ToBindDialog build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_to_bind, null);
        ButterKnife.bind(this, view);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);

        // 调整dialog背景大小
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 1),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content root takes the full display width (factor 1) with no margins. FrameLayout
        // params are used because they match the container that a Dialog places its content view
        // in.
        layoutParams.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(layoutParams);

        //如果不使用上述控制dialog的大小，可以使用下列方法强制控制Dialog大小
        Window dialogWindow = dialog.getWindow();
        // setGravity and the writes below act on the same attributes object, so the later
        // lp.gravity = BOTTOM replaces BOTTOM | CENTER. This changes nothing visible, since the
        // width is MATCH_PARENT.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets keep the window flush with the bottom edge.
        lp.x = 0;
        lp.y = 0;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // The listener runs before dismiss, so it sees the dialog still showing; the throttle
        // drops taps within 500 ms of the first.
        RxView.clicks(txtNext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener!=null){
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        // Cancel and the close area dismiss without notifying the listener.
        RxView.clicks(txtCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置状态
     */
    public void setStatus(int status){
        // 0 selects the bind prompt and 1 the authorize prompt; any other value leaves the current
        // texts unchanged. tvDes and txtNext are bound in build, so calling this earlier throws
        // NullPointerException.
        if (status==0){
            tvDes.setText("绑定淘宝逛逛名片\n即可解锁全部好物体验～");
            txtNext.setText("去绑定");
        }else if (status==1){
            tvDes.setText("完成淘宝逛逛数据授权\n即可解锁全部好物体验～");
            txtNext.setText("去授权");
        }
    }

    /**
     * 设置Dialong是否可以用Back键取消
     */
    public ToBindDialog setCancelable(boolean isCancel) {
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
     * Only the confirm tap is reported; cancel and close stay silent.
     */
    public interface Listener {
        void onConfirm();
    }
}
