/*
 * Lets the user return proof screenshots for one work item: a main screenshot showing its view or
 * play count, any number of extra screenshots, and the count itself, which are then submitted
 * together. initData reads the intent parameters and sets per-platform labels, then loadWorkDetail
 * fetches the work, creates backHaulReq with two fresh group ids (pid for the main screenshot,
 * extraPid for the others) and restores data from a rejected submission. Picked images are
 * uploaded file by file through ImageUploadPresenter, which reports back to
 * onUploadSuccess/onUploadFailure. Once every file in the batch has a result, uploadUrl registers
 * the URLs under the group chosen by uploadTarget, and its response updates readImg or otherImgs.
 * For type 3, the count is filled by server-side recognition of the main screenshot, and
 * submitting waits for it.
 */
package com.bravatro.recommend.modules.workPage.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.request.IdentifyPicReq;
import com.bravatro.recommend.base.entities.request.UpBackHaulReq;
import com.bravatro.recommend.base.entities.request.UpUrlReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.IdentifyPicRes;
import com.bravatro.recommend.base.entities.response.MpaasWorkParamsRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.base.entities.response.UploadUrlRes;
import com.bravatro.recommend.base.entities.response.WorkRes;
import com.bravatro.recommend.modules.workPage.adapter.WorkBackHaulImgAdapter;
import com.bravatro.recommend.oss.ImageUploadPresenter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.crypto.Md5Utils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.image.UCropFileEngine;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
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
 * Implements the uploader's callback, so every file started through uploader.uploadFile reports
 * its result back into this activity's shared batch state.
 */
