/*
 * Lets the user pick a contract authorization period and then either request a new contract or
 * open an existing one. initData seeds signContractReq from the shared
 * KocApplication.enterpriseAuth state and shows the signing deadline. The three period buttons
 * write 0, 5 or 3 into the same request and repaint through updateAuthPeriodViews. The sign button
 * reads enterpriseAuth.status and contractUrl to choose between requestSignContract, which posts
 * signContractReq and opens the returned contract in an applet page, and opening the stored
 * contract URL directly. The period buttons use the same status and URL test as a lock: once a
 * contract exists, the period can no longer change.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.request.SignContractReq;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.base.entities.response.SignContractRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseAuthSignActivity extends BaseActivity {

    @BindView(R.id.ll_toolbar_050f)
    LinearLayout llToolbar;

    @BindView(R.id.ll_toolbar_left_0511)
    LinearLayout llToolbarLeft;

    @BindView(R.id.tv_des)
    TextView tvDes;
    /**
     * Opened in a web page when the first document link is tapped.
     */
    public String cooperateCertUrl = "https://www.sample-company.example/document/cert-cooperate.html";
    /**
     * Opened in a web page when the second document link is tapped.
     */
    public String authCertUrl = "https://www.sample-company.example/document/cert-auth.html";

    @BindView(R.id.tv_document01)
    TextView tvDocument01;

    @BindView(R.id.tv_document02)
    TextView tvDocument02;

    @BindView(R.id.tv_goto_sign)
    TextView tvGotoSign;

    @BindView(R.id.tv_sign_time01)
    TextView tvSignTime01;

    @BindView(R.id.tv_sign_time02)
    TextView tvSignTime02;

    @BindView(R.id.tv_sign_time03)
    TextView tvSignTime03;

    @BindView(R.id.tv_toolbar_title_0990)
    TextView tvToolbarTitle;

    @BindView(R.id.view_status_0a4b)
    View viewStatus;
    /**
     * The single request object shared by initData, the period buttons and requestSignContract.
     * Only its authorizationPeriod is set here, and the whole object is serialized as the POST
     * body.
     */
    public SignContractReq signContractReq = new SignContractReq();

    // Highlights the option matching the chosen authorization period (0, 5 or 3)
    private void updateAuthPeriodViews() {
        // The three branches are mutually exclusive, and each one gives exactly one button the
        // selected background and text colour. A null period greys out all three buttons. A value
        // other than 0, 5 or 3, such as 1, returns without touching any button, so the buttons
        // keep their previous look.
        Integer period = this.signContractReq.authorizationPeriod;
        if (period != null) {
            if (period.intValue() == 0) {
                this.tvSignTime01.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_00ea);
                this.tvSignTime01.setTextColor(this.context.getResources().getColor(R.color.interaction_publish_activity_00dc));
                this.tvSignTime02.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
                this.tvSignTime02.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
                this.tvSignTime03.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
                this.tvSignTime03.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
                return;
            } else if (this.signContractReq.authorizationPeriod.intValue() == 5) {
                this.tvSignTime01.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
                this.tvSignTime01.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
                this.tvSignTime02.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_00ea);
                this.tvSignTime02.setTextColor(this.context.getResources().getColor(R.color.interaction_publish_activity_00dc));
                this.tvSignTime03.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
                this.tvSignTime03.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
                return;
            } else if (this.signContractReq.authorizationPeriod.intValue() == 3) {
                this.tvSignTime01.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
                this.tvSignTime01.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
                this.tvSignTime02.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
                this.tvSignTime02.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
                this.tvSignTime03.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_00ea);
                this.tvSignTime03.setTextColor(this.context.getResources().getColor(R.color.interaction_publish_activity_00dc));
                return;
            } else {
                return;
            }
        }
        // Null-period path: all three buttons get the unselected drawable and colour.
        this.tvSignTime01.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
        this.tvSignTime01.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
        this.tvSignTime02.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
        this.tvSignTime02.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
        this.tvSignTime03.setBackgroundResource(R.drawable.bg_enterprise_auth_sign_activity_0100);
        this.tvSignTime03.setTextColor(this.context.getResources().getColor(R.color.account_manager_activity_00e3));
    }

    /**
     * Shows the loading dialog, then posts signContractReq as JSON to the sign_contract endpoint.
     * Both callbacks dismiss the dialog.
     */
    private void requestSignContract() {
        showLoading(this.context, null, Boolean.FALSE);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/sign_contract"));
        request.headers(ApiHelper.buildHeaders());
        // OkGo.post returns a PostRequest, but it is held as the base Request type. The cast is
        // needed to reach upJson.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(this.signContractReq));
        bodyRequest.execute(new ApiCallback<SignContractRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<SignContractRes> response) {
                SignContractRes body = response.body();
                if (body != null) {
                    // On success, the contract is opened only when the result carries a non-empty
                    // contractUrl. It goes to the applet's webview page with the URL passed as the
                    // url query value. On failure, a toast appears only when the server sent a
                    // message.
                    if (body.success) {
                        SignContractRes.ResultBean resultBean = body.result;
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.contractUrl)) {
                            FinClipLauncher.launchApplet(EnterpriseAuthSignActivity.this.context, "pages/webview/index", "url=" + body.result.contractUrl);
                        }
                    } else if (!TextUtils.isEmpty(body.errorMessage)) {
                        ToastUtils.showIconToast(null, body.errorMessage);
                    }
                }
                // Runs after every success response, including a null body, so the loader never
                // stays on screen after a reply.
                EnterpriseAuthSignActivity.this.dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<SignContractRes> response) {
                // Transport-level failure: the dialog is closed and a generic network-error toast
                // is shown, whatever the response holds.
                super.onError(response);
                EnterpriseAuthSignActivity.this.dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    @Override // com.bravatro.recommend.base.app.BaseActivity
    public void initData() {
        // Defaults the period to 0 for the case where no enterprise auth info is loaded yet.
        this.signContractReq.authorizationPeriod = 0;
        if (KocApplication.enterpriseAuth != null) {
            Long contractSignValidityTime = KocApplication.enterpriseAuth.contractSignValidityTime;
            // The deadline line is added only for a positive timestamp, formatted as month, day,
            // hour and minute. A null or zero value shows just the reminder text.
            if (contractSignValidityTime != null && contractSignValidityTime.longValue() > 0) {
                this.tvDes.setText("请及时签署合同\n截止时间：" + DateUtil.formatTime(KocApplication.enterpriseAuth.contractSignValidityTime.longValue(), "MM月dd日 HH时mm分"));
            } else {
                this.tvDes.setText("请及时签署合同");
            }
            // Copies the server's period as-is, which may be null. With null,
            // updateAuthPeriodViews leaves every button unselected.
            this.signContractReq.authorizationPeriod = KocApplication.enterpriseAuth.authorizationPeriod;
        }
        // Must run after the period is set, so the initial highlight matches the stored value.
        updateAuthPeriodViews();
    }

    @Override // com.bravatro.recommend.base.app.BaseActivity
    public void initView() {
        // The height equals the status bar. getLayoutId asks for a
        // full-screen status bar, and this spacer keeps the toolbar below it.
        AppUtils.setLayoutSize(this.viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(this.activity));
        setEventBusEnabled(false);
        this.tvToolbarTitle.setText("企业认证");
        this.llToolbar.setBackgroundResource(R.color.enterprise_auth_of_empower01_activity_00b1);
    }

    @Override // com.bravatro.recommend.base.app.BaseActivity
    public int getLayoutId() {
        // Called for its side effect: the full-screen status bar is switched on whenever the base
        // class asks for the layout id, before the views exist.
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_auth_sign;
    }

    @Override // com.bravatro.recommend.base.app.BaseActivity
    public void onClick() {
        // Each click stream uses throttleFirst over 500 ms. For taps at 0, 300 and 600 ms, the
        // taps at 0 and 600 pass and the tap at 300 is dropped, which prevents double navigation
        // or duplicate requests.
        com.jakewharton.rxbinding.view.RxView.clicks(this.llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> EnterpriseAuthSignActivity.this.finish());
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvDocument01).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid ->
                ActivityRouter.openWebPage(EnterpriseAuthSignActivity.this.context, null, EnterpriseAuthSignActivity.this.cooperateCertUrl, true));
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvDocument02).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid ->
                ActivityRouter.openWebPage(EnterpriseAuthSignActivity.this.context, null, EnterpriseAuthSignActivity.this.authCertUrl, true));
        // The period can change unless a contract already exists. That is the case when status is
        // non-null, is neither 4 nor 6, and contractUrl is non-empty. For example, status 6 with a
        // URL still allows the change, while status 2 with a URL shows the toast and keeps the old
        // period.
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvSignTime01).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            EnterpriseAuthInfoRes.ResultBean resultBean = KocApplication.enterpriseAuth;
            if (resultBean != null) {
                Integer status = resultBean.status;
                if (status != null && status.intValue() != 4 && KocApplication.enterpriseAuth.status.intValue() != 6 && !TextUtils.isEmpty(KocApplication.enterpriseAuth.contractUrl)) {
                    ToastUtils.showIconToast(null, "合同已生成，暂不支持修改授权期限！");
                    return;
                }
            }
            EnterpriseAuthSignActivity.this.signContractReq.authorizationPeriod = 0;
            EnterpriseAuthSignActivity.this.updateAuthPeriodViews();
        });
        // Same lock as the first button, but selects period 5.
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvSignTime02).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            EnterpriseAuthInfoRes.ResultBean resultBean = KocApplication.enterpriseAuth;
            if (resultBean != null) {
                Integer status = resultBean.status;
                if (status != null && status.intValue() != 4 && KocApplication.enterpriseAuth.status.intValue() != 6 && !TextUtils.isEmpty(KocApplication.enterpriseAuth.contractUrl)) {
                    ToastUtils.showIconToast(null, "合同已生成，暂不支持修改授权期限！");
                    return;
                }
            }
            EnterpriseAuthSignActivity.this.signContractReq.authorizationPeriod = 5;
            EnterpriseAuthSignActivity.this.updateAuthPeriodViews();
        });
        // Same lock as the first button, but selects period 3.
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvSignTime03).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            EnterpriseAuthInfoRes.ResultBean resultBean = KocApplication.enterpriseAuth;
            if (resultBean != null) {
                Integer status = resultBean.status;
                if (status != null && status.intValue() != 4 && KocApplication.enterpriseAuth.status.intValue() != 6 && !TextUtils.isEmpty(KocApplication.enterpriseAuth.contractUrl)) {
                    ToastUtils.showIconToast(null, "合同已生成，暂不支持修改授权期限！");
                    return;
                }
            }
            EnterpriseAuthSignActivity.this.signContractReq.authorizationPeriod = 3;
            EnterpriseAuthSignActivity.this.updateAuthPeriodViews();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvGotoSign).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            EnterpriseAuthInfoRes.ResultBean resultBean = KocApplication.enterpriseAuth;
            if (resultBean != null) {
                Integer status = resultBean.status;
                // This is the exact negation of the period lock. A new contract is requested when
                // there is no status, when status is 4 or 6, or when there is no stored URL.
                // Otherwise the stored contract URL opens directly. With no enterprise auth info
                // at all, a contract is always requested.
                if (status == null || status.intValue() == 4 || KocApplication.enterpriseAuth.status.intValue() == 6 || TextUtils.isEmpty(KocApplication.enterpriseAuth.contractUrl)) {
                    EnterpriseAuthSignActivity.this.requestSignContract();
                } else {
                    ActivityRouter.openWebPage(EnterpriseAuthSignActivity.this.context, "", KocApplication.enterpriseAuth.contractUrl, true);
                }
            } else {
                EnterpriseAuthSignActivity.this.requestSignContract();
            }
            // Tracking runs after either branch. It records the click with the toolbar title as
            // the page and the status, possibly null, under content.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", resultBean != null ? resultBean.status : null);
                EventTracker.track("对公升级-签署合同-点击", EnterpriseAuthSignActivity.this.tvToolbarTitle.getText().toString(), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
