/*
 * Shows a reward popup built on a background image, with a close icon and a tap area placed over
 * the image, and reports taps to an OnRewardListener. build() inflates and binds the layout and
 * creates the dialog. The tap area is positioned only after the background has been laid out,
 * because its top offset depends on the image's measured height. show(), setCancelable() and
 * dismiss() use the dialog from build(), so build() must come first; neither button dismisses the
 * dialog, which is left to the listener.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class NewYearRewardDialog {

    public Context context;
    public Dialog dialog;
    /**
     * May be null or set after build(), because both click handlers read it at tap time.
     */
    public OnRewardListener listener;


    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.l_layout_bg)
    RelativeLayout lLayoutBg;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.view_rob)
    View viewRob;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public NewYearRewardDialog(Context context) {
        this.context = context;
    }

    public NewYearRewardDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_year_reward, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0143);
        dialog.setContentView(view);


        // Waits for layout because the image height is 0 until the view is measured.
        ivBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The tap area is 180x60 dp, centered in the window width, with its top at 444/536 of
            // the image height: a 1072 px image gives 888, and a 1080 px window at density 3 gives
            // (1080 - 540) / 2 = 270.
            @Override
            public void onGlobalLayout() {
                //按背景图的比例摆放按钮
                AppUtils.setRelativeLayoutParams(viewRob,
                        DensityUtils.dpToPx(context, 180), DensityUtils.dpToPx(context, 60),
                        (AppUtils.getWindowWidth(context) - DensityUtils.dpToPx(context, 180)) / 2,
                        ivBg.getHeight() * 444 / 536,
                        0, 0);
                // Removing the listener keeps later layout passes from placing the view again, so
                // it is placed once.
                ivBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        RxView.clicks(ivClose).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.close();
            }
        });
        // The tap area reports onReward, with repeat taps in the next 500 ms dropped.
        RxView.clicks(viewRob).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onReward();
            }
        });

        return this;
    }


    public void show() {
        dialog.show();
    }

    public void setOnRewardListener(OnRewardListener listener) {
        this.listener = listener;
    }

    public NewYearRewardDialog setCancelable(boolean isCancle) {
        dialog.setCancelable(isCancle);
        return this;
    }


    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnRewardListener {

        void close();

        void onReward();
    }


}
