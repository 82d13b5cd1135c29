/*
 * Collects a homepage link and one screenshot for platform code 3 or 5, then submits them as a
 * two-step verification request. The link comes from the clipboard, either through the paste
 * button or a prompt shown on resume, and is stored in launchReq.homePage. The screenshot goes
 * through pickImage, then the uploader, then onUploadSuccess, then uploadUrl, which stores the
 * server pid in launchReq.pid. Submitting needs both fields: launchAuth posts launchReq, copies
 * the returned record id into authReq, and then calls startAuth. The shared request objects,
 * uploadImg and uploadResult carry state between these steps.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.AuthReq;
import com.bravatro.recommend.base.entities.request.LaunchAuthReq;
import com.bravatro.recommend.base.entities.request.UpUrlReq;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.base.entities.response.UploadUrlRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.oss.ImageUploadPresenter;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the upload callback so that the ImageUploadPresenter created in initView can report
 * back through onUploadSuccess and onUploadFailure.
 */
public class AuthOfXHSActivity extends BaseActivity implements ImageUploadPresenter.UploadCallback {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;

    @BindView(R.id.iv_guide_01)
    CircleImageView civPlatform01;
    @BindView(R.id.ll_guide_01)
    LinearLayout llGuide01;
    @BindView(R.id.iv_guide_02)
    CircleImageView civPlatform02;
    @BindView(R.id.ll_guide_02)
    LinearLayout llGuide02;
    @BindView(R.id.tv_paste)
    TextView tvPaste;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.iv_img)
    RoundedImageView rivImg;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.rl_addimg)
    RelativeLayout rlAddimg;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.view_status)
    View viewStatus;

    /**
     * Read from the intent extra "platform" in initView. With the default -1 the title and icons
     * stay as in the layout, and no platform-specific toast or clipboard prompt is shown.
     */
    public int platform = -1;// 3 红某书，5 逛逛
    public String from = "";// 来源，"apply" 时引导去报名
    /**
     * Copied into authReq only when the intent supplied a value other than -1.
     */
    public int cancelPlatformId = -1;// 需要取消的平台id，-1 表示没有

    /**
     * Created lazily and shared by both result dialogs, each of which reconfigures it before
     * showing.
     */
    public WarmReminderDialog warmDialog;

    /**
     * Sent as the pid of every UpUrlReq from this screen instance. initView sets it once from a
     * timestamp-based name, so each new opening of the screen gets a different value.
     */
    public String editId = ""; // 提交图片url时使用的pid
    /**
     * Holds homePage and pid, and both must be non-empty before submit calls launchAuth.
     * platformType and authMode are filled in initView.
     */
    public LaunchAuthReq launchReq = new LaunchAuthReq();
    /**
     * authRecordId is filled from the launchAuth response just before startAuth posts this object.
     */
    public AuthReq authReq = new AuthReq();
    public ImageUploadPresenter uploader;
    /**
     * The file chosen in the last pick, reset at the start of each pick. onUploadSuccess adds its
     * remote url before it is sent to uploadUrl.
     */
    public UploadImgRes uploadImg;
    /**
     * The server record of the uploaded screenshot. Its id is used for deletion and its url for
     * preview, and it is set back to null after a successful delete.
     */
    public UploadUrlRes.ResultBean uploadResult;

    /**
     * Built once on first use and reconfigured on each later clipboard prompt.
     */
    public DefaultDialog linkDialog;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_auth_of_xhs;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the status bar height so the content sits below the status
        // bar in full-screen mode.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(context));

        platform = getIntent().getIntExtra("platform", -1);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            from = getIntent().getStringExtra("from");
        }
        cancelPlatformId = getIntent().getIntExtra("cancelPlatformId", -1);
        // Only codes 3 and 5 get a title and icons; both guide icons use the same image.
        if (platform == 3) {
            tvToolbarTitle.setText("红某书名片认证");
            civPlatform01.setImageResource(R.mipmap.icon_activitycenter_amount);
            civPlatform02.setImageResource(R.mipmap.icon_activitycenter_amount);
        } else if (platform == 5) {
            tvToolbarTitle.setText("逛逛名片认证");
            civPlatform01.setImageResource(R.mipmap.icon_activity_nd);
            civPlatform02.setImageResource(R.mipmap.icon_activity_nd);
        }
        // Passing this as the callback means upload results arrive in onUploadSuccess or
        // onUploadFailure.
        uploader = new ImageUploadPresenter(activity, this);
        // For example, a millisecond time of 1700000000000 gives the name
        // "auth_edit_1700000000000", which is then hashed by Md5Utils with a fixed second
        // argument.
        String uuidName = "auth_edit_" + System.currentTimeMillis();
        editId = Md5Utils.md5(uuidName, "examplecorp");
        // Both requests use authMode 4, and startAuth also sends this value in its tracking event.
        launchReq.authMode = 4;
        launchReq.platformType = platform;
        authReq.authMode = 4;
        if (cancelPlatformId != -1) {
            authReq.cancelPlatformId = cancelPlatformId;
        }

    }

    @Override
    public void onClick() {
        // throttleFirst(500 ms) passes the first tap and drops any further taps within the next
        // 500 ms, so a double tap cannot finish twice, open two screens or send two requests.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unused -> finish());

        // Opens the first guide with authMode 1 and type 0. The second guide sends authMode 3 and
        // no type extra.
        com.jakewharton.rxbinding.view.RxView.clicks(llGuide01).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unused -> {
            Intent intent = new Intent(context, KocGuideImgActivity.class);
            intent.putExtra("platform", platform);
            intent.putExtra("authMode", 1);
            intent.putExtra("type", 0);
            startActivity(intent);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llGuide02).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unused -> {
            Intent intent = new Intent(context, KocGuideImgActivity.class);
            intent.putExtra("platform", platform);
            intent.putExtra("authMode", 3);
            startActivity(intent);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvPaste).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unusedView -> {
            // The clipboard is read twice, once for the check and once for the value. An empty
            // clipboard leaves the current homePage unchanged and shows a hint for the platform.
            if (!TextUtils.isEmpty(AppUtils.getClipboardText(activity))) {
                launchReq.homePage = AppUtils.getClipboardText(activity);
                tvLink.setText(launchReq.homePage);
            } else {
                if (platform == 3) {
                    ToastUtils.showIconToast(null, "请先复制红某书的主页链接哦~");
                } else if (platform == 5) {
                    ToastUtils.showIconToast(null, "请先复制逛逛的主页链接哦~");
                }
            }

            // Only the submit button's background changes here. The submit click handler rechecks
            // both fields on its own, so this style is a visual cue and does not gate anything.
            if (!TextUtils.isEmpty(launchReq.homePage) && !TextUtils.isEmpty(launchReq.pid)) {
                tvAuth.setBackgroundResource(R.drawable.shape_button_02);
            } else {
                tvAuth.setBackgroundResource(R.drawable.shape_button_01);
            }
        });

        // 上传图片
        com.jakewharton.rxbinding.view.RxView.clicks(rlAddimg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unused -> pickImage());
        // 图片预览
        com.jakewharton.rxbinding.view.RxView.clicks(rivImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unused -> {
            // The image viewer gets a one-element list starting at index 0, built from the
            // uploaded record's url.
            ArrayList<String> urls = new ArrayList<>();
            urls.add(uploadResult.url);
            ActivityRouter.openImageViewer(activity, 0, urls);
        });
        // 图片删除
        com.jakewharton.rxbinding.view.RxView.clicks(rlDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Delete does nothing until an upload has produced a server record.
                if (uploadResult != null) {
                    deleteImage();
                }
            }
        });
        // 提交认证申请
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuth).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unused -> {
            // When both fields are empty, both hint toasts are shown one after the other.
            if (TextUtils.isEmpty(launchReq.homePage) || TextUtils.isEmpty(launchReq.pid)) {
                if (TextUtils.isEmpty(launchReq.homePage)) {
                    if (platform == 3) {
                        ToastUtils.showIconToast(null, "请复制并粘贴红某书主页链接哦~");
                    } else if (platform == 5) {
                        ToastUtils.showIconToast(null, "请复制并粘贴逛逛主页链接哦~");
                    }
                }
                if (TextUtils.isEmpty(launchReq.pid)) {
                    if (platform == 3) {
                        ToastUtils.showIconToast(null, "请上传红某书主页截图哦~");
                    } else if (platform == 5) {
                        ToastUtils.showIconToast(null, "请上传逛逛主页截图哦~");
                    }
                }
            } else {
                launchAuth();
            }
        });
        // Tracks the link text so the paste label switches to the re-paste wording once any
        // non-blank text is present.
        tvLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvPaste.setText(tvLink.getText().toString().trim().length() > 0 ? "重新粘贴" : "点击粘贴");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from another app after copying a link triggers the
        // prompt.
        checkClipboardLink();
    }

    // 检查粘贴板里的内容，并确认是否粘贴
    private void checkClipboardLink() {
        // A Handler built without a looper uses the current thread's looper, which here is the
        // main thread because onResume runs there. The check runs 300 ms later.
        new Handler().postDelayed(() -> {
            String clipboard = AppUtils.getClipboardText(activity);
            // Skips the prompt when the clipboard already equals the stored link, so an accepted
            // link is not offered again on the next resume.
            if (!clipboard.equals(launchReq.homePage)
                    && !TextUtils.isEmpty(clipboard)) {
                if (platform == 3) { // 红某书
                    // Matching is a plain substring test on the clipboard text, not URL parsing,
                    // so any copied text containing one of these substrings triggers the prompt.
                    if (clipboard.contains("xiaohongshu")
                            || clipboard.contains("xhs")) {
                        // The same dialog instance is reused, and its title, message and both
                        // buttons are reset each time, so the positive action always captures the
                        // current clipboard value.
                        if (linkDialog == null) {
                            linkDialog = new DefaultDialog(activity).build();
                        }
                        linkDialog.setCancelable(true);
                        linkDialog.setTitle("识别到红某书主页链接");
                        linkDialog.setMessage("是否粘贴？", R.color.font_new_009A, 16);
                        linkDialog.setNegativeButton("不粘贴", view -> {
                        });
                        linkDialog.setPositiveButton("粘贴", v -> {
                            launchReq.homePage = clipboard;
                            tvLink.setText(clipboard);
                        });
                        linkDialog.show();
                    }
                } else if (platform == 5) { // 逛逛
                    // Platform 5 uses a single, shorter substring test.
                    if (clipboard.contains("tb")) {
                        if (linkDialog == null) {
                            linkDialog = new DefaultDialog(activity).build();
                        }
                        linkDialog.setCancelable(true);
                        linkDialog.setTitle("识别到逛逛主页链接");
                        linkDialog.setMessage("是否粘贴？", R.color.font_new_009A, 16);
                        linkDialog.setNegativeButton("不粘贴", view -> {
                        });
                        linkDialog.setPositiveButton("粘贴", v -> {
                            launchReq.homePage = clipboard;
                            tvLink.setText(clipboard);
                        });
                        linkDialog.show();
                    }
                }

            }
        }, 300);
    }

    // 删除已上传的截图
    private void deleteImage() {
        showLoading(activity, null, false);
        // The delete URL is the fileDelete path followed by "/" and the server record id from
        // uploadResult.
        String url = ApiHelper.buildUrl("combs/data", "base/fileDelete") + "/" + uploadResult.id;
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.delete(url);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes body = response.body();
                // On success, state is cleared so that pid is empty, submit looks disabled and the
                // add tile replaces the thumbnail. A null body only dismisses the loading
                // indicator.
                if (body != null) {
                    if (body.success) {
                        uploadResult = null;
                        launchReq.pid = null;
                        tvAuth.setBackgroundResource(R.drawable.shape_button_01);
                        rlImg.setVisibility(View.GONE);
                        rlAddimg.setVisibility(View.VISIBLE);
                    } else {
                        // The error text falls back from errorMessage to errorMsg, and then to an
                        // empty string when both are empty.
                        ToastUtils.showIconToast(null, !TextUtils.isEmpty(body.errorMessage) ? body.errorMessage :
                                (!TextUtils.isEmpty(body.errorMsg) ? body.errorMsg : ""));
                    }
                }
            }
        });
    }

    // 选择图片
    private void pickImage() {
        // Opens the gallery for exactly one still image, with no camera entry and no GIFs. Images
        // go through LubanCompressEngine, built with 10 * 1024, before the result is delivered.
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
                        // With min and max selection both 1 this loop runs once; uploadImg is only
                        // set when the chosen file exists on disk.
                        uploadImg = null;
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            // A cut image that was not compressed uses the cut path, any
                            // compressed image uses the compressed path whether or not it was cut,
                            // and all other images use the real path.
                            String path = media.isCut() && !media.isCompressed() ? media.getCutPath() :
                                    (media.isCompressed() || (media.isCut() && media.isCompressed()) ? media.getCompressPath() : media.getRealPath());
                            if (new File(path).exists()) {
                                uploadImg = new UploadImgRes();
                                // For index 0 at time 1700000000000, the name is
                                // "authhomelinkimg_0_1700000000000" followed by the suffix that
                                // AppUtils derives from the path.
                                uploadImg.fileName = "authhomelinkimg_" + i + "_" + System.currentTimeMillis() + AppUtils.getFileSuffix(path);
                                uploadImg.filePath = path;
                            } else {
                                ToastUtils.showIconToast(null, "文件地址不存在！");
                            }
                        }
                        // The loading indicator opened here is closed later by onUploadFailure, by
                        // onUploadSuccess on a bad url, or by the uploadUrl callbacks.
                        if (uploadImg != null) {
                            showLoading(activity, null, false);
                            uploader.uploadFile(uploadImg.fileName, uploadImg.filePath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    // 图片上传成功后提交图片url
    private void uploadUrl(UpUrlReq req) {
        String url = ApiHelper.buildUrl("combs/data", "base/uploadUrl");
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(url);
        request.headers(ApiHelper.buildHeaders());
        // The cast to PostRequest is what allows upJson on the request created by OkGo.post. The
        // three POST helpers in this class all follow this pattern.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(req));
        bodyRequest.execute(new ApiCallback<UploadUrlRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<UploadUrlRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UploadUrlRes> response) {
                dismissLoading();
                UploadUrlRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        // Only the first returned record is used. A successful response with an
                        // empty result list leaves the screen unchanged.
                        if (body.result != null && body.result.size() > 0) {
                            uploadResult = body.result.get(0);
                            launchReq.pid = uploadResult.pid;
                            // launchReq.pid is set even when the url is empty, but in that case
                            // the add tile stays visible and no thumbnail is shown.
                            if (!TextUtils.isEmpty(uploadResult.url)) {
                                // 更新图片
                                ImageLoader.loadImage(activity, body.result.get(0).url, rivImg, null, null);
                                rlAddimg.setVisibility(View.GONE);
                                rlImg.setVisibility(View.VISIBLE);
                            }

                            // This is the same readiness check as the paste handler, since an
                            // upload can finish before or after a link is pasted.
                            if (!TextUtils.isEmpty(launchReq.homePage) && !TextUtils.isEmpty(launchReq.pid)) {
                                tvAuth.setBackgroundResource(R.drawable.shape_button_02);
                            } else {
                                tvAuth.setBackgroundResource(R.drawable.shape_button_01);
                            }
                        }
                    } else {
                        ToastUtils.showIconToast(null, !TextUtils.isEmpty(body.errorMessage) ? body.errorMessage :
                                (!TextUtils.isEmpty(body.errorMsg) ? body.errorMsg : ""));
                    }
                }
            }
        });
    }

    // 发起认证申请，拿到认证记录id后开始认证
    public void launchAuth() {
        // This indicator is dismissed in both callbacks before startAuth opens its own.
        showLoading(activity, null, false);
        String url = ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/launchAuth");
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(url);
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(launchReq));
        bodyRequest.execute(new ApiCallback<AuthCodeRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                dismissLoading();
                AuthCodeRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        // The second step runs only when an id comes back. A success without an id
                        // just closes the loading indicator.
                        if (body.result != null && body.result.id != null) {
                            authReq.authRecordId = body.result.id;
                            startAuth();
                        }
                    } else {
                        ToastUtils.showIconToast(null, !TextUtils.isEmpty(body.errorMessage) ? body.errorMessage :
                                (!TextUtils.isEmpty(body.errorMsg) ? body.errorMsg : ""));
                    }
                }
            }
        });
    }


    // 发起认证
    public void startAuth() {
        // Unlike the earlier calls, this indicator shows text and is cancelable.
        showLoading(activity, "发起认证...", true);
        String url = ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/startAuth");
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(url);
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(authReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                // On success the loading indicator is dismissed only at the end, after the dialog
                // and tracking code run, and this also happens when the body is null.
                HttpResultRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        // Chooses the dialog by whether AppUtils.isNumeric accepts the decimal
                        // text of cancelPlatformId, which is "-1" when the intent supplied none.
                        if (AppUtils.isNumeric(String.valueOf(authReq.cancelPlatformId))) {
                            showAuthDoneDialog();
                        } else {
                            showCardCreatedDialog();
                        }

                        // Two numeric event codes are posted on each successful start.
                        EventPoster.postCode(1021);
                        EventPoster.postCode(1002);

                        // The tracking payload carries a platform label for codes 3 and 5 plus
                        // authMode, and the current toolbar title is passed alongside it. A
                        // JSONException is only printed, after the dialog has already been shown.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            if (platform == 3) {
                                jsonObject.put("content", "红某书");
                            } else if (platform == 5) {
                                jsonObject.put("content", "逛逛");
                            }
                            jsonObject.put("authMode", authReq.authMode);
                            EventTracker.track("card_social_auth_success_event", tvToolbarTitle.getText().toString(), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showIconToast(null, !TextUtils.isEmpty(body.errorMessage) ? body.errorMessage :
                                (!TextUtils.isEmpty(body.errorMsg) ? body.errorMsg : ""));
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside, so its single button, which
     * finishes the screen, is the only way out.
     */
    private void showAuthDoneDialog() {
        if (warmDialog == null) {
            WarmReminderDialog dialog = new WarmReminderDialog(activity);
            dialog.initView();
            warmDialog = dialog;
        }
        warmDialog.setCancelable(false);
        warmDialog.setIcon(R.mipmap.icon_submitted_success);
        warmDialog.setTitle("认证方式已更新");
        warmDialog.setMessage("平台预计4小时反馈结果，\n请耐心等待～", R.color.font_new_000, 16);
        warmDialog.setPositiveButton("查看名片", view -> {
            finish();
        });
        warmDialog.show();
    }

    /**
     * Reuses warmDialog but does not reset its icon, so an icon set earlier by the other dialog
     * would remain.
     */
    private void showCardCreatedDialog() {
        if (warmDialog == null) {
            WarmReminderDialog dialog = new WarmReminderDialog(activity);
            dialog.initView();
            warmDialog = dialog;
        }
        warmDialog.setCancelable(false);
        warmDialog.setTitle("名片已创建");
        // The "apply" source gets a shorter message and a positive button that simply finishes,
        // returning to the caller.
        if ("apply".equals(from)) {
            warmDialog.setMessage("请耐心等待平台审核， \n此期间你仍可以报名商单哦", R.color.font_new_000, 15);
        } else {
            warmDialog.setMessage("请耐心等待平台审核，此期间你仍\n可以报名，去看看感兴趣的商单吧", R.color.font_new_000, 15);
        }
        warmDialog.setNegativeButton("取消", view -> {
            finish();
        });
        if ("apply".equals(from)) {
            warmDialog.setPositiveButton("去报名", view -> {
                finish();
            });
        } else {
            warmDialog.setPositiveButton("去首页", view -> {
                // Opens main tab 0 without finishing this screen.
                ActivityRouter.openMainTab(activity, 0);
            });
        }
        warmDialog.show();
    }

    // 上传图片，获取到url
    @Override
    public void onUploadSuccess(String fileName, String presentUrl) {
        // Only a non-empty url starting with "http" moves on to uploadUrl. Anything else closes
        // the loading indicator silently. uploadImg was set in pickImage before the upload
        // started.
        if (!TextUtils.isEmpty(presentUrl) && presentUrl.startsWith("http")) {
            uploadImg.url = presentUrl;
            UpUrlReq upUrlReq = new UpUrlReq();
            // Every image sent from this screen instance shares the pid generated in initView.
            upUrlReq.pid = editId;
            upUrlReq.images = new ArrayList<>();
            upUrlReq.images.add(uploadImg);
            uploadUrl(upUrlReq); // 上传url 更新图片
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onUploadFailure(String fileName, String message) {
        dismissLoading();
        // The toast is posted through runOnUiThread so it appears on the main thread whichever
        // thread delivers this callback.
        runOnUiThread(() -> ToastUtils.showIconToast(null, message));
    }
}
