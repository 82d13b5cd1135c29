/*
 * Lets the user bind a bank card, showing their masked real-name data and filling the card number
 * and bank from a photo (camera or gallery), from typing, or from a bank picker, then submitting.
 * initView must run first, because it builds the upload pid, uploadFileReq and bindCardReq that
 * every later callback writes into. A picked image goes from handleSelectedMedia to uploadImgFile
 * to recognizeBankCard, whose OCR result fills the form and bindCardReq. Typing a card number can
 * trigger queryBankType. The submit button checks the number and bankType before submitBindCard,
 * which on success opens BankInfoActivity and closes this page.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lzy.okgo.model.Response;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.BindCardReq;
import com.bravatro.recommend.base.entities.request.OcrReq;
import com.bravatro.recommend.base.entities.request.UploadFileReq;
import com.bravatro.recommend.base.entities.response.BankListRes;
import com.bravatro.recommend.base.entities.response.BankRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.OcrPersonalRes;
import com.bravatro.recommend.base.entities.response.RealNameInfoRes;
import com.bravatro.recommend.base.entities.response.UploadFileRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.UpImgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BindBankActivity extends BaseActivity {

    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.pb_status)
    ProgressBar pbStatus;
    @BindView(R.id.tv_op_title)
    TextView tvOpTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.et_banknum)
    EditText etBanknum;
    @BindView(R.id.tv_bankname)
    TextView tvBankname;
    @BindView(R.id.ll_bankname)
    LinearLayout llBankname;
    @BindView(R.id.ll_bankinfo)
    LinearLayout llBankinfo;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.tv_op)
    TextView tvOp;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    /**
     * Created lazily on the first camera-icon tap and reused afterwards; its title and callback
     * are set again on every tap.
     */
    public UpImgDialog upImgDialog;//上传图片dialog

    /**
     * Upload transaction id, computed once in initView and empty until then; every upload from
     * this page sends the same value.
     */
    public String pid = "";

    /**
     * Built in initView with pid; handleSelectedMedia fills files and extendInfos before each
     * upload.
     */
    public UploadFileReq uploadFileReq;
    /**
     * Reset to null at the start of each media callback; afterwards it is non-null only if at
     * least one returned file exists on disk, and then it holds the last such file.
     */
    public UploadImgRes uploadImg;

    /**
     * Shared request body filled piecemeal. OCR sets the parse key, number and type, typing sets
     * the number, and the bank-type query and the bank picker set the type. queryBankType and
     * submitBindCard each send it whole.
     */
    public BindCardReq bindCardReq;

    /**
     * 提交绑卡信息
     */
    private void submitBindCard() {
        // The loading stays up until a callback dismisses it; a null body dismisses it with no
        // toast.
        showLoading(context, "正在提交...", true);
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/bind/v1/bank_card"))//绑定银行卡
                .headers(ApiHelper.buildHeaders())//添加请求头
                .upJson(ApiHelper.toJsonBody(bindCardReq))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                // Posts code 1002 through EventPoster before the toast and the
                                // delayed navigation.
                                EventPoster.postCode(1002);
                                ToastUtils.showIconToast(R.mipmap.icon_notice_tx, "提交成功");
                                // The switch to BankInfoActivity and the finish of this page
                                // happen 2300 ms after the success toast, not at once.
                                new Handler().postDelayed(() -> {
                                    Intent bankInfoIntent = new Intent(context, BankInfoActivity.class);
                                    startActivity(bankInfoIntent);//进入银行卡信息页面
                                    finish();//关闭当前页面
                                }, 2300);
                            } else {
                                // errorMessage wins over errorMsg; if both are empty, the toast is
                                // shown with an empty string.
                                String errorMsg = "";//错误提示
                                if (!TextUtils.isEmpty(res.errorMessage)) {//输出错误提示
                                    errorMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errorMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(null, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(null, "网络错误！");
                    }
                });
    }

    /**
     * Read in initView from the launching intent's "showProgress" extra, default false; true shows
     * the progress bar and the "2/2" step title.
     */
    public boolean showProgress = false;

    /**
     * Keeps the order of list, so a picker position indexes straight back into bankList.
     */
    private List<String> getBankNames(List<BankListRes.ResultBean> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).name);
        }
        return names;
    }

    /**
     * Filled only by a successful loadBankList; while it is empty, tapping the bank-name row does
     * nothing.
     */
    public List<BankListRes.ResultBean> bankList = new ArrayList<>();//银行列表

    /**
     * 获取银行列表
     */
    private void loadBankList() {
        // There is no loading dialog and no onError override here, so an unsuccessful response
        // leaves bankList as it was without any message from this class.
        com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/common/V1/bank"))//获取银行列表
                .headers(ApiHelper.buildHeaders())//添加请求头
                .execute(new ApiCallback<BankListRes>() {
                    @Override
                    public void onSuccess(Response<BankListRes> response) {
                        BankListRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                if (res.result != null) {
                                    // Clear then addAll replaces the list, so a repeat call does
                                    // not duplicate entries; a null result keeps the old list.
                                    bankList.clear();
                                    bankList.addAll(res.result);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Opens the camera at once only when all three permissions are already granted; otherwise it
     * requests all three under code 1001 and continues in onRequestPermissionsResult.
     */
    private void checkCameraPermission() {
        final String[] PERMISSION = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // Both branches make the same request; the rationale check only adds a toast when
            // camera access was denied before.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showIconToast(null, "用户曾拒绝打开相机权限");
                ActivityCompat.requestPermissions(this, PERMISSION, 1001);

            } else {
                ActivityCompat.requestPermissions(this, PERMISSION, 1001);
            }
            // The storage rationale toasts appear alongside the request and do not change it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showIconToast(null, "用户曾拒绝读写内存权限");
            }

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.showIconToast(null, "用户曾拒绝读写内存权限");
            }
        }
    }

    /**
     * super is not called in this override; the annotation silences the lint check for that.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1001 is the request code used by checkCameraPermission.
        if (requestCode == 1001) {
            // Only grantResults[0], the CAMERA entry because it is first in the requested array,
            // decides the outcome. A denial, or an empty array when the request was interrupted,
            // sends the user to app settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                openCamera();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                ActivityRouter.openAppSettings(activity);
            }
        }
    }

    /**
     * OCR识别银行卡
     */
    private void recognizeBankCard(OcrReq ocrReq) {
        // Called only from a successful uploadImgFile with the uploaded image's url; it dismisses
        // the loading that handleSelectedMedia started.
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/common/bank-card/V1/parse"))
                .headers(ApiHelper.buildHeaders())//添加头部报文信息
                .upJson(ApiHelper.toJsonBody(ocrReq))
                .execute(new ApiCallback<OcrPersonalRes>() {
                    @Override
                    public void onSuccess(Response<OcrPersonalRes> response) {
                        dismissLoading();
                        OcrPersonalRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                if (res.result != null) {
                                    // Clearing fires the text watcher at length 0, which blanks
                                    // tvBankname and nulls bankType. Setting the card number fires
                                    // it again and, for a 16, 17 or 19 character number, starts
                                    // queryBankType. Both run synchronously before the lines
                                    // below.
                                    etBanknum.setText("");
                                    etBanknum.setText(res.result.cardNo);
                                    // The OCR bank name refills the label blanked by the clear; a
                                    // null name leaves it blank.
                                    if (res.result.name != null) {
                                        tvBankname.setText(res.result.name);
                                    }

                                    // These assignments run after the watcher, so the OCR type
                                    // replaces the null set by the clear. A queryBankType started
                                    // above may replace the type again when its response arrives.
                                    bindCardReq.bankCardParseKey = res.result.bankCardParseKey;//识别信息KEY
                                    bindCardReq.bankCardNo = res.result.cardNo;
                                    bindCardReq.bankType = res.result.type;
                                }
                            } else {
                                String errorMsg = "";//错误提示
                                if (!TextUtils.isEmpty(res.errorMessage)) {//输出错误提示
                                    errorMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errorMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(null, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<OcrPersonalRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(null, "网络错误！");
                    }
                });
    }

    /**
     * 根据卡号，查询银行卡类型
     */
    private void queryBankType() {
        // Sends the whole bindCardReq, so the query sees whatever number and type are stored when
        // it is called. Failures are silent and keep the current name and type.
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/common/bank-type/V1/query"))
                .headers(ApiHelper.buildHeaders())//添加头部报文信息
                .upJson(ApiHelper.toJsonBody(bindCardReq))
                .execute(new ApiCallback<BankRes>() {
                    @Override
                    public void onSuccess(Response<BankRes> response) {
                        BankRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                if (res.result != null) {
                                    // An empty name keeps the current label, but bankType is still
                                    // overwritten with result.type as it is.
                                    if (!TextUtils.isEmpty(res.result.name)) {
                                        tvBankname.setText(res.result.name);
                                    }

                                    bindCardReq.bankType = res.result.type;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 实名信息查询
     */
    private void loadRealNameInfo() {
        // Dismissed at the end of onSuccess in every case, including a null body, and in onError.
        showLoading(context, null, false);
        com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/V1/real-name-info"))//获取实名信息
                .headers(ApiHelper.buildHeaders())//添加请求头
                .execute(new ApiCallback<RealNameInfoRes>() {
                    @Override
                    public void onSuccess(Response<RealNameInfoRes> response) {
                        RealNameInfoRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                RealNameInfoRes.ResultBean result = res.result;
                                if (result != null) {
                                    // Each field is either set or blanked, so text from an earlier
                                    // load never stays.
                                    if (!TextUtils.isEmpty(result.name)) {
                                        tvName.setText(result.name);
                                    } else {
                                        tvName.setText("");
                                    }
                                    if (!TextUtils.isEmpty(result.idNumber)) {
                                        // The id number is shown only in the form returned by
                                        // AppUtils.maskIdCard.
                                        tvIdcard.setText(AppUtils.maskIdCard(result.idNumber));
                                    } else {
                                        tvIdcard.setText("");
                                    }
                                }
                            } else {
                                String errorMsg = "";//错误提示
                                if (!TextUtils.isEmpty(res.errorMessage)) {//输出错误提示
                                    errorMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errorMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(null, errorMsg);
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<RealNameInfoRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(null, "网络错误！");
                    }
                });
    }

    /**
     * 进入相机
     */
    private void openCamera() {
        // The capture goes through the Luban compress engine and its result list goes to
        // handleSelectedMedia; cancelling does nothing.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new LubanCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> list) {
                        handleSelectedMedia(list);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Gallery pick of exactly one non-GIF image with preview, using the same compress engine and
     * the same handler as the camera.
     */
    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)// 最小选择数量
                .setMaxSelectNum(1)// 最大图片选择数量 int
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .isSelectZoomAnim(true) // 选择效果动画
                .isGif(false)
                .setCompressEngine(new LubanCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> list) {
                        handleSelectedMedia(list);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 上传银行卡图片
     */
    private void uploadImgFile() {
        // Multipart upload: pid and files are form params, and extendInfos goes as a JSON string
        // param. On success the loading from handleSelectedMedia stays up, so it also covers the
        // OCR call.
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("combs/data", "base/upload"))
                .headers(ApiHelper.buildHeaders())
                .params("pid", uploadFileReq.pid)
                .params("files", uploadFileReq.files)
                .params("extendInfos", ApiHelper.toJsonBody(uploadFileReq.extendInfos))
                .execute(new ApiCallback<UploadFileRes>() {

                    @Override
                    public void onSuccess(Response<UploadFileRes> response) {
                        UploadFileRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                // Each path that does not reach recognizeBankCard (no result,
                                // unsuccessful, null body) dismisses the loading itself.
                                if (res.result != null) {
                                    OcrReq ocrReq = new OcrReq();
                                    ocrReq.bankCardUrl = res.result.url;
                                    recognizeBankCard(ocrReq);
                                } else {
                                    dismissLoading();
                                }
                            } else {
                                dismissLoading();
                                String errorMsg = "";//错误提示
                                if (!TextUtils.isEmpty(res.errorMessage)) {//输出错误提示
                                    errorMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errorMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(null, errorMsg);
                            }

                        } else {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<UploadFileRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(null, "网络错误！");
                    }
                });
    }

    /**
     * 多媒体选择后的回调
     */
    private void handleSelectedMedia(ArrayList<LocalMedia> result) {
        // The reset keeps a pick with no existing file from resending an earlier image.
        uploadImg = null;
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            String path;
            // A cut, uncompressed image uses the cut path, any compressed image uses the
            // compressed path, and an image that is neither uses the real path. For example, isCut
            // true with isCompressed true fails this test and takes the compressed path below.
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
            // A missing file only shows a toast and is not recorded in uploadImg.
            if (new File(path).exists()) {
                // Each existing file replaces uploadImg, so with several results the last existing
                // one is uploaded.
                uploadImg = new UploadImgRes();
                // The name is "bankcardimg_", the current time in milliseconds and whatever
                // AppUtils.getFileSuffix returns for the path.
                uploadImg.fileName = "bankcardimg_" + System.currentTimeMillis() + AppUtils.getFileSuffix(path);//文件名
                uploadImg.filePath = path;
            } else {
                ToastUtils.showIconToast(null, "文件地址不存在！");
            }
        }

        // When no returned file exists, nothing is uploaded and no loading is shown.
        if (uploadImg != null) {
            uploadFileReq.files = new File(uploadImg.filePath);
            // A fresh list on every pick keeps exactly one extend entry, instead of one added per
            // earlier pick.
            uploadFileReq.extendInfos = new ArrayList<>();
            UploadFileReq.ExtendInfosBean extendInfo = new UploadFileReq.ExtendInfosBean();
            extendInfo.cardType = 3;//图片类型：银行卡
            uploadFileReq.extendInfos.add(extendInfo);
            // This loading spans both the upload request and the OCR request.
            showLoading(context, "正在识别...", true);
            uploadImgFile();
        }
    }

    @Override
    public int getLayoutId() {
        // Sets the full-screen status bar before returning the layout id.
        setFullScreenStatusBar();
        return R.layout.activity_bindbank;
    }

    @Override
    public void initView() {
        // Sets the placeholder view's height to the status bar height, reserving that much space
        // in the full-screen layout.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        showProgress = getIntent().getBooleanExtra("showProgress", false);//是否显示进度条
        pbStatus.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        tvOpTitle.setText(showProgress ? "2/2 请输入您的银行卡" : "请输入您的银行卡");
        tvToolbarTitle.setText("绑定银行卡");
        // The default pid comes from "acme_" plus the current milliseconds, passed through
        // Md5Utils.md5 with "acme". It is replaced below by the user id plus milliseconds when
        // UserSession has user info. Both include the time, so each opening of the page gets a new
        // pid.
        pid = Md5Utils.md5("acme" + "_" + System.currentTimeMillis(), "acme");//上传文件事务ID
        if (UserSession.getInstance().getUserInfo() != null) {
            pid = Md5Utils.md5(UserSession.getInstance().getUserInfo().id + "_" + System.currentTimeMillis(), "acme");//上传文件事务ID
        }
        // Both request objects must exist before any click or network callback writes to them.
        uploadFileReq = new UploadFileReq();
        uploadFileReq.pid = pid;
        bindCardReq = new BindCardReq();
    }

    @Override
    public void initData() {
        // Both requests start together; only the real-name query shows a loading dialog.
        loadRealNameInfo();//实名信息查询
        loadBankList();//获取银行列表
    }

    @Override
    public void onClick() {
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // quick double tap acts once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(ivCamera)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (upImgDialog == null) {
                            upImgDialog = new UpImgDialog(context);
                            upImgDialog.build();
                        }
                        // Reconfigured on every tap, so the callback set last is the one the
                        // dialog uses.
                        upImgDialog.setCancelable(true);
                        upImgDialog.setTitle("绑定银行卡\n选择带有银行账号面图片上传");
                        upImgDialog.setCallback(new UpImgDialog.OnPickListener() {
                            @Override
                            public void onOpenCamera() {//拍照上传
                                // The camera goes through the permission check, while the gallery
                                // opens directly.
                                checkCameraPermission();

                            }

                            @Override
                            public void onOpenPics() {//选择相册
                                openGallery();
                            }
                        });
                        upImgDialog.show();
                    }
                });

        // 选择银行
        com.jakewharton.rxbinding.view.RxView.clicks(llBankname)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // While bankList is empty (load pending or failed), the tap is ignored.
                        if (bankList.size() > 0) {
                            OptionPicker picker = new OptionPicker(activity);
                            picker.setData(getBankNames(bankList));
                            picker.getWheelLayout().setVisibleItemCount(7);
                            picker.setOnOptionPickedListener((position, item) -> {
                                // position indexes bankList directly because getBankNames kept its
                                // order.
                                tvBankname.setText(bankList.get(position).name);
                                bindCardReq.bankType = bankList.get(position).type;
                            });
                            picker.setTitle("选择银行");
                            picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            picker.getTitleView().setTextSize(16);
                            picker.getTitleView().setTextColor(getResources().getColor(R.color.textBlue));
                            picker.getOkView().setTextColor(getResources().getColor(R.color.textGray));
                            picker.show();
                        }
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(tvOp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Checks the raw, untrimmed text, so spaces alone pass this test.
                        if (etBanknum.getText().toString().length() == 0) {//判断银行卡号是否为空
                            ToastUtils.showIconToast(null, "请先输入银行卡号哦~");
                            return;
                        } else {
                            // bankType must be non-empty. Only OCR, the bank-type query or the
                            // picker set it, and the watcher clears it once fewer than 6
                            // characters remain.
                            if (bindCardReq.bankType == null || bindCardReq.bankType.length() == 0) {
                                ToastUtils.showIconToast(null, "请先上传身份证国徽面哦~");
                                return;
                            }
                            submitBindCard();//提交绑卡信息
                        }
                    }
                });

        etBanknum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed number is stored on every edit, including the setText calls in
                // recognizeBankCard.
                bindCardReq.bankCardNo = etBanknum.getText().toString().trim();
                // Moving the cursor to the trimmed length keeps it at the end after a programmatic
                // setText.
                etBanknum.setSelection(bindCardReq.bankCardNo.length());
                // The lookup fires at 16, 17 and 19 characters, so typing a 19-digit number sends
                // three queries. Lengths of 18, or from 6 to 15, leave the name and type as they
                // are.
                if (bindCardReq.bankCardNo.length() == 16 || bindCardReq.bankCardNo.length() == 17 || bindCardReq.bankCardNo.length() == 19) {
                    queryBankType();
                } else if (bindCardReq.bankCardNo.length() < 6) {
                    tvBankname.setText("");
                    bindCardReq.bankType = null;
                }
            }
        });
    }
}
