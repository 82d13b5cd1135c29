/*
 * Shows a centred dialog at 72% of the screen width with a close icon and one button whose label
 * and action come from the caller. A caller constructs it, calls build(), then setGotoListener and
 * show; these calls use the dialog and views created in build(). The close icon dismisses the
 * dialog, and the button leaves dismissal to the caller through dismiss().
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class PointsOnehitkillDialog {
    @BindView(R.id.tv_goto)
    MediumTextView tvGoto;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;




    private Context context;
    private Display display;
    private Dialog dialog;

    public PointsOnehitkillDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PointsOnehitkillDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_points_onehitkill, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);
        // Width is 72% of the display, truncated, e.g. a 1080 px display gives 777 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * .72),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(layoutParams);

        // A plain click listener with no throttling, unlike the RxView-based dialogs, so rapid
        // taps each dismiss.
        ivClose.setOnClickListener(v->{
            dialog.dismiss();
        });
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }


    public PointsOnehitkillDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Shows title on the button and forwards the click; the dialog stays open unless the caller
     * dismisses it.
     */
    public PointsOnehitkillDialog setGotoListener(String title, View.OnClickListener onClickListener) {
        tvGoto.setText(title);
        // Each call replaces the button's earlier click listener.
        tvGoto.setOnClickListener(v->{onClickListener.onClick(v);});
        return this;
    }


    public void show() {
        dialog.show();
    }

}
