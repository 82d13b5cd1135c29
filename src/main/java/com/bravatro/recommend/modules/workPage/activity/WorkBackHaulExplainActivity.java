/*
 * Runs a screen where the user appeals a work's back-haul data: they enter a read count and an
 * explanation, attach one read-count screenshot and a set of further images, then post it all as
 * one request. Picked images are compressed and handed to ImageUploadPresenter, whose per-file
 * callbacks fill pendingImages. Once a batch has finished, uploadUrls registers the resulting URLs
 * under upBackHaulReq.pid for the screenshot or under extraPid for the others, and its reply
 * updates readImg or otherImgList. The shared field uploadType must be set before the picker opens
 * or a registration is sent, because the upload callbacks and the reply read it to choose which
 * slot to change. The originalUploaded and otherUploaded flags decide whether deletes re-register
 * the remaining images or call the file-delete endpoint, and at submit they decide whether the
 * intent's pids replace the generated ones.
 */
package com.bravatro.recommend.modules.workPage.activity;

import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.oss.ImageUploadPresenter;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.UpBackHaulReq;
import com.bravatro.recommend.base.entities.request.UpUrlReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.base.entities.response.UploadUrlRes;
import com.bravatro.recommend.base.entities.response.WorkRes;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.modules.workPage.adapter.WorkBackHaulImgAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.ShowGifDialog;
import com.bravatro.recommend.views.dialog.UpImgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives per-file upload results through ImageUploadPresenter.UploadCallback, and keeps all
 * upload, registration and form state in its own fields for the life of the screen.
 */
