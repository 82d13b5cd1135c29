/*
 * Plays a video by loading the "videoUrl" intent extra into an X5WebView under a toolbar whose
 * left button closes the screen. initView sizes a status-bar spacer to the bar height, sets a 20
 * dp square close icon, starts the load and attaches a plain WebChromeClient. onDestroy stops,
 * empties and destroys the web view, drops the reference and only then runs the base cleanup.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.modules.h5.webview.X5WebView;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.Logger;
import com.tencent.smtt.sdk.WebChromeClient;

import java.util.concurrent.TimeUnit;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.video_view)
    X5WebView videoView;
    
    public String videoUrl;

    @Override
    public void initView() {

        // The spacer takes the status bar's height because getLayoutId puts the screen in
        // full-screen status bar mode, so content would otherwise sit under the bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        AppUtils.setLayoutSize(ivToolbarLeft, DensityUtils.dpToPx(context, 20.0F), DensityUtils.dpToPx(context, 20.0F));
        ivToolbarLeft.setBackgroundResource(R.mipmap.icon_login_close);

         videoUrl = getIntent().getStringExtra("videoUrl");

        Logger.d("" + videoUrl);
        
        videoView.loadUrl(videoUrl);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        videoView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        videoView.setWebChromeClient( new WebChromeClient());

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        // Clicks within 500 ms of an accepted one are dropped, so a burst of taps calls finish
        // once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());

    }
    
    @Override
    public void onDestroy() {
        // Because the field is nulled after teardown, a repeated pass through onDestroy skips the
        // web view calls instead of acting on a destroyed view.
        if (videoView != null) {
            videoView.stopLoading();
            videoView.removeAllViews();
            videoView.destroy();
            videoView =null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_video_player;
    }
}
