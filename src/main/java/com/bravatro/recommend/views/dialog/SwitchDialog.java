/*
 * Presents a bottom sheet with two options and a cancel entry, and reports the chosen option to a
 * SwitchDialogListener. build() inflates the layout, pins the window to the bottom centre and
 * wires the throttled clicks; setCancelable() and show() need the Dialog it creates. Cancel only
 * dismisses and tells the listener nothing. The listener field is read when a click arrives, so it
 * may be set after build().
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

import com.tencent.qcloud.tuikit.tuichat.R;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class SwitchDialog {

    public Context context;
    public Dialog dialog;
    public Display display;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv01)
    TextView tv01;
    @BindView(R.id.tv02)
    TextView tv02;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * May be null; with no listener, the options just close the sheet.
     */
    public SwitchDialogListener listener;

    public SwitchDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public SwitchDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_switch, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);

        // The width is 94% of the display and the bottom margin is 3% of the display width: on a
        // 1080 px display that gives 1015 px wide and a 32 px gap, both truncated.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.94),FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, (int) (display.getWidth() * 0.03));
        llParent.setLayoutParams(layoutParams);


        // The gravity places the window at the bottom centre, and x and y of zero add no offset to
        // that position.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        //取消
        RxView.clicks(txtCancel).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });

        //选项1
        RxView.clicks(tv01).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(listener != null)
                listener.onFirstOption();
                dialog.dismiss();
            }
        });

        //选项2
        RxView.clicks(tv02).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(listener != null)
                listener.onSecondOption();
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * Only valid after build(), which creates dialog.
     */
    public SwitchDialog setCancelable(boolean isCancel){
        dialog.setCancelable(isCancel);
        return this;
    }

    public void setListener(SwitchDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public interface SwitchDialogListener {
        void onFirstOption();

        void onSecondOption();
    }
}
