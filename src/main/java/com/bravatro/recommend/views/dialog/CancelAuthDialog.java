/*
 * Presents a bottom sheet of re-authentication choices whose rows and labels depend on a status
 * code and an action type. setStatus stores both values and decides which of the two action rows
 * show and what they read. The click handlers wired in build() read the same stored pair at click
 * time to pick the listener method. The cancel row calls listener.cancel(), while the close icon
 * and the wait row only dismiss. Call build(), then setStatus, then show(); every handled tap
 * closes the sheet.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class CancelAuthDialog {

    public Dialog dialog;
    public Display display;
    public Context context;


    public AuthActionListener listener;
    /**
     * Set only by setStatus and read again on each tap, so a later setStatus also changes what the
     * rows do.
     */
    public Integer statusCode;
    public Integer actionType;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_modify_01)
    TextView tvModify01;
    @BindView(R.id.tv_modify_02)
    TextView tvModify02;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;

    /**
     * Reads the default display once; build() sizes the sheet from it.
     */
    public CancelAuthDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    public CancelAuthDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_cancel_auth, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.right_dialog);
        dialog.setContentView(view);

        // Full display width with the height wrapping the content; the window is then pinned to
        // the bottom edge at full width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 1, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        llParent.setLayoutParams(params);


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        RxView.clicks(tvModify01)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // For status 0 or 1, action 3 maps to onModify and every other action maps
                        // to onClose. For other statuses, actions 0 and 4 map to onModify, 1 maps
                        // to onResend, and the rest reach no method. Example: status 1 with action
                        // 0 shows "授权-重新认证", and a tap calls onClose.
                        if (listener != null) {
                            if (statusCode == 1
                                    || statusCode == 0) {
                                if (actionType == 3) {
                                    listener.onModify();
                                } else {
                                    listener.onClose();
                                }
                            } else {
                                if (actionType == 0) {
                                    listener.onModify();
                                } else if (actionType == 1) {
                                    listener.onResend();
                                } else if (actionType == 4){
                                    listener.onModify();
                                }
                            }
                        }
                        // Dismissal happens whether or not a listener is set or a method matched.
                        dialog.dismiss();
                    }
                });

        RxView.clicks(tvModify02)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only status 0 or 1 reaches the listener here: types 3 and 1 call onResend and
                        // 0 calls onModify. Every other case just dismisses.
                        if (listener != null) {
                            if (statusCode == 1
                                    || statusCode == 0) {
                                if (actionType == 3) {
                                    listener.onResend();
                                } else if (actionType == 0){
                                    listener.onModify();
                                } else if (actionType == 1) {
                                    listener.onResend();
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                });
        RxView.clicks(tvCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Cancel is the one row whose callback does not depend on status or
                        // action.
                        if (listener != null) {
                            listener.cancel();
                        }
                        dialog.dismiss();
                    }
                });
        //点击关闭按钮
        RxView.clicks(ivClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Closes without any listener callback, unlike the cancel row.
                        dialog.dismiss();
                    }
                });
        //点击等待按钮
        RxView.clicks(tvWait)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });


        return this;
    }

    public CancelAuthDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    /**
     * Both arguments must be non-null, because comparing them with int literals unboxes them.
     * Status 0 or 1 shows both rows, with labels picked by action 3, 0 or 1. Status 4 or 5 hides
     * both rows. Any other status shows only the first row, labelled by action 0 or 1 and hidden
     * for action 4.
     */
    public void setStatus(Integer statusCode, Integer actionType) {
        this.statusCode = statusCode;
        this.actionType = actionType;
        if (statusCode == 1
                || statusCode == 0) {
            llFirst.setVisibility(View.VISIBLE);
            llSecond.setVisibility(View.VISIBLE);
            // An action type that matches no branch leaves the labels as the layout or a previous
            // call set them.
            if (actionType == 3) {
                tvModify01.setText("修改简介-重新认证");
                tvModify02.setText("发送私信-重新认证");
            } else if (actionType == 0){
                tvModify01.setText("授权-重新认证");
                tvModify02.setText("修改简介-重新认证");
            } else if (actionType == 1) {
                tvModify01.setText("授权-重新认证");
                tvModify02.setText("发送私信-重新认证");
            }
        } else if (statusCode == 4
                    || statusCode == 5){
            llFirst.setVisibility(View.GONE);
            llSecond.setVisibility(View.GONE);
        } else {
            llFirst.setVisibility(View.VISIBLE);
            llSecond.setVisibility(View.GONE);
            //修改简介
            if (actionType == 0) {
                tvModify01.setText("修改简介-重新认证");
            } else if (actionType == 4){
                // llFirst was made visible just above, so action 4 overrides that and leaves no
                // action row.
                llFirst.setVisibility(View.GONE);
            //发送私信
            } else if (actionType == 1){
                tvModify01.setText("发送私信-重新认证");
            }
        }

    }

    public void setListener(AuthActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Callbacks chosen by the action-row handlers in build(), plus cancel() from the cancel row;
     * the close icon and the wait row call none of them.
     */
    public interface AuthActionListener {

        void onModify();
        void onResend();
        void onClose();

        void cancel();
    }
}
