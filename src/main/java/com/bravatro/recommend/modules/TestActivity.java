/*
 * Shows a screen with a QR code for a fixed download address, with the app logo placed in the
 * code. It also loads an animated PNG from a remote address into an ImageView, and tapping that
 * image toggles its playback. It fills in BaseActivity's hooks: getLayoutId, initView, initData
 * and onClick. Click handling is throttled, and the tap handler reads the drawable back from the
 * same view that initData loaded into.
 */
package com.bravatro.recommend.modules;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.QrCodeUtil;

import java.util.concurrent.TimeUnit;

public class TestActivity extends BaseActivity {


    /**
     * Each of these fields is filled in by TestActivity_ViewBinding, which requires the id to
     * exist in activity_test.
     */
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    public int getLayoutId() {
        // Switches the window to full-screen status-bar mode as a side effect of supplying the
        // layout id.
        setFullScreenStatusBar();
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        // viewStatus is painted white and sized to the status-bar height, so the toolbar sits
        // below the bar in full-screen mode.
        AppUtils.setStatusBarView(viewStatus, Color.WHITE, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("生成二维码");
        // The logo bitmap is passed alongside the text, so the resulting QR image carries the app
        // logo; the bitmap is then shown in ivQRCode.
        Bitmap qrCode = QrCodeUtil.createQrCode(this, "https://cdn.example/Android/sms/sms_release.apk", AppUtils.getBitmap(this, R.mipmap.app_logo_theme_r));
        ivQRCode.setImageBitmap(qrCode);
    }

    @Override
    public void initData() {
        String url="https://cdn.example/Android/images/save.png";
        // The loader attaches the animated image to iv; the tap handler in onClick reads the
        // drawable back from iv.
        ApngImageLoader.getInstance().displayImage(url,iv);

    }

    @Override
    public void onClick() {
        // throttleFirst lets the first click through and drops any further clicks within the next
        // 500 ms, so a quick double tap finishes only once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(iv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        com.github.sahasbhop.apngview.ApngDrawable drawable = com.github.sahasbhop.apngview.ApngDrawable.getFromView(iv);
                        // getFromView yields null when iv holds no animated drawable, and the tap
                        // is then ignored.
                        if (drawable == null) {
                            return;
                        }
                        // Tapping toggles playback: a running animation stops, and a stopped one
                        // is set to play once and started again.
                        if (drawable.isRunning()) {
                            drawable.stop();
                        } else {

                            drawable.setNumPlays(1);
                            drawable.start();
                        }
                    }
                });
    }


}
