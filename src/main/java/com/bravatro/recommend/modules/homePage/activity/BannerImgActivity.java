/*
 * Shows one image passed in through the intent under a toolbar, and lets the user save it to the
 * photo album or share it to WeChat. initView reads the title, display URL and share URL extras.
 * onClick wires the back button, the share icon and a long press on the image either to finish or
 * to the save/share dialog. Either dialog choice goes through checkStoragePermission, which runs
 * the action at once when write-storage access is granted, or asks for it and resumes in
 * onRequestPermissionsResult. Saving decodes imgUrl with Glide, while sharing downloads
 * shareImgUrl into the external cache and hands the file to WxShareHelper.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.SavePicDialog;
import com.bravatro.recommend.wxapi.WxShareHelper;

import okhttp3.Response;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class BannerImgActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.iv_showbanner_img)
    ImageView ivShowbannerImg;
    /**
     * Filled from intent extras in initView. getStringExtra yields null for an absent extra, so
     * the checks there use TextUtils.isEmpty, which treats null and empty alike.
     */
    public String title = "";
    public String imgUrl = "";
    public String shareImgUrl = "";
    /**
     * Built on the first showSaveDialog call and reused for every later one.
     */
    public SavePicDialog savePicDialog;

    @Override
    public int getLayoutId() {
        // Side effect: turns on the full-screen status bar whenever the layout id is requested.
        // initView then pushes the toolbar down with the viewStatus spacer.
        setFullScreenStatusBar();
        return R.layout.activity_banner_img;
    }

    @Override
    public void initView() {
        // Sizes the spacer to the status bar height so the toolbar is not drawn under the status
        // bar in full-screen mode.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        ivToolbarRight.setBackgroundResource(R.drawable.ic_share);
        // Default title, kept only when the intent carries no title extra.
        tvToolbarTitle.setText("图片预览");
        title = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("img");
        shareImgUrl = getIntent().getStringExtra("shareImg");
        if (!TextUtils.isEmpty(title)) {
            tvToolbarTitle.setText(title);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadImage(context, imgUrl, ivShowbannerImg, AppUtils.getWindowWidth(context), 0);
        }
        // With no share extra, sharing falls back to the displayed image, so shareImgUrl ends up
        // empty only when imgUrl is empty too.
        if (TextUtils.isEmpty(shareImgUrl)) shareImgUrl = imgUrl;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick() {
        // throttleFirst passes the first click and drops any others within 500 ms, so a quick
        // double tap cannot act twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarRight).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> showSaveDialog());
        // A long press on the image opens the same dialog as the share icon.
        com.jakewharton.rxbinding.view.RxView.longClicks(ivShowbannerImg).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> showSaveDialog());
    }

    private void showSaveDialog() {
        if (savePicDialog == null) {
            SavePicDialog dialog = new SavePicDialog(context);
            dialog.build();
            savePicDialog = dialog;
        }
        savePicDialog.setCancelable(true);
        // The listener is set again on every show. onUnbind leads to saving and onShare to
        // sharing, and both go through the storage permission check.
        savePicDialog.setListener(new SavePicDialog.SavePicListener() {
            @Override
            public void onUnbind() {
                checkStoragePermission(true);
            }

            @Override
            public void onShare() {
                checkStoragePermission(false);
            }
        });
        savePicDialog.show();
    }

    /**
     * isSave picks the action: true saves to the album, false shares. When access is already
     * granted, the action runs immediately. Otherwise an explanation dialog appears, and only its
     * positive button sends the system request, whose answer comes back in
     * onRequestPermissionsResult with the matching code. Cancelling does nothing.
     */
    public void checkStoragePermission(boolean isSave) {
        boolean isGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            DefaultDialog dialog = new DefaultDialog(activity);
            dialog.build();
            dialog.setCancelable(true);
            dialog.setTitle("权限使用说明");
            dialog.setMessage("需要申请存储权限，用于图片保存至本地及分享图片至微信服务！", R.color.black, 14);
            dialog.setPositiveButton("确定", v -> {
                // 1000: save to album, 1001: share to WeChat
                int requestCode = isSave ? 1000 : 1001;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            });
            dialog.setNegativeButton("取消", v -> {
            });
            dialog.show();
        } else {
            if (isSave) {
                saveBitmapToAlbum();
            } else {
                shareImgToWeChat();
            }
        }
    }

    private void shareImgToWeChat() {
        // Checks for an installed WeChat app first, so nothing is downloaded when sharing cannot
        // go ahead.
        if (KocApplication.wxApi.isWXAppInstalled()) {
            // The millisecond timestamp gives each share its own file name, koc_ followed by the
            // current time and .png.
            downloadImage(shareImgUrl, "koc_" + System.currentTimeMillis() + ".png");
        } else {
            ToastUtils.showResultToast(R.drawable.ic_error, "无法使用该功能，请安装微信后重试");
        }
    }

    /**
     * Shows a loading indicator, downloads the URL into the external cache directory, and
     * dismisses the indicator on both success and failure. Only on success is the file path passed
     * to WxShareHelper; progress reports are ignored.
     */
    private void downloadImage(String shareImgUrl, String imageName) {
        showLoading(context, null, false);
        String filePath = getExternalCacheDir() + File.separator + imageName;
        DownloadUtil.download(shareImgUrl, filePath, new DownloadCallback() {
            @Override
            public void onSuccess(Response response) {
                dismissLoading();
                WxShareHelper.getInstance(context).shareImage(filePath, 0);
            }

            @Override
            public void onError(Throwable ex) {
                dismissLoading();
                ToastUtils.showResultToast(R.mipmap.icon_toast_error, "下载失败！");
            }

            @Override
            public void onProgress(long progress, long total) {

            }
        });
    }

    private void saveBitmapToAlbum() {
        showLoading(context, null, false);
        // Saving uses imgUrl, the displayed image, not shareImgUrl. Glide decodes it to a Bitmap,
        // which AppUtils.saveBitmap writes out before the loading indicator is dismissed.
        Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                AppUtils.saveBitmap(context, resource, true, true);
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                dismissLoading();
                ToastUtils.showResultToast(R.drawable.ic_error, "图片保存失败！");
                // Lets the Glide target finish its own failure handling after the toast.
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the action the user chose before the permission prompt. An empty grantResults,
        // as when the request is interrupted, counts as a denial, which shows a toast and opens
        // the app's settings page. Any other request code is ignored.
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveBitmapToAlbum();
                } else {
                    ToastUtils.showResultToast(null, "用户拒绝存储权限");
                    ActivityRouter.openAppSettings(activity);
                }
                break;
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareImgToWeChat();
                } else {
                    ToastUtils.showResultToast(null, "用户拒绝存储权限");
                    ActivityRouter.openAppSettings(activity);
                }
                break;
        }
    }
}
