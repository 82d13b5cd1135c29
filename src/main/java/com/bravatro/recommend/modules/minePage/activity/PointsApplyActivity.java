/*
 * Runs a form for claiming points on a community task: the user picks a task type, writes a reason
 * and attaches one proof image before submitting. initData loads the selectable tasks into
 * communityTasks, and the handlers registered in onClick fill the shared applyRequest as choices
 * are made. A picked image goes through ImageUploadPresenter, whose callbacks store the returned
 * URL in applyRequest and swap the upload area for a preview. The submit button is pink once a
 * task code and an image are both present, gray otherwise, and submitApply posts applyRequest,
 * closing the screen shortly after success.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.PointsApplyReq;
import com.bravatro.recommend.base.entities.request.PointsTaskReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.PointsTaskRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.oss.ImageUploadPresenter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.PointsApplyCodeDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;
import com.bravatro.recommend.wxapi.WeChatUtils;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the upload callback for its own ImageUploadPresenter, so upload results arrive in
 * onUploadSuccess and onUploadFailure below.
 */
public class PointsApplyActivity extends BaseActivity implements ImageUploadPresenter.UploadCallback {

    /* ******************************************************************************************** */
    /*---------------------------------------- @BindView -------------------------------------------*/
    /* ******************************************************************************************** */
    @BindView(R.id.view_status)
    View viewStatus;

