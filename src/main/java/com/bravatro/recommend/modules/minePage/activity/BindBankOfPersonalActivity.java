/*
 * Binds a bank card for the signed-in user. On start it loads the user's real-name info and the
 * list of banks in parallel. A card can be typed in, in which case the bank type is looked up once
 * the number reaches certain lengths, or photographed or picked from the gallery. A picked image
 * is uploaded, and the returned URL is sent for card OCR, which fills in the number, bank and
 * parse key. Everything collects in one shared BindCardReq, which the submit button posts before
 * moving on to the bank info screen.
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

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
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
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.UpImgDialog;

import com.lzy.okgo.model.Response;

import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * description: 绑定银行卡
 */
public class BindBankOfPersonalActivity extends BaseActivity {

    @BindView(2131296783)
    LinearLayout llToolbarLeft;
    @BindView(2131297064)
    TextView tvToolbarTitle;
    @BindView(2131297072)
    TextView tvToolbarRight;
    @BindView(2131296637)
    RelativeLayout rlTitlebar;
    @BindView(2131297473)
    ImageView ivToolbarLeft;
    @BindView(2131296831)
    LinearLayout llToolbarRight;
    @BindView(2131296779)
    LinearLayout llToolbar;
    @BindView(2131296917)
    TextView tvName;
    @BindView(2131297004)
    TextView tvIdcard;
    @BindView(2131296849)
    LinearLayout llBankname;
    @BindView(2131297114)
    TextView tvBankname;
    @BindView(2131296848)
    LinearLayout llBankinfo;
    @BindView(2131296692)
    EditText etBanknum;
    @BindView(2131297299)
    View viewStatus;
    @BindView(2131297181)
    TextView tvOpTitle;
    @BindView(2131296790)
    ImageView ivCamera;
    @BindView(2131297196)
    TextView tvOp;
    @BindView(2131296824)
    LinearLayout llOp;
    @BindView(2131297037)
    ProgressBar pbStatus;

    /**
     * Per-page id, set in initView and used as the upload pid; empty until then.
     */
    public String requestId = "";
    /**
     * Built once in initView with the pid. Its files and extendInfos are overwritten for each
     * image chosen, so each upload sends only the latest image.
     */
    public UploadFileReq uploadFileReq;
    /**
     * Filled by loadBankList and read by the bank picker. Picker positions index straight into
     * this list, so its order must match the names shown.
     */
    public List<BankListRes.ResultBean> bankList = new ArrayList<>();
    /**
     * Shared request state. The text watcher and OCR write bankCardNo, and the picker, bank-type
     * query and OCR write bankType. Only OCR writes bankCardParseKey. The whole object is sent by
     * both queryBankType and submitBindCard.
     */
    public BindCardReq bindCardReq;
    /**
     * Last usable image from the latest pick, reset to null at the start of every pick. Null means
     * nothing is uploaded.
     */
    public UploadImgRes uploadImgRes;
    /**
     * Built lazily on the first camera tap and reused after that.
     */
    public UpImgDialog uploadImgDialog;

    /**
     * Read from the intent extra of the same name, default false. It shows the progress bar and
     * adds the "2/2" step prefix to the title.
     */
    public boolean showProgress = false;

    /**
     * The two requests run concurrently. Only the real-name request shows a loading dialog, and
     * the bank list fails silently.
     */
    @Override
    public void initData() {
        getRealNameInfo();
        loadBankList();
    }

    @Override
    public int getLayoutId() {
        // Side effect in a getter: the status bar is made full screen here. viewStatus is then
        // sized to the status bar height in initView so content starts below it.
        setFullScreenStatusBar();
        return R.layout.activity_bind_bank_of_personal;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        showProgress = getIntent().getBooleanExtra("showProgress", false);
        // Without the extra the bar is GONE, so it takes no layout space at all.
        pbStatus.setVisibility(showProgress ? View.VISIBLE : View.GONE);

        tvOpTitle.setText(showProgress ? "2/2 请输入您的银行卡" : "请输入您的银行卡");
        tvToolbarTitle.setText("绑定银行卡");

        // The request id is an md5 over the user id and the current time. When no user info is
        // present it falls back to a "bravatro_" prefix with the time. It becomes the upload pid, so
        // every new instance of this page uploads under a fresh id.
        requestId = Md5Utils.md5("bravatro_" + System.currentTimeMillis(), "bravatro");
        if (UserSession.getInstance().getUserInfo() != null) {
            requestId = Md5Utils.md5(UserSession.getInstance().getUserInfo().id + "_" + System.currentTimeMillis(), "bravatro");
        }
        // The pid is fixed for the page's lifetime, so repeated uploads from one visit share it.
        uploadFileReq = new UploadFileReq();
        uploadFileReq.pid = requestId;

        bindCardReq = new BindCardReq();
    }

