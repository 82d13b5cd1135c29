/*
 * Shows the creator signing guide. A remote background image has a tappable label placed over it,
 * and that label opens a dialog with a QR code that can be saved. When the image finishes loading,
 * a one-shot layout listener sizes and places the label from the image's measured size. The "from"
 * extra picks the mode: the value "banner" hides the agreement-preview link and the bottom view.
 * Saving the QR code checks storage permission first, and if it is not granted a reusable dialog
 * offers to open the app settings. Each resume posts event code 1002.
 */
package com.bravatro.recommend.modules.acount.sign.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.ShowWXCodeDialog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.TimeUnit;

/**
 * 签约指引页
 */
public class SignGuideActivity extends BaseActivity {

    /**
     * Stays "" when the intent has no "from" extra or it is empty, so the comparisons with
     * "banner" never see null.
     */
    public String from = "";
    /**
     * Both dialogs are created lazily on first use and reused on later clicks.
     */
    public DefaultDialog permissionDialog;
    public ShowWXCodeDialog shareDialog;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.iv_signguide_img)
    ImageView ivSignguideImg;
    @BindView(R.id.tv_signguide_goto)
    TextView tvSignguideGoto;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_signguide_show)
    TextView tvSignguideShow;
    @BindView(R.id.view_bottom)
    View viewBottom;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            from = getIntent().getStringExtra("from");
        }
        tvToolbarTitle.setText("达人签约");
        // Only the exact value "banner" hides these two views; any other value, including "",
        // leaves them visible.
        tvSignguideGoto.setVisibility("banner".equals(from) ? View.GONE : View.VISIBLE);
        viewBottom.setVisibility("banner".equals(from) ? View.GONE : View.VISIBLE);
        // The placeholder shows while the image loads and the error image shows on failure. If
        // loading fails, onSuccess never runs and the label keeps its layout position.
        RequestCreator create = Picasso.with(context).load("https://static.example/Android/koc/sign_guide_bg.png");
        create.placeholder(R.mipmap.icon_img_place);
        create.error(R.mipmap.icon_img_error);
        create.into(ivSignguideImg, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                // Waits for a layout pass so getWidth and getHeight reflect the loaded image
                // rather than the placeholder.
                ivSignguideImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Places the label at 69.9% of the image height and makes it 3/7 of the
                        // image width. For example, a 700×1000 px image gives y = 699 and a width
                        // of 300 px, with the height fixed at 44 dp.
                        int y = (int) (ivSignguideImg.getHeight() * 0.699);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivSignguideImg.getWidth() * 3 / 7, DensityUtils.dp2px(context, 44.0F));
                        layoutParams.setMargins(-1, y, -1, -1);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        tvSignguideShow.setLayoutParams(layoutParams);
                        // The listener removes itself after the first pass, so later layouts do
                        // not rebuild the label's parameters.
                        ivSignguideImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onClick() {
        //返回按钮
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());

        //展示二维码弹窗
        com.jakewharton.rxbinding.view.RxView.clicks(tvSignguideShow).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (shareDialog == null)
                shareDialog = new ShowWXCodeDialog(context).build();
            // The save listener is set again on every click and replaces the previous one on the
            // reused dialog.
            shareDialog.setCancelable(false);
            shareDialog.setListener(view -> {
                // 0 is PackageManager.PERMISSION_GRANTED, so this branch runs whenever storage
                // write permission is missing.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    if (permissionDialog == null) {
                        DefaultDialog dialog = new DefaultDialog(context);
                        dialog.build();
                        permissionDialog = dialog;
                    }
                    // The title, message and buttons are set again on each show, so the reused
                    // dialog always shows the same content.
                    permissionDialog.setCancelable(true);
                    permissionDialog.setTitle("无法保存");
                    permissionDialog.setMessage("请在设置中开启爱种草的存储权限，以便保存二维码", R.color.account_manager_activity_00e3, 14);
                    permissionDialog.setPositiveButton("去设置", v -> ActivityRouter.openAppSettings(activity));
                    permissionDialog.setNegativeButton("知道了", v -> {});
                    permissionDialog.show();
                } else {
                    // The view passed to the listener is drawn into a bitmap and saved. This runs
                    // only when permission is granted.
                    Bitmap bitmap = AppUtils.viewToBitmap(view);
                    AppUtils.saveBitmap(context, bitmap, true, true);
                }
            });
            shareDialog.show();
        });

        //前去预览签约协议
        com.jakewharton.rxbinding.view.RxView.clicks(tvSignguideGoto).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> ActivityRouter.openWebPage(context, null, ApiHelper.getSignUrl() + "/sign-preview?signType=0", false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returning from the settings screen, so code 1002 may be
        // posted many times.
        EventPoster.postCode(1002);
    }

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_sign_guide;
    }

}
