/*
 * Shows a static details screen for one of two notification types. initView reads the msgType
 * extra sent by NotifyPowerActivity and sets the toolbar title and rounded image for type 1 or 2.
 * No data is loaded, and the only interaction is the throttled back row, which finishes the
 * activity.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.AppUtils;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class NotifyPowerDetailsActivity extends BaseActivity {
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.riv)
    RoundedImageView riv;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_notifypower_details;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // A missing extra gives -1. Any value other than 1 or 2 leaves the title and image as the
        // layout defines them.
        msgType = getIntent().getIntExtra("msgType", -1);
        if(msgType == 1) {
            tvToolbarTitle.setText("合作邀请");
            riv.setImageResource(R.mipmap.img_notify_cooperative);
        } else if(msgType == 2) {
            tvToolbarTitle.setText("平台活动");
            riv.setImageResource(R.mipmap.img_notify_activity);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        // Only the first tap in each 500 ms window finishes the activity.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    /**
     * Replaced by initView from the intent; -1 is also the value used when the extra is missing.
     */
    public int msgType = -1;
}
