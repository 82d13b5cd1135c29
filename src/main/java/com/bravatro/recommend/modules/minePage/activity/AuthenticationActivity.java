/*
 * Runs an ID-card verification screen. The user photographs or picks each side of an ID card, and
 * each image is uploaded. Once both sides are on the server, their URLs go to a recognition call;
 * the parsed name, number and expiry are shown, and the returned parse key is what the final bind
 * request submits. Tapping a card image opens a chooser dialog that leads to the gallery or, after
 * a permission check, to the camera; both paths feed handleSelectedMedia, which fills the shared
 * upload request and calls uploadCardImage. mCardSide is set on that tap and read again when the
 * upload result arrives, while frontCardResult, backCardResult and the visibility of the
 * recognized-info block together decide whether submission may proceed.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.BindCardReq;
import com.bravatro.recommend.base.entities.request.OcrReq;
import com.bravatro.recommend.base.entities.request.UploadFileReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.OcrPersonalRes;
import com.bravatro.recommend.base.entities.response.UploadFileRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.dialog.IDCardOCRDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AuthenticationActivity extends BaseActivity {


    /**
     * status bar
     */
    @BindView(R.id.view_status)
    View viewStatus;


    /**
     * toolbar
     */
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.tv_op)
    TextView tvOp;
    @BindView(R.id.pb_status)
    ProgressBar pbStatus;
    @BindView(R.id.tv_op_title)
    TextView tvOpTitle;

    /**
     * card
     */
    @BindView(R.id.iv_card_01)
    ImageView ivCard01;
    @BindView(R.id.iv_delete_01)
    ImageView ivDelete01;
    @BindView(R.id.iv_card_02)
    ImageView ivCard02;
    @BindView(R.id.iv_delete_02)
    ImageView ivDelete02;
    @BindView(R.id.ll_cardinfo)
    LinearLayout llCardinfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * agree
     */
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * Created lazily on the first tap of either card image and then reused; each tap resets its
     * tip images, title and listener, so one dialog instance serves both sides.
     */
    public IDCardOCRDialog mIDCardOCRDialog;
    /**
     * A single request object is reused for every upload: pid is set once in initView, while files
     * and extendInfos are overwritten on each new selection.
     */
    public UploadFileReq mUploadFileReq;
    /**
     * Empty until initView replaces it with an MD5 digest; it becomes the pid of every upload made
     * from this screen.
     */
    public String mRequestId = "";
    /**
     * Stays -1 until a card image is tapped, then is 0 for the front and 1 for the back. Later
     * steps read it as it stands at that moment, not as it was when the picker opened.
     */
    public int mCardSide = -1;
    /**
     * Set by a successful front-side upload and cleared by a successful delete; while it is null
     * the back card cannot be chosen and submission is refused.
     */
    public UploadFileRes.ResultBean frontCardResult;
    /**
     * Set by a successful back-side upload and cleared by a successful delete; recognition runs
     * only when both this and frontCardResult are present.
     */
    public UploadFileRes.ResultBean backCardResult;
    /**
     * Only idCardParseKey is filled in, by recognizeIdCard. It is nulled at the start of each
     * recognition, so a failed or empty recognition leaves no earlier key to submit.
     */
    public BindCardReq mBindCardReq;


    //用于第一个页面展示进度问题
    public boolean _showProgress = false;


    @Override
    public int getLayoutId() {
        // Switches the status bar to full-screen before the layout is returned; initView then
        // sizes viewStatus to the status bar height so content does not sit under it.
        setFullScreenStatusBar();
        return R.layout.activity_authen;
    }

    @Override
    public void initData() {

    }

    /**
     * Builds the agreement line as a plain prefix followed by two linked titles separated by a
     * comma-like mark. Each span covers its whole string: a ClickableSpan that opens the matching
     * web page, a 12dp text size and a red foreground colour.
     */
    public void initAgreementText() {
        SpannableString spannableStringKoc = new SpannableString("《爱种草服务协议》");
        ClickableSpan clickableSpanKoc = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Runs after super.updateDrawState, which applies the default link style, so the
                // underline it adds is removed again.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "爱种草服务协议",
                        "https://www.docs.example/document/service-v2.html", true);
            }
        };
        spannableStringKoc.setSpan(clickableSpanKoc, 0, spannableStringKoc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringKoc.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableStringKoc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringKoc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_primary_red)), 0, spannableStringKoc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableStringPrivate = new SpannableString("《隐私协议》");
        ClickableSpan clickableSpanPrivate = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "隐私政策",
                        "https://www.docs.example/document/private-v1.html", true);
            }
        };
        spannableStringPrivate.setSpan(clickableSpanPrivate, 0, spannableStringPrivate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrivate.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableStringPrivate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrivate.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_primary_red)), 0, spannableStringPrivate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps the text background from flashing when a link is tapped.
        tvAgree.setHighlightColor(Color.TRANSPARENT);
        tvAgree.setText("我已阅读并同意");
        tvAgree.append(spannableStringKoc);
        tvAgree.append("、");//顿号
        tvAgree.append(spannableStringPrivate);
        // Without LinkMovementMethod the ClickableSpan onClick callbacks never fire and the links
        // would be dead text.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initView() {
        // Gives the placeholder view the exact status bar height, filling the space left by the
        // full-screen status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        // Defaults to false when the extra is absent, which hides the progress bar and drops the
        // step prefix.
        _showProgress = getIntent().getBooleanExtra("showProgress", false);
        pbStatus.setVisibility(_showProgress ? View.VISIBLE : View.GONE);

        tvOpTitle.setText(_showProgress ? "1/2 请上传身份证照片" : "请上传身份证照片");
        tvToolbarTitle.setText("实名认证");
        if (UserSession.getInstance().getUserInfo() != null) {
            // Digests the user id plus the current time, so each opening of the screen gets a
            // fresh pid. Without user info, the time alone is digested.
            mRequestId = Md5Utils.md5(UserSession.getInstance().getUserInfo().id + "_" + System.currentTimeMillis(), "exampleco");
        } else {
            mRequestId = Md5Utils.md5(System.currentTimeMillis() + "", "exampleco");
        }


        mUploadFileReq = new UploadFileReq();
        // Set once here, so every upload, replacement and delete during this screen's life shares
        // the same pid.
        mUploadFileReq.pid = mRequestId;
        mBindCardReq = new BindCardReq();

        initAgreementText();

    }

    @Override
    public void onClick() {

        // Every handler below is throttled with throttleFirst at 500 ms, so a second tap within
        // half a second is dropped. This keeps double taps from opening the dialog twice or
        // sending duplicate requests.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(ivCard01)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The side must be recorded before the dialog opens, because the file
                        // name, the upload's cardType and the storing of the result all read it
                        // later.
                        mCardSide = 0;
                        if (mIDCardOCRDialog == null) {
                            IDCardOCRDialog IDCardOCRDialog = new IDCardOCRDialog(context);
                            IDCardOCRDialog.build();
                            mIDCardOCRDialog = IDCardOCRDialog;
                        }
                        // The listener is replaced on every tap; both sides share the same gallery
                        // and camera entry points and differ only through mCardSide.
                        mIDCardOCRDialog.setTipImages(mCardSide);
                        mIDCardOCRDialog.setCancelable(true);
                        mIDCardOCRDialog.setTitle("实名认证\n选择身份证头像面图片上传");
                        mIDCardOCRDialog.setListener(new IDCardOCRDialog.OcrActionListener() {
                            @Override
                            public void openPics() {
                                openGallery();
                            }

                            @Override
                            public void openCamera() {
                                requestCameraPermission();
                            }


                        });
                        mIDCardOCRDialog.show();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(ivCard02)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The back side can only be chosen after a front upload has succeeded;
                        // otherwise a toast asks for the front first and mCardSide is left
                        // unchanged.
                        if (frontCardResult != null) {
                            mCardSide = 1;
                            if (mIDCardOCRDialog == null) {
                                IDCardOCRDialog IDCardOCRDialog = new IDCardOCRDialog(context);
                                IDCardOCRDialog.build();
                                mIDCardOCRDialog = IDCardOCRDialog;
                            }
                            mIDCardOCRDialog.setTipImages(mCardSide);
                            mIDCardOCRDialog.setCancelable(true);
                            mIDCardOCRDialog.setTitle("实名认证\n选择身份证国徽面图片上传");
                            mIDCardOCRDialog.setListener(new IDCardOCRDialog.OcrActionListener() {
                                @Override
                                public void openPics() {
                                    openGallery();
                                }

                                @Override
                                public void openCamera() {
                                    requestCameraPermission();
                                }


                            });
                            mIDCardOCRDialog.show();
                        } else {
                            ToastUtils.showIconToast(null, "请先上传身份证头像面哦~");
                        }
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(ivDelete01)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only an uploaded side can be deleted; its server id is appended to the
                        // delete URL.
                        if (frontCardResult != null) {
                            deleteCardImage(0, String.valueOf(frontCardResult.id));
                        }
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(ivDelete02)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (backCardResult != null) {
                            deleteCardImage(1, String.valueOf(backCardResult.id));
                        }
                    }
                });


        com.jakewharton.rxbinding.view.RxView.clicks(tvOp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Checks run in this order: front uploaded, back uploaded, recognized info
                        // visible, agreement ticked. The info block is shown only after a
                        // recognition that returned a result, and it is hidden by any delete and
                        // at the start of each recognition.
                        if (frontCardResult == null) {
                            ToastUtils.showIconToast(null, "请先上传身份证头像面哦~");
                        } else if (backCardResult == null) {
                            ToastUtils.showIconToast(null, "请先上传身份证国徽面哦~");
                        } else if (llCardinfo.getVisibility() == View.GONE ||
                                llCardinfo.getVisibility() == View.INVISIBLE) {
                            ToastUtils.showIconToast(null, "身份证认证失败，请重新认证！");
                        } else {
                            if (cbAgree.isChecked()) {
                                submitBindCard();
                            } else {
                                ToastUtils.showIconToast(null, "请阅读 并勾选相关协议协议再进行提交");
                            }

                        }
                    }
                });


    }

    /**
     * Only request code 1001, the code used by requestCameraPermission, is handled. Only
     * grantResults[0], the camera entry, decides: a grant opens the camera, and a denial opens the
     * app's settings page.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                openCamera();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                ActivityRouter.openAppSettings(activity);
            }
        }
    }


    // 获取相机权限
    private void requestCameraPermission() {
        // Camera and both storage permissions are requested together, and the camera opens
        // straight away only when all three are already granted.
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //用户已经同意该权限
            openCamera();
        } else {
            //检查是否需要向用户解释这个权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // These toasts appear only for permissions the user has denied before; the request
                // on the next step is made either way.
                ToastUtils.showIconToast(null, "用户曾拒绝打开相机权限");
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showIconToast(null, "用户曾拒绝读写内存权限");
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.showIconToast(null, "用户曾拒绝读写内存权限");
            }
            // The answer arrives in onRequestPermissionsResult under the same code, 1001.
            ActivityCompat.requestPermissions(this, permissions, 1001);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // A captured photo goes through the Luban compress engine, and the result takes the same
        // path as a gallery pick, through handleSelectedMedia.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new LubanCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleSelectedMedia(result);
                    }

                    // Cancelling changes nothing; mCardSide keeps the side that was tapped.
                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * 打开相册
     */
    private void openGallery() {
        // The gallery is limited to exactly one still image, with no in-grid camera button and no
        // GIFs, and the pick is compressed like a camera shot.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)// 图片最小选择数量
                .setMaxSelectNum(1)//图片最大选择数量
                .isDisplayCamera(false)//是否显示选择相机按钮
                .isPreviewImage(true)//是否展示预览按钮
                .isSelectZoomAnim(true)//图片选择动画效果开启
                .isGif(false)//是否展示gif图片
                .setCompressEngine(new LubanCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleSelectedMedia(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Holds the file chosen from the latest picker result. handleSelectedMedia resets it to null
     * first, so a pick with no existing file does not re-upload the previous one.
     */
    public UploadImgRes pendingImage;


    private void handleSelectedMedia(ArrayList<LocalMedia> result) {
        pendingImage = null;
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            String realPath = "";
            // Path choice: cropped but not compressed uses the crop path; any compressed file uses
            // the compress path; otherwise the real path. For example, cut=true and
            // compressed=true takes the compress path.
            if (media.isCut() && !media.isCompressed()) {
                realPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                realPath = media.getCompressPath();
            } else {
                realPath = media.getRealPath();
            }
            File file = new File(realPath);
            // A missing file only shows a toast. If several entries were returned, the last one
            // that exists wins.
            if (file.exists()) {
                pendingImage = new UploadImgRes();
                // The name carries the side and the current time, e.g. side 0 gives a name
                // starting "idcardimg_0_" followed by the millisecond timestamp and the extension
                // of the path.
                pendingImage.fileName = "idcardimg_" + mCardSide + "_" + System.currentTimeMillis() + AppUtils.getFileExtension(realPath);
                pendingImage.filePath = realPath;
            } else {
                ToastUtils.showIconToast(null, "文件地址不存在！");
            }
        }
        if (pendingImage != null) {
            // The single file and one extendInfos entry replace whatever the shared request held
            // from the previous upload.
            mUploadFileReq.files = new File(pendingImage.filePath);
            mUploadFileReq.extendInfos = new ArrayList<>();
            UploadFileReq.ExtendInfosBean extendInfosBean = new UploadFileReq.ExtendInfosBean();
            // Maps side 0 to cardType 1; any other side, including 1, maps to 2.
            extendInfosBean.cardType = mCardSide == 0 ? 1 : 2;
            mUploadFileReq.extendInfos.add(extendInfosBean);
            uploadCardImage();
        }

    }

    /**
     * 上传卡照片文件
     */
    private void uploadCardImage() {
        showLoading(this.context, null, false);
        // Sent as a form post carrying the pid, the image file, and extendInfos serialized to
        // JSON.
        com.lzy.okgo.request.base.BodyRequest postRequest = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("combs/data", "base/upload"));
        postRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest)
                ((com.lzy.okgo.request.PostRequest) postRequest)
                        .params("pid", mUploadFileReq.pid))
                        .params("files", mUploadFileReq.files))
                .params("extendInfos", ApiHelper.toJsonBody(mUploadFileReq.extendInfos)))
                .execute(new ApiCallback<UploadFileRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<UploadFileRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(null, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<UploadFileRes> response) {
                        dismissLoading();
                        UploadFileRes fileRes = response.body();
                        if (fileRes != null) {
                            if (fileRes.success) {
                                if (fileRes.result != null) {

                                    // The result is stored by the value of mCardSide when the
                                    // response arrives, and with any other value it is not stored
                                    // at all.
                                    if (mCardSide == 0) {
                                        frontCardResult = fileRes.result;
                                        ImageLoader.loadImagePriority(context, fileRes.result.url, ivCard01, null, null, false);
                                        ivDelete01.setVisibility(View.VISIBLE);
                                    } else if (mCardSide == 1) {
                                        backCardResult = fileRes.result;
                                        ImageLoader.loadImagePriority(context, fileRes.result.url, ivCard02, null, null, false);
                                        ivDelete02.setVisibility(View.VISIBLE);
                                    }
                                    // Recognition starts from whichever upload completes the pair.
                                    // Re-uploading one side while both exist therefore runs
                                    // recognition again with the new URL.
                                    if (frontCardResult != null && backCardResult != null) {
                                        OcrReq ocrReq = new OcrReq();
                                        ocrReq.idCardFrontUrl = frontCardResult.url;
                                        ocrReq.idCardBackUrl = backCardResult.url;
                                        recognizeIdCard(ocrReq);
                                    }

                                }
                            } else {
                                // The server's errorMessage is preferred, then errorMsg; if both
                                // are empty, the toast shows an empty string.
                                String errorMsg = "";
                                dismissLoading();
                                if (!TextUtils.isEmpty(fileRes.errorMessage)) {
                                    errorMsg = fileRes.errorMessage;
                                } else if (!TextUtils.isEmpty(fileRes.errorMsg)) {
                                    errorMsg = fileRes.errorMsg;
                                }
                                ToastUtils.showIconToast(null, errorMsg);
                            }
                        }
                    }
                });
    }

    /**
     * 删除卡照片文件
     */
    private void deleteCardImage(int cardSide, String id) {
        // The file is removed with an HTTP DELETE to the fileDelete path, with the server file id
        // as the last path segment.
        showLoading(this.context, null, false);
        com.lzy.okgo.request.base.Request deleteRequest =
                com.lzy.okgo.OkGo.delete(ApiHelper.buildUrl("combs/data", "base/fileDelete") + "/" + id);
        deleteRequest.headers(ApiHelper.buildHeaders());
        deleteRequest
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(null, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes fileRes = response.body();
                        if (fileRes != null) {
                            if (fileRes.success) {
                                // On success, the matching side's result is cleared, its image is
                                // reset to the upload placeholder and its delete icon is hidden;
                                // INVISIBLE keeps the icon's layout space.
                                if (cardSide == 0) {
                                    frontCardResult = null;
                                    ivCard01.setImageResource(R.drawable.vector_idcard_upload);
                                    ivDelete01.setVisibility(View.INVISIBLE);
                                } else if (cardSide == 1) {
                                    backCardResult = null;
                                    ivCard02.setImageResource(R.drawable.vector_idcard_upload);
                                    ivDelete02.setVisibility(View.INVISIBLE);
                                }
                                // The info block is hidden whichever side was deleted, because
                                // recognition needs both sides. Submission is refused until a
                                // re-upload completes the pair and recognition succeeds again.
                                llCardinfo.setVisibility(View.GONE);
                            } else {
                                String errorMsg = "";
                                if (!TextUtils.isEmpty(fileRes.errorMessage)) {
                                    errorMsg = fileRes.errorMessage;
                                } else if (!TextUtils.isEmpty(fileRes.errorMsg)) {
                                    errorMsg = fileRes.errorMsg;
                                }
                                ToastUtils.showIconToast(null, errorMsg);
                            }
                        }
                    }
                });
    }

    /**
     * 识别卡片文件
     */
    private void recognizeIdCard(OcrReq ocrReq) {
        // Hiding the info and clearing the parse key before the request means an error, a failure
        // response or a null result all leave submission blocked.
        llCardinfo.setVisibility(View.GONE);
        mBindCardReq.idCardParseKey = null;
        showLoading(this.context, "正在识别...", true);
        com.lzy.okgo.request.base.BodyRequest postRequest = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/common/id-card/V1/parse"));
        postRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) postRequest).upJson(ApiHelper.toJsonBody(ocrReq)).execute(new ApiCallback<OcrPersonalRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<OcrPersonalRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<OcrPersonalRes> response) {
                // Unlike the other callbacks, this one dismisses the loading dialog at the end,
                // after the fields have been filled in.
                OcrPersonalRes ocrRes = response.body();
                if (ocrRes != null) {
                    if (ocrRes.success) {
                        if (ocrRes.result != null) {
                            llCardinfo.setVisibility(View.VISIBLE);
                            if (ocrRes.result.name != null) {
                                tvName.setText(ocrRes.result.name);
                            }
                            if (ocrRes.result.idNumber != null) {
                                tvIdcard.setText(ocrRes.result.idNumber);
                            }
                            //是否取长期有效
                            if (ocrRes.result.perpetual != null
                                    && ocrRes.result.perpetual) {
                                tvTime.setText("长期");
                            } else {
                                if (ocrRes.result.validDate != null) {
                                    tvTime.setText(DateUtil.formatTime(ocrRes.result.validDate, "yyyy-MM-dd"));
                                }
                            }
                            // The parse key is the only value the bind request sends, so a
                            // recognition without one still shows the info but submits a null key.
                            mBindCardReq.idCardParseKey = ocrRes.result.idCardParseKey;
                        }
                    } else {
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(ocrRes.errorMessage)) {
                            errorMsg = ocrRes.errorMessage;
                        } else if (!TextUtils.isEmpty(ocrRes.errorMsg)) {
                            errorMsg = ocrRes.errorMsg;
                        }
                        ToastUtils.showIconToast(null, errorMsg);
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * 提交绑卡
     */
    private void submitBindCard() {
        // Posts mBindCardReq, and thus the parse key from the latest recognition, as JSON.
        showLoading(this.context, "正在提交...", true);
        com.lzy.okgo.request.base.BodyRequest postRequest = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/bind/v1/id_card"));
        postRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) postRequest).upJson(ApiHelper.toJsonBody(mBindCardReq)).execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes resultRes = response.body();
                if (resultRes != null) {
                    if (resultRes.success) {
                        // Event code 1002 is posted at once; navigation waits 2300 ms, and until
                        // then the screen stays open showing the success toast.
                        EventPoster.postCode(1002);
                        ToastUtils.showIconToast(R.drawable.vector_success, "提交成功");
                        new Handler().postDelayed(() -> {
                            //是否展示进度
                            if (_showProgress) {
                                Intent intent = new Intent(context, BindBankActivity.class);
                                intent.putExtra("showProgress", true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, AuthenticationInfoActivity.class);
                                startActivity(intent);
                            }
                            // A second event code, 1020, is posted only after the next screen has
                            // been started.
                            EventPoster.postCode(1020);
                            Intent i = new Intent();
                            // A caller that started this screen for a result sees success.
                            setResult(RESULT_OK, i);
                            // Finishing after startActivity takes this screen off the back stack,
                            // so back from the next screen does not return here.
                            finish();
                        }, 2300);
                    } else {
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(resultRes.errorMessage)) {
                            errorMsg = resultRes.errorMessage;
                        } else if (!TextUtils.isEmpty(resultRes.errorMsg)) {
                            errorMsg = resultRes.errorMsg;
                        }
                        ToastUtils.showIconToast(null, errorMsg);
                    }
                }
            }
        });
    }
}
