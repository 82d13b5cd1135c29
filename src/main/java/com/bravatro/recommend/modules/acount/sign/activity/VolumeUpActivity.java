/*
 * Lets the user pick a reason for ending a contract and submit it as a PUT request for the
 * contract id passed in the intent. initData loads the reason list from a bundled asset and
 * creates the RescindReq that the reason popup, the remark box and the submit button all write or
 * read; initView reads contractId. The last entry of the reason list acts as the free-text option:
 * choosing it reveals the remark box, and submit is refused until typed text has replaced that
 * entry's text as the reason. On success, the screen posts event code 1002 and closes after a
 * delay.
 */
package com.bravatro.recommend.modules.acount.sign.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.RescindReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.KocReasonRes;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.views.popup.VolumeUpReasonPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 解约界面
 */
public class VolumeUpActivity extends BaseActivity {

    @BindView(R.id.viewStatus)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_op)
    TextView tvOp;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_pl_count)
    TextView tvPlCount;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;

    /**
     * The popup is created on the first tap and reused; reasons holds the list it edits and is
     * replaced by the popup's list on each update.
     */
    public VolumeUpReasonPopup reasonPopup;
    public List<KocReasonRes.ReasonsBean> reasons = new ArrayList<>();
    /**
     * rescindReason is written both by the popup selection and by the remark box, and whichever
     * changed last wins; submitRescind sends the whole object as JSON.
     */
    public RescindReq rescindReq;
    /**
     * Stays -1 when the intent carries no contractId extra; the value goes straight into the
     * request path.
     */
    public int contractId = -1;


    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_volume_up;
    }

    @Override
    public void initData() {
        reasons.clear();
        // The list is cleared first so that a repeated initData does not duplicate entries.
        reasons.addAll(AssetJsonLoader.loadVolumeUpReasons(context));
        // Must exist before any click is handled, since the reason and submit handlers read it
        // without a null check.
        rescindReq = new RescindReq();
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        contractId = getIntent().getIntExtra("contractId", -1);
        tvToolbarTitle.setText("申请解约");
        // Multi-line text input with the caret at the top, wrapping rather than scrolling
        // sideways, so a long remark grows downward in the box.
        etRemark.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etRemark.setGravity(Gravity.TOP);
        etRemark.setSingleLine(false);
        etRemark.setHorizontallyScrolling(false);
    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvReason).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (reasonPopup == null) {
                            reasonPopup = new VolumeUpReasonPopup(activity);
                        }
                        // The current list, including any earlier selection, is handed to the
                        // popup each time it opens.
                        reasonPopup.setReasons(reasons);
                        reasonPopup.setAnimationStyle(R.style.volume_up_activity_0000);
                        reasonPopup.show();
                        // The listener is set after show() and replaced on every open. It swaps in
                        // the popup's list, then for every entry marked select shows its txt and
                        // stores it as the reason, so if several are selected the last one wins.
                        // Comparing against the last entry's txt decides the remark box; e.g. with
                        // three reasons, choosing the third shows the box and choosing the first
                        // hides it.
                        reasonPopup.setUpdateListener(new VolumeUpReasonPopup.ReasonUpdateListener() {
                            @Override
                            public void updateList(List<KocReasonRes.ReasonsBean> reasons) {
                                VolumeUpActivity.this.reasons = reasons;
                                for (int i = 0; i < reasons.size(); i++) {
                                    if (reasons.get(i).select) {
                                        tvReason.setText(reasons.get(i).txt);
                                        rescindReq.rescindReason = reasons.get(i).txt;
                                        if (rescindReq.rescindReason.equals(VolumeUpActivity.this.reasons.get(VolumeUpActivity.this.reasons.size() - 1).txt)) {//自定义情况
                                            llRemark.setVisibility(View.VISIBLE);
                                        } else {
                                            llRemark.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });
                        // The window is dimmed to half opacity while the popup is up, and the
                        // dismiss listener restores full opacity.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                        reasonPopup.setOnDismissListener(() -> {
                            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                            lp1.alpha = 1f;
                            getWindow().setAttributes(lp1);
                        });
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvOp).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Checks run in order. No reason yet, or a remark cleared to empty, gives
                        // the first toast. A reason still equal to the last entry's txt means the
                        // free-text option was chosen but nothing was typed, which gives the
                        // second toast. Only otherwise is the request sent.
                        if (TextUtils.isEmpty(rescindReq.rescindReason)) {
                            ToastUtils.showIconToast(null, "请选择解约原因哦~");
                        } else if (rescindReq.rescindReason.equals(reasons.get(reasons.size() - 1).txt)) {
                            ToastUtils.showIconToast(null, "请输入原因！");
                        } else {
                            submitRescind();
                        }
                    }
                });
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit overwrites the reason with the trimmed text, so once something is
                // typed it replaces the last entry's txt; clearing the box leaves an empty reason.
                if (rescindReq != null) {
                    rescindReq.rescindReason = etRemark.getText().toString().trim();
                }
                // The counter uses the untrimmed length, e.g. "ab " shows 3/50 while the stored
                // reason is "ab".
                tvPlCount.setText(etRemark.getText().length() + "/50");
            }
        });
    }

    /**
     * 提交申请
     */
    private void submitRescind() {
        // A loading dialog is shown before the request; the network-error and failure paths
        // dismiss it.
        showLoading(context, null, false);
        // The path is the built sign URL plus "/" + contractId + "/rescind", e.g. contractId 42
        // appends "/42/rescind".
        com.lzy.okgo.request.base.Request putRequest = com.lzy.okgo.OkGo.put(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/sign") + "/" + contractId + "/rescind");
        putRequest.headers(ApiHelper.buildHeaders());
        // OkGo.put returns a PutRequest; the cast exposes upJson so rescindReq can be sent as the
        // JSON body.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PutRequest) putRequest;
        bodyRequest.upJson(ApiHelper.toJsonBody(rescindReq));
        bodyRequest
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        HttpResultRes httpResultRes = response.body();
                        if (httpResultRes != null) {
                            if (httpResultRes.success) {
                                ToastUtils.showResultToast(R.mipmap.icon_toast_success, "解约成功");
                                // The screen stays open for 2300 ms while the success toast shows,
                                // then posts code 1002 and finishes.
                                new Handler().postDelayed(() -> {
                                    EventPoster.postCode(1002);
                                    finish();
                                }, 2300);
                            } else {
                                dismissLoading();
                                // errorMessage is preferred over errorMsg; if both are empty, the
                                // toast text is empty.
                                String message = "";
                                if (!TextUtils.isEmpty(httpResultRes.errorMessage)) {
                                    message = httpResultRes.errorMessage;
                                } else if (!TextUtils.isEmpty(httpResultRes.errorMsg)) {
                                    message = httpResultRes.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                            }
                        }
                    }
                });
    }
}
