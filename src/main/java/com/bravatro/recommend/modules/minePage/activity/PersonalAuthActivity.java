/*
 * Runs an identity-card verification screen: the user adds the front and then the back of an ID
 * card by camera or gallery, and each image is uploaded to a file service. Once both sides are
 * held, their URLs are sent for OCR, and the parsed name, number and validity fill an info panel.
 * Submission posts bindCardReq, which carries the parse key returned by OCR, and then moves on to
 * a next screen chosen by the status extra. The steps share state: cardSide records which side the
 * current picker result belongs to, frontCard and backCard hold upload results and gate later
 * steps, and uploadReq is reused for every upload with one fixed pid.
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
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.BindCardReq;
import com.bravatro.recommend.base.entities.request.OcrReq;
import com.bravatro.recommend.base.entities.request.UploadFileReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.OcrPersonalRes;
import com.bravatro.recommend.base.entities.response.UploadFileRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.IDCardOCRDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人认证页面
 */
public class PersonalAuthActivity extends BaseActivity {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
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
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.pb_status)
    ProgressBar pbStatus;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_op_title)
    TextView tvOpTitle;
    @BindView(R.id.iv_card_01)
    ImageView ivCard01;
    @BindView(R.id.iv_card_02)
    ImageView ivCard02;
    @BindView(R.id.ll_cardinfo)
    LinearLayout llCardinfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.tv_op)
    TextView tvOp;
    @BindView(R.id.iv_delete_01)
    ImageView ivDelete01;
    @BindView(R.id.iv_delete_02)
    ImageView ivDelete02;
    /**
     * Created on the first card tap and reused for both sides; the title, tip images and listener
     * are set again on every tap, so its callbacks always act for the side last tapped.
     */
    public IDCardOCRDialog cardDialog;

    /**
     * MD5 value built in initView from the time and, if a user is logged in, the user id; copied
     * into uploadReq.pid, so every image uploaded during this screen's lifetime goes out with the
     * same pid.
     */
    public String requestId = "";

    /**
     * Describes the last usable file from a picker result; it is reset to null at the start of
     * each result, so a path from an earlier pick is never uploaded again.
     */
    public UploadImgRes idCardImg;
    /**
     * Set by the card tap handlers before the picker opens, and read again when the picked file is
     * labelled and when the upload response arrives; stays -1 until a card is tapped.
     */
    public int cardSide = -1; //0-正面 1-反面
    /**
     * Read from the "status" intent extra; it changes the step labels, the styling and which
     * screen follows a successful submit.
     */
    public int status = 0; //0-提交实名信息 1-B端实名认证  2-B端企业认证
    /**
     * Non-null only between a successful upload of that side and a successful delete; the back
     * card tap and the submit button refuse to proceed while the front is null.
     */
    public UploadFileRes.ResultBean frontCard; //身份证正面图片
    public UploadFileRes.ResultBean backCard; //身份证反面图片

    /**
     * Single instance whose pid is fixed in initView; files and extendInfos are overwritten on
     * every pick before upload.
     */
    public UploadFileReq uploadReq; //上传图片参数
    /**
     * The only field filled here is idCardParseKey from a successful OCR; the whole object is
     * serialized as the submit body.
     */
    public BindCardReq bindCardReq; //绑定身份证

    @Override
    public int getLayoutId() {
        // Also switches the window to a full-screen status bar, which is why initView sizes
        // viewStatus to the status bar height.
        setFullScreenStatusBar();
        return R.layout.activity_personal_auth;
    }

    @Override
    public void initView() {
        // Gives the placeholder view the status bar's height, so the toolbar below it is not drawn
        // under the full-screen status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // A missing extra gives 0, the plain real-name flow; the progress bar shows only in flow
        // 1.
        status = getIntent().getIntExtra("status", 0);
        pbStatus.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tvToolbarTitle.setText("实名认证");
        // Only status 2 also relabels the button as a next step, renames the title and restyles
        // the backgrounds; values other than 0, 1 and 2 keep the defaults.
        if (status == 0) {
            tvOpTitle.setText("请上传身份证照片");
        } else if (status == 1) {
            tvOpTitle.setText("1/2 请上传身份证照片");
        } else if (status == 2) {
            tvOpTitle.setText("1/3 请上传身份证照片");
            tvOp.setText("下一步");
            tvToolbarTitle.setText("企业认证");
            llToolbar.setBackgroundResource(R.color.color_fffafa);
            llRoot.setBackgroundResource(R.color.color_fffafa);
            llStatus.setVisibility(View.VISIBLE);
            llContent.setBackgroundResource(R.drawable.bg_title_fffafa);
        }

        // Hash input is "<user id>_<millis>" when logged in, e.g. id 42 at 1234567890123 ms gives
        // "42_1234567890123", and just the millis otherwise; the time part makes each screen
        // opening produce a different id.
        if (UserSession.getInstance().getUserInfo() != null) {
            requestId = Md5Utils.md5(UserSession.getInstance().getUserInfo().id + "_" + System.currentTimeMillis(), "YOUR_SALT");
        } else {
            requestId = Md5Utils.md5(System.currentTimeMillis() + "", "YOUR_SALT");
        }
        // Created once here because the pid must be the same for the front and back uploads.
        uploadReq = new UploadFileReq();
        uploadReq.pid = requestId;

        bindCardReq = new BindCardReq();

        // Builds the tappable agreement line shown next to the checkbox.
        setupAgreementText();
    }

    @Override
    public void initData() {

    }

    /**
     * Every handler below uses throttleFirst(500 ms): only the first tap in each 500 ms window is
     * handled, so a double tap cannot open two dialogs or send a request twice.
     */
    @Override
    public void onClick() {
        //返回
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        //上传 正面照片
        com.jakewharton.rxbinding.view.RxView.clicks(ivCard01).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Must be set before the picker opens, because both the file label and the upload
                // callback read cardSide to decide which slot the image fills.
                cardSide = 0;
                if (cardDialog == null) {
                    IDCardOCRDialog dialog = new IDCardOCRDialog(context);
                    dialog.build();
                    cardDialog = dialog;
                }
                cardDialog.setTipImages(cardSide);
                cardDialog.setCancelable(true);
                cardDialog.setTitle("实名认证\n选择身份证头像面图片上传");
                // Gallery goes straight to the picker, while camera first goes through the
                // permission check, which opens the camera itself once access is held.
                cardDialog.setListener(new IDCardOCRDialog.OcrActionListener() {
                    @Override
                    public void openPics() {
                        //相册
                        openGallery();
                    }

                    @Override
                    public void openCamera() {
                        //拍摄
                        checkPermissions();
                    }
                });
                cardDialog.show();
                // The current toolbar title is passed with the event, so the same event name is
                // reported for both the real-name and the enterprise flow.
                EventTracker.track("对公升级-个人认证-身份证-上传", tvToolbarTitle.getText().toString(), null);
            }
        });
        //上传 反面照片
        com.jakewharton.rxbinding.view.RxView.clicks(ivCard02).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Enforces order: the back side can only be added after a front upload has
                // succeeded.
                if (frontCard == null) {
                    ToastUtils.showIconToast(null, "请先上传身份证头像面哦~");
                    return;
                }
                cardSide = 1;
                if (cardDialog == null) {
                    IDCardOCRDialog dialog = new IDCardOCRDialog(context);
                    dialog.build();
                    cardDialog = dialog;
                }
                cardDialog.setTipImages(cardSide);
                cardDialog.setCancelable(true);
                cardDialog.setTitle("实名认证\n选择身份证国徽面图片上传");
                cardDialog.setListener(new IDCardOCRDialog.OcrActionListener() {
                    @Override
                    public void openPics() {
                        //相册
                        openGallery();
                    }

                    @Override
                    public void openCamera() {
                        //拍摄
                        checkPermissions();
                    }
                });
                cardDialog.show();
                EventTracker.track("对公升级-个人认证-身份证-上传", tvToolbarTitle.getText().toString(), null);
            }
        });
        //删除 正面照片
        com.jakewharton.rxbinding.view.RxView.clicks(ivDelete01).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only acts when an image is held; the server id from the upload result is what
                // the delete request removes.
                if (frontCard != null) {
                    deleteCardImage(0, String.valueOf(frontCard.id));
                }
            }
        });
        //删除 反面照片
        com.jakewharton.rxbinding.view.RxView.clicks(ivDelete02).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (backCard != null) {
                    deleteCardImage(1, String.valueOf(backCard.id));
                }
            }
        });
        //提交
        com.jakewharton.rxbinding.view.RxView.clicks(tvOp).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks run in order: front held, back held, then the info panel visible, which
                // only happens after an OCR success with a result and is hidden again by any
                // successful delete.
                if (frontCard == null) {
                    ToastUtils.showIconToast(null, "请先上传身份证头像面哦~");
                    return;
                }
                if (backCard == null) {
                    ToastUtils.showIconToast(null, "请先上传身份证国徽面哦~");
                    return;
                }
                if (llCardinfo.getVisibility() == View.GONE || llCardinfo.getVisibility() == View.INVISIBLE) {
                    ToastUtils.showIconToast(null, "身份证认证失败，请重新认证！");
                    return;
                }
                // The agreement checkbox must be ticked last; only then is the bind request sent
                // and the click tracked.
                if (cbAgree.isChecked()) {
                    submitAuth();
                    EventTracker.track("对公升级-个人认证-点击", tvToolbarTitle.getText().toString(), null);
                } else {
                    ToastUtils.showIconToast(null, "请阅读 并勾选相关协议协议再进行提交");
                }
            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1001, used by checkPermissions, is handled, and only grantResults[0]
        // is checked; that is the camera because CAMERA is first in the requested array.
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                    openCamera();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                    // On denial the user is sent to the app's system settings page to grant access
                    // by hand.
                    ActivityRouter.openAppSettings(activity);
                }
                break;
        }
    }

    /**
     * 提交认证
     */
    private void submitAuth() {
        // The loading indicator stays until either callback dismisses it.
        showLoading(context, "正在提交...", true);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/bind/v1/id_card"));
        request.headers(ApiHelper.buildHeaders());
        // Sends bindCardReq as JSON, so the idCardParseKey set by the last OCR is what the server
        // binds.
        request.upJson(ApiHelper.toJsonBody(bindCardReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.toast_net_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes res = response.body();
                if (res != null) {
                    // On success, event code 1002 is posted and a toast is shown, then after 2300
                    // ms the screen routes on: status 0 opens PersonalAuthInfoActivity, 1 opens
                    // BindBankOfPersonalActivity with a progress flag, and any other value opens
                    // enterprise auth.
                    if (res.success) {
                        EventPoster.postCode(1002);
                        ToastUtils.showResultToast(R.mipmap.toast_success, "提交成功");
                        // The delay keeps this screen up while the success toast is visible;
                        // afterwards code 1020 is posted, RESULT_OK is set for the caller and this
                        // screen finishes.
                        new Handler().postDelayed(() -> {
                            if (status == 0) {
                                Intent intent = new Intent(context, PersonalAuthInfoActivity.class);
                                startActivity(intent);
                            } else if (status == 1) {
                                Intent intent = new Intent(context, BindBankOfPersonalActivity.class);
                                intent.putExtra("showProgress", true);
                                startActivity(intent);
                            } else {
                                ActivityRouter.openEnterpriseAuth(context);
                            }
                            EventPoster.postCode(1020);
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }, 2300);
                    } else {
                        // errorMessage is preferred, then errorMsg; if both are empty the error
                        // toast shows an empty string.
                        String msg = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            msg = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            msg = res.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.toast_error, msg);
                    }
                    // Result tracking happens only in flow 2 and logs the success flag for both
                    // outcomes; a null body skips it.
                    if (status == 2) {
                        try {
                            JSONObject params = new JSONObject();
                            params.put("content", res.success);
                            EventTracker.track("对公升级-个人认证-结果", tvToolbarTitle.getText().toString(), params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 删除身份证图片
     *
     * @param side 方向 0-正面  1-反面
     * @param id   图片id
     */
    private void deleteCardImage(int side, String id) {
        showLoading(context, null, false);
        // The image id is appended as a path segment, e.g. id 57 ends the URL with
        // "base/fileDelete/57".
        com.lzy.okgo.request.DeleteRequest request = com.lzy.okgo.OkGo.delete(ApiHelper.buildUrl("combs/data", "base/fileDelete") + "/" + id);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.toast_net_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes res = response.body();
                if (res != null) {
                    // Only the slot named by side is cleared and its delete icon hidden; INVISIBLE
                    // keeps the icon's space so the layout does not shift.
                    if (res.success) {
                        if (side == 0) { //正面
                            frontCard = null;
                            ivCard01.setImageResource(R.mipmap.img_card_01);
                            ivDelete01.setVisibility(View.INVISIBLE);
                        } else if (side == 1) {   //反面
                            backCard = null;
                            ivCard02.setImageResource(R.mipmap.img_card_01);
                            ivDelete02.setVisibility(View.INVISIBLE);
                        }
                        // The info panel is always hidden after a delete because the parsed data
                        // no longer matches two held images; submit then refuses until both sides
                        // are held again and OCR succeeds.
                        llCardinfo.setVisibility(View.GONE);
                    } else {
                        // Same message choice as in submitAuth: errorMessage first, then errorMsg.
                        String msg = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            msg = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            msg = res.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.toast_error, msg);
                    }
                }
            }
        });
    }

    /**
     * 申请权限
     */
    private void checkPermissions() {
        // Camera plus both storage permissions; the camera opens directly only when all three are
        // already granted.
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, perms[0]) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, perms[1]) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, perms[2]) ==
                        PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // Otherwise a rationale dialog is shown first, and the system request is only made
            // from its confirm button.
            DefaultDialog dialog = new DefaultDialog(activity);
            dialog.build();
            dialog.setCancelable(true);
            dialog.setTitle("权限使用说明");
            dialog.setMessage("需要申请相机、存储权限，用于拍照及相册图片上传以作实名认证服务！",
                    R.color.color_666666, 14);
            // The full permission set is requested once with code 1001. The rationale checks
            // change only which toasts are shown.
            dialog.setPositiveButton("确定", v -> {
                //相机 权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA)) {
                    // The toast is shown only when the user has denied camera access before; the
                    // same request is made on both branches.
                    ToastUtils.showIconToast(null, "用户曾拒绝打开相机权限");
                    ActivityCompat.requestPermissions(this,
                            perms, 1001);
                } else {
                    ActivityCompat.requestPermissions(
                            this, perms, 1001);
                }
                //写 权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showIconToast(null, "用户曾拒绝读写内存权限");
                }
                //读 权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showIconToast(null, "用户曾拒绝读写内存权限");
                }
            });
            // Cancelling does nothing, so the camera stays closed and the user can tap the card
            // again.
            dialog.setNegativeButton("取消", v -> {

            });
            dialog.show();
        }
    }

    //身份证OCR识别
    private void parseIdCard(OcrReq req) {
        // Sends the front and back image URLs built in uploadFile; the loading indicator is
        // dismissed at the end of onSuccess or in onError.
        showLoading(context, "正在识别...", true);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/common/id-card/V1/parse"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(req));
        request.execute(new ApiCallback<OcrPersonalRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<OcrPersonalRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.toast_net_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<OcrPersonalRes> response) {
                OcrPersonalRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null) {
                            // The panel is shown as soon as a result exists; a null name or number
                            // leaves that field's previous text unchanged.
                            llCardinfo.setVisibility(View.VISIBLE);
                            String name = res.result.name;
                            if (name != null) {
                                tvName.setText(name);
                            }
                            String idNumber = res.result.idNumber;
                            if (idNumber != null) {
                                tvIdcard.setText(idNumber);
                            }
                            // perpetual is a Boolean that may be null; only an explicit true shows
                            // the long-term label, otherwise validDate is formatted as yyyy-MM-dd
                            // when present.
                            Boolean perpetual = res.result.perpetual;
                            if (perpetual != null && perpetual) {
                                tvTime.setText("长期");
                            } else {
                                if (res.result.validDate != null) {
                                    tvTime.setText(DateUtil.formatTime(res.result.validDate, "yyyy-MM-dd"));
                                }

                            }
                            // This key links OCR to submission: submitAuth sends it inside
                            // bindCardReq.
                            bindCardReq.idCardParseKey = res.result.idCardParseKey;
                        }
                    } else {
                        // Same message choice as in submitAuth: errorMessage first, then errorMsg.
                        String msg = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            msg = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            msg = res.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.toast_error, msg);
                    }
                    // Tracking runs for any non-null body, logging whether parsing succeeded.
                    try {
                        JSONObject params = new JSONObject();
                        params.put("content", res.success);
                        EventTracker.track("对公升级-个人认证-身份证-上传结果", tvToolbarTitle.getText().toString(), params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the body is handled, including when the body is null.
                dismissLoading();
            }
        });
    }

    /**
     * 相机选取图片
     */
    private void openCamera() {
        // Takes one photo with Luban compression and hands the result to handleSelectedMedia;
        // cancelling leaves both slots and cardSide unchanged.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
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
     * 从相册 选择 图片
     */
    private void openGallery() {
        // Single-image gallery with preview, no in-gallery camera button and no GIFs, using the
        // same compression as the camera path.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)// 最小选择数量
                .setMaxSelectNum(1) // 最大图片选择数量
                .isDisplayCamera(false)// 是否显示拍照按钮
                .isPreviewImage(true)
                .isSelectZoomAnim(true) // 图片选择缩放效果
                .isGif(false) //是否支持查看Gif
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

    //分离照片集合
    private void handleSelectedMedia(ArrayList<LocalMedia> selectList) {
        // Path choice: cropped but not compressed uses the crop path, any compressed image uses
        // the compressed path, and anything else uses the real path; e.g. a compressed, uncropped
        // gallery pick uploads its compressed file.
        idCardImg = null;
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia v = selectList.get(i);
            String path;
            if (v.isCut() && !v.isCompressed()) {
                path = v.getCutPath();
            } else if (v.isCompressed() || (v.isCut() && v.isCompressed())) {
                path = v.getCompressPath();
            } else {
                path = v.getRealPath();
            }
            File file = new File(path);
            // A missing file only shows a toast; if no item exists, idCardImg stays null and
            // nothing is uploaded.
            if (file.exists()) {
                idCardImg = new UploadImgRes();
                // The name embeds cardSide and the current millis, e.g. side 0 at 1234567890123 ms
                // starts with "idcardimg_0_1234567890123", followed by the extension from
                // AppUtils.
                idCardImg.fileName = "idcardimg_" + cardSide + "_" + System.currentTimeMillis() + AppUtils.getFileExtension(path);
                idCardImg.filePath = path;
            } else {
                ToastUtils.showIconToast(null, "文件地址不存在！");
            }
        }
        // Only when a usable file was found are the file and extendInfos replaced and the upload
        // started; the pid set in initView is kept.
        if (idCardImg != null) {
            uploadReq.files = new File(idCardImg.filePath);
            uploadReq.extendInfos = new ArrayList<>();
            UploadFileReq.ExtendInfosBean extendInfosBean = new UploadFileReq.ExtendInfosBean();
            // cardType is 1 for the front (side 0) and 2 for any other side.
            extendInfosBean.cardType = cardSide == 0 ? 1 : 2;
            uploadReq.extendInfos.add(extendInfosBean);
            uploadFile();
        }
    }

    /**
     * 上传 图片文件
     */
    private void uploadFile() {
        // Sends a multipart form: pid, the image file, and extendInfos serialized as a JSON
        // string.
        showLoading(context, null, false);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("combs/data", "base/upload"));
        request.headers(ApiHelper.buildHeaders());
        request.params("pid", uploadReq.pid);
        request.params("files", uploadReq.files);
        request.params("extendInfos", ApiHelper.toJsonBody(uploadReq.extendInfos));
        request.execute(new ApiCallback<UploadFileRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<UploadFileRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.toast_net_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UploadFileRes> response) {
                UploadFileRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null) {
                            // The slot is chosen by cardSide as it stands when the response
                            // arrives; that side's delete icon is shown once its URL is loaded.
                            if (cardSide == 0) { //正面
                                frontCard = res.result;
                                ImageLoader.loadImagePriority(context, frontCard.url, ivCard01, null, null, false);
                                ivDelete01.setVisibility(View.VISIBLE);
                            } else if (cardSide == 1) {   //反面
                                backCard = res.result;
                                ImageLoader.loadImagePriority(context, backCard.url, ivCard02, null, null, false);
                                ivDelete02.setVisibility(View.VISIBLE);
                            }
                            // OCR runs whenever both slots are filled after an upload: normally
                            // after the back upload, and again after either side is uploaded anew
                            // while the other is still held.
                            if (frontCard != null && backCard != null) {
                                OcrReq req = new OcrReq();
                                req.idCardFrontUrl = frontCard.url;
                                req.idCardBackUrl = backCard.url;
                                parseIdCard(req);
                            }
                        }
                    } else {
                        // Same message choice as in submitAuth: errorMessage first, then errorMsg.
                        dismissLoading();
                        String msg = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            msg = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            msg = res.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.toast_error, msg);
                    }
                }
                dismissLoading();
            }
        });
    }

    //协议文字
    public void setupAgreementText() {
        // Each agreement title becomes one span run: tappable to open its web page, 12 sp, in the
        // base color and without underline.
        SpannableString serviceText = new SpannableString("《示例服务协议》");
        ClickableSpan serviceClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityRouter.openWebPage(context
                        , "示例服务协议"
                        , "https://www.sample.example/document/service-v2.html"
                        , true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Clears the underline that the default ClickableSpan styling adds.
                ds.setUnderlineText(false);
            }
        };
        // The spans cover the whole string with EXCLUSIVE_EXCLUSIVE flags, so text appended after
        // it in tvAgree does not take on the link styling.
        serviceText.setSpan(serviceClickSpan, 0, serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小（sp）
        AbsoluteSizeSpan serviceSizeSpan = new AbsoluteSizeSpan(12, true);
        serviceText.setSpan(serviceSizeSpan, 0, serviceText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan serviceColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.base));
        serviceText.setSpan(serviceColorSpan, 0, serviceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Built the same way as the service agreement, but opens the privacy policy page.
        SpannableString privacyText = new SpannableString("《隐私协议》");
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityRouter.openWebPage(context
                        , "隐私政策"
                        , "https://www.sample.example/document/private-v1.html"
                        , true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        privacyText.setSpan(privacyClickSpan, 0, privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小（sp）
        AbsoluteSizeSpan privacySizeSpan = new AbsoluteSizeSpan(12, true);
        privacyText.setSpan(privacySizeSpan, 0, privacyText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.base));
        privacyText.setSpan(privacyColorSpan, 0, privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the colored block shown when a link is pressed.
        tvAgree.setHighlightColor(Color.TRANSPARENT);
        tvAgree.setText("我已阅读并同意");
        tvAgree.append(serviceText);
        tvAgree.append("、");
        tvAgree.append(privacyText);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the
        // titles would be styled but not clickable.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
