/*
 * Runs a corporate verification form: the user uploads a business licence photo, the server reads
 * the company name, credit code and legal representative from it, and the user adds the
 * representative's ID number, an address and an organization type before submitting. The path is
 * showUploadDialog, then openCamera or openGallery, then handleSelectedMedia, uploadLicenseFile,
 * recognizeLicense and, on the next button, submitAuth. All steps read and write the shared
 * authInfo bean. realNameInfo and dayNumLimit are filled by separate requests that run alongside.
 * submitAuth picks an authentication type by comparing the recognized representative name with the
 * real-name record, then opens one of three follow-up screens.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.EnterpriseAuthNumReq;
import com.bravatro.recommend.base.entities.request.OcrReq;
import com.bravatro.recommend.base.entities.request.UploadFileReq;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthNumRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.OcrEnterpriseRes;
import com.bravatro.recommend.base.entities.response.RealNameInfoRes;
import com.bravatro.recommend.base.entities.response.UploadFileRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.EnterpriseAuthModeDialog;
import com.bravatro.recommend.views.dialog.UploadBusinessLicenseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseAuthActivity extends BaseActivity {
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_authnum_limit)
    TextView tvAuthnumLimit;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ll_img_upload)
    LinearLayout llImgUpload;
    @BindView(R.id.riv_certificate)
    RoundedImageView rivCertificate;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_certificate_info)
    LinearLayout llCertificateInfo;
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.tv_enterprise_code)
    TextView tvEnterpriseCode;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.et_personal_id)
    EditText etPersonalId;
    @BindView(R.id.tv_personal_id_digit)
    TextView tvPersonalIdDigit;
    @BindView(R.id.tv_personal_id_error)
    TextView tvPersonalIdError;
    @BindView(R.id.et_contacts_address)
    EditText etContactsAddress;
    @BindView(R.id.tv_contacts_address_digit)
    TextView tvContactsAddressDigit;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_enterprise_type01)
    TextView tvEnterpriseType01;
    @BindView(R.id.tv_enterprise_type02)
    TextView tvEnterpriseType02;
    @BindView(R.id.tv_enterprise_type03)
    TextView tvEnterpriseType03;
    @BindView(R.id.tv_enterprise_org_error)
    TextView tvEnterpriseOrgError;

    /**
     * Built lazily on the first upload tap and reused afterwards; its pick callback is set again
     * on every show.
     */
    public UploadBusinessLicenseDialog licenseDialog;
    /**
     * Built lazily on the first submit that needs a mode choice, then reused so the last chosen
     * mode can be preselected.
     */
    public EnterpriseAuthModeDialog authModeDialog;
    /**
     * Holds the last selected file that exists on disk; it is reset to null at the start of every
     * selection, so a batch with no existing file uploads nothing.
     */
    public UploadImgRes uploadImg;
    /**
     * Created once in initView with pid fixed; files and extendInfos are overwritten for each new
     * selection before uploading.
     */
    public UploadFileReq uploadReq;
    /**
     * Computed once per initView, so every upload made from this screen instance sends the same
     * pid.
     */
    public String pid = "";
    /**
     * Null until loadRealNameInfo answers; the next button refuses to submit while it or its
     * result is null.
     */
    public RealNameInfoRes realNameInfo;
    /**
     * The form model posted by submitAuth and passed as an extra to the follow-up screens.
     * initData may replace it with the KocApplication.enterpriseAuth instance, and from then on
     * every edit writes straight into that shared object.
     */
    public EnterpriseAuthInfoRes.ResultBean authInfo = new EnterpriseAuthInfoRes.ResultBean();
    /**
     * Only querySource is set, to 1 in onResume, before each loadAuthNum call.
     */
    public EnterpriseAuthNumReq authNumReq = new EnterpriseAuthNumReq();
    // 日认证次数限制
    public Integer dayNumLimit;

    @Override
    public int getLayoutId() {
        // Switches the window to a full-screen status bar before the layout is inflated, so the
        // content draws under the status bar.
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_auth;
    }

    @Override
    public void initView() {
        // The spacer view takes the status bar height, which keeps the toolbar below the status
        // bar area that the full-screen mode uncovered.
        AppUtils.setViewSize(viewStatus, -1, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("企业认证");
        llToolbar.setBackgroundResource(R.color.white);

        // These four settings make the address box wrap over several lines, top-aligned, instead
        // of scrolling sideways on a single line.
        etContactsAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContactsAddress.setGravity(Gravity.TOP);
        etContactsAddress.setSingleLine(false);
        etContactsAddress.setHorizontallyScrolling(false);

        // pid hashes the user id, an underscore and the current milliseconds, so a user with id 42
        // at time T gives the input "42_T". With no user info, only the milliseconds are hashed.
        if (UserSession.getInstance().getUserInfo()!=null) {
            pid = Md5Utils.md5(UserSession.getInstance().getUserInfo().id + "_" + System.currentTimeMillis(), "PID_KEY_PLACEHOLDER");
        }else {
            pid = Md5Utils.md5(String.valueOf(System.currentTimeMillis()), "PID_KEY_PLACEHOLDER");
        }
        uploadReq = new UploadFileReq();
        uploadReq.pid = pid;

        // Runs after every edit of the ID field. The text is copied into authInfo, and the format
        // check runs only when exactly 18 characters are present. Any other length keeps whatever
        // error text was there before, and a valid 18-character number clears it. The counter
        // shows the length over 18, for example "12/18".
        etPersonalId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (authInfo != null) {
                    authInfo.legalRepCertNumber = etPersonalId.getText().toString();
                    if (authInfo.legalRepCertNumber.length() == 18) {
                        boolean isIdCard = AppUtils.isIdCard(authInfo.legalRepCertNumber);
                        tvPersonalIdError.setText(isIdCard?"":"请输入有效的法人身份证号");
                    }
                    tvPersonalIdDigit.setText(etPersonalId.getText().toString().length() + "/18");
                }
            }
        });

        // Mirrors the address into authInfo on every edit and shows its length over 50, such as
        // "7/50". Nothing here stops input beyond 50.
        etContactsAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (authInfo != null) {
                    authInfo.companyAddress = etContactsAddress.getText().toString();
                    tvContactsAddressDigit.setText(authInfo.companyAddress.length() + "/50");
                }
            }
        });
    }

    @Override
    public void initData() {
        // The real-name request starts first and answers later; the form below does not wait for
        // it.
        loadRealNameInfo();

        EnterpriseAuthInfoRes.ResultBean resultBean = KocApplication.enterpriseAuth;
        // Saved data is restored only when it carries a kocAdjustCorporateId. Otherwise authInfo
        // keeps its fresh empty bean and the form stays hidden until a licence is recognized.
        if (resultBean != null && resultBean.kocAdjustCorporateId != null) {
            // 不是第一次进入，带出上次输入的数据
            authInfo = KocApplication.enterpriseAuth;

            llCertificateInfo.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);

            // The preview and delete button appear only when a licence URL was saved; without one
            // the upload tile stays visible even though the info section is shown.
            if (!TextUtils.isEmpty(authInfo.businessLicenseImgUrl)) {
                ImageLoader.loadImagePriority(context, authInfo.businessLicenseImgUrl, rivCertificate, null, null, false);
                llImgUpload.setVisibility(View.GONE);
                rivCertificate.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            }
            updateOrgTypeView();
            tvEnterpriseName.setText(authInfo.companyName);
            tvEnterpriseCode.setText(authInfo.socialCreditCode);
            tvPersonalName.setText(authInfo.legalRepCertName);
            if (!TextUtils.isEmpty(authInfo.legalRepCertNumber)) {
                // setText fires the text watchers, which write the same value back into authInfo
                // and refresh the counters and the ID check.
                etPersonalId.setText(authInfo.legalRepCertNumber);
            }
            if (!TextUtils.isEmpty(authInfo.companyAddress)) {
                etContactsAddress.setText(authInfo.companyAddress);
            }
        }
    }

    @Override
    public void onClick() {
        // Every click stream keeps only the first tap in each 500 ms window, so a double tap
        // cannot open two dialogs or submit twice.
        RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());
        RxView.clicks(llImgUpload)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // 上传图片
                    showUploadDialog();
                    EventTracker.track("对公升级-营业执照-上传", tvToolbarTitle.getText().toString(), null);
                });
        // Delete acts only when a licence URL is set. It returns the screen to the empty upload
        // state and blanks the recognized and typed fields. The two setText("") calls fire the
        // watchers, which reset the counters to 0.
        RxView.clicks(ivDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (!TextUtils.isEmpty(authInfo.businessLicenseImgUrl)) {
                        llImgUpload.setVisibility(View.VISIBLE);
                        rivCertificate.setVisibility(View.GONE);
                        ivDelete.setVisibility(View.GONE);

                        llCertificateInfo.setVisibility(View.GONE);
                        tvNext.setVisibility(View.GONE);

                        authInfo.businessLicenseImgUrl = "";
                        authInfo.organizationType = null;
                        updateOrgTypeView();

                        authInfo.companyName = "";
                        authInfo.legalRepCertName = "";
                        authInfo.legalRepCertNumber = "";
                        etPersonalId.setText("");
                        authInfo.companyAddress = "";
                        etContactsAddress.setText("");
                    }
                });
        // Opens the uploaded licence in the image viewer, starting at index 0 of a one-item list.
        RxView.clicks(rivCertificate)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (!TextUtils.isEmpty(authInfo.businessLicenseImgUrl)) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(authInfo.businessLicenseImgUrl);
                        ActivityRouter.openImageViewer(context, 0, list);
                    }
                });
        // The buttons do not map in order: the first sets organizationType 2, the second sets 1
        // and the third sets 3. updateOrgTypeView highlights them with the same mapping.
        RxView.clicks(tvEnterpriseType01)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    authInfo.organizationType = 2;
                    updateOrgTypeView();
                });
        RxView.clicks(tvEnterpriseType02)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    authInfo.organizationType = 1;
                    updateOrgTypeView();
                });
        RxView.clicks(tvEnterpriseType03)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    authInfo.organizationType = 3;
                    updateOrgTypeView();
                });
        // Submission first checks that an organization type is chosen and that the ID number
        // passes the check, showing each failing error and scrolling to the bottom for the ID. It
        // then needs a loaded real-name result. If the recognized representative name equals the
        // real-name name, type 1 is submitted directly; otherwise the user picks a mode in a
        // dialog.
        RxView.clicks(tvNext)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // 提交认证信息
                    if (authInfo.organizationType == null ||
                            !AppUtils.isIdCard(authInfo.legalRepCertNumber)) {
                        if (authInfo.organizationType == null) {
                            tvEnterpriseOrgError.setText("请选择有效的组织类型");
                        }
                        if (!AppUtils.isIdCard(authInfo.legalRepCertNumber)) {
                            tvPersonalIdError.setText("请输入有效的法人身份证号");
                            sv.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                        return;
                    }
                    // realNameInfo is filled asynchronously, so a tap before that response
                    // arrives, or after a failed one, lands here and asks the user to complete
                    // real-name verification.
                    if (realNameInfo == null || realNameInfo.result == null) {
                        ToastUtils.showIconToast(null, "未查询到实名认证信息，请先进行实名认证哦！");
                        return;
                    }

                    if (authInfo.legalRepCertName.equals(realNameInfo.result.name)) {
                        authInfo.authenticationType = 1;
                        submitAuth();
                    } else {
                        // 选择认证方式弹窗
                        if (authModeDialog == null) {
                            authModeDialog = new EnterpriseAuthModeDialog(context).build();
                        }
                        authModeDialog.setCancelable(true);
                        // The dialog is preselected with the previous authenticationType and shows
                        // dayNumLimit as the remaining count. Its callback stores the chosen type
                        // before submitAuth reads it.
                        authModeDialog.setMode(authInfo.authenticationType);
                        authModeDialog.setCanceledOnTouchOutside(false);
                        authModeDialog.setRemainingCount(dayNumLimit);
                        authModeDialog.setCallback(authType -> {
                            authInfo.authenticationType = authType;
                            submitAuth();
                        });
                        authModeDialog.show();
                    }
                });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1001 is the code sent by requestPermissions. Only the first result is checked, which is
        // CAMERA, the first entry of the requested array. On denial the app settings page is
        // opened so the user can grant the permission by hand.
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                    openCamera();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                    ActivityRouter.openAppSettings(activity);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The limit is fetched again each time the screen returns to the foreground, so the label
        // and dayNumLimit reflect attempts made on other screens.
        authNumReq.querySource = 1;
        loadAuthNum();
    }

    private void submitAuth() {
        // The loading text and the flag passed with it are set only for type 1; other types show
        // an empty loading message.
        showLoading(context, authInfo.authenticationType == 1 ? "认证中..." : "", authInfo.authenticationType == 1);
        PostRequest<HttpResultRes> pr = OkGo.<HttpResultRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/authentication"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(authInfo));
        pr.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<HttpResultRes> response) {
                // On success the next screen follows authenticationType: 1 opens signing, 2 opens
                // the authorization screen with authInfo, and 3 opens bank binding with forType 0
                // and authInfo. Any other value opens nothing but still posts event 1004 and
                // finishes. A failed body only shows its error message. The result event is
                // tracked in both cases, content 1 for success and 2 for failure.
                HttpResultRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        int authType = authInfo.authenticationType;
                        if (authType == 1) {
                            Intent intent = new Intent(context, EnterpriseAuthSignActivity.class);
                            startActivity(intent);
                        } else if (authType == 2){
                            Intent intent = new Intent(context, EnterpriseAuthOfEmpower01Activity.class);
                            intent.putExtra("enterpriseAuthReq", authInfo);
                            startActivity(intent);
                        } else if (authType == 3) {
                            Intent intent = new Intent(context, BindBankOfEnterpriseActivity.class);
                            intent.putExtra("forType", 0);
                            intent.putExtra("enterpriseAuthReq", authInfo);
                            startActivity(intent);
                        }
                        EventPoster.postCode(1004);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("content",authInfo.authenticationType);
                            EventTracker.track("对公升级-认证-点击", tvToolbarTitle.getText().toString(), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    } else if (!TextUtils.isEmpty(body.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content",(body.success ? 1: 2));
                        EventTracker.track("对公升级-认证-结果", tvToolbarTitle.getText().toString(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The loading view is dismissed whether or not the body was null; onError
                // dismisses it separately.
                dismissLoading();
            }
        });
    }

    // 查询认证次数限制
    private void loadAuthNum() {
        // Builds the limit label from the daily and monthly totals, skipping null or zero values.
        // With daily 5 and monthly 20 the label reads the daily cap then ", monthly cap 20". With
        // only monthly 20 the monthly-only wording is used. With neither, the label keeps its
        // layout text. dayNumLimit is stored even when no label is built.
        PostRequest<EnterpriseAuthNumRes> pr = OkGo.<EnterpriseAuthNumRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/num"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(authNumReq));
        pr.execute(new ApiCallback<EnterpriseAuthNumRes>() {
            @Override
            public void onSuccess(Response<EnterpriseAuthNumRes> response) {
                EnterpriseAuthNumRes res = response.body();
                if (res != null) {
                    if (res.success && res.result != null) {
                        dayNumLimit = res.result.dayNumLimit;
                        StringBuilder sb = new StringBuilder("");
                        if (res.result.dayTotalNumLimit != null && res.result.dayTotalNumLimit>0) {
                            sb.append("每日认证次数上限" + res.result.dayTotalNumLimit + "次");
                        }
                        if (res.result.monthTotalNumLimit != null && res.result.monthTotalNumLimit>0) {
                            if (sb.toString().length() > 0) {
                                sb.append("，每月上限" + res.result.monthTotalNumLimit + "次");
                            } else {
                                sb.append("每月认证次数上限" + res.result.monthTotalNumLimit + "次");
                            }
                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            tvAuthnumLimit.setText(sb.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * When all three permissions are already granted, the camera opens immediately. Otherwise a
     * toast is shown for each permission that was refused before, and all three are requested
     * together under code 1001. onRequestPermissionsResult then decides whether the camera opens.
     */
    private void requestPermissions() {
        final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (camera == PackageManager.PERMISSION_GRANTED
                && write == PackageManager.PERMISSION_GRANTED
                && read == PackageManager.PERMISSION_GRANTED) { //已有权限
            openCamera();
        } else { //无权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showIconToast(null,"用户曾拒绝打开相机权限");
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showIconToast(null,"用户曾拒绝读写内存权限");
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.showIconToast(null,"用户曾拒绝读写内存权限");
            }
            ActivityCompat.requestPermissions(this, permissions, 1001);
        }
    }

    /**
     * Sends the uploaded licence URL for text recognition while a loading view is shown. A
     * response counts as usable only if the result has a company name, a credit code and a legal
     * person name. Any missing field leaves the form hidden without a message.
     */
    private void recognizeLicense(OcrReq req) {
        showLoading(context, "自动识别...", true);
        PostRequest<OcrEnterpriseRes> pr = OkGo.<OcrEnterpriseRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/common/business_license/V1/ocr"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(req));
        pr.execute(new ApiCallback<OcrEnterpriseRes>() {
            @Override
            public void onError(Response<OcrEnterpriseRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<OcrEnterpriseRes> response) {
                OcrEnterpriseRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        if (body.result == null
                                || TextUtils.isEmpty(body.result.companyName)
                                || TextUtils.isEmpty(body.result.socialCreditCode)
                                || TextUtils.isEmpty(body.result.legalPersonName)) {
                            // do nothing
                        } else {
                            llCertificateInfo.setVisibility(View.VISIBLE);
                            tvNext.setVisibility(View.VISIBLE);

                            // The organization type arrives as a string and is applied only when
                            // numeric; otherwise any earlier selection is kept.
                            if (AppUtils.isNumeric(body.result.organizationType)) {
                                authInfo.organizationType = Integer.parseInt(body.result.organizationType);
                                updateOrgTypeView();
                            }
                            authInfo.companyName = body.result.companyName;
                            tvEnterpriseName.setText(authInfo.companyName);
                            authInfo.socialCreditCode = body.result.socialCreditCode;
                            tvEnterpriseCode.setText(authInfo.socialCreditCode);
                            authInfo.legalRepCertName = body.result.legalPersonName;
                            tvPersonalName.setText(authInfo.legalRepCertName);

                            // The button label previews the path submitAuth will take. A matching
                            // real-name name means direct submission, so the label says "confirm"
                            // with the daily count, for example "确定 (3次)". A different name means
                            // a mode dialog comes next, so the label says "next".
                            if (realNameInfo != null && realNameInfo.result != null
                                    && authInfo.legalRepCertName.equals(realNameInfo.result.name)) {
                                if (dayNumLimit != null) {
                                    tvNext.setText("确定 (" + dayNumLimit + "次)");
                                } else {
                                    tvNext.setText("确定");
                                }
                            } else {
                                tvNext.setText("下一步");
                            }
                        }
                    } else if (!TextUtils.isEmpty(body.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                    }
                    // The recognition event records the boolean success flag as its content,
                    // unlike submitAuth which records 1 or 2.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content",body.success);
                        EventTracker.track("对公升级-营业执照-识别", tvToolbarTitle.getText().toString(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dismissLoading();
            }
        });
    }

    // 查询实名信息
    private void loadRealNameInfo() {
        // The body is kept even when success is false, so the submit check still looks at its
        // result field. The failure toast prefers errorMessage, then errorMsg, and shows empty
        // text when both are empty.
        GetRequest<RealNameInfoRes> gr = OkGo.<RealNameInfoRes>get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/V1/real-name-info"))
                .headers(ApiHelper.buildHeaders());
        gr.execute(new ApiCallback<RealNameInfoRes>() {
            @Override
            public void onError(Response<RealNameInfoRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<RealNameInfoRes> response) {
                realNameInfo = response.body();
                if (realNameInfo != null && !realNameInfo.success) {
                    String msg = "";
                    if (!TextUtils.isEmpty(realNameInfo.errorMessage)) {
                        msg = realNameInfo.errorMessage;
                    } else if (!TextUtils.isEmpty(realNameInfo.errorMsg)) {
                        msg = realNameInfo.errorMsg;
                    }
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                }
            }
        });
    }

    /**
     * Chooses one path per item: the crop path when cropped but not compressed, the compress path
     * whenever compressed, and otherwise the real path. Each existing file replaces uploadImg, so
     * with several items the last existing one wins. Each missing file shows a toast. The upload
     * request receives that file and a single empty extend-info entry, then uploadLicenseFile
     * runs.
     */
    private void handleSelectedMedia(ArrayList<LocalMedia> list) {
        uploadImg = null;
        for( int i = 0; i < list.size(); i++) {
            LocalMedia localMedia = list.get(i);
            String path;
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                path = localMedia.getCompressPath();
            } else {
                path = localMedia.getRealPath();
            }
            // 是否存在
            File file = new File(path);
            if (file.exists()) {
                uploadImg = new UploadImgRes();
                // The name is a fixed prefix, the current milliseconds and the source file's
                // suffix as returned by AppUtils.getFileSuffix.
                uploadImg.fileName = "enterpriceauthimg_" + System.currentTimeMillis() + AppUtils.getFileSuffix(path);
                uploadImg.filePath = path;
            } else {
                ToastUtils.showIconToast(null, "文件地址不存在！");
            }
        }
        if (uploadImg != null) {
            uploadReq.files = new File(uploadImg.filePath);
            uploadReq.extendInfos = new ArrayList<>();
            UploadFileReq.ExtendInfosBean eb = new UploadFileReq.ExtendInfosBean();
            uploadReq.extendInfos.add(eb);

            uploadLicenseFile();
        }
    }

    /**
     * The selected button gets the dialog drawable and white text, and the other two get the
     * register drawable and description text colour. Type 1 highlights the second button and type
     * 2 the first, matching the click handlers. A numeric value outside 1 to 3 changes no styles
     * but still clears the error. A null type is turned into the text "null" before the numeric
     * check, so it falls to the branch that resets all three buttons.
     */
    private void updateOrgTypeView() {
        if (AppUtils.isNumeric(String.valueOf(authInfo.organizationType))) {
            if (authInfo.organizationType == 1) {
                tvEnterpriseType01.setBackgroundResource(R.drawable.shape_label_register);
                tvEnterpriseType01.setTextColor(context.getResources().getColor(R.color.tg_text_description));
                tvEnterpriseType02.setBackgroundResource(R.drawable.shape_label_dialog);
                tvEnterpriseType02.setTextColor(context.getResources().getColor(R.color.tg_pure_white));
                tvEnterpriseType03.setBackgroundResource(R.drawable.shape_label_register);
                tvEnterpriseType03.setTextColor(context.getResources().getColor(R.color.tg_text_description));
            } else if (authInfo.organizationType == 2) {
                tvEnterpriseType01.setBackgroundResource(R.drawable.shape_label_dialog);
                tvEnterpriseType01.setTextColor(context.getResources().getColor(R.color.tg_pure_white));
                tvEnterpriseType02.setBackgroundResource(R.drawable.shape_label_register);
                tvEnterpriseType02.setTextColor(context.getResources().getColor(R.color.tg_text_description));
                tvEnterpriseType03.setBackgroundResource(R.drawable.shape_label_register);
                tvEnterpriseType03.setTextColor(context.getResources().getColor(R.color.tg_text_description));
            } else if (authInfo.organizationType == 3) {
                tvEnterpriseType01.setBackgroundResource(R.drawable.shape_label_register);
                tvEnterpriseType01.setTextColor(context.getResources().getColor(R.color.tg_text_description));
                tvEnterpriseType02.setBackgroundResource(R.drawable.shape_label_register);
                tvEnterpriseType02.setTextColor(context.getResources().getColor(R.color.tg_text_description));
                tvEnterpriseType03.setBackgroundResource(R.drawable.shape_label_dialog);
                tvEnterpriseType03.setTextColor(context.getResources().getColor(R.color.tg_pure_white));
            }
            tvEnterpriseOrgError.setText("");
        } else {
            tvEnterpriseType01.setBackgroundResource(R.drawable.shape_label_register);
            tvEnterpriseType01.setTextColor(context.getResources().getColor(R.color.tg_text_description));
            tvEnterpriseType02.setBackgroundResource(R.drawable.shape_label_register);
            tvEnterpriseType02.setTextColor(context.getResources().getColor(R.color.tg_text_description));
            tvEnterpriseType03.setBackgroundResource(R.drawable.shape_label_register);
            tvEnterpriseType03.setTextColor(context.getResources().getColor(R.color.tg_text_description));
        }
    }

    /**
     * 打开相机
     **/
    private void openCamera() {
        // Captures a single photo, compresses it with the Luban engine and hands the result to
        // handleSelectedMedia; cancelling does nothing.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new LubanCompressEngine(10 * 1024))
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
     * 打开相册
     **/
    private void openGallery() {
        // The gallery allows exactly one image, with no camera tile and no GIFs, and compresses it
        // the same way as the camera path before handleSelectedMedia.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .isGif(false)
                .setCompressEngine(new LubanCompressEngine(10 * 1024))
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
     * 上传营业执照dialog
     **/
    private void showUploadDialog() {
        if (licenseDialog == null) {
            licenseDialog = new UploadBusinessLicenseDialog(context);
            licenseDialog.build();
        }
        licenseDialog.setCancelable(true);
        // The gallery opens directly, while the camera goes through requestPermissions first,
        // because it needs the camera and storage permissions.
        licenseDialog.setCallback(new UploadBusinessLicenseDialog.OnPickListener() {
            @Override
            public void onOpenPics() {
                openGallery();
            }

            @Override
            public void onOpenCamera() {
                requestPermissions();
            }
        });
        licenseDialog.show();
    }

    /**
     * Sends pid, the file and the extend-info list as JSON in a multipart post. On success the
     * returned URL is stored in authInfo, the preview replaces the upload tile, and recognition
     * starts with the same URL. A success with a null result changes nothing. A failure shows
     * errorMessage, else errorMsg.
     */
    private void uploadLicenseFile() {
        showLoading(context, "正在上传...", false);
        PostRequest<UploadFileRes> pr = OkGo.<UploadFileRes>post(ApiHelper.buildUrl("combs/data", "base/upload"))
                .headers(ApiHelper.buildHeaders())
                .params("pid", uploadReq.pid)
                .params("files", uploadReq.files)
                .params("extendInfos", ApiHelper.toJsonBody(uploadReq.extendInfos));
        pr.execute(new ApiCallback<UploadFileRes>() {
            @Override
            public void onError(Response<UploadFileRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<UploadFileRes> response) {
                UploadFileRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null) {
                            authInfo.businessLicenseImgUrl = res.result.url;
                            ImageLoader.loadImagePriority(context, authInfo.businessLicenseImgUrl, rivCertificate, null, null,false);
                            llImgUpload.setVisibility(View.GONE);
                            rivCertificate.setVisibility(View.VISIBLE);
                            ivDelete.setVisibility(View.VISIBLE);

                            OcrReq req = new OcrReq();
                            req.businessLicenseImgUrl = res.result.url;
                            recognizeLicense(req);
                        }
                    } else {
                        String msg = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            msg = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            msg = res.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                    }
                }
                // Runs after recognizeLicense has already called showLoading for its own request.
                dismissLoading();
            }
        });
    }
}
