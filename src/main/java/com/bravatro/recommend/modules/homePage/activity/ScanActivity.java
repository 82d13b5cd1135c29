/*
 * Runs a QR code scan screen with two inputs. The camera view reports decoded text through the
 * QRCodeView.Delegate callbacks, and a picked gallery image is decoded with ZXing's QRCodeReader;
 * both paths end in handleScanResult. That method routes http results by URL substring to applet
 * pages, a notice list, another applet or a web page, then beeps and closes the screen after five
 * seconds. Non-link image results open a blocking dialog, while camera misses just resume
 * spotting. onStart starts the camera and a countdown that shows a hint when it completes;
 * errorShowing is shared between the dialog and that countdown.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback;
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.views.dialog.DefaultDialog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.zx_view)
    ZXingView zxView;
    @BindView(R.id.iv_scan_view)
    ImageView ivScanView;
    @BindView(R.id.ll_selectpic)
    LinearLayout llSelectpic;
    @BindView(R.id.tv_scanview_toast)
    TextView tvScanviewToast;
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
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    /**
     * Created in initView, released and nulled in onDestroy; playBeep checks for null because
     * MediaPlayer.create returns null when it cannot prepare the sound.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Built on the first failed image decode and reused for later failures.
     */
    public DefaultDialog errorDialog;
    /**
     * True while the "no QR code" dialog is up. It cancels the running countdown and keeps the
     * hint hidden.
     */
    public boolean errorShowing = false;

    @Override
    public int getLayoutId() {
        // getLayoutId also switches the screen to a full-screen status bar as a side effect.
        setFullScreenStatusBar();
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the status bar height so the toolbar below it is not
        // covered in full-screen mode.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
        ivToolbarLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mark_tag_activity_0121)));
        tvToolbarTitle.setText("扫一扫");
        // Routes camera results to onScanQRCodeSuccess and camera failures to
        // onScanQRCodeOpenCameraError.
        zxView.setDelegate(this);
        mediaPlayer = MediaPlayer.create(this, R.raw.scan_di);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick() {
        // throttleFirst drops repeated taps within 500 ms, so one burst of taps triggers finish or
        // the gallery only once.
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                finish();
            }
        });
        RxView.clicks(llSelectpic).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                openGallery();
            }
        });
    }

    @Override
    public void onStart() {
        // 启动后置摄像头开始预览
        zxView.startCamera();
        // Recognition starts 200 ms after the preview starts. The countdown is restarted every
        // time the screen becomes visible again.
        zxView.showScanRect();
        zxView.startSpotDelay(200);
        startCountdown();
        super.onStart();
    }

    @Override
    public void onStop() {
        //关闭摄像头预览
        zxView.stopCamera();
        // Cancelled and nulled so a countdown never outlives the visible period; onStart creates a
        // fresh one.
        if (countdownSubscription != null) {
            if (!countdownSubscription.isUnsubscribed())
                countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        //释放资源
        zxView.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (countdownSubscription != null) {
            if (!countdownSubscription.isUnsubscribed())
                countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the latest countdown from startCountdown; onStop and onDestroy cancel it and set it to
     * null.
     */
    public Subscription countdownSubscription;

    // 10 秒倒计时, 结束后仍未识别则显示提示
    private void startCountdown() {
        // interval emits 0, 1, 2… once a second starting immediately. take(11) keeps 0 to 10,
        // mapped to 10 down to 0, so onCompleted fires about ten seconds after start; the tick
        // values themselves are not used.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(11).map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 10L - aLong;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // If the error dialog appeared mid-countdown, the next tick cancels the
                        // subscription, so onCompleted never shows the hint over the dialog.
                        if (errorShowing) {
                            countdownSubscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The hint is also shown if a link was already handled, since a successful
                        // result does not cancel the countdown.
                        if (!errorShowing)
                            tvScanviewToast.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The selector is limited to one image, yet every returned item is decoded
                        // in turn.
                        if (result != null) {
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia media = result.get(i);
                                String path;
                                // Crop-only results use the crop path. Any compressed result uses
                                // the compressed file, even when also cropped. Otherwise the real
                                // path of the original is used.
                                if (media.isCut() && !media.isCompressed()) {
                                    // 裁剪过
                                    path = media.getCutPath();
                                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                    path = media.getCompressPath();
                                } else {
                                    // 原图
                                    path = media.getRealPath();
                                }
                                // An empty path is skipped with no dialog at all.
                                if (!TextUtils.isEmpty(path)) {
                                    // decodeFile returns null for files it cannot read, and
                                    // decodeQrCode treats null as "no code found".
                                    decodeQrCode(BitmapFactory.decodeFile(path));
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Copies the pixels into one ARGB int per pixel (a 1080×1920 image gives 2,073,600 ints),
     * converts them to luminance, and thresholds with HybridBinarizer before QRCodeReader looks
     * for a single code. Every failure is reported as an empty result with fromCamera false, so
     * the user sees the error dialog.
     */
    private void decodeQrCode(Bitmap inputBitmap) {
        if (inputBitmap == null) {
            handleScanResult("", false);
            return;
        }
        try {
            int width = inputBitmap.getWidth();
            int height = inputBitmap.getHeight();
            int[] data = new int[width * height];
            inputBitmap.getPixels(data, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            Result result = reader.decode(binaryBitmap);
            if (result == null || TextUtils.isEmpty(result.getText())) {
                handleScanResult("", false);
            } else {
                handleScanResult(result.getText(), false);
            }
        } catch (NotFoundException | ChecksumException | FormatException e) {
            handleScanResult("", false);
            e.printStackTrace();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Camera results pass fromCamera true, so a non-link code only resumes spotting instead of
        // opening the dialog.
        handleScanResult(result, true);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showIconToast(null, "打开相机错误, 请返回重试哦~");
    }

    private void playBeep() {
        // Skips the sound while it is still playing, so quick repeated results do not restart it.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Handles text from either source: http links are opened and the screen closes; anything else
     * opens a dialog for images or resumes scanning for the camera.
     */
    public void handleScanResult(String result, boolean fromCamera) {
        Logger.d("Result: " + result);
        tvScanviewToast.setVisibility(View.GONE);
        // Only text starting with "http" counts as a link, which also covers https.
        if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
            String params = null;
            // params gets the query part through AppUtils.substringAfterLast and stays null when
            // the text has no '?'.
            if (result.contains("?")) {
                params = AppUtils.substringAfterLast(result, "?");
            }
            if (result.contains("shareCode")) {
                // Stored app-wide and later passed to openNoticeList. contains matches "shareCode"
                // anywhere in the URL, not only as a query key.
                KocApplication.extraInfo = AppUtils.getQueryParam(result, "shareCode");
            }
            // 处理结果
            if (result.contains("wx-task-detail")) {
                // 任务详情
                FinClipLauncher.launchApplet(context, "subPackage/tasks/taskDetail/index", params);
            } else if (result.contains("wx-share-get")){
                // 分享领取
                FinClipLauncher.launchApplet(context, "subPackage/activity/shareGet/index", params);
            } else if (result.contains("wx-reward")) {
                // 奖励
                FinClipLauncher.launchApplet(context, "subPackage/my/reward/index", params);
            } else if (result.contains("wx-index-preview")) {
                // 预览
                FinClipLauncher.launchApplet(context, "subPackage/common/previewPage/index", "q="+ URLEncoder.encode(result));
            } else if (result.contains("wx-task-group")) {
                // Opens the notice list for the URL's taskId together with the stored share code.
                ActivityRouter.openNoticeList(context, AppUtils.getQueryParam(result, "taskId"), KocApplication.extraInfo);
            } else if (result.contains("api.finclip.com")) {
                // 跳转其他小程序页面
                FinAppClient.INSTANCE.getAppletApiManager().startApplet(
                        context,
                        IFinAppletRequest.Companion.fromQrCode(result)
                                .setProcessMode(IFinAppletRequest.ProcessMode.SINGLE)
                                .setTaskMode(IFinAppletRequest.TaskMode.MULTI),
                        new FinSimpleCallback<String>() {
                            @Override
                            public void onSuccess(String appletId) {

                            }
                            @Override
                            public void onError(int code, String error) {

                            }
                        });
            } else {
                //网页地址
                ActivityRouter.openWebPage(context, null, result, false);
            }
            // After a link, spotting resumes after 3 s but finish only runs after 5 s, so another
            // camera result can still arrive in between.
            playBeep();
            //延时关闭当前页面
            zxView.startSpotDelay(3000);
            new Handler().postDelayed(() -> finish(), 5000L);
        } else if (!fromCamera) {
            errorShowing = true;
            // Spotting stops while the dialog is shown, so the camera reports nothing behind it.
            zxView.stopSpot();
            if (errorDialog == null) {
                DefaultDialog dialog = new DefaultDialog(context);
                dialog.build();
                errorDialog = dialog;
            }
            errorDialog.setCancelable(false);
            errorDialog.setTitle(null);
            errorDialog.setMessage("照片中未识别到二维码", R.color.interaction_publish_activity_00dc, 15);
            errorDialog.setPositiveButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The only place errorShowing is cleared. It also resumes spotting and starts
                    // a new countdown, replacing the reference in countdownSubscription.
                    errorShowing = false;
                    zxView.startSpot();
                    startCountdown();
                }
            });
            errorDialog.show();
        } else {
            // A camera read that is empty or not a link just resumes spotting.
            zxView.startSpot();
        }
    }
}