    @BindView(R.id.ll_toolbarLeft)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.ll_apply_rule)
    LinearLayout llApplyRule;
    @BindView(R.id.iv_apply_code)
    ImageView ivApplyCode;
    @BindView(R.id.ll_save_img_code)
    LinearLayout llSaveImgCode;

    @BindView(R.id.tv_apply_type)
    TextView tvApplyType;
    @BindView(R.id.ll_apply_type)
    LinearLayout llApplyType;

    @BindView(R.id.et_apply_reason)
    EditText etApplyReason;
    @BindView(R.id.tv_input_count)
    TextView tvInputCount;

    @BindView(R.id.rl_apply_upload)
    RelativeLayout rlApplyUpload;
    @BindView(R.id.riv_apply_img)
    RoundedImageView rivApplyImg;
    @BindView(R.id.rl_apply_img_delete)
    RelativeLayout rlApplyImgDelete;
    @BindView(R.id.rl_apply_img)
    RelativeLayout rlApplyImg;

    @BindView(R.id.tv_apply)
    MediumTextView tvApply;

    /* ******************************************************************************************** */
    /*---------------------------------------- field -----------------------------------------------*/
    /* ******************************************************************************************** */
    public String rationale = "";
    /**
     * Passed to EasyPermissions.requestPermissions when the long-press save finds the permissions
     * missing.
     */
    public int requestCode = 1000;
    /**
     * Checked before opening the image picker and before saving the code image; the same array is
     * what the long-press requests.
     */
    public String[] permissions = new String[]{"", ""};

    /**
     * Created and built on the first task-type tap and reused afterwards, so later taps only
     * refresh its data and listener.
     */
    public PointsApplyCodeDialog applyCodeDialog;

    /**
     * Built in initView with this activity as its callback; pickAndUploadImage hands it the chosen
     * local file.
     */
    public ImageUploadPresenter uploadPresenter;

    /**
     * Body for the task list request; initData sets its query type before loadPointsTasks
     * serializes it.
     */
    public PointsTaskReq taskRequest = new PointsTaskReq();
    /**
     * Tasks offered in the type dialog; the dialog's selection index points into this list, and
     * while it is empty the type row ignores taps.
     */
    public List<PointsTaskRes.ResultBean.DailyTaskListBean> communityTasks = new ArrayList<>();

    /**
     * Accumulates the form as the user edits it: reason from the text watcher, task code from the
     * type dialog and image URLs from upload success; submitApply serializes it as it stands.
     */
    public PointsApplyReq applyRequest = new PointsApplyReq();

    /* ******************************************************************************************** */
    /*---------------------------------------- lifecycle -------------------------------------------*/
    /* ******************************************************************************************** */
    @Override
    public void initData() {
        // The image list starts empty rather than null because the click handlers and the upload
        // callback call size(), clear() or add() on it without a null check.
        applyRequest.applyReasonImgList = new ArrayList<>();

        // Set before the request is built, since loadPointsTasks serializes taskRequest at the
        // moment it is called.
        taskRequest.creditTaskQueryType = 2;
        loadPointsTasks();
    }

    @Override
    public void initView() {
        // 状态栏占位高度
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        tvToolbarTitle.setText("");

        uploadPresenter = new ImageUploadPresenter(context, this);

        // These four calls together make the reason box wrap onto several lines with text starting
        // at the top, instead of scrolling sideways on a single line.
        etApplyReason.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etApplyReason.setGravity(Gravity.TOP);
        etApplyReason.setSingleLine(false);
        etApplyReason.setHorizontallyScrolling(false);
        etApplyReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the trimmed text into the request on every edit, so the request always
                // matches the box and never holds leading or trailing spaces.
                applyRequest.applyReason = etApplyReason.getText().toString().trim();
                // The counter shows the trimmed length against 50 but does not limit input; for
                // example, typing "  hello " shows 5/50.
                tvInputCount.setText(etApplyReason.getText().toString().trim().length() + "/50");
            }
        });

        // Loads the code image into a 76 dp square; the long-press save later snapshots this view,
        // so it captures whatever has loaded by then.
        ImageLoader.loadImagePriority(context, "https://assets.example/Android/images/icon_auth_customer.png",
                ivApplyCode, DensityUtils.dp2px(context, 76.0F), DensityUtils.dp2px(context, 76.0F), true);
    }

    @Override
    public void onClick() {
        // Every handler here uses throttleFirst(500 ms): the first tap passes and further taps
        // within the next half second are dropped, which keeps double taps from opening two
        // dialogs or sending two requests.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());

        // Opens the points-rule applet page with type=2 as its query.
        com.jakewharton.rxbinding.view.RxView.clicks(llApplyRule).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid ->
                FinClipLauncher.launchApplet(context, "subPackage/community/pointsRule/index", "type=2"));

        com.jakewharton.rxbinding.view.RxView.clicks(llApplyType).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Does nothing until loadPointsTasks has filled the list, so a tap before the response
            // arrives or after a failed load is ignored.
            if (communityTasks.size() > 0) {
                if (applyCodeDialog == null) {
                    applyCodeDialog = new PointsApplyCodeDialog(context);
                    applyCodeDialog.build();
                }
                applyCodeDialog.setCancelable(true);
                applyCodeDialog.setData(communityTasks);
                // The listener receives the chosen position in communityTasks, the same list the
                // dialog was just given, and records that task's name on screen and its code in
                // the request.
                applyCodeDialog.setListener(v -> {
                    tvApplyType.setText(String.valueOf(communityTasks.get(v).creditTaskName));
                    applyRequest.creditTaskCode = communityTasks.get(v).creditTaskCode;
                    // The button looks active (pink, white text) only when an image URL exists and
                    // a task code is set, and gray otherwise; the same check recurs after delete
                    // and upload, and it is only visual, since the submit handler validates again.
                    if (applyRequest.applyReasonImgList.size() > 0 && !TextUtils.isEmpty(applyRequest.creditTaskCode)) {
                        tvApply.setBackgroundResource(R.mipmap.icon_btn_unit_pink_button118);
                        tvApply.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        tvApply.setBackgroundResource(R.mipmap.icon_btn_unit_gray_button118);
                        tvApply.setTextColor(context.getResources().getColor(R.color.colorPrimaryBG));
                    }
                });
                applyCodeDialog.show();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(rlApplyUpload).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // With permissions granted the picker opens directly; otherwise an explanation dialog
            // appears whose positive button calls pickAndUploadImage and whose negative button
            // just closes it.
            if (EasyPermissions.hasPermissions(context, permissions)) {
                pickAndUploadImage();
            } else {
                DefaultDialog dialog_camera_permission = new DefaultDialog(activity);
                dialog_camera_permission.build();
                dialog_camera_permission.setCancelable(true);
                dialog_camera_permission.setTitle("权限使用说明");
                dialog_camera_permission.setMessage("需要申请相机、存储权限，用于拍照及相册图片上传以申请积分服务！", R.color.la8TextColor, 14);
                dialog_camera_permission.setPositiveButton("", v -> pickAndUploadImage());
                dialog_camera_permission.setNegativeButton("", v -> {
                });
                dialog_camera_permission.show();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(rivApplyImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (applyRequest.applyReasonImgList.size() > 0) {
                // Opens the full-screen viewer at position 0 of the stored URL list.
                ActivityRouter.openImageViewer(context, 0, applyRequest.applyReasonImgList);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(rlApplyImgDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (applyRequest.applyReasonImgList.size() > 0) {
                // Clearing the list means the style check that follows always takes the gray
                // branch; the upload area then reappears so a new image can be chosen.
                applyRequest.applyReasonImgList.clear();
                if (applyRequest.applyReasonImgList.size() > 0 && !TextUtils.isEmpty(applyRequest.creditTaskCode)) {
                    tvApply.setBackgroundResource(R.mipmap.icon_btn_unit_pink_button118);
                    tvApply.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tvApply.setBackgroundResource(R.mipmap.icon_btn_unit_gray_button118);
                    tvApply.setTextColor(context.getResources().getColor(R.color.colorPrimaryBG));
                }
                rlApplyImg.setVisibility(View.GONE);
                rlApplyUpload.setVisibility(View.VISIBLE);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvApply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Checks run in order: a missing task code is reported first, then a missing image,
            // and the request is sent only when both are present.
            if (TextUtils.isEmpty(applyRequest.creditTaskCode)) {
                ToastUtils.showResultToast(null, "");
            } else if (applyRequest.applyReasonImgList.size() == 0) {
                ToastUtils.showResultToast(null, "请上传图片证明");
            } else {
                submitApply();
            }
        });

        // Long press, not tap: with permissions it snapshots the code image, saves it through
        // AppUtils.saveBitmap, then shows a dialog whose positive button opens WeChat to scan the
        // saved picture. Without permissions it only requests them, so the user must long-press
        // again after granting.
        com.jakewharton.rxbinding.view.RxView.longClicks(llSaveImgCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (EasyPermissions.hasPermissions(context, permissions)) {
                Bitmap bitmap = AppUtils.viewToBitmap(ivApplyCode);
                AppUtils.saveBitmap(context, bitmap, true, false);

                WarmReminderDialog dialog = new WarmReminderDialog(context);
                dialog.initView();
                dialog.setCancelable(true);
                dialog.setTitle("");
                dialog.setMessage("前往打开 \"微信-扫一扫\" 相册图片添加企微", R.color.colorPrimary, 16);
                dialog.setPositiveButton("", v -> WeChatUtils.openWeChatApp(context));
                dialog.setNegativeButton("", v -> {
                });
                dialog.show();
            } else {
                EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
            }
        });

    }

    @Override
    public int getLayoutId() {
        // Sets the full-screen status bar before returning the layout; initView then sizes
        // viewStatus to the status bar height to fill the space it leaves.
        setFullScreenStatusBar();
        return R.layout.activity_points_apply;
    }

    /* ******************************************************************************************** */
    /*----------------------------------------- interface ------------------------------------------*/
    /* ******************************************************************************************** */
    @Override
    public void onUploadSuccess(String fileName, String url) {
        // Only a non-empty URL starting with http is stored; anything else is dropped without a
        // message, though the loading indicator is still dismissed below. The UI work goes through
        // runOnUiThread because this callback may arrive off the main thread.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            runOnUiThread(() -> {
                ImageLoader.loadImagePriority(context, url, rivApplyImg, DensityUtils.dp2px(context, 110.0F), DensityUtils.dp2px(context, 110.0F), true);
                // The upload area is hidden right after this and only delete shows it again after
                // clearing the list, so in normal use the list holds one URL at a time.
                applyRequest.applyReasonImgList.add(url);

                if (applyRequest.applyReasonImgList.size() > 0 && !TextUtils.isEmpty(applyRequest.creditTaskCode)) {
                    tvApply.setBackgroundResource(R.mipmap.icon_btn_unit_pink_button118);
                    tvApply.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tvApply.setBackgroundResource(R.mipmap.icon_btn_unit_gray_button118);
                    tvApply.setTextColor(context.getResources().getColor(R.color.colorPrimaryBG));
                }
                rlApplyImg.setVisibility(View.VISIBLE);
                rlApplyUpload.setVisibility(View.GONE);
            });
        }
        dismissLoading();
    }

    @Override
    public void onUploadFailure(String fileName, String errorMsg) {
        // Closes the indicator opened in pickAndUploadImage, then shows the presenter's error text
        // on the main thread.
        dismissLoading();
        runOnUiThread(() -> ToastUtils.showResultToast(null, errorMsg));
    }

    /* ******************************************************************************************** */
    /*----------------------------------------- function ------------------------------------------*/
    /* ******************************************************************************************** */

    private void pickAndUploadImage() {
        // Opens the gallery for exactly one still image (GIFs off, camera tile shown, preview on)
        // and runs the pick through LubanCompressEngine before the result callback.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .isGif(false)
                .setCompressEngine(new LubanCompressEngine(1024 * 20))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Ends up holding the last existing file in the result; with a one-image
                        // limit that is the single pick, or null if its file is missing.
                        UploadImgRes uploadImgRes = null;
                        for (int i = 0; i < result.size(); i++) {
                            String path;
                            LocalMedia media = result.get(i);
                            // Chooses the file to upload: a cropped but uncompressed pick uses its
                            // crop path, any compressed pick uses its compressed path, and an
                            // untouched pick uses its real path.
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getRealPath();
                            }

                            // A missing file only shows a toast and leaves uploadImgRes null, so
                            // no upload starts and no loading indicator appears.
                            if (new File(path).exists()) {
                                uploadImgRes = new UploadImgRes();
                                String ext = AppUtils.getFileExtension(path);
                                // The name joins the index, the current millisecond time and
                                // whatever getFileExtension returns, with no separator before the
                                // extension; index 0 gives points_apply_0_ followed by the time
                                // and extension.
                                String fileName = "points_apply_" + i + "_" + System.currentTimeMillis() + ext;
                                uploadImgRes.fileName = fileName;
                                uploadImgRes.filePath = path;
                            } else {
                                ToastUtils.showResultToast(null, "文件地址不存在！");
                            }
                        }
                        if (uploadImgRes != null) {
                            // The indicator opened here is closed by onUploadSuccess or
                            // onUploadFailure.
                            showLoading(context, null, false);
                            uploadPresenter.uploadFile(uploadImgRes.fileName, uploadImgRes.filePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Posts taskRequest to the task list endpoint; a successful response replaces communityTasks
     * only when it carries a non-empty community list, so an empty result keeps whatever was
     * loaded before. Errors show a toast and leave the list unchanged.
     */
    private void loadPointsTasks() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("", "koc-halley/koc/credit/task/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        // OkGo.post returns a PostRequest, so this cast is what exposes upJson for sending the
        // JSON body.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(taskRequest));
        bodyRequest.execute(new ApiCallback<PointsTaskRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PointsTaskRes> response) {
                super.onError(response);
                ToastUtils.showResultToast(R.mipmap.icon_toast_failure, "");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PointsTaskRes> response) {
                PointsTaskRes entity = response.body();
                if (entity != null) {
                    if (entity.success) {
                        if (entity.result != null && entity.result.communityTaskList != null && entity.result.communityTaskList.size() > 0) {
                            communityTasks.clear();
                            communityTasks.addAll(entity.result.communityTaskList);
                        }
                    } else {
                        if (!TextUtils.isEmpty(entity.errorMessage)) {
                            ToastUtils.showResultToast(null, entity.errorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the current applyRequest to the community task apply endpoint, with a loading
     * indicator shown for the duration of the call.
     */
    private void submitApply() {
        showLoading(context, "", true);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("", "koc-halley/koc/credit/community/task/V1/apply"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(applyRequest));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                ToastUtils.showResultToast(R.mipmap.icon_toast_failure, "");
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes entity = response.body();
                if (entity != null) {
                    if (entity.success) {
                        ToastUtils.showResultToast(null, "提交成功，正在审核中");
                        // Closing 2300 ms later leaves the success toast on screen before the
                        // activity goes away; on any non-success result the form stays open for
                        // another try.
                        new Handler().postDelayed(() -> PointsApplyActivity.this.finish(), 2300);
                    } else {
                        if (!TextUtils.isEmpty(entity.errorMessage)) {
                            ToastUtils.showResultToast(null, entity.errorMessage);
                        }
                    }
                }
                // Dismissed on every success-path outcome, including a null body or a failure
                // flag.
                dismissLoading();
            }
        });
    }
}
