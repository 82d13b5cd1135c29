/*
 * Displays a full-screen notice about how long a published work must stay on its platform. Both
 * close areas dismiss it, each throttled to one accepted tap per 500 ms. setKeepDays fills the
 * message and needs the views that createView binds.
 */
package com.bravatro.recommend.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.util.AppUtils;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class ShowKeepDaysPopup extends BasePopup {
    @BindView(R.id.ll_bottom_close)
    LinearLayout llBottomClose;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.tv_des)
    TextView tvDes;

    public ShowKeepDaysPopup(Activity context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View createView() {
        View root = this.inflate(R.layout.popup_show_keep_days);
        ButterKnife.bind(this, root);

        RxView.clicks(llBottomClose)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    dismissWithAnimation();
                });

        RxView.clicks(llClose)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    dismissWithAnimation();
                });

        return root;
    }

    public void setKeepDays(int keepDays) {
        // The day count passes through AppUtils.toDisplayText before it is spliced into the fixed
        // sentence, which also states the six-point credit deduction for hiding or deleting the
        // work within that period.
        tvDes.setText("您的作品须在发布平台保留" + AppUtils.toDisplayText(String.valueOf(keepDays))+"天，若您在规定的保留期内对作品进行隐藏、删除等违规行为，将扣除信誉分6分。");
    }

    @Override
    public View createOutsideView() {
        return null;
    }

    @Override
    protected Animation createEnterAnimation() {
        return null;
    }

    @Override
    protected View createDismissView() {
        return null;
    }
}
