/*
 * Shows a small fixed-size popup near the top of the screen with one tappable row that reports
 * "uninterested" to a listener and then closes itself. The caller constructs it with a vertical
 * offset and a flag that picks the bottom or top layout variant, then calls build and show. The
 * Dialog and the bound views exist only after build, so setCancelable, show and dismiss must come
 * after it. The listener is read at tap time, so setListener may be called before or after build.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.util.DensityUtils;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class UninterestedDialog {

    public Context context;
    public Dialog dialog;
    public int yOffset;
    public boolean showBottom;

    public UninterestedDialog(Context context, int yOffset, boolean showBottom) {
        this.context = context;
        this.yOffset = yOffset;
        this.showBottom = showBottom;
    }

    /**
     * ButterKnife.bind must run before the layouts are touched, because it is what fills llTop,
     * llBottom, llParent and llUnintereste from the inflated view.
     */
    public UninterestedDialog build(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_uninterested, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // Exactly one of the two rows is visible: showBottom true shows llBottom and hides llTop,
        // and false does the reverse.
        llTop.setVisibility(showBottom?View.GONE:View.VISIBLE);
        llBottom.setVisibility(showBottom?View.VISIBLE:View.GONE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 164.0F), DensityUtils.dp2px(context, 66.0F));
        llParent.setLayoutParams(params);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.y = yOffset;
        // This replaces the TOP | CENTER_HORIZONTAL set two lines up, so the final gravity is TOP
        // alone and y places the window yOffset pixels down from the top edge.
        lp.gravity = Gravity.TOP;
        w.setAttributes(lp);


        // throttleFirst passes the first tap and drops any others within the next 500 ms, so a
        // quick double tap calls onUninterested once.
        RxView.clicks(llUnintereste)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (listener != null){
                        listener.onUninterested();
                    }
                    dialog.dismiss();
                });

        return this;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public UninterestedDialog setCancelable(boolean cancel){
        dialog.setCancelable(cancel);
        return this;
    }

    public void show(){
        dialog.show();
    }

    public OnUninterestedListener listener;
    public interface OnUninterestedListener{
        void onUninterested();
    }

    public void setListener(OnUninterestedListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.ll_unintereste) LinearLayout llUnintereste;
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    @BindView(R.id.ll_parent) LinearLayout llParent;
    @BindView(R.id.ll_top) LinearLayout llTop;
}