    @Override
    public void onClick() {
        // Each click stream uses throttleFirst with 500 ms, so a second tap within half a second
        // of the first is dropped. This keeps a double tap from opening two dialogs or submitting
        // twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(ivCamera)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The dialog is kept across taps. Title and callback are set again on each
                        // tap, so the current listeners always apply.
                        if (null == uploadImgDialog) {
                            UpImgDialog dialog = new UpImgDialog(context);
                            dialog.build();
                            uploadImgDialog = dialog;
                        }
                        uploadImgDialog.setCancelable(true);
                        uploadImgDialog.setTitle("绑定银行卡\n选择带有银行账号面图片上传");
                        uploadImgDialog.setCallback(new UpImgDialog.OnPickListener() {
                            @Override
                            public void onOpenPics() {
                                openGallery();
                            }

                            @Override
                            public void onOpenCamera() {
                                // The camera path goes through the permission check first. The
                                // gallery path opens straight away.
                                checkPermissions();
                            }
                        });
                        uploadImgDialog.show();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llBankname)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The bank list loads asynchronously. Until it arrives, or if it fails, a
                        // tap here does nothing.
                        if (bankList.size() > 0) {
                            OptionPicker picker = new OptionPicker(activity);
                            picker.setData(getBankNames(bankList));
                            picker.getWheelLayout().setVisibleItemCount(7);//显示个数
                            // Position indexes both the name list and bankList, which works
                            // because getBankNames keeps the order. For example, picking position
                            // 2 shows the third bank's name and stores its type.
                            picker.setOnOptionPickedListener((position, item) -> {
                                tvBankname.setText(bankList.get(position).name);
                                bindCardReq.bankType = bankList.get(position).type;
                            });
                            picker.setTitle("选择银行");
                            picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            picker.getTitleView().setTextSize(16);
                            picker.getTitleView().setTextColor(getResources().getColor(R.color.notice_list_activity_00fc));
                            picker.getOkView().setTextColor(getResources().getColor(R.color.modify_mobile_activity_00be));
                            picker.getWheelLayout().setSelectedTextBold(true); //选中文字是否粗体
                            picker.show();
                        }
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvOp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The number must be non-empty and a bank type must be known before
                        // submitting. The type can come from the picker, the length-triggered
                        // query or OCR.
                        if (etBanknum.getText().toString().length() == 0) {
                            ToastUtils.showIconToast(null, "请先输入银行卡号哦~");
                            return;
                        }
                        if (null == bindCardReq.bankType || bindCardReq.bankType.length() == 0) {
                            ToastUtils.showIconToast(null, "请先上传身份证国徽面哦~");
                            return;
                        }
                        submitBindCard();
                    }
                });
        etBanknum.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the programmatic setText calls in parseBankCard.
                // The stored number is the trimmed text, and the cursor is moved to its end.
                bindCardReq.bankCardNo = etBanknum.getText().toString().trim();
                etBanknum.setSelection(bindCardReq.bankCardNo.length());
                // Only lengths 16, 17 and 19 trigger a lookup. For example, typing the 16th digit
                // queries, and a 17th digit queries again. At 18 or 20 and above, or anywhere from
                // 6 to 15, the current bank name and type are left as they are. Below 6 both are
                // cleared, so deleting down to 5 digits wipes the bank.
                if ((bindCardReq.bankCardNo.length() == 16) || (bindCardReq.bankCardNo.length() == 17) || (bindCardReq.bankCardNo.length() == 19)) {
                    queryBankType();
                } else if (bindCardReq.bankCardNo.length() < 6) {
                    tvBankname.setText("");
                    bindCardReq.bankType = null;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * The loading dialog opened here is closed on error and at the end of every success path,
     * including a null body.
     */
    private void getRealNameInfo() {
        showLoading(context, null, false);
        com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/V1/real-name-info"))
                .headers(ApiHelper.buildHeaders())
                .execute(new ApiCallback<RealNameInfoRes>() {
                    @Override
                    public void onError(Response<RealNameInfoRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<RealNameInfoRes> response) {
                        RealNameInfoRes res = response.body();
                        if (null != res) {
                            if (res.success) {
                                if (null != res.result) {
                                    // Empty or missing fields blank the view instead of leaving
                                    // old text. The ID number is shown through
                                    // AppUtils.formatIdNumber, not raw.
                                    if (!TextUtils.isEmpty(res.result.name)) {
                                        tvName.setText(res.result.name);
                                    } else {
                                        tvName.setText("");
                                    }
                                    if (!TextUtils.isEmpty(res.result.idNumber)) {
                                        tvIdcard.setText(AppUtils.formatIdNumber(res.result.idNumber));
                                    } else {
                                        tvIdcard.setText("");
                                    }
                                }
                            } else {
                                // Server messages are tried in order, errorMessage then errorMsg.
                                // If both are empty, a fail toast with empty text is still shown.
                                String errorMsg = "";
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    errorMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errorMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                            }
                        }
                        dismissLoading();
                    }
                });
    }

    private void openCamera() {
        // The photo goes through the Luban compress engine, so the result usually carries a
        // compressed path.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new LubanCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleSelectedMedia(result);
                    }

                    // Cancelling does not reach handleSelectedMedia, so the current card data
                    // stays as it is.
                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    private void openGallery() {
        // Exactly one image can be picked, with no GIFs and no camera tile. Like the camera, the
        // result goes to handleSelectedMedia.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)// 最小选择数量
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .isPreviewImage(true)// 是否可预览图片
                .isSelectZoomAnim(true)
                .isGif(false)// 是否显示gif图片
                .setCompressEngine(new LubanCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleSelectedMedia(result);
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * Step one of recognition: a multipart post of pid, file and the extend infos as JSON. On
     * success the loading dialog from handleSelectedMedia stays open while parseBankCard runs.
     */
    private void uploadImage() {
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("combs/data", "base/upload"))
                .headers(ApiHelper.buildHeaders())
                .params("pid", uploadFileReq.pid)
                .params("files", uploadFileReq.files)
                .params("extendInfos", ApiHelper.toJsonBody(uploadFileReq.extendInfos))
                .execute(new ApiCallback<UploadFileRes>() {
                    @Override
                    public void onError(Response<UploadFileRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<UploadFileRes> response) {
                        UploadFileRes res = response.body();
                        if (null != res) {
                            if (res.success) {
                                if (null != res.result) {
                                    // Only the uploaded file's URL is passed on, as the bank card
                                    // image for OCR.
                                    OcrReq reqData = new OcrReq();
                                    reqData.bankCardUrl = res.result.url;
                                    parseBankCard(reqData);
                                }
                            } else {
                                dismissLoading();
                                String errorMsg = "";
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    errorMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errorMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                            }
                        } else {
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * Step two of recognition. It closes the loading dialog first on every success, then applies
     * the parsed card.
     */
    private void parseBankCard(OcrReq reqData) {
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/common/bank-card/V1/parse"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(reqData))
                .execute(new ApiCallback<OcrPersonalRes>() {
                    @Override
                    public void onError(Response<OcrPersonalRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<OcrPersonalRes> response) {
                        dismissLoading();
                        OcrPersonalRes res = response.body();
                        if (null != res) {
                            if (res.success) {
                                if (null != res.result) {
                                    // Clearing first fires the text watcher at length 0, which
                                    // wipes the bank name and type. Setting the number fires it
                                    // again and may start a bank-type query. The lines below then
                                    // write the OCR name, parse key, number and type over that
                                    // state. A later query response can still replace the name and
                                    // type.
                                    etBanknum.setText("");
                                    etBanknum.setText(res.result.cardNo);
                                    if (null != res.result.name) tvBankname.setText(res.result.name);
                                    bindCardReq.bankCardParseKey = res.result.bankCardParseKey;

                                    bindCardReq.bankCardNo = res.result.cardNo;
                                    bindCardReq.bankType = res.result.type;
                                }
                            } else {
                                String errorMsg = "";
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    errorMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errorMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the list only on a fully successful response. Otherwise an earlier list, or the
     * empty one, is kept.
     */
    private void loadBankList() {
        com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/common/V1/bank"))
                .headers(ApiHelper.buildHeaders())
                .execute(new ApiCallback<BankListRes>() {
                    @Override
                    public void onSuccess(Response<BankListRes> response) {
                        BankListRes res = response.body();
                        if (null != res && res.success && null != res.result) {
                            bankList.clear();
                            bankList.addAll(res.result);
                        }
                    }
                });
    }

    /**
     * Maps banks to their names one to one and in order, which the picker's position handling
     * relies on.
     */
    private List<String> getBankNames(List<BankListRes.ResultBean> list) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(list.get(i).name);
        }
        return strings;
    }

    private void handleSelectedMedia(ArrayList<LocalMedia> list) {
        uploadImgRes = null;
        // The loop keeps the last entry whose file exists. A missing file only shows a toast and
        // does not clear an earlier match.
        for (int i = 0; i < list.size(); i++) {
            LocalMedia media = list.get(i);
            String path = "";
            // Path choice: cropped but not compressed uses the crop path. Any compressed image
            // uses the compress path, since the second clause is already covered by isCompressed.
            // Anything else uses the real path.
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
            File file = new File(path);
            if (file.exists()) {
                uploadImgRes = new UploadImgRes();
                // The name joins a prefix, the current millis and the path's extension as returned
                // by AppUtils.getFileExtension.
                uploadImgRes.fileName = "bankcardimg_" + System.currentTimeMillis() + AppUtils.getFileExtension(path);
                uploadImgRes.filePath = path;
            } else {
                ToastUtils.showIconToast(null, "文件地址不存在！");
            }
        }
        // Upload only starts when an existing file was found. The request gets the file and a
        // single fresh extend info, replacing any from an earlier pick.
        if (null != uploadImgRes) {
            uploadFileReq.files = new File(uploadImgRes.filePath);

            uploadFileReq.extendInfos = new ArrayList<>();
            UploadFileReq.ExtendInfosBean extendInfosBean = new UploadFileReq.ExtendInfosBean();
            extendInfosBean.cardType = 3;
            uploadFileReq.extendInfos.add(extendInfosBean);

            // This dialog stays open through both requests and is closed by their error or success
            // handlers.
            showLoading(context, "正在识别...", true);
            uploadImage();
        }
    }

    /**
     * If any of the three permissions is missing, all three are requested together with code 1001,
     * which onRequestPermissionsResult matches. When everything is already granted, the camera
     * opens at once.
     */
    private void checkPermissions() {
        // 权限列表
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(BindBankOfPersonalActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(BindBankOfPersonalActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(BindBankOfPersonalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request. The rationale case only adds a toast first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(BindBankOfPersonalActivity.this, Manifest.permission.CAMERA)) {
                ToastUtils.showIconToast(null, "用户曾拒绝打开相机权限");
                ActivityCompat.requestPermissions(BindBankOfPersonalActivity.this, permissions, 1001); //再次申请权限
            } else {
                // 第一次申请权限或权限被拒后再申请弹窗后选择不再询问
                ActivityCompat.requestPermissions(BindBankOfPersonalActivity.this, permissions, 1001); //权限申请
            }
            // The storage checks only show toasts and make no request of their own.
            if (ActivityCompat.shouldShowRequestPermissionRationale(BindBankOfPersonalActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showIconToast(null, "用户曾拒绝读写内存权限");
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(BindBankOfPersonalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.showIconToast(null, "用户曾拒绝读写内存权限");
            }
        } else {
            openCamera();
        }
    }

    /**
     * super is not called here, and the lint warning for that is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // Only grantResults[0] is checked, which is CAMERA because it is first in the
            // requested array. A denial sends the user to the app settings screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                openCamera();
            } else {
                // 拒绝
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                ActivityRouter.openAppSettings(activity);
            }
        }
    }

    /**
     * Sends the whole shared request and, on success, updates only the bank type and, when it is
     * non-empty, the name. There is no error handler, so a failed lookup leaves the current bank
     * as it is.
     */
    private void queryBankType() {
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/common/bank-type/V1/query"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(bindCardReq))
                .execute(new ApiCallback<BankRes>() {
                    @Override
                    public void onSuccess(Response<BankRes> response) {
                        BankRes res = response.body();
                        if (null != res && res.success && null != res.result) {
                            if (!TextUtils.isEmpty(res.result.name)) {
                                tvBankname.setText(res.result.name);
                            }
                            bindCardReq.bankType = res.result.type;
                        }
                    }
                });
    }

    /**
     * On success it posts event code 1002 and shows a success toast. After 2300 ms it opens
     * BankInfoActivity and finishes this page, so Back does not return here.
     */
    private void submitBindCard() {
        showLoading(context, "正在提交...", true);
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/bind/v1/bank_card"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(bindCardReq))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes res = response.body();
                        if (null != res) {
                            if (res.success) {
                                EventPoster.postCode(1002);
                                ToastUtils.showResultToast(R.mipmap.icon_toast_success, "提交成功！");

                                new Handler().postDelayed(() -> {
                                    Intent intent = new Intent(BindBankOfPersonalActivity.this.context, BankInfoActivity.class);
                                    BindBankOfPersonalActivity.this.startActivity(intent);

                                    finish();
                                }, 2300);
                            } else {
                                // Same message fallback as the other requests: errorMessage, then
                                // errorMsg, then empty.
                                String errorMsg = "";
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    errorMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errorMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                            }
                        }
                    }
                });
    }

}
