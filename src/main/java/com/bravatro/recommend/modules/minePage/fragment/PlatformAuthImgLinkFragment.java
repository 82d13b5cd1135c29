/*
 * Walks the user through a two-part profile check: a home-page link pasted from the clipboard and
 * one uploaded screenshot, with label text for platform codes 3 and 5. The paste button stores the
 * link in launchReq.homePage. A picked image is compressed and uploaded through
 * ImageUploadPresenter, and onUploadSuccess then registers its URL with the backend, whose
 * returned pid goes into launchReq.pid. The submit button runs launchAuth only when both fields
 * are set. Its returned record id feeds startAuth, and a success dialog closes the flow.
 * launchReq, authReq, uploadImg and uploadResult are shared state that these callbacks read and
 * overwrite in that order.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.request.AuthReq;
import com.bravatro.recommend.base.entities.request.LaunchAuthReq;
import com.bravatro.recommend.base.entities.request.UpUrlReq;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.base.entities.response.UploadUrlRes;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.oss.ImageUploadPresenter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformAuthImgLinkFragment extends BaseFragment implements ImageUploadPresenter.UploadCallback {
    @BindView(R.id.ll_auth_getlink_guide)
    LinearLayout llAuthGetlinkGuide;
    @BindView(R.id.ll_auth_getimg_guide)
    LinearLayout llAuthGetimgGuide;
    @BindView(R.id.btn_auth_paste)
    MediumTextView btnAuthPaste;
    @BindView(R.id.tv_auth_paste)
    TextView tvAuthPaste;
    @BindView(R.id.rl_auth_addimg)
    RelativeLayout rlAuthAddimg;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.riv_auth_img)
    RoundedImageView rivAuthImg;
    @BindView(R.id.rl_auth_delete)
    RelativeLayout rlAuthDelete;
    @BindView(R.id.tv_auth_card_link)
    DingTalkJinBuTiFontTextView tvAuthCardLink;
    @BindView(R.id.tv_auth_card_img)
    DingTalkJinBuTiFontTextView tvAuthCardImg;
    @BindView(R.id.tv_auth)
    MediumTextView tvAuth;
    /**
     * Platform code from the arguments; -1 when absent. Codes 3 and 5 choose label and toast text,
     * and any other value leaves the layout defaults with no toasts.
     */
    public int platform = -1;
    /**
     * Source tag from the arguments. Only the value "apply" changes the text and the positive
     * button of the card-created dialog.
     */
    public String fromSource = "";
    /**
     * -1 means no cancelPlatformId was passed; only other values are copied into authReq.
     */
    public int cancelPlatformId = -1;
    /**
     * Created on first use and then reused by both dialog methods, which set title, message and
     * buttons again each time.
     */
    public WarmReminderDialog reminderDialog;
    /**
     * Payload for launchAuth. homePage is set by the paste button, and pid is set after uploadUrl
     * succeeds and cleared by deleteImage.
     */
    public LaunchAuthReq launchReq = new LaunchAuthReq();
    /**
     * Payload for startAuth; authRecordId is filled from the launchAuth response just before
     * startAuth is called.
     */
    public AuthReq authReq = new AuthReq();
    public ImageUploadPresenter authPresenter;
    /**
     * Random-looking per-screen id, sent as the pid of every uploadUrl request from this fragment.
     */
    public String editId = "";
    /**
     * Holds the file chosen in selectImage until onUploadSuccess adds the remote URL and sends it.
     * onUploadSuccess reads it without a null check, so it must be set before an upload starts.
     */
    public UploadImgRes uploadImg; //图片
    /**
     * Server record of the registered image. Its id is used by deleteImage and its url by the
     * image viewer click.
     */
    public UploadUrlRes.ResultBean uploadResult;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_platform_auth_img_link;
    }

    /**
     * The bundle keys "platform", "from" and "cancelPlatformId" must match the ones read back in
     * initView.
     */
    public static BaseFragment newInstance(int platform, String from, int cancelPlatformId) {
        Bundle bundle = new Bundle();
        bundle.putInt("platform", platform);
        bundle.putString("from", from);
        bundle.putInt("cancelPlatformId", cancelPlatformId);
        BaseFragment fragment = new PlatformAuthImgLinkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        platform = getArguments().getInt("platform", -1);
        // An empty or missing "from" keeps the default "" instead of storing null, so the
        // "apply".equals checks later never see null.
        if (!TextUtils.isEmpty(getArguments().getString("from"))) {
            fromSource = getArguments().getString("from");
        }
        cancelPlatformId = getArguments().getInt("cancelPlatformId", -1);

        if (platform == 3) {
            tvAuthCardLink.setText("红种草主页链接");
            tvAuthCardImg.setText("红种草主页截图");
        } else if (platform == 5) {
            tvAuthCardLink.setText("逛逛主页链接");
            tvAuthCardImg.setText("逛逛主页截图");
        }

        // Passing this fragment as the callback routes upload results to onUploadSuccess and
        // onUploadFailure.
        authPresenter = new ImageUploadPresenter(mContext, this);
        // Hashing a string built from the current time gives a different editId each time the view
        // is set up.
        editId = Md5Utils.md5("auth_edit_" + System.currentTimeMillis(), "acme");

        // Both requests use authMode 4. startAuth also reports authReq.authMode to analytics.
        launchReq.authMode = 4;
        launchReq.platformType = platform;

        authReq.authMode = 4;
        // With the default of -1, authReq.cancelPlatformId is left at whatever AuthReq starts
        // with.
        if (cancelPlatformId != -1) {
            authReq.cancelPlatformId = cancelPlatformId;
        }
    }

    @Override
    public void onClick() {
        //主页链接-如何获取
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthGetlinkGuide).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The link guide opens with authMode 1 and type 0. The screenshot guide below sends
            // authMode 3 and no type extra.
            Intent intent = new Intent(mActivity, KocGuideImgActivity.class);
            intent.putExtra("platform", platform);
            intent.putExtra("authMode", 1);
            intent.putExtra("type", 0);
            startActivity(intent);
        });
        //主页截图-如何获取
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthGetimgGuide).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(mActivity, KocGuideImgActivity.class);
            intent.putExtra("platform", platform);
            intent.putExtra("authMode", 3);
            startActivity(intent);
        });
        //主页链接 复制粘贴
        com.jakewharton.rxbinding.view.RxView.clicks(btnAuthPaste).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // An empty clipboard keeps any link pasted earlier and only shows a toast, so an
            // earlier paste is not wiped.
            if (!TextUtils.isEmpty(AppUtils.getClipboardText(mContext))) {
                launchReq.homePage = AppUtils.getClipboardText(mContext);
                tvAuthPaste.setText(launchReq.homePage);
            } else {
                if (platform == 3) {
                    ToastUtils.showIconToast(null, "请先复制红种草的主页链接哦~");
                } else if (platform == 5) {
                    ToastUtils.showIconToast(null, "请先复制逛逛的主页链接哦~");
                }
            }

            // The submit button's background only signals readiness. The submit click still checks
            // both fields itself.
            if (!TextUtils.isEmpty(launchReq.homePage) && !TextUtils.isEmpty(launchReq.pid)) {
                tvAuth.setBackgroundResource(R.drawable.bg_modify_mobile_activity_00bf);
            } else {
                tvAuth.setBackgroundResource(R.drawable.bg_modify_mobile_activity_006e);
            }
        });
        //主页截图
        com.jakewharton.rxbinding.view.RxView.clicks(rlAuthAddimg).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            selectImage();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(rivAuthImg).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            ArrayList<String> coverList = new ArrayList<>();
            // Opens the viewer at index 0 of a one-item list holding the registered image's URL.
            coverList.add(uploadResult.url);
            ActivityRouter.openImageViewer(mContext, 0, coverList);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(rlAuthDelete).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Deletion only runs once an image has been registered, because deleteImage builds its
            // URL from uploadResult.id.
            if (uploadResult != null) {
                deleteImage();
            }
        });
        //认证
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuth).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // If both fields are missing, both toasts are shown one after the other. With both
            // present, the request is sent.
            if (TextUtils.isEmpty(launchReq.homePage) || TextUtils.isEmpty(launchReq.pid)) {
                if (TextUtils.isEmpty(launchReq.homePage)) {
                    if (platform == 3) {
                        ToastUtils.showIconToast(null, "请复制并粘贴红种草主页链接哦~");
                    } else if (platform == 5) {
                        ToastUtils.showIconToast(null, "请复制并粘贴逛逛主页链接哦~");
                    }
                }
                if (TextUtils.isEmpty(launchReq.pid)) {
                    if (platform == 3) {
                        ToastUtils.showIconToast(null, "请上传红种草主页截图哦~");
                    } else if (platform == 5) {
                        ToastUtils.showIconToast(null, "请上传逛逛主页截图哦~");
                    }
                }
            } else {
                launchAuth();
            }
            // Tracked on every click that passes the throttle, whether or not the form was
            // complete.
            EventTracker.track("名片认证-主页截图认证-点击认证", "名片认证", null);
        });

        tvAuthPaste.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts to any change of the pasted text, so setting the link from the paste
                // handler also updates the button label.
                btnAuthPaste.setText(tvAuthPaste.getText().toString().trim().length() > 0 ? "重新粘贴" : "点击粘贴");
            }
        });
    }

    /**
     * 图片选择
     */
    private void selectImage() {
        // Opens the gallery for exactly one image, with no camera tile and no GIFs, and compresses
        // the pick before it reaches onResult.
        PictureSelector.create(PlatformAuthImgLinkFragment.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .isGif(false)
                .setCompressEngine(new LubanCompressEngine(1024*10))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Clears any earlier pick, so a selection whose file is missing does not
                        // re-upload the old image.
                        uploadImg = null;
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia cutMedia = result.get(i);
                            String imageFile;
                            //优先级：压缩文件>裁剪文件>原图文件
                            if (cutMedia.isCut() && !cutMedia.isCompressed()) {
                                imageFile = cutMedia.getCutPath();
                            } else if (!cutMedia.isCompressed() && (!cutMedia.isCut() || !cutMedia.isCompressed())) {
                                imageFile = cutMedia.getRealPath();
                            } else {
                                imageFile = cutMedia.getCompressPath();
                            }
                            // uploadImg is set only when the chosen file exists on disk. A
                            // missing file just shows a toast.
                            if (new File(imageFile).exists()) {
                                uploadImg = new UploadImgRes();
                                // The name joins a prefix, the list index, the current millis and
                                // the file extension with no extra separator, so index 0 gives a
                                // name starting "authhomelinkimg_0_".
                                uploadImg.fileName = "authhomelinkimg_" + i + "_" + System.currentTimeMillis() + AppUtils.getFileExtension(imageFile);
                                uploadImg.filePath = imageFile;
                            } else {
                                ToastUtils.showIconToast(null, "文件地址不存在！");
                            }
                        }
                        // The loading dialog opened here is closed by onUploadSuccess,
                        // onUploadFailure or the uploadUrl callbacks.
                        if (uploadImg != null) {
                            showLoadingDialog(mContext, null, false);
                            authPresenter.uploadFile(uploadImg.fileName, uploadImg.filePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 删除已经上传的图片
     */
    private void deleteImage() {
        showLoadingDialog(mContext, null, false);

        // The file's server id is added as the last path segment of the delete URL.
        com.lzy.okgo.request.base.Request deleteRequest = OkGo.delete(ApiHelper.buildUrl("combs/data", "base/fileDelete") + "/" + uploadResult.id);
        deleteRequest.headers(ApiHelper.buildHeaders());
        deleteRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(Response<HttpResultRes> response) {
                dismissLoadingDialog();
                HttpResultRes result = response.body();
                if (result != null) {
                    // On success the screen goes back to its empty-image state and the submit
                    // button to its not-ready background, so a new screenshot is needed before
                    // submitting.
                    if (result.success) {
                        uploadResult = null;
                        launchReq.pid = null;
                        tvAuth.setBackgroundResource(R.drawable.bg_modify_mobile_activity_006e);
                        rlImg.setVisibility(View.GONE);
                        rlAuthAddimg.setVisibility(View.VISIBLE);
                    } else {
                        // The server message is taken from errorMessage, then errorMsg, and if
                        // both are empty an empty toast is shown. A null body ends the call with
                        // no feedback.
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }
                        ToastUtils.showIconToast(null, message);
                    }
                }
            }
        });
    }

    @Override
    public void onUploadSuccess(String fileName, String fileUrl) {
        // An empty or non-http URL ends the flow here, silently apart from closing the loading
        // dialog.
        if (TextUtils.isEmpty(fileUrl) || !fileUrl.startsWith("http")) {
            dismissLoadingDialog();
            return;
        }
        // The remote URL is added to the same uploadImg that selectImage filled, and that object
        // is sent as the only image.
        uploadImg.url = fileUrl;
        UpUrlReq param = new UpUrlReq();
        param.pid = editId;
        param.images = new ArrayList<>();
        param.images.add(uploadImg);
        uploadUrl(param);
    }

    @Override
    public void onUploadFailure(String errorCode, String errorMessage) {
        dismissLoadingDialog();
        // The toast is posted to the UI thread because this callback is not assumed to run on the
        // main thread.
        getActivity().runOnUiThread(() -> {
            ToastUtils.showIconToast(null, errorMessage);
        });
    }

    /**
     * Registers an uploaded file's URL with the backend. The first item of the response becomes
     * uploadResult and supplies the pid used for authentication.
     */
    private void uploadUrl(UpUrlReq param) {
        com.lzy.okgo.request.PostRequest postRequest = OkGo.post(ApiHelper.buildUrl("combs/data", "base/uploadUrl"));
        postRequest.headers(ApiHelper.buildHeaders());
        postRequest.upJson(ApiHelper.toJsonBody(param));
        postRequest.execute(new ApiCallback<UploadUrlRes>() {
            @Override
            public void onError(Response<UploadUrlRes> response) {
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(Response<UploadUrlRes> response) {
                dismissLoadingDialog();
                UploadUrlRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        // A successful reply with an empty result list leaves the previous
                        // uploadResult and pid in place.
                        if (result.result != null && result.result.size() > 0) {
                            uploadResult = result.result.get(0);
                            launchReq.pid = uploadResult.pid;

                            // The preview only switches in when the returned URL is non-empty. The
                            // pid is stored either way.
                            if (!TextUtils.isEmpty(uploadResult.url)) {
                                ImageLoader.loadImagePriority(mContext, result.result.get(0).url, rivAuthImg, null, null, false);
                                rlAuthAddimg.setVisibility(View.GONE);
                                rlImg.setVisibility(View.VISIBLE);
                            }
                            // Same readiness check as in the paste handler, run again because the
                            // pid has just changed.
                            if (!TextUtils.isEmpty(launchReq.homePage) && !TextUtils.isEmpty(launchReq.pid)) {
                                tvAuth.setBackgroundResource(R.drawable.bg_modify_mobile_activity_00bf);
                            } else {
                                tvAuth.setBackgroundResource(R.drawable.bg_modify_mobile_activity_006e);
                            }
                        }
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }
                        ToastUtils.showIconToast(null, message);
                    }
                }
            }
        });
    }

    /**
     * 名片认证 提交数据
     */
    public void launchAuth() {
        // The loading dialog opened here is closed in both callbacks before startAuth opens its
        // own dialog.
        showLoadingDialog(mContext, null, false);

        com.lzy.okgo.request.PostRequest postRequest = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/launchAuth"));
        postRequest.headers(ApiHelper.buildHeaders());
        // Sends homePage, pid, authMode 4 and platformType as JSON.
        postRequest.upJson(ApiHelper.toJsonBody(launchReq));
        postRequest.execute(new ApiCallback<AuthCodeRes>() {
            @Override
            public void onError(Response<AuthCodeRes> response) {
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(Response<AuthCodeRes> response) {
                dismissLoadingDialog();
                AuthCodeRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        // A successful reply without a record id stops here with no message.
                        if (result.result != null && result.result.id != null) {
                            authReq.authRecordId = result.result.id;
                            startAuth();
                        }
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }
                        ToastUtils.showIconToast(null, message);
                    }
                }
            }
        });

    }

    /**
     * 发起认证api
     */
    public void startAuth() {
        // Unlike the other loading dialogs, this one is shown with the flag set to true and
        // carries its own text.
        showLoadingDialog(mContext, "发起认证...", true);

        com.lzy.okgo.request.PostRequest postRequest = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/startAuth"));
        postRequest.headers(ApiHelper.buildHeaders());
        postRequest.upJson(ApiHelper.toJsonBody(authReq));
        postRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(Response<HttpResultRes> response) {
                // The loading dialog is closed at the end of this method, after any success dialog
                // has been shown.
                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        // Which success dialog appears depends on AppUtils.isNumeric applied to
                        // the text form of authReq.cancelPlatformId.
                        if (AppUtils.isNumeric(String.valueOf(authReq.cancelPlatformId))) {
                            showAuthUpdatedDialog();
                        } else {
                            showCardCreatedDialog();
                        }
                        // Posts codes 1021 and 1002 after a successful start so that other
                        // listeners can react.
                        EventPoster.postCode(1021);
                        EventPoster.postCode(1002);
                        try {
                            JSONObject object = new JSONObject();
                            if (platform == 3) {
                                object.put("content", "红种草");
                            } else if (platform == 5) {
                                object.put("content", "逛逛");
                            }
                            // The event carries the platform label (3 or 5 only) and authMode,
                            // which is 4 as set in initView.
                            object.put("authMode", authReq.authMode);
                            EventTracker.track("发起认证成功", "名片认证", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }
                        ToastUtils.showIconToast(null, message);
                    }
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 认证方式更新弹窗
     */
    private void showAuthUpdatedDialog() {
        if (reminderDialog == null) {
            reminderDialog = new WarmReminderDialog(mContext);
            reminderDialog.initView();
        }
        // The dialog cannot be cancelled, so the user must press the button, which finishes the
        // host activity.
        reminderDialog.setCancelable(false);
        reminderDialog.setInIcon(R.mipmap.icon_withdraw_success);
        reminderDialog.setTitle("认证方式已更新");
        reminderDialog.setMessage("平台预计2小时反馈结果，\n请耐心等待～", R.color.auth_authorize_activity_0105, 16);
        reminderDialog.setPositiveButton("查看名片", v -> {
            mActivity.finish();
        });
        reminderDialog.show();
    }

    /**
     * 名片创建dialog
     */
    private void showCardCreatedDialog() {
        if (reminderDialog == null) {
            reminderDialog = new WarmReminderDialog(mContext);
            reminderDialog.initView();
        }
        reminderDialog.setCancelable(false);
        reminderDialog.setTitle("名片已创建");
        // "apply" only changes the message text and the positive button; the negative button
        // always finishes the activity.
        if ("apply".equals(fromSource)) {
            reminderDialog.setMessage("请耐心等待平台审核， \n此期间你仍可以报名商单哦", R.color.auth_authorize_activity_0105, 15);
        } else {
            reminderDialog.setMessage("请耐心等待平台审核，此期间你仍\n可以报名，去看看感兴趣的商单吧", R.color.auth_authorize_activity_0105, 15);
        }

        reminderDialog.setNegativeButton("取消", v -> {
            mActivity.finish();
        });
        if ("apply".equals(fromSource)) {
            reminderDialog.setPositiveButton("去报名", v -> {
                mActivity.finish();
            });
        } else {
            // Outside the "apply" flow, the positive button opens main tab 0 and does not finish
            // this activity itself.
            reminderDialog.setPositiveButton("去首页", v -> {
                ActivityRouter.openMainTab(mContext, 0);
            });
        }
        reminderDialog.show();
    }

}
