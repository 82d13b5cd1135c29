/*
 * Runs the payment check of a corporate bank account: a transfer of under 1 yuan goes to the
 * company account, and the user types back the amount received. initView reads the "forType" extra
 * into authType (0 or 1). That value picks the title and colours, and the querySource set on the
 * three reused request objects. initData then loads the remaining transfer count. The resend
 * button calls resendAmount, which on success reloads the count and starts a 60 s
 * ResendCountDownTimer that locks the button. A text watcher keeps verifyAmountReq.amount in
 * cents, and submit calls verifyAmount, whose result leads to signing, to bank info, or through
 * queryAuthInfo to the result screen.
 */
package com.bravatro.recommend.modules.minePage.activity;

import com.bravatro.recommend.R;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.request.EnterpriseAuthNumReq;
import com.bravatro.recommend.base.entities.request.EnterpriseReauthReq;
import com.bravatro.recommend.base.entities.request.VerifyAmountReq;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthNumRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseAuthOfPaymentActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_amount_error)
    TextView tvAmountError;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_reset_pay)
    TextView tvResetPay;
    @BindView(R.id.tv_paynum_des)
    TextView tvPaynumDes;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_submint)
    TextView tvSubmint;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Created in initView and set to null in onDestroy. It is started only after a successful
     * resend, so the resend button stays clickable until the first resend succeeds.
     */
    public ResendCountDownTimer resendTimer;
    /**
     * Read from the "forType" intent extra, with 0 when it is missing. It is passed on unchanged
     * as "forType" to BindBankOfEnterpriseActivity, and tracking sends authType + 1, so 0 becomes
     * "1".
     */
    public Integer authType = 0;//  0企业升级1绑定银行卡

    /**
     * Each request object is built once and reused for every call of its request. querySource is 1
     * when authType is 0 and 2 when authType is 1.
     */
    public EnterpriseReauthReq reauthReq = new EnterpriseReauthReq();//重新打款
    public EnterpriseAuthNumReq authNumReq = new EnterpriseAuthNumReq();//查询打款次数
    public VerifyAmountReq verifyAmountReq = new VerifyAmountReq();//验证金额

    /**
     * 查询信息（认证状态）
     */
    private void queryAuthInfo() {
        // Only verifyAmount calls this, after a timeout or limit error code. verifyAmount leaves
        // its loading dialog open on that path, and both callbacks here close it.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/info"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<EnterpriseAuthInfoRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<EnterpriseAuthInfoRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<EnterpriseAuthInfoRes> response) {
                EnterpriseAuthInfoRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        if (body.result != null) {
                            // Stored in the application-wide KocApplication.enterpriseAuth, which
                            // EnterpriseAuthResultActivity reads in initData to pick its icon and
                            // title. It is stored even when no navigation follows.
                            KocApplication.enterpriseAuth = body.result;
                            if (KocApplication.enterpriseAuth.status != null) {
                                // Only statuses 2 and 5 leave for the result screen. For any other
                                // status, or a null one, the user stays here and no message is
                                // shown.
                                if (KocApplication.enterpriseAuth.status == 2 || KocApplication.enterpriseAuth.status == 5) {
                                    Intent intent = new Intent(context, EnterpriseAuthResultActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(body.errorMessage)) {
                            ToastUtils.showIconToast(null, body.errorMessage);
                        }
                    }
                }
                // Reached for every successful HTTP response, including a null body and the
                // error-flag branch, so the dialog is closed on each of these paths.
                dismissLoading();
            }
        });
    }

    /**
     * 查询打款次数
     */
    private void queryAuthNum() {
        // Called once on start and again after each successful resend. It neither opens nor closes
        // a loading dialog, so resendAmount's dialog is left to resendAmount.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/num"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(authNumReq));
        bodyRequest.execute(new ApiCallback<EnterpriseAuthNumRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<EnterpriseAuthNumRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<EnterpriseAuthNumRes> response) {
                EnterpriseAuthNumRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        if (body.result != null) {
                            // Only the remaining-count text changes; when dayNumLimit is null the
                            // earlier text stays. For example, a dayNumLimit of 3 makes the
                            // sentence end in "：3次。".
                            if (body.result.dayNumLimit != null) {
                                tvPaynumDes.setText("我们会向贵单位的对公银行账户提交一笔1元以下的打款申请，回填打款金额即可认证。如需重新申请可返回上一步，1分钟后可重新申请打款，剩余打款次数：" + body.result.dayNumLimit + "次。");
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(body.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * 重新打款
     */
    private void resendAmount() {
        // Sends reauthReq with the querySource set in initView. The button's 500 ms throttle stops
        // a fast double tap from sending two resends, but a later tap can send again until a
        // success starts the timer.
        showLoading(context, "重新打款..", true);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/resend"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(reauthReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        // On success the remaining count is read again and the 60 s cooldown
                        // starts, unless onDestroy has cleared resendTimer. A failed resend leaves
                        // the button clickable.
                        if (resendTimer != null) {
                            queryAuthNum();
                            resendTimer.start();
                        }
                    } else {
                        if (!TextUtils.isEmpty(body.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                        }
                    }
                }
                // Also runs for a null body and for the error-flag branch, so the dialog opened
                // above is closed in every onSuccess case.
                dismissLoading();
            }
        });
    }

    /**
     * 验证金额
     */
    private void verifyAmount() {
        // After onSuccess the dialog stays up only on the timeout and limit error codes, where
        // queryAuthInfo closes it. Every other branch closes it within this method's callbacks.
        showLoading(context, "验证中...", true);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/verify_random_amount"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(verifyAmountReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        // result is cast to Boolean, and only true moves on. A null or false
                        // result just closes the dialog, with no message.
                        if (body.result != null && (Boolean) body.result) {
                            // authType 0 goes straight to EnterpriseAuthSignActivity. authType 1
                            // shows a success toast first and changes screen after a delay.
                            if (authType == 0) {
                                Intent intent = new Intent(context, EnterpriseAuthSignActivity.class);
                                startActivity(intent);
                                EventPoster.postCode(1004);
                                finish();
                            } else if (authType == 1) {
                                EventPoster.postCode(1002);
                                ToastUtils.showResultToast(R.mipmap.icon_toast_success, "绑定成功！");
                                // new Handler() posts to the looper of the thread running this
                                // callback. The 2300 ms delay keeps the success toast on this
                                // screen before BankInfoActivity opens and this activity finishes.
                                new Handler().postDelayed(() -> {
                                    Intent intent = new Intent(context, BankInfoActivity.class);
                                    startActivity(intent);
                                    finish();
                                }, 2300);

                            }
                        }
                        dismissLoading();
                    } else if ("VERIFY_RANDOM_AMOUNT_TIMEOUT".equals(body.errorCode) || ("VERIFY_RANDOM_AMOUNT_LIMIT".equals(body.errorCode))) {
                        queryAuthInfo();
                    } else {
                        if (!TextUtils.isEmpty(body.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                        }
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The status bar is made full-screen before the layout id is returned. initView then sizes
        // viewStatus to the status bar height so the content starts below it.
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_auth_of_payment;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // A missing extra gives 0. A value other than 0 or 1 matches neither branch below, so no
        // title, colour or querySource is set here.
        authType = getIntent().getIntExtra("forType", 0);

        if (authType == 0) {
            tvToolbarTitle.setText("企业认证");
            llRoot.setBackgroundResource(R.color.enterprise_auth_of_empower01_activity_00b1);
            llToolbar.setBackgroundResource(R.color.enterprise_auth_of_empower01_activity_00b1);
            reauthReq.querySource = 1;//企业升级
            verifyAmountReq.querySource = 1;

        } else if (authType == 1) {
            tvToolbarTitle.setText("绑定银行卡");
            llRoot.setBackgroundResource(R.color.mark_tag_activity_0121);
            reauthReq.querySource = 2;//绑定银行卡
            verifyAmountReq.querySource = 2;
        }
        // 60 000 ms with 1 000 ms ticks gives a tick about once a second for a minute. The single
        // instance is restarted by each successful resend.
        resendTimer = new ResendCountDownTimer(60 * 1000, 1000);
    }


    @Override
    public void initData() {
        // authNumReq gets its querySource here, just before queryAuthNum sends it, using the same
        // 0→1, 1→2 mapping as the other two requests.
        if (authType == 0) {
            authNumReq.querySource = 1;//企业升级
        } else if (authType == 1) {
            authNumReq.querySource = 2;//绑定银行卡
        }
        queryAuthNum();
    }

    @Override
    public void onClick() {
        // Every button here uses throttleFirst(500 ms), so only the first click in any 500 ms
        // window is handled.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            finish();
        });
        // Goes back to the bank-details step, passing authType as the same "forType" extra this
        // screen read, and finishes this screen.
        com.jakewharton.rxbinding.view.RxView.clicks(tvPreview).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(context, BindBankOfEnterpriseActivity.class);
            intent.putExtra("forType", authType);
            startActivity(intent);
            finish();
        });

        // The tracking event is sent on every handled tap, whether or not the resend later
        // succeeds. content is authType + 1 as a string, and the current title text is passed as
        // the second argument.
        com.jakewharton.rxbinding.view.RxView.clicks(tvResetPay).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            resendAmount();
            try {
                JSONObject data = new JSONObject();
                data.put("content", String.valueOf(authType + 1));
                EventTracker.track("对公升级-重新打款", tvToolbarTitle.getText().toString(), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvSubmint).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Checks verifyAmountReq.amount, the cents string written by the text watcher, not the
            // raw field text. When it is not numeric, the hint is shown and no request goes out;
            // the submit event is tracked either way.
            if (AppUtils.isNumeric(verifyAmountReq.amount)) {
                verifyAmount();
            } else {
                tvAmountError.setText("请输入您收到的打款金额");
            }
            try {
                JSONObject data = new JSONObject();
                data.put("content", String.valueOf(authType + 1));
                EventTracker.track("对公升级-打款信息-提交", tvToolbarTitle.getText().toString(), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only numeric input updates the request, and it also clears the error hint.
                // Example: 0.29 * 100 is 28.999999999999996 as a double; Math.round gives 29,
                // where a plain int cast would give 28.
                if (AppUtils.isNumeric(etAmount.getText().toString())) {
                    // amount is sent in cents; round to avoid floating point truncation
                    verifyAmountReq.amount = String.valueOf((int) Math.round(Double.parseDouble(etAmount.getText().toString()) * 100));
                    tvAmountError.setText("");
                }
            }
        });
    }


    /**
     * 重新打款计时
     */
    class ResendCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick marks the button unclickable. isClickable() in the colour line is
            // therefore false here, and mark_tag_activity_00d9 is always chosen.
            tvResetPay.setClickable(false);
            // Integer division floors the remaining time. 59 999 ms shows "(59s)", 9 500 ms
            // becomes 9 and shows "(09s)" with a leading zero, and anything under 1 000 ms shows
            // the plain label.
            long secondsUntilFinished = millisUntilFinished / 1000;
            if (secondsUntilFinished <= 0) {
                tvResetPay.setText("重新打款");
            } else if (secondsUntilFinished < 10) {
                tvResetPay.setText("重新打款" + "(0" + secondsUntilFinished + "s)");
            } else {
                tvResetPay.setText("重新打款" + "(" + secondsUntilFinished + "s)");
            }
            tvResetPay.setTextColor(tvResetPay.isClickable() ? getResources().getColor(R.color.interaction_adapter_00c3) : getResources().getColor(R.color.mark_tag_activity_00d9));
        }

        @Override
        public void onFinish() {
            // Re-enables the button. isClickable() is now true, so the colour line below always
            // picks interaction_adapter_00c3.
            tvResetPay.setClickable(true);
            tvResetPay.setText("重新打款");
            tvResetPay.setTextColor(tvResetPay.isClickable() ? getResources().getColor(R.color.interaction_adapter_00c3) : getResources().getColor(R.color.mark_tag_activity_00d9));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel stops further onTick and onFinish calls, which would otherwise write to
        // tvResetPay after the activity has been destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }
}
