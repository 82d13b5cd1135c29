/*
 * Shows the user's bound payment account and lets them change or unbind it. initData creates the
 * shared UnbindCardReq and starts the GET for the account. Its response fills the name, masked
 * number and icon from the first result entry, shows or hides the action rows by ownType, and
 * copies payAccountId into that request. The unbind row opens a reused confirmation dialog whose
 * listener posts that same request; on success the screen waits, posts event code 1002 and closes.
 * The change row instead opens BindBankOfPersonalActivity and closes this screen.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.UnbindCardReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.PayAccountInfoRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.UnbindBankDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class BankInfoActivity extends BaseActivity {
    @BindView(R.id.view_status)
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
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bankno)
    TextView tvBankno;
    @BindView(R.id.ll_unbind_card)
    LinearLayout llUnbindCard;
    @BindView(R.id.tv_op)
    TextView tvOp;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.tv_is_enterprise)
    TextView tvIsEnterprise;
    /**
     * Created in initData and kept; loadBankInfo writes payAccountId into it and unbindCard sends
     * it as the JSON body, so an unbind sent before a successful load carries no id from the
     * server.
     */
    public UnbindCardReq unbindCardReq;
    /**
     * Built on the first unbind click and then kept, so later clicks show the same dialog instance
     * again.
     */
    public UnbindBankDialog unbindBankDialog;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_bank_info;
    }

    @Override
    public void initView() {
        // Sizes the placeholder strip to full width and the status bar height reported by
        // DensityUtils, so the toolbar sits below the status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("银行卡");
    }

    @Override
    public void initData() {
        unbindCardReq = new UnbindCardReq();
        loadBankInfo();
    }

    @Override
    public void onClick() {
        // Each click source uses throttleFirst(500 ms): the first click passes and further clicks
        // in the next 500 ms are dropped, so a double tap can't run an action twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvOp).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Finishing right after starting the binding screen means pressing back there does
                // not return to this screen.
                Intent intent = new Intent(context, BindBankOfPersonalActivity.class);
                startActivity(intent);
                finish();
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llUnbindCard).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (unbindBankDialog == null) {
                    UnbindBankDialog builder = new UnbindBankDialog(context);
                    builder.build();
                    unbindBankDialog = builder;
                }
                unbindBankDialog.setCancelable(true);
                // The listener is set on every click. Confirming calls unbindCard, which sends
                // unbindCardReq as it was filled by the last successful load.
                unbindBankDialog.setListener(() -> unbindCard());
                unbindBankDialog.show();
            }
        });
    }

    /**
     * 加载银行卡信息
     */
    private void loadBankInfo() {
        // The indicator is dismissed at the end of onSuccess and in onError, so both outcomes
        // close it.
        showLoading(context, null, false);
        com.lzy.okgo.request.GetRequest getRequest = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/V1/pay-account"));
        ((com.lzy.okgo.request.GetRequest) getRequest.headers(ApiHelper.buildHeaders()))
                .execute(new ApiCallback<PayAccountInfoRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<PayAccountInfoRes> response) {
                        PayAccountInfoRes body = response.body();
                        if (body != null) {
                            if (body.success) {
                                // Only the first entry of result is used; a null or empty list
                                // leaves the views unchanged and payAccountId unset.
                                if (body.result != null && body.result.size() > 0) {
                                    PayAccountInfoRes.ResultBean resultBean = body.result.get(0);
                                    if (resultBean != null) {
                                        // An empty account clears the number text instead of
                                        // masking it.
                                        if (!TextUtils.isEmpty(resultBean.account)) {
                                            tvBankno.setText(AppUtils.maskAllButLastFour(resultBean.account));
                                        } else {
                                            tvBankno.setText("");
                                        }
                                        ImageLoader.loadImagePriority(context, resultBean.accountBizIcon, civHead, null, null, false);
                                        // An empty name keeps tvName's current text, unlike the
                                        // account number, which is cleared.
                                        if (!TextUtils.isEmpty(resultBean.accountBizName)) {
                                            tvName.setText(resultBean.accountBizName);
                                        }
                                        /*
                                         * ownType 为 3 时为企业用户
                                         * 操作隐藏、显示
                                         */
                                        if (resultBean.ownType != null && resultBean.ownType == 3) {//企业用户
                                            llOp.setVisibility(View.GONE);
                                            llUnbindCard.setVisibility(View.GONE);
                                            tvIsEnterprise.setVisibility(View.VISIBLE);
                                        } else {
                                            llOp.setVisibility(View.VISIBLE);
                                            llUnbindCard.setVisibility(View.VISIBLE);
                                            tvIsEnterprise.setVisibility(View.GONE);
                                        }
                                        // The only place the request gets its account id.
                                        unbindCardReq.payAccountId = resultBean.payAccountId;
                                    }
                                }
                            } else {
                                // errorMessage wins over errorMsg; when both are empty the fail
                                // toast shows an empty text.
                                String errorMsg = "";
                                if (!TextUtils.isEmpty(body.errorMessage)) {
                                    errorMsg = body.errorMessage;
                                } else if (!TextUtils.isEmpty(body.errorMsg)) {
                                    errorMsg = body.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                            }
                        }
                        // Reached on every successful response, including a null body, which
                        // closes the indicator without showing any toast.
                        dismissLoading();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<PayAccountInfoRes> response) {
                        // ApiCallback's own error handling runs first, then the indicator is
                        // closed and a generic network-error toast is shown.
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }
                });
    }

    /**
     * 调用解绑银行卡接口
     */
    private void unbindCard() {
        showLoading(context, "正在解绑...", true);
        // The request object is converted by ApiHelper.toJsonBody and posted as JSON to the
        // unbind-card endpoint.
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/v1/unbind-card"));
        ((com.lzy.okgo.request.PostRequest) request.headers(ApiHelper.buildHeaders())).upJson(ApiHelper.toJsonBody(unbindCardReq))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        // Loading is closed before the body is read, so it also closes when the
                        // body is null, a case that shows no toast.
                        dismissLoading();
                        HttpResultRes body = response.body();
                        if (body != null) {
                            if (body.success) {
                                ToastUtils.showResultToast(R.mipmap.icon_toast_success, "解绑成功");
                                // Waits 2300 ms after the success toast, then posts event code
                                // 1002 and finishes, in that order, within the same task.
                                new Handler().postDelayed(() -> {
                                    EventPoster.postCode(1002);
                                    finish();
                                }, 2300);
                            } else {
                                // Same fallback order as the load request: errorMessage first,
                                // then errorMsg, else an empty text.
                                String errorMsg = "";
                                if (!TextUtils.isEmpty(body.errorMessage)) {
                                    errorMsg = body.errorMessage;
                                } else if (!TextUtils.isEmpty(body.errorMsg)) {
                                    errorMsg = body.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }
                });
    }

}
