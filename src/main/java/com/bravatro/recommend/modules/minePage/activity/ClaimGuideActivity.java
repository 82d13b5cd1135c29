/*
 * Shows a guide page that loads no data. The back control closes it, and tv_toclaim opens
 * ClaimActivity. Layout and status-bar setup follow the same steps as in ClaimActivity.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 报备单认领说明
 */
public class ClaimGuideActivity extends BaseActivity {

  @BindView(R.id.iv_toolbar_left)
  ImageView ivToolbarLeft;
  @BindView(R.id.ll_toolbar_left)
  LinearLayout llToolbarLeft;
  @BindView(R.id.tv_toolbar_title)
  TextView tvToolbarTitle;
  @BindView(R.id.tv_toolbar_right)
  TextView tvToolbarRight;
  @BindView(R.id.ll_toolbar_right)
  LinearLayout llToolbarRight;
  @BindView(R.id.rl_titlebar)
  RelativeLayout rlTitlebar;
  @BindView(R.id.ll_toolbar)
  LinearLayout llToolbar;
  @BindView(R.id.view_status)
  View viewStatus;
  @BindView(R.id.tv_toclaim)
  TextView tvToclaim;

  @Override
  public int getLayoutId() {
    // Called before the layout id is handed back to the base class.
    setFullScreenStatusBar();
    return R.layout.claim_guide_activity;
  }

  @Override
  public void initView() {
    // Sizes the spacer to the status bar height, because the status bar is full screen.
    AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

    setEventBusEnabled(false);
    tvToolbarTitle.setText("报备单认领");
  }

  @Override
  public void initData() {

  }

  @Override
  public void onClick() {
    // Both clicks pass only the first tap in each 500 ms window.
    com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void unused) {
        finish();
      }
    });

    com.jakewharton.rxbinding.view.RxView.clicks(tvToclaim).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void unused) {
        // The guide is not finished here, so going back from ClaimActivity returns to it.
        Intent intent = new Intent(context, ClaimActivity.class);
        startActivity(intent);
      }
    });
  }

}