public class WorkBackHaulExplainActivity extends BaseActivity implements ImageUploadPresenter.UploadCallback {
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
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.et_readcount)
    EditText etReadcount;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_contentcount)
    TextView tvContentcount;
    @BindView(R.id.et_explain)
    EditText etExplain;
    @BindView(R.id.rl_addimg)
    RelativeLayout rlAddimg;
    @BindView(R.id.rv_otherimg)
    RecyclerView rvOtherimg;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.riv_img)
    RoundedImageView rivImg;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Built lazily on first use and reused afterwards; its pick callback is set again on every
     * show.
     */
    private UpImgDialog upImgDialog;
    public ShowGifDialog gifDialog;

    /**
     * Read from the intent in initView and dereferenced at once, so the screen needs the
     * "workDetails" extra. Its id feeds the pids, the request workId and the upload file names.
     */
    public WorkRes.ResultBean workDetail;
    /**
     * The registered read-count screenshot, or null when there is none. Submit refuses to send
     * while it is null, and it decides which background the submit button gets.
     */
    public UploadUrlRes.ResultBean readImg;
    private WorkBackHaulImgAdapter otherImgAdapter;

    /**
     * Reused for every finished upload batch: onUploadSuccess overwrites its pid and images before
     * each registration. The delete paths build their own local requests instead.
     */
    private UpUrlReq upUrlReq;
    private ImageUploadPresenter uploader;
    /**
     * The body posted by submitExplain. The text watchers keep viewNum and complaintDesc current,
     * and initView fills workId and the generated pids.
     */
    public UpBackHaulReq upBackHaulReq;

    /**
     * The pids passed in by the caller. Submit uses them in place of the generated ones when no
     * registration of that kind succeeded on this screen.
     */
    public String originalPid = "";
    public String otherPid = "";
    /**
     * Set only by a successful screenshot registration in uploadUrls. Once set, deleting the
     * screenshot goes through deleteImage by id instead of an empty re-registration.
     */
    public boolean originalUploaded = false;
    /**
     * Once set, new other-images are registered alone and appended, and deletes go through
     * deleteImage. Before that, each registration carries the whole current list.
     */
    public boolean otherUploaded = false;
    /**
     * -1 until the first action, 1 for the screenshot and 2 for the other images. The upload
     * callbacks and the registration reply read it at the time they run, not at the time the
     * request was made.
     */
    public int uploadType = -1;
    /**
     * After initView this is the same list object as workDetail.explainOtherList, so adding the
     * null slot changes that list too. Later code replaces or clears it.
     */
    public List<UploadUrlRes.ResultBean> otherImgList = new ArrayList<>();
    /**
     * The current upload batch. Each entry's upload flag is null while that file is pending, true
     * after success and false after failure. The picker callbacks rebuild it for every new batch.
     */
    public List<UploadImgRes> pendingImages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // The status bar is made full-screen here, before the layout is inflated; initView then
        // sizes the viewStatus spacer to the status bar height so the toolbar is not drawn
        // underneath it.
        setFullScreenStatusBar();
        return R.layout.activity_work_backhaul_explain;
    }

    @Override
    public void initView() {
        // Without this spacer, the content under the full-screen status bar set in getLayoutId
        // would start at the top edge of the screen.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        workDetail = (WorkRes.ResultBean) getIntent().getSerializableExtra("workDetails");
        readImg = (UploadUrlRes.ResultBean) getIntent().getSerializableExtra("readImgBean");
        // The list comes from the work details rather than a new list, so images already attached
        // to the work show first in the grid.
        otherImgList = workDetail.explainOtherList;
        originalPid = getIntent().getStringExtra("originalPid");
        otherPid = getIntent().getStringExtra("otherPid");
        tvToolbarTitle.setText("我要申述");
        upUrlReq = new UpUrlReq();
        upBackHaulReq = new UpBackHaulReq();
        upBackHaulReq.workId = String.valueOf(workDetail.id);
        upBackHaulReq.viewNum = getIntent().getStringExtra("viewNum");
        // A fresh pid is made on each visit from the work id, a role word and the current time in
        // milliseconds, hashed by Md5Utils. The two calls use different role words, so the
        // screenshot and the other images get separate pids.
        upBackHaulReq.pid = Md5Utils.md5(workDetail.id + "_original_" + System.currentTimeMillis(), "SALT_PLACEHOLDER");
        upBackHaulReq.extraPid = Md5Utils.md5(workDetail.id + "_other_" + System.currentTimeMillis(), "SALT_PLACEHOLDER");
        if (upBackHaulReq.viewNum != null) {
            etReadcount.setText(upBackHaulReq.viewNum);
        }
        // Both a bean and its URL are needed before the screenshot preview is shown; otherwise the
        // add-image tile is shown instead.
        if (readImg != null && readImg.url != null) {
            rlAddimg.setVisibility(View.GONE);
            rlImg.setVisibility(View.VISIBLE);
            ImageLoader.loadImagePriority(context, readImg.url, rivImg, null, null, false);
        } else {
            rlAddimg.setVisibility(View.VISIBLE);
            rlImg.setVisibility(View.GONE);
        }
        // The submit button uses one border drawable while a screenshot is present and another
        // while it is missing. The same test is repeated after every change to readImg.
        tvSubmit.setBackgroundResource(readImg != null ? R.drawable.common_border_ff9d0b_2_5dp : R.drawable.common_border_d9d9d9_2_5dp);
        // A three-column grid is used for the other images. The adapter needs the trailing null
        // that is added next.
        RecyclerViewHelper.createGridLayoutManager(context, rvOtherimg, 3).offsetChildrenHorizontal(0);
        // the trailing null entry is the adapter's add-image slot
        otherImgList.add(null);
        otherImgAdapter = new WorkBackHaulImgAdapter(context, otherImgList);
        rvOtherimg.setAdapter(otherImgAdapter);
        otherImgAdapter.setListener(new WorkBackHaulImgAdapter.OnImageActionListener() {
            @Override
            public void onDelete(int index) {
                // Before the first registration, a delete re-registers every remaining non-null
                // image under extraPid except that index. The reply is handled in the uploadType 2
                // branch of uploadUrls.
                if (otherUploaded) {
                    deleteImage(index);
                    return;
                }
                // Setting type 2 here sends the reply of this re-registration into the
                // other-images branch of uploadUrls. For example, with [A, B, C, null], deleting
                // index 1 sends [A, C], and the reply then replaces the whole list.
                uploadType = 2;
                List<UploadImgRes> arrayList = new ArrayList<>();
                for (int i = 0; i < otherImgList.size(); i++) {
                    if (otherImgList.get(i) != null && index != i) {
                        UploadImgRes uploadImgRes = new UploadImgRes();
                        uploadImgRes.mainPic = 0;
                        uploadImgRes.url = otherImgList.get(i).url;
                        arrayList.add(uploadImgRes);
                    }
                }
                UpUrlReq upUrlReq = new UpUrlReq();
                upUrlReq.pid = upBackHaulReq.extraPid;
                upUrlReq.images = arrayList;
                showLoading(context, null, false);
                uploadUrls(upUrlReq);
            }

            @Override
            public void onAddImage() {
                // The type is set before the dialog opens, so both the gallery limit and the later
                // upload batch treat these as other images.
                uploadType = 2;
                showUpImgDialog();
            }
        });
        // The presenter reports back to this activity through onUploadSuccess and onUploadFailure.
        uploader = new ImageUploadPresenter(context, this);
        tvNotice.setSelected(true);
        // Together these settings make the explanation field a multi-line box that wraps text and
        // starts typing at the top.
        etExplain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etExplain.setGravity(Gravity.TOP);
        etExplain.setSingleLine(false);
        etExplain.setHorizontallyScrolling(false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick() {
        // Each click stream drops any tap that comes within 500 ms of the previous accepted one,
        // so a double tap cannot open two dialogs or send two requests.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            finish();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(ivGuide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            showGifDialog();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(rlAddimg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Type 1 makes the gallery allow a single image, and it makes the finished batch
            // register under pid as the screenshot.
            uploadType = 1;
            showUpImgDialog();
        });
        // A registered screenshot is deleted by its id. Otherwise an empty image list is
        // registered under pid, and the type 1 reply treats the empty request as a removal. If
        // readImg is null nothing is sent, but the click is still tracked.
        com.jakewharton.rxbinding.view.RxView.clicks(rlDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (originalUploaded) {
                deleteImage(-1);
            } else {
                uploadType = 1;
                if (readImg != null) {
                    UpUrlReq upUrlReq = new UpUrlReq();
                    upUrlReq.pid = upBackHaulReq.pid;
                    upUrlReq.images = new ArrayList<>();
                    showLoading(context, null, false);
                    uploadUrls(upUrlReq);
                }
            }
            try {
                JSONObject properties = new JSONObject();
                properties.put("content", "删除");
                EventTracker.track("图片上传组件_点击", "回传截图", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(rivImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            ArrayList<String> arrayList = new ArrayList<>();
            // The viewer opens with only the screenshot URL at position 0. The tap target is
            // visible only while a screenshot is shown.
            arrayList.add(readImg.url);
            ActivityRouter.openImageViewer(context, 0, arrayList);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The checks run in order (screenshot, read count, description), and the first missing
            // item shows its toast and stops the submit.
            if (readImg == null) {
                ToastUtils.showIconToast(null, "请上传带有阅读量的截图");
            } else if (TextUtils.isEmpty(upBackHaulReq.viewNum)) {
                ToastUtils.showIconToast(null, "请输作品入阅读数");
            } else if (TextUtils.isEmpty(upBackHaulReq.complaintDesc)) {
                ToastUtils.showIconToast(null, "请描述您的申述原因");
            } else {
                // A pid whose registration never succeeded here is swapped for the one from the
                // intent, so the request refers to the images the caller already had.
                if (!originalUploaded) {
                    upBackHaulReq.pid = originalPid;
                }
                if (!otherUploaded) {
                    upBackHaulReq.extraPid = otherPid;
                }
                submitExplain();
                EventTracker.track("回传-申诉-点击提交", "回传截图", null);
            }
        });
        etReadcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // strip a leading zero from multi-digit input
                if (etReadcount.toString().length() > 0 && etReadcount.getText().toString().startsWith("0") && etReadcount.getText().toString().length() > 1) {
                    // Calling setText fires this watcher again. For example, "007" becomes "07"
                    // and then "7" in a nested call, and each pass stores the current text in
                    // viewNum.
                    etReadcount.setText(etReadcount.getText().toString().substring(1, etReadcount.getText().toString().length()));
                }
                upBackHaulReq.viewNum = etReadcount.getText().toString();
                EditText editText = etReadcount;
                // setText moves the cursor to the start, so it is moved back to the end of the
                // text.
                editText.setSelection(editText.getText().toString().trim().length());
            }
        });
        etExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the trimmed length out of 500, while complaintDesc keeps the
                // text untrimmed.
                tvContentcount.setText(etExplain.getText().toString().trim().length() + "/500");
                upBackHaulReq.complaintDesc = etExplain.getText().toString();
            }
        });
    }

    /**
     * Posts upBackHaulReq as JSON to the complainReturn path. On success it posts two event codes,
     * opens WorkOpResultActivity with opType 3, tracks the result and closes this screen. When the
     * reply body is null, the only effect is that the loading indicator is dismissed.
     */
    private void submitExplain() {
        showLoading(context, "回传截图...", true);
        com.lzy.okgo.request.base.Request applicationJson = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-venus/koc/execute/work/V1/complainReturn"));
        applicationJson.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) applicationJson;
        bodyRequest.upJson(ApiHelper.toJsonBody(upBackHaulReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> httpResponse) {
                super.onError(httpResponse);
                dismissLoading();
                ToastUtils.showIconToast(R.drawable.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> httpResponse) {
                dismissLoading();
                HttpResultRes httpResultRes = httpResponse.body();
                if (httpResultRes != null) {
                    if (httpResultRes.success) {
                        EventPoster.postCode(1009);
                        EventPoster.postCode(1010);
                        Intent intent = new Intent(context, WorkOpResultActivity.class);
                        intent.putExtra("opType", 3);
                        startActivity(intent);
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("workId", upBackHaulReq.workId);
                            if (!(workDetail == null || workDetail.taskId == null)) {
                                properties.put("taskId", workDetail.taskId);
                            }
                            EventTracker.track("回传截图成功", "回传申述", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    } else {
                        // The message is taken from errorMessage, or from errorMsg when
                        // errorMessage is empty, or left empty when both are missing.
                        String message = "";
                        if (!TextUtils.isEmpty(httpResultRes.errorMessage)) {
                            message = httpResultRes.errorMessage;
                        } else if (!TextUtils.isEmpty(httpResultRes.errorMsg)) {
                            message = httpResultRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.drawable.icon_toast_tip, message);
                    }
                }
            }
        });
    }

    // index -1 deletes the read-count screenshot, otherwise the other image at that index
    private void deleteImage(final int index) {
        // Only the request is sent here; the screen state changes in the success callback, so a
        // failed delete leaves the image shown.
        showLoading(context, null, false);
        // The path ends with the id of the chosen bean, so index must point at a non-null entry, never
        // the trailing add-image slot.
        com.lzy.okgo.request.base.Request delete = com.lzy.okgo.OkGo.delete(ApiHelper.buildUrl("combs/data", "base/fileDelete") + "/" + (index == -1 ? readImg : otherImgList.get(index)).id);
        delete.headers(ApiHelper.buildHeaders());
        delete.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> httpResponse) {
                super.onError(httpResponse);
                dismissLoading();
                ToastUtils.showIconToast(R.drawable.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> httpResponse) {
                dismissLoading();
                HttpResultRes httpResultRes = httpResponse.body();
                if (httpResultRes != null) {
                    if (httpResultRes.success) {
                        // Removing the screenshot also clears the read count, both in the request
                        // and in the field, and passes a null URL to the loader for rivImg. The
                        // originalUploaded flag stays set, so the next registration reply handles
                        // the new screenshot the same way.
                        if (index == -1) {
                            rlAddimg.setVisibility(View.VISIBLE);
                            rlImg.setVisibility(View.GONE);
                            readImg = null;
                            upBackHaulReq.viewNum = "";
                            etReadcount.setText("");
                            ImageLoader.loadImagePriority(context, null, rivImg, null, null, false);
                        } else {
                            // The rebuilt list drops only that index, so the trailing null slot is
                            // kept.
                            ArrayList<UploadUrlRes.ResultBean> arrayList = new ArrayList<>();
                            arrayList.clear();
                            for (int i = 0; i < otherImgList.size(); i++) {
                                if (index != i) {
                                    arrayList.add(otherImgList.get(i));
                                }
                            }
                            otherImgList = arrayList;
                            otherImgAdapter.setData(otherImgList);
                        }
                        // Refreshed on both branches, because only readImg decides the button
                        // state.
                        tvSubmit.setBackgroundResource(readImg != null ? R.drawable.common_border_ff9d0b_2_5dp : R.drawable.common_border_d9d9d9_2_5dp);
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(httpResultRes.errorMessage)) {
                            message = httpResultRes.errorMessage;
                        } else if (!TextUtils.isEmpty(httpResultRes.errorMsg)) {
                            message = httpResultRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.drawable.icon_toast_tip, message);
                    }
                }
            }
        });
    }

    private void showGifDialog() {
        // Built once and reused, and marked non-cancelable each time it is shown.
        if (gifDialog == null) {
            gifDialog = new ShowGifDialog(context);
            gifDialog.build();
        }
        gifDialog.setCancelable(false);
        gifDialog.show();
    }

    private void showUpImgDialog() {
        if (upImgDialog == null) {
            upImgDialog = new UpImgDialog(context);
            upImgDialog.build();
        }
        upImgDialog.setCancelable(true);
        upImgDialog.setTitle("回传申述\n选择符合条件的图片上传");
        // The listener reads uploadType when the user taps, so a gallery pick after a screenshot
        // tap allows only one image.
        upImgDialog.setCallback(new UpImgDialog.OnPickListener() {
            @Override
            public void onOpenPics() {
                pickGallery(uploadType == 1);
            }

            @Override
            public void onOpenCamera() {
                pickCamera();
            }
        });
        upImgDialog.show();
    }

    private void pickCamera() {
        // Opens the camera with Luban compression. The result becomes a new upload batch in the
        // same way as a gallery pick.
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage()).setCompressEngine(new LubanCompressEngine()).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(ArrayList<LocalMedia> arrayList) {
                // This locks the same monitor as the synchronized upload callbacks, so the batch
                // list cannot be rebuilt while a callback is scanning it.
                synchronized (WorkBackHaulExplainActivity.this) {
                    pendingImages.clear();
                    for (int i = 0; i < arrayList.size(); i++) {
                        LocalMedia localMedia = arrayList.get(i);
                        // Picks the file to upload: the cut path when the image was cut but not
                        // compressed, the compressed path when it was compressed, and otherwise
                        // the original path.
                        String cutPath = (!localMedia.isCut() || localMedia.isCompressed()) ? (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) ? localMedia.getCompressPath() : localMedia.getPath() : localMedia.getCutPath();
                        // Files missing on disk are skipped, so they never enter the batch and
                        // never hold up allUploaded.
                        if (new File(cutPath).exists()) {
                            UploadImgRes uploadImgRes = new UploadImgRes();
                            // The name is the work id, the index in the selection and the current
                            // milliseconds, followed by the extension from getFileExtension. The
                            // index keeps names unique within a batch, and onUploadSuccess matches
                            // results by name.
                            uploadImgRes.fileName = workDetail.id + "_" + i + "_" + System.currentTimeMillis() + AppUtils.getFileExtension(cutPath);
                            uploadImgRes.filePath = cutPath;
                            pendingImages.add(uploadImgRes);
                        }
                    }
                }
                // When every file was skipped, no loading indicator is shown and nothing is
                // uploaded.
                if (pendingImages.size() > 0) {
                    showLoading(context, "图片上传...", true);
                }
                for (int i = 0; i < pendingImages.size(); i++) {
                    // Uploads start only after the batch is complete, so a quick callback cannot
                    // find a partial pendingImages list.
                    uploader.uploadFile(pendingImages.get(i).fileName, pendingImages.get(i).filePath);
                }
            }
        });
    }

    private void pickGallery(boolean forScreenshot) {
        // Requires at least one pick and allows 1 image for the screenshot or 9 for the others,
        // with no camera tile and no GIFs, and applies Luban compression.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideImageEngine.getInstance()).setMinSelectNum(1).setMaxSelectNum(forScreenshot ? 1 : 9).isDisplayCamera(false).isPreviewImage(true).isSelectZoomAnim(true).isGif(false).setCompressEngine(new LubanCompressEngine()).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(ArrayList<LocalMedia> arrayList) {
                synchronized (WorkBackHaulExplainActivity.this) {
                    pendingImages.clear();
                    for (int i = 0; i < arrayList.size(); i++) {
                        LocalMedia localMedia = arrayList.get(i);
                        String realPath = localMedia.getRealPath();
                        // Same path choice as the camera flow: the cut path when cut and not
                        // compressed, the compressed path when compressed, and otherwise the
                        // original path.
                        String cutPath = (!localMedia.isCut() || localMedia.isCompressed()) ? (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) ? localMedia.getCompressPath() : localMedia.getPath() : localMedia.getCutPath();
                        Logger.d("文件地址: " + realPath + " :: " + cutPath);
                        if (new File(cutPath).exists()) {
                            UploadImgRes uploadImgRes = new UploadImgRes();
                            uploadImgRes.fileName = workDetail.id + "_" + i + "_" + System.currentTimeMillis() + AppUtils.getFileExtension(cutPath);
                            uploadImgRes.filePath = cutPath;
                            pendingImages.add(uploadImgRes);
                        }
                    }
                }
                if (pendingImages.size() > 0) {
                    showLoading(context, "图片上传...", true);
                }
                for (int i = 0; i < pendingImages.size(); i++) {
                    uploader.uploadFile(pendingImages.get(i).fileName, pendingImages.get(i).filePath);
                }
            }
        });
    }

    /**
     * Registers image URLs under upUrlReq.pid and applies the reply according to the current
     * uploadType. Type 1 sets or clears the screenshot, and type 2 rebuilds the other-image list
     * with its trailing null slot.
     */
    private void uploadUrls(final UpUrlReq upUrlReq) {
        com.lzy.okgo.request.base.Request applicationJson = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("combs/data", "base/uploadUrl"));
        applicationJson.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) applicationJson;
        bodyRequest.upJson(ApiHelper.toJsonBody(upUrlReq));
        bodyRequest.execute(new ApiCallback<UploadUrlRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UploadUrlRes> httpResponse) {
                dismissLoading();
                UploadUrlRes uploadUrlRes = httpResponse.body();
                if (uploadUrlRes != null) {
                    if (uploadUrlRes.success) {
                        if (uploadType == 1) {
                            // An empty request comes only from the screenshot delete tap, so
                            // success here means the screenshot was removed.
                            if (upUrlReq.images == null || upUrlReq.images.size() == 0) {
                                readImg = null;
                                rlAddimg.setVisibility(View.VISIBLE);
                                rlImg.setVisibility(View.GONE);
                                upBackHaulReq.viewNum = "";
                                etReadcount.setText("");
                            } else if (uploadUrlRes.result != null && uploadUrlRes.result.size() > 0) {
                                originalUploaded = true;
                                rlAddimg.setVisibility(View.GONE);
                                rlImg.setVisibility(View.VISIBLE);
                                // The last bean in the result becomes the screenshot. For example,
                                // a result of [X] sets readImg to X and marks originalUploaded.
                                readImg = uploadUrlRes.result.get(uploadUrlRes.result.size() - 1);
                                ImageLoader.loadImagePriority(context, readImg.url, rivImg, null, null, false);
                            }
                            tvSubmit.setBackgroundResource(readImg != null ? R.drawable.common_border_ff9d0b_2_5dp : R.drawable.common_border_d9d9d9_2_5dp);
                        } else if (uploadType == 2) {
                            // After the first registration, onUploadSuccess sends only the new
                            // images, so their beans are appended after the existing non-null
                            // entries and a new null slot is added at the end.
                            if (otherUploaded) {
                                if (uploadUrlRes.result != null && uploadUrlRes.result.size() > 0) {
                                    otherUploaded = true;
                                    ArrayList arrayList = new ArrayList();
                                    for (int i = 0; i < otherImgList.size(); i++) {
                                        if (otherImgList.get(i) != null) {
                                            arrayList.add(otherImgList.get(i));
                                        }
                                    }
                                    // otherImgList and arrayList are the same list here, so addAll
                                    // and add change the list that is then given to the adapter.
                                    otherImgList = arrayList;
                                    arrayList.addAll(uploadUrlRes.result);
                                    otherImgList.add(null);
                                    otherImgAdapter.setData(otherImgList);
                                }
                            } else {
                                // Before the first registration, the request carried every current
                                // image plus the new ones, so the reply replaces the list.
                                otherImgList.clear();
                                if (uploadUrlRes.result != null) {
                                    otherImgList.addAll(uploadUrlRes.result);
                                }
                                otherImgList.add(null);
                                otherImgAdapter.setData(otherImgList);
                                // The list holds the result plus one null, so this is true when
                                // the result has no more beans than were sent. For example,
                                // sending 3 and getting back 3 gives 4 - 3 = 1, so otherUploaded
                                // becomes true.
                                if (otherImgList.size() - upUrlReq.images.size() <= 1) {
                                    otherUploaded = true;
                                }
                            }
                        }
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(uploadUrlRes.errorMessage)) {
                            message = uploadUrlRes.errorMessage;
                        } else if (!TextUtils.isEmpty(uploadUrlRes.errorMsg)) {
                            message = uploadUrlRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.drawable.icon_toast_tip, message);
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<UploadUrlRes> httpResponse) {
                super.onError(httpResponse);
                dismissLoading();
                ToastUtils.showIconToast(R.drawable.icon_toast_error, "网络错误！");
            }
        });
    }

    // the OSS client reports each file on its own thread: one report at a time, so only the batch's last one finishes it
    @Override
    public synchronized void onUploadSuccess(String fileName, String url) {
        // A call with a null fileName matches no entry and only re-checks whether the batch is
        // finished.
        for (int i = 0; i < pendingImages.size(); i++) {
            if (pendingImages.get(i).fileName.equals(fileName)) {
                pendingImages.get(i).url = url;
                pendingImages.get(i).upload = true;
            }
        }
        // once every pending image has a result, register the uploaded ones
        if (allUploaded(pendingImages)) {
            if (filterUploaded(pendingImages).size() > 0) {
                // The same uploadType that chose the picker limit also chooses which pid the batch
                // is registered under.
                upUrlReq.pid = uploadType == 1 ? upBackHaulReq.pid : upBackHaulReq.extraPid;
                upUrlReq.images = new ArrayList<>();
                // Existing other images are sent again only for type 2 before the first
                // registration, because that reply replaces the whole list. For example, existing
                // [A, B, null] plus a new C sends [A, B, C].
                if (!(uploadType != 2 || otherUploaded || otherImgList.size() <= 0)) {
                    for (int i = 0; i < otherImgList.size(); i++) {
                        if (otherImgList.get(i) != null) {
                            UploadImgRes uploadImgRes = new UploadImgRes();
                            uploadImgRes.mainPic = 0;
                            uploadImgRes.url = otherImgList.get(i).url;
                            upUrlReq.images.add(uploadImgRes);
                        }
                    }
                }
                // Only entries that succeeded are added; the failed files are dropped from the
                // registration.
                upUrlReq.images.addAll(filterUploaded(pendingImages));
                uploadUrls(upUrlReq);
                return;
            }
            // Reached when every file in the batch failed, so there is nothing to register.
            dismissLoading();
        }
    }

    @Override
    public synchronized void onUploadFailure(String fileName, String errorMessage) {
        for (int i = 0; i < pendingImages.size(); i++) {
            if (pendingImages.get(i).fileName.equals(fileName)) {
                pendingImages.get(i).upload = false;
            }
        }
        // Java monitors are reentrant, so calling the synchronized onUploadSuccess from inside
        // this synchronized method does not block.
        if (allUploaded(pendingImages) && filterUploaded(pendingImages).size() == 0) {
            dismissLoading();
        } else if (allUploaded(pendingImages)) {
            // the batch is finished with some successes, so the success path registers them
            onUploadSuccess(null, null);
        }
        // The toast is posted to the UI thread because this callback can run on the upload thread.
        runOnUiThread(() -> {
            ToastUtils.showIconToast(null, errorMessage);
        });
    }

    /**
     * Unboxes each upload flag, so it may only be called once allUploaded has returned true and no
     * entry is still null.
     */
    private List<UploadImgRes> filterUploaded(List<UploadImgRes> list) {
        ArrayList<UploadImgRes> arrayList = new ArrayList<>();
        arrayList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).upload) {
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }

    // true when every image has finished, successfully or not
    private boolean allUploaded(List<UploadImgRes> list) {
        // An empty list counts as finished.
        boolean allFinished = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).upload == null) {
                allFinished = false;
            }
        }
        return allFinished;
    }
}