public class WorkBackHaulActivity extends BaseActivity implements ImageUploadPresenter.UploadCallback {
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.riv_img)
    RoundedImageView rivImg;
    @BindView(R.id.rv_otherimg)
    RecyclerView rvOtherimg;
    @BindView(R.id.rl_addimg)
    RelativeLayout rlAddimg;
    @BindView(R.id.tv_uptxt)
    TextView tvUptxt;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_readcount)
    EditText tvReadcount;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.iv_guideimg_01)
    ImageView ivGuideimg01;
    @BindView(R.id.iv_guideimg_02)
    ImageView ivGuideimg02;
    @BindView(R.id.ll_explain)
    LinearLayout llExplain;
    @BindView(R.id.tv_count_txt)
    TextView tvCountTxt;
    @BindView(R.id.ll_explain_tip)
    LinearLayout llExplainTip;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;

    /**
     * Created in initView with this activity as the callback, so it must exist before any picker
     * result arrives.
     */
    private ImageUploadPresenter uploader;
    private UpImgDialog upImgDialog;
    /**
     * Rebuilt for each main screenshot registered for type 3; it carries the work id and the
     * registered image pid to the recognition endpoint.
     */
    private IdentifyPicReq identifyReq;
    /**
     * Read from the "mpaasData" intent extra in initData; its id drives the detail request and its
     * type sets the type field.
     */
    public MpaasWorkParamsRes mpaasWorkParams;
    /**
     * Null until loadWorkDetail succeeds; the picker callbacks, recognition and the explain screen
     * all read it.
     */
    public WorkRes.ResultBean work;
    /**
     * Created in loadWorkDetail; viewNum is kept in step with the count field by the text watcher,
     * pid names the main-screenshot group and extraPid the extra-screenshot group.
     */
    public UpBackHaulReq backHaulReq;
    /**
     * Reused for every finished batch in onUploadSuccess; its pid and images list are replaced
     * each time before it is sent.
     */
    private UpUrlReq upUrlReq;
    public ShowGifDialog gifDialog;

    int type = -1;  // 0-微博  1-抖音  2-B站  3-小红书  4-快手  5-逛逛  7-懂车帝
    /**
     * Set true only by a successful recognition response; for type 3 the submit button refuses to
     * submit while it is false.
     */
    public boolean readCountIdentified = false; // 小红书阅读量是否已识别
    /**
     * Decides how the main screenshot is deleted: true means it was registered in this session and
     * has a server id, so the delete endpoint is used; false means it was restored from a rejected
     * node, so an empty list is registered under pid instead.
     */
    public boolean hasReadImgUploaded = false;  // 阅读量截图是否已上传
    /**
     * Mirrors hasReadImgUploaded for the extra screenshots: false while otherImgs holds restored
     * entries, so adding or deleting re-registers the whole list; true once a full list has been
     * registered under extraPid, after which deletes go through the delete endpoint by id.
     */
    public boolean otherImgsDone = false;   // 其他截图是否编辑完成
    /**
     * Set by the click handlers before the picker dialog opens or before a re-registration, and
     * read again when the batch finishes and when the uploadUrl response arrives, so both steps
     * must see the same value.
     */
    public int uploadTarget = -1;   // 上传目标  目前分为截图 1-阅读量截图  2-其他截图

    /**
     * Null means there is no main screenshot; its null-ness toggles the add tile against the
     * preview, shows or hides the explain rows and picks the submit button background.
     */
    public UploadUrlRes.ResultBean readImg;
    /**
     * After setup, each rebuild appends one trailing null entry; the loops that build requests or
     * explain lists skip nulls.
     */
    public List<UploadUrlRes.ResultBean> otherImgs = new ArrayList<>();
    private WorkBackHaulImgAdapter imgAdapter;

    // 图片上传
    public List<UploadImgRes> uploadImgs = new ArrayList<>();

    // 调用删除图片接口
    private void deleteImage(int position) {
        // position -1 targets the main screenshot; any other value indexes otherImgs. The entry's
        // server id, which comes from an uploadUrl response, is appended to the delete URL.
        showLoading(this.context, null, false);

        // 生成请求
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.delete(
                ApiHelper.buildUrl("combs/data", "base/fileDelete")
                        + "/" + (position == -1 ? readImg.id : otherImgs.get(position).id));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<HttpResultRes>() {
            // On a network failure only the loading state and a toast change; local image state
            // stays as it was, so the user can retry.
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();

                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        // Deleting the main screenshot also clears the count, because a count is
                        // never kept without the screenshot it was read from.
                        if (position == -1) {
                            rlAddimg.setVisibility(View.VISIBLE);
                            rlImg.setVisibility(View.GONE);
                            readImg = null;
                            backHaulReq.viewNum = "";
                            tvReadcount.setText("");
                            // readImg was just set to null, so both explain rows are hidden;
                            // loading a null URL into rivImg clears the old preview.
                            llExplain.setVisibility(readImg == null ? View.GONE : View.VISIBLE);
                            llExplainTip.setVisibility(readImg == null ? View.GONE : View.VISIBLE);
                            ImageLoader.loadImagePriority(context, null, rivImg, null, null, false);
                        } else {
                            // Rebuilds the list without the deleted index while keeping the
                            // trailing null; for example, [a, b, null] with position 0 becomes [b,
                            // null].
                            List<UploadUrlRes.ResultBean> temp = new ArrayList<>();
                            temp.clear();
                            for (int i = 0; i < otherImgs.size(); i++) {
                                if (position != i) {
                                    temp.add(otherImgs.get(i));
                                }
                            }
                            otherImgs = temp;

                            imgAdapter.setData(otherImgs);
                        }

                        // The submit button shows one drawable while no main screenshot exists and
                        // the other once one does; the same rule is applied after every change to
                        // readImg.
                        tvSubmit.setBackgroundResource(readImg == null ? R.drawable.bg_modify_mobile_activity_006e : R.drawable.bg_modify_mobile_activity_00bf);
                    } else {
                        // Error text prefers errorMessage, falls back to errorMsg, and is empty
                        // when both are blank; every request callback here uses the same order.
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }

                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                    }
                }
            }
        });
    }

    // 判断是否全部上传成功
    private boolean allUploaded(List<UploadImgRes> list) {
        // Counts entries whose flag is still null, so it is true once every file has a result,
        // success or failure. An empty list is also true.
        boolean result = true;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).upload == null) {
                result = false;
            }
        }

        return result;
    }

    // 筛选出上传成功的图片
    private List<UploadImgRes> getUploadedImgs(List<UploadImgRes> list) {
        // Keeps the entries whose upload is true. Unboxing the flag needs every entry reported,
        // which holds because both callers check allUploaded first.
        List<UploadImgRes> result = new ArrayList<>();
        result.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).upload) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    // 图片识别
    private void identifyReadCount() {
        // Sends identifyReq (work id plus the registered image pid) and, on success, writes the
        // recognised number into the count field.
        showLoading(this.context, "图片审核...", true);

        // 生成请求
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(
                ApiHelper.buildUrl("koc/data", "koc-venus/koc/execute/work/V1/identifyReturnPic"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(identifyReq));
        bodyRequest.execute(new ApiCallback<IdentifyPicRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<IdentifyPicRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<IdentifyPicRes> response) {
                dismissLoading();

                IdentifyPicRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        // viewNum is replaced only by a numeric result; otherwise it keeps the
                        // empty value set before recognition, and the type 3 submit check then
                        // stops on the empty count.
                        if (result.result != null && AppUtils.isNumeric(String.valueOf(result.result.viewNum))) {
                            backHaulReq.viewNum = String.valueOf(result.result.viewNum);
                        }
                        // setText fires the text watcher, which writes the field text back into
                        // backHaulReq.viewNum.
                        tvReadcount.setText(backHaulReq.viewNum);
                        // Set even when no numeric count came back; that case is caught later by
                        // the empty-count check on submit.
                        readCountIdentified = true;
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }

                        ToastUtils.showResultToast(R.mipmap.icon_toast_fail, message);
                    }
                }
            }
        });
    }

    // 调用上传图片接口
    private void uploadUrl(UpUrlReq req) {
        // 生成请求
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(
                ApiHelper.buildUrl("combs/data", "base/uploadUrl"));
        // Registers req.images under req.pid and gets back the group's image records, with ids and
        // URLs. How the response is applied depends on uploadTarget when it arrives, not when the
        // request was sent.
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(req));
        bodyRequest.execute(new ApiCallback<UploadUrlRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<UploadUrlRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UploadUrlRes> response) {
                dismissLoading();

                UploadUrlRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        if (uploadTarget == 1) {
                            // An empty image list only comes from the main-screenshot delete
                            // handler for a restored image, so it is treated as removing the main
                            // screenshot.
                            if (req.images == null || req.images.size() == 0) {
                                // 删除了阅读量截图
                                readImg = null;

                                rlAddimg.setVisibility(View.VISIBLE);
                                rlImg.setVisibility(View.GONE);

                                // 小红书
                                if (type == 3) {
                                    llExplain.setVisibility(readImg == null ? View.GONE : View.VISIBLE);
                                    llExplainTip.setVisibility(readImg == null ? View.GONE : View.VISIBLE);
                                }
                                backHaulReq.viewNum = "";
                                tvReadcount.setText("");
                            } else {
                                // 预览阅读量截图
                                if (result.result != null && result.result.size() > 0) {
                                    hasReadImgUploaded = true;

                                    rlAddimg.setVisibility(View.GONE);
                                    rlImg.setVisibility(View.VISIBLE);

                                    // The last returned record becomes the preview; for type 3 the
                                    // picker puts the unedited original before the edited copy, so
                                    // with an order-preserving response the edited copy is shown.
                                    readImg = result.result.get(result.result.size() - 1);
                                    ImageLoader.loadImagePriority(context, readImg.url, rivImg, null, null, false);

                                    // 小红书
                                    if (type == 3) {
                                        llExplain.setVisibility(readImg == null ? View.GONE : View.VISIBLE);
                                        llExplainTip.setVisibility(readImg == null ? View.GONE : View.VISIBLE);
                                        // The count is cleared before recognition starts, so a
                                        // count belonging to an earlier screenshot cannot be
                                        // submitted with this one.
                                        backHaulReq.viewNum = "";
                                        tvReadcount.setText("");

                                        // 图片识别
                                        identifyReq = new IdentifyPicReq();
                                        identifyReq.workId = work.id;
                                        identifyReq.pid = readImg.pid;
                                        identifyReadCount();
                                    }
                                }
                            }

                            tvSubmit.setBackgroundResource(readImg == null ? R.drawable.bg_modify_mobile_activity_006e : R.drawable.bg_modify_mobile_activity_00bf);
                        } else if (uploadTarget == 2) {
                            // In this branch, newly registered records are added after the
                            // existing non-null entries and a single trailing null is restored;
                            // for example, [a, b, null] plus [c] gives [a, b, c, null].
                            if (otherImgsDone) {
                                if (result.result != null && result.result.size() > 0) {
                                    otherImgsDone = true;

                                    List<UploadUrlRes.ResultBean> temp = new ArrayList<>();
                                    for (int i = 0; i < otherImgs.size(); i++) {
                                        if (otherImgs.get(i) != null) {
                                            temp.add(otherImgs.get(i));
                                        }
                                    }

                                    otherImgs = temp;
                                    otherImgs.addAll(result.result);
                                    otherImgs.add(null);
                                    imgAdapter.setData(otherImgs);
                                }
                            } else {
                                // Before the list is done, the request carried the restored URLs
                                // together with the new ones (or the remaining ones after a
                                // delete), so the response is taken as the whole group and
                                // replaces otherImgs.
                                otherImgs.clear();

                                if (result.result != null) {
                                    otherImgs.addAll(result.result);
                                }
                                otherImgs.add(null);

                                imgAdapter.setData(otherImgs);

                                // Marks the list done when the rebuilt list is at most one longer
                                // than the request, the extra one being the trailing null; for
                                // example, 3 sent and 3 returned gives 4 - 3 = 1. A delete of the
                                // last image also gives [null]: 1 - 0 = 1.
                                if ((otherImgs.size() - req.images.size()) <= 1) {
                                    otherImgsDone = true;
                                }
                            }
                        }
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }

                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                    }
                }
            }
        });
    }

    // 加载作品详情
    private void loadWorkDetail() {
        // Fetches the work by the intent's id, then builds the request state and the image list.
        // Loading is dismissed only after the whole response has been applied.
        showLoading(this.context, null, false);

        // 生成请求
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(
                ApiHelper.buildUrl("koc/data", "koc-earth/koc/cooperation/V4/detail"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.Request getRequest = (com.lzy.okgo.request.GetRequest) request;
        getRequest.params("workId", mpaasWorkParams.id);
        getRequest.execute(new ApiCallback<WorkRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<WorkRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<WorkRes> response) {
                WorkRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        if (result.result != null) {
                            work = result.result;
                            // The first entry of executeNodeList is taken as the current node, so
                            // the list must hold at least one entry.
                            work.currentNode = work.executeNodeList.get(0);

                            // 回传截图
                            upUrlReq = new UpUrlReq();

                            backHaulReq = new UpBackHaulReq();
                            backHaulReq.workId = String.valueOf(work.id);
                            // Each group id is an MD5 of the work id, a group tag and the current
                            // time, with a constant second argument, so both groups get fresh ids
                            // each time the page loads, and the tags keep the two apart.
                            backHaulReq.pid = Md5Utils.md5(work.id + "_original_" + System.currentTimeMillis(), "SALT_PLACEHOLDER");
                            backHaulReq.extraPid = Md5Utils.md5(work.id + "_other_" + System.currentTimeMillis(), "SALT_PLACEHOLDER");

                            // 处理驳回提交情况
                            if (work.currentNode != null && work.currentNode.approveStatus != null && work.currentNode.approveStatus == 2) {
                                // 驳回
                                tvSubmit.setText("重新提交");

                                // 加载已上传的阅读量截图
                                if (!TextUtils.isEmpty(work.currentNode.mediaId) && work.currentNode.mediaUrls != null && work.currentNode.mediaUrls.size() > 0) {
                                    // A restored main screenshot has only a URL and a pid, with no
                                    // server id, which is why hasReadImgUploaded stays false and
                                    // deleting it goes through re-registration.
                                    readImg = new UploadUrlRes.ResultBean();
                                    readImg.url = work.currentNode.mediaUrls.get(0);
                                    readImg.pid = work.currentNode.mediaId;
                                }

                                // 加载已上传的其他截图
                                if (!TextUtils.isEmpty(work.currentNode.extraMediaId) && work.currentNode.extraMediaUrls != null && work.currentNode.extraMediaUrls.size() > 0) {
                                    // Every restored extra URL becomes its own entry, and all of
                                    // them share the node's single extraMediaId.
                                    for (int i = 0; i < work.currentNode.extraMediaUrls.size(); i++) {
                                        UploadUrlRes.ResultBean img = new UploadUrlRes.ResultBean();
                                        img.url = work.currentNode.extraMediaUrls.get(i);
                                        img.pid = work.currentNode.extraMediaId;
                                        otherImgs.add(img);
                                    }
                                }

                                // 加载已填写的阅读数
                                if (AppUtils.isNumeric(work.currentNode.content)) {
                                    // A previous count is restored only when the node content is
                                    // numeric.
                                    backHaulReq.viewNum = work.currentNode.content;
                                }
                            }

                            // 阅读数
                            if (backHaulReq.viewNum != null) {
                                tvReadcount.setText(backHaulReq.viewNum);
                            }

                            // 阅读量截图
                            if (readImg == null || readImg.url == null) {
                                // Without a main screenshot the count is cleared as well, so a
                                // restored count never shows without its screenshot.
                                rlAddimg.setVisibility(View.VISIBLE);
                                rlImg.setVisibility(View.GONE);
                                backHaulReq.viewNum = "";
                                tvReadcount.setText("");
                            } else {
                                rlAddimg.setVisibility(View.GONE);
                                rlImg.setVisibility(View.VISIBLE);

                                ImageLoader.loadImagePriority(context, readImg.url, rivImg, null, null, false);
                            }

                            llExplain.setVisibility(readImg == null ? View.GONE : View.VISIBLE);
                            llExplainTip.setVisibility(readImg == null ? View.GONE : View.VISIBLE);

                            tvSubmit.setBackgroundResource(readImg == null ? R.drawable.bg_modify_mobile_activity_006e : R.drawable.bg_modify_mobile_activity_00bf);

                            // 其他截图
                            RecyclerViewHelper.createGridLayoutManager(context, rvOtherimg, 3).offsetChildrenHorizontal(0);
                            // The trailing null is added after any restored entries and before the
                            // adapter is created, so the adapter always starts with at least one
                            // entry in the grid of three columns.
                            otherImgs.add(null);
                            imgAdapter = new WorkBackHaulImgAdapter(context, otherImgs);
                            rvOtherimg.setAdapter(imgAdapter);
                            imgAdapter.setListener(new WorkBackHaulImgAdapter.OnImageActionListener() {
                                @Override
                                public void onDelete(int position) {
                                    // Once the list is done, a delete removes the file by id on
                                    // the server. Before that, the remaining non-null images are
                                    // re-registered under extraPid without the deleted one, which
                                    // replaces the group's contents.
                                    if (otherImgsDone) {
                                        // 删除图片
                                        deleteImage(position);
                                    } else {
                                        uploadTarget = 2;

                                        List<UploadImgRes> images = new ArrayList<>();

                                        for (int i = 0; i < otherImgs.size(); i++) {
                                            if (otherImgs.get(i) != null && position != i) {
                                                UploadImgRes img = new UploadImgRes();
                                                // mainPic 0 marks an extra screenshot; only the
                                                // unedited original of a type 3 main screenshot is
                                                // sent with mainPic 1.
                                                img.mainPic = 0;
                                                img.url = otherImgs.get(i).url;
                                                images.add(img);
                                            }
                                        }

                                        UpUrlReq req = new UpUrlReq();
                                        req.pid = backHaulReq.extraPid;
                                        req.images = images;
                                        showLoading(context, null, false);
                                        uploadUrl(req);
                                    }
                                }

                                @Override
                                public void onAddImage() {
                                    // 回传截图
                                    uploadTarget = 2;
                                    showUpImgDialog();

                                    EventTracker.track("回传-点击上传其他截图", "回传截图", null);
                                }
                            });

                            // 不是驳回的话就弹出使用引导
                            if (work.currentNode == null || work.currentNode.approveStatus == null || work.currentNode.approveStatus == 0) {
                                // 小红书
                                if (type == 3) {
                                    // The animated guide opens automatically only for type 3 and
                                    // only when the node has no approval status or status 0, so
                                    // rejected resubmissions skip it.
                                    showGifDialog();
                                }
                            }
                        }
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }

                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                    }
                }

                dismissLoading();
            }
        });
    }

    // 调用提交回传截图接口
    private void submitBackHaul() {
        // Sends backHaulReq as it stands (workId, pid, extraPid and viewNum); the submit handler
        // is responsible for validating it first.
        showLoading(this.context, "回传截图...", true);

        // 生成请求
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(
                ApiHelper.buildUrl("koc/data", "koc-venus/koc/execute/work/V1/submitReturn"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(backHaulReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();

                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        ToastUtils.showResultToast(R.mipmap.icon_toast_success, "提交成功");

                        try {
                            // Analytics properties always include the work id; taskId is added
                            // only when the loaded work has one.
                            JSONObject properties = new JSONObject();
                            properties.put("workId", backHaulReq.workId);
                            if (work != null && work.taskId != null) {
                                properties.put("taskId", work.taskId);
                            }
                            EventTracker.track("回传截图成功", "回传截图", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Waits 2300 ms so the success toast stays visible, then posts event code
                        // 1009 and closes the page.
                        new Handler().postDelayed(() -> {
                            EventPoster.postCode(1009);
                            finish();
                        }, 2300);
                    } else {
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }

                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                    }
                }
            }
        });
    }

    /**
     * The dialog is built once and reused, but its listener is reassigned on every show; the
     * listener reads uploadTarget at click time to decide between main-screenshot and
     * extra-screenshot mode.
     */
    private void showUpImgDialog() {
        if (upImgDialog == null) {
            upImgDialog = new UpImgDialog(this.context);
            upImgDialog.build();
        }

        upImgDialog.setCancelable(true);
        upImgDialog.setTitle("回传截图\n选择符合回传条件的图片上传");
        upImgDialog.setCallback(new UpImgDialog.OnPickListener() {
            @Override
            public void onOpenPics() {
                openGallery(uploadTarget == 1);
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("content", "上传-相册");
                    EventTracker.track("图片上传组件_点击", "回传截图", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenCamera() {
                openCamera(uploadTarget == 1);
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("content", "上传-相机");
                    EventTracker.track("图片上传组件_点击", "回传截图", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        upImgDialog.show();
    }

    /**
     * 打开相册
     *
     * @param isMainPic 是否是主图 需要原图
     */
    private void openGallery(boolean isMainPic) {
        // Main mode allows exactly one image and crops it; extra mode allows one to nine. Every
        // picked image is compressed, and GIFs and the in-grid camera tile are excluded.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)
                .setMaxSelectNum(isMainPic ? 1 : 9)
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .isGif(false)
                .setCompressEngine(new LubanCompressEngine())
                .setCropEngine(isMainPic && uploadTarget == 1 ? new UCropFileEngine(this.context) : null)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<UploadImgRes> batch = new ArrayList<>();

                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            String path;
                            // Chooses which file to upload: a cut file that was not compressed
                            // uses the cut path, any compressed file uses the compressed path, and
                            // otherwise the original path is used.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                path = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = media.getCompressPath();
                            } else {
                                // 原图
                                path = media.getPath();
                            }
                            Logger.d("文件地址: " + media.getRealPath() + " :: " + path);

                            // 加入原图 未截取也未压缩的原图
                            if (type == 3 && isMainPic && uploadTarget == 1 && new File(media.getRealPath()).exists()) {
                                // For a type 3 main screenshot the untouched real file is uploaded
                                // too, flagged mainPic 1 and placed before the edited copy; one
                                // selected image therefore gives a batch of two, [original,
                                // edited].
                                UploadImgRes img = new UploadImgRes();
                                img.fileName = "orginal_" + work.id + "_" + System.currentTimeMillis()
                                        + AppUtils.getFileExtension(path);
                                img.filePath = media.getRealPath();
                                img.mainPic = 1;
                                batch.add(img);
                            }

                            // Files missing on disk are skipped; if every file is skipped the
                            // batch is empty, no loading is shown and no upload callback will
                            // follow.
                            if (!new File(path).exists()) {
                                continue;
                            } else {
                                UploadImgRes img = new UploadImgRes();
                                img.fileName = work.id + "_" + i + "_" + System.currentTimeMillis()
                                        + AppUtils.getFileExtension(path);
                                img.filePath = path;
                                batch.add(img);
                            }
                        }
                        // the upload threads read the batch under this lock
                        synchronized (WorkBackHaulActivity.this) {
                            uploadImgs = batch;
                        }

                        if (uploadImgs.size() > 0) {
                            showLoading(context, "图片上传...", true);
                        }
                        for (int i = 0; i < uploadImgs.size(); i++) {
                            // Each file starts its own upload; completion is tracked only through
                            // the callbacks matching fileName against this batch.
                            uploader.uploadFile(uploadImgs.get(i).fileName, uploadImgs.get(i).filePath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 打开相机
     *
     * @param isMainPic: 是否是主图 需要原图
     */
    private void openCamera(boolean isMainPic) {
        // Same flow as openGallery, but without crop or selection limits: the captured photo is
        // compressed and then uploaded together with the original copy under the same type 3 main
        // rule.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new LubanCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<UploadImgRes> batch = new ArrayList<>();

                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            String path;
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                path = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = media.getCompressPath();
                            } else {
                                // 原图
                                path = media.getPath();
                            }
                            Logger.d("文件地址: " + media.getRealPath() + " :: " + path);

                            // 加入原图
                            if (type == 3 && isMainPic && uploadTarget == 1 && new File(media.getRealPath()).exists()) {
                                // Without a crop engine the edited copy here is the compressed
                                // file, so for type 3 the batch holds [original, compressed].
                                UploadImgRes img = new UploadImgRes();
                                img.fileName = "orginal_" + work.id + "_" + System.currentTimeMillis()
                                        + AppUtils.getFileExtension(path);
                                img.filePath = media.getRealPath();
                                img.mainPic = 1;
                                batch.add(img);
                            }

                            if (!new File(path).exists()) {
                                continue;
                            } else {
                                UploadImgRes img = new UploadImgRes();
                                img.fileName = work.id + "_" + i + "_" + System.currentTimeMillis()
                                        + AppUtils.getFileExtension(path);
                                img.filePath = path;
                                batch.add(img);
                            }
                        }
                        // the upload threads read the batch under this lock
                        synchronized (WorkBackHaulActivity.this) {
                            uploadImgs = batch;
                        }

                        if (uploadImgs.size() > 0) {
                            showLoading(context, "图片上传...", true);
                        }
                        for (int i = 0; i < uploadImgs.size(); i++) {
                            uploader.uploadFile(uploadImgs.get(i).fileName, uploadImgs.get(i).filePath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    // 文件上传成功
    // the OSS client reports each file on its own thread: one report at a time, so only the batch's last one finishes it
    @Override
    public synchronized void onUploadSuccess(String fileName, String url) {
        // 更新上传状态
        for (int i = 0; i < uploadImgs.size(); i++) {
            // Entries are matched by file name; a null name, as passed from onUploadFailure,
            // matches nothing and only re-runs the completion check.
            if (uploadImgs.get(i).fileName.equals(fileName)) {
                uploadImgs.get(i).url = url;
                uploadImgs.get(i).upload = true;
            }
        }

        // 判断是否全部上传完成
        if (allUploaded(uploadImgs)) {
            // 调用上传接口
            List<UploadImgRes> images = getUploadedImgs(uploadImgs);    // 上传成功的图片
            // When every file in the batch failed, only loading is dismissed and nothing is
            // registered.
            if (images.size() > 0) {
                // The group is chosen by uploadTarget: pid for the main screenshot, extraPid for
                // the extra screenshots.
                upUrlReq.pid = uploadTarget == 1 ? backHaulReq.pid : backHaulReq.extraPid;

                upUrlReq.images = new ArrayList<>();

                // 其他截图  额外将当前已编辑完成的加进去
                if (uploadTarget == 2 && !otherImgsDone && otherImgs.size() > 0) {
                    // While the extra list is not done, the URLs already shown are sent before the
                    // new ones so the group receives the full list; for example, restored [a, b]
                    // plus a new c gives [a, b, c].
                    for (int i = 0; i < otherImgs.size(); i++) {
                        if (otherImgs.get(i) != null) {
                            UploadImgRes img = new UploadImgRes();
                            img.mainPic = 0;
                            img.url = otherImgs.get(i).url;

                            upUrlReq.images.add(img);
                        }
                    }
                }

                // 增加新图
                upUrlReq.images.addAll(getUploadedImgs(uploadImgs));

                // Only successful files are registered, in batch order, each keeping its mainPic
                // flag.
                uploadUrl(upUrlReq);
            } else {
                dismissLoading();
            }
        }
    }

    // 文件上传失败
    @Override
    public synchronized void onUploadFailure(String fileName, String message) {
        // 更新上传状态
        for (int i = 0; i < uploadImgs.size(); i++) {
            // A failure only sets the flag to false; the entry stays in the batch, so allUploaded
            // can still become true.
            if (uploadImgs.get(i).fileName.equals(fileName)) {
                uploadImgs.get(i).upload = false;
            }
        }

        // 判断是否全部上传完成
        if (allUploaded(uploadImgs)) {
            // 没有上传成功的图片
            List<UploadImgRes> successList = getUploadedImgs(uploadImgs);   // 上传成功的图片
            // Once the batch is complete, the outcome depends on whether any file succeeded: with
            // none, loading is dismissed; with some, the success path is re-entered to register
            // them.
            if (successList.size() == 0) {
                dismissLoading();
            } else {
                // the batch is finished with some successes, so the success path registers them
                onUploadSuccess(null, null);
            }
        }

        // One toast is shown for each failed file, carrying the uploader's message, posted to the
        // UI thread.
        runOnUiThread(() -> ToastUtils.showIconToast(null, message));
    }

    /**
     * Built once and reused; it cannot be dismissed by back or outside touch, so it must be closed
     * from its own UI.
     */
    private void showGifDialog() {
        if (gifDialog == null) {
            gifDialog = new ShowGifDialog(this.context);
            gifDialog.build();
        }

        gifDialog.setCancelable(false);
        gifDialog.show();
    }

    /**
     * 事件订阅
     */
    public void subscribeEvents() {
        // Only event action 1010 is handled, and it closes the page; every other action is
        // ignored.
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage message) {
                super.onNext(message);
                if (message.action == 1010) { // 关闭当前页面
                    finish();
                }
            }
        }));
    }

    @Override
    public void initData() {
        // The intent must carry the "mpaasData" extra, because type is read from it before any
        // branch below.
        mpaasWorkParams = (MpaasWorkParamsRes) getIntent().getSerializableExtra("mpaasData");
        type = mpaasWorkParams.type;

        // 加载使用介绍图片
        if (type == 0) {
            // Each platform type loads its own guide image at full window width; types not listed
            // load none.
            ImageLoader.loadImage(this.context, "https://common-assets.example/weibo_7a1671b2a1ee4f00b0b1e5d32fd27926.png", ivGuideimg01, AppUtils.getWindowWidth(this.context), 0);
        } else if (type == 1) {
            // Type 1 is the only type that shows a second guide image.
            ivGuideimg02.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this.context, "https://common-assets.example/douyin1_7d5a9e0747824dd690af0c38c27c707e.jpeg", ivGuideimg01, AppUtils.getWindowWidth(this.context), 0);
            ImageLoader.loadImage(this.context, "https://common-assets.example/douyin2_afa39b5865db401bb05c371cdf74964e.jpeg", ivGuideimg02, AppUtils.getWindowWidth(this.context), 0);
        } else if (type == 2) {
            ImageLoader.loadImage(this.context, "https://common-assets.example/blibli_aaf2d02cdc5d4153834f38d01662bad0.jpeg", ivGuideimg01, AppUtils.getWindowWidth(this.context), 0);
        } else if (type == 3) {
            // Only type 3 shows the guide icon, whose click opens the animated guide dialog.
            ivGuide.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this.context, "https://web-assets.example/miniprogram/koc/return-tip-xiaohongshu.png", ivGuideimg01, AppUtils.getWindowWidth(this.context), 0);
        } else if (type == 4) {
            ImageLoader.loadImage(this.context, "https://web-assets.example/miniprogram/koc/returnshot-kuaishou.png", ivGuideimg01, AppUtils.getWindowWidth(this.context), 0);
        } else if (type == 5) {
            ImageLoader.loadImage(this.context, "https://web-assets.example/miniprogram/koc/returnshot-guangguang.png", ivGuideimg01, AppUtils.getWindowWidth(this.context), 0);
        } else if (type == 7) {
            ImageLoader.loadImage(this.context, "https://web-assets.example/miniprogram/koc/dongchedi-return-demo.png", ivGuideimg01, AppUtils.getWindowWidth(this.context), 0);
        } else if (type == 8) {
            ImageLoader.loadImage(this.context, "", ivGuideimg01, AppUtils.getWindowWidth(this.context), 0);
        }

        // 按平台区分阅读数或播放量
        if (type == 0 || type == 3 || type == 5) {
            // Types 0, 3 and 5 use read-count wording, types 1, 2 and 4 use play-count wording,
            // and type 7 uses both; type 3's hint asks for a screenshot because its field cannot
            // be edited.
            tvCountTxt.setText("阅读数");
            tvUptxt.setText("上传带有阅读数的截图");
            if (type == 3) {
                tvReadcount.setHint("请上传带有阅读数的截图");
            } else {
                tvReadcount.setHint("请输入阅读数");
            }
        } else if (type == 1 || type == 2 || type == 4) {
            tvCountTxt.setText("播放量");
            tvUptxt.setText("上传带有播放量的截图");
            tvReadcount.setHint("请输入播放量");
        } else if (type == 7) { // 懂车帝
            tvCountTxt.setText("播放量/阅读数");
            tvUptxt.setText("上传带有播放量/阅读数的截图");
            tvReadcount.setHint("请输入播放量/阅读数");
        }

        // 小红书需要识别阅读数  不可编辑
        tvReadcount.setClickable(type != 3);
        // For type 3 the edit icon is hidden as well, so the field is filled only by recognition.
        tvReadcount.setEnabled(type != 3);
        ivEdit.setVisibility(type != 3 ? View.VISIBLE : View.GONE);

        // 只有小红书要给阅读数说明
        if (type != 3) {
            // Hidden here for non-type-3 pages; loadWorkDetail later sets these rows again from
            // readImg.
            llExplain.setVisibility(View.GONE);
            llExplainTip.setVisibility(View.GONE);
        }

        // 加载作品详情
        loadWorkDetail();
    }

    /**
     * Sizes the status-bar spacer, creates the uploader and subscribes to the close event; all of
     * this happens before any picker can deliver a result.
     */
    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(this.activity));

        setEventBusEnabled(false);

        tvToolbarTitle.setText("回传截图");

        // 上传器
        uploader = new ImageUploadPresenter(this.context, this);

        tvNotice.setSelected(true);

        subscribeEvents();
    }

    /**
     * Every click stream is throttled to the first click in each 500 ms window, so a double tap
     * cannot open two pickers or send two requests.
     */
    @Override
    public void onClick() {
        // 关闭
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            finish();
        });

        //小红书阅读量提示
        com.jakewharton.rxbinding.view.RxView.clicks(ivGuide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            showGifDialog();

        });

        //上传阅读量
        com.jakewharton.rxbinding.view.RxView.clicks(rlAddimg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            //打开弹窗
            uploadTarget = 1;
            // The target is set before the dialog opens, so both the picker options and the later
            // registration use the main-screenshot group.
            showUpImgDialog();

            EventTracker.track("回传-点击上传阅读量截图", "回传截图", null);
        });
        //删除阅读量图
        com.jakewharton.rxbinding.view.RxView.clicks(rlDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            //删除图片
            if (hasReadImgUploaded) {
                // A screenshot uploaded in this session is deleted by its server id; a restored
                // one is removed by registering an empty list under pid, which uploadUrl handles
                // as a removal. With no main screenshot nothing is sent.
                deleteImage(-1);
            } else {
                uploadTarget = 1;
                if (readImg != null) {
                    UpUrlReq req = new UpUrlReq();
                    req.pid = backHaulReq.pid;
                    req.images = new ArrayList<>();
                    showLoading(context, null, false);
                    uploadUrl(req);
                }
            }
        });
        //预览原图
        com.jakewharton.rxbinding.view.RxView.clicks(rivImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            //跳转到预览
            ArrayList<String> images = new ArrayList<>();
            // The preview is clickable only while rlImg is visible, which happens only when
            // readImg is set.
            images.add(readImg.url);
            ActivityRouter.openImageViewer(context, 0, images);
        });
        //截图说明
        com.jakewharton.rxbinding.view.RxView.clicks(llExplain).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            //跳转到 截图说明
            List<UploadUrlRes.ResultBean> images = new ArrayList<>();
            // The explain screen receives the non-null extra images, the main bean, the count and
            // both group ids. The main id is this session's pid after an upload, otherwise the
            // restored mediaId; the other id is extraPid once the list is done, otherwise the
            // restored extraMediaId or an empty string.
            for (int i = 0; i < otherImgs.size(); i++) {
                if (otherImgs.get(i) != null) {
                    images.add(otherImgs.get(i));
                }
            }
            work.explainOtherList = images;

            Intent intent = new Intent(this.context, WorkBackHaulExplainActivity.class);
            intent.putExtra("workDetails", work);
            intent.putExtra("readImgBean", readImg);
            intent.putExtra("viewNum", backHaulReq.viewNum);
            // This reads work.currentNode without a null check, so the node must be present when
            // the explain rows are visible.
            intent.putExtra("originalPid", hasReadImgUploaded ? backHaulReq.pid : work.currentNode.mediaId);
            if (otherImgsDone) {
                intent.putExtra("otherPid", backHaulReq.extraPid);
            } else {
                if (work.currentNode != null && !TextUtils.isEmpty(work.currentNode.extraMediaId)) {
                    intent.putExtra("otherPid", work.currentNode.extraMediaId);
                } else {
                    intent.putExtra("otherPid", "");
                }
            }
            startActivity(intent);

            EventTracker.track("回传-点击申诉", "回传截图", null);
        });

        //提交回传截图
        com.jakewharton.rxbinding.view.RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Type 3 submits only after recognition has run and both a main screenshot and a
            // non-empty count are present. If recognition has not run, the message differs by
            // whether a screenshot exists.
            if (type == 3) {
                // 小红书
                if (readCountIdentified) {
                    if (readImg == null || TextUtils.isEmpty(backHaulReq.viewNum)) {
                        ToastUtils.showIconToast(null, "请上传带有阅读数的截图");
                    } else {
                        // 提交表单 需保存本来存在的其他截图PID
                        if (!otherImgsDone && work.currentNode != null && !TextUtils.isEmpty(work.currentNode.extraMediaId)) {
                            // An extra list that is not done usually means nothing has been
                            // registered under the fresh extraPid, so the previous group id is
                            // submitted to keep the restored images.
                            backHaulReq.extraPid = work.currentNode.extraMediaId;
                        }
                        submitBackHaul();
                    }
                } else if (readImg == null) {
                    ToastUtils.showIconToast(null, "请上传带有阅读数的截图");
                } else {
                    ToastUtils.showIconToast(null, "请重新上传带有阅读数的截图");
                }
            } else {
                if (readImg == null) {
                    // For other types a missing screenshot or count produces a message only for
                    // types 0, 5, 1, 2 and 4; type 7 gets no message in these cases.
                    if (type == 0 || type == 5) {
                        ToastUtils.showIconToast(null, "请上传带有阅读数的截图");
                    } else if (type == 1 || type == 2 || type == 4) {
                        ToastUtils.showIconToast(null, "请上传带有播放量的截图");
                    }
                } else {
                    if (!TextUtils.isEmpty(backHaulReq.viewNum)) {
                        // 提交表单 需保存本来存在的其他截图PID
                        if (!otherImgsDone && work.currentNode != null && !TextUtils.isEmpty(work.currentNode.extraMediaId)) {
                            backHaulReq.extraPid = work.currentNode.extraMediaId;
                        }
                        submitBackHaul();
                    } else {
                        if (type == 0 || type == 5) {
                            ToastUtils.showIconToast(null, "请输入作品阅读数");
                        } else if (type == 1 || type == 2 || type == 4) {
                            ToastUtils.showIconToast(null, "请输入作品播放量");
                        }
                    }
                }
            }
            // The submit click is tracked whether or not validation passed.
            EventTracker.track("回传-点击提交", "回传截图", null);
        });

        // 输入阅读数校验
        tvReadcount.addTextChangedListener(new TextWatcher() {//输入框监听
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Strips one leading zero from input longer than one character; the setText call
                // fires this watcher again, so "007" becomes "07" and then "7", while a lone "0"
                // is kept.
                if (tvReadcount.toString().length() > 0 && tvReadcount.getText().toString().startsWith("0") && tvReadcount.getText().toString().length() > 1) {
                    tvReadcount.setText(tvReadcount.getText().toString().substring(1, tvReadcount.getText().toString().length()));
                }

                // Every text change, including setText calls made elsewhere after this listener is
                // attached, overwrites viewNum with the field text once backHaulReq exists.
                if (backHaulReq != null) {
                    backHaulReq.viewNum = tvReadcount.getText().toString(); //保存
                }

                // 设置输入光标
                tvReadcount.setSelection(tvReadcount.getText().toString().trim().length());
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The full-screen status bar is set while the layout id is requested; initView then gives
        // viewStatus the status bar's height so content starts below it.
        setFullScreenStatusBar();

        return R.layout.activity_work_back_haul;
    }
}
