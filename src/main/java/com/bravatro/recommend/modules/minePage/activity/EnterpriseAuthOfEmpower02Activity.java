/*
 * Screen shown after a company-upgrade signing SMS has gone to the legal representative: it
 * explains where the link went, lets the user copy it, poll the signing result, resend the SMS or
 * restart company verification. initData resolves the auth info, then asks the num endpoint for
 * the daily send allowance; the resend button reuses that call with resend=true so the sign SMS is
 * only requested when the allowance is above zero. A successful resend swaps in the new sign URL,
 * starts a 60-second ResendTimer that locks the button, and reloads the allowance. All three
 * requests report failures by toast and change nothing else.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.request.EnterpriseAuthNumReq;
import com.bravatro.recommend.base.entities.request.EnterpriseReauthReq;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthNumRes;
import com.bravatro.recommend.base.entities.response.EnterpriseReAuthRes;
import com.bravatro.recommend.base.entities.response.EnterpriseSignResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 对公升级-签署短信跳转页
 */
public class EnterpriseAuthOfEmpower02Activity extends BaseActivity {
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
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_reset_send)
    TextView tvResetSend;
    @BindView(R.id.tv_reset_enterprise)
    TextView tvResetEnterprise;

    /**
     * querySource is set to 1 in initData before any reauth request is built from this object.
     */
    public EnterpriseReauthReq reauthReq = new EnterpriseReauthReq();
    /**
     * Sent as the JSON body of every num query; initData sets its querySource to 3.
     */
    public EnterpriseAuthNumReq authNumReq = new EnterpriseAuthNumReq();
    /**
     * Comes from the "enterpriseAuthReq" intent extra, or from KocApplication.enterpriseAuth when
     * the extra is absent; its names and mobile fill the tip text and its signUrl is what the copy
     * span reads.
     */
    public EnterpriseAuthInfoRes.ResultBean enterpriseAuthInfo;
    /**
     * Null until the first successful num response; afterwards it holds the last reported count
     * and gates resending.
     */
    public Integer dayNumLimit;
    public String tipText = "";
    public String copyLinkText = "复制签署链接";
    /**
     * Built in initView and cancelled and cleared in onDestroy, so callers check it for null
     * before starting it.
     */
    public ResendTimer resendTimer;

    @Override
    public int getLayoutId() {
        // Runs before the layout is inflated so the window is already full screen; viewStatus in
        // initView then takes the status bar's height.
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_auth_of_empower02;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to exactly the status bar height so the toolbar is not drawn
        // under the full-screen status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);
        enterpriseAuthInfo = (EnterpriseAuthInfoRes.ResultBean) getIntent().getSerializableExtra("enterpriseAuthReq");

        tvToolbarTitle.setText("企业认证");
        llToolbar.setBackgroundResource(R.color.color_f6f6f6);

        // 60 000 ms total with a 1 000 ms tick, so the resend button stays locked for one minute
        // after each successful send.
        resendTimer = new ResendTimer(60 * 1000, 1000);
    }

    @Override
    public void initData() {
        // Only in the fallback case, where the screen was opened without the intent extra, is the
        // signing result checked on entry; otherwise it is checked only when the refresh button is
        // tapped.
        if (enterpriseAuthInfo == null && KocApplication.enterpriseAuth != null) {
            enterpriseAuthInfo = KocApplication.enterpriseAuth;
            checkSignResult();
        }

        reauthReq.querySource = 1;
        authNumReq.querySource = 3;
        // false only caches the daily allowance; nothing is sent on entry.
        loadAuthNum(false);

        // Must be assigned before setupTipSpan, because the clickable range starts at
        // tipText.length().
        tipText = "1.授权书签署链接已通过短信发送至法人\n" +
                "（" + enterpriseAuthInfo.legalRepCertName + "，" + enterpriseAuthInfo.legalPersonMobile + "）\n" +
                "2.如未收到签署通知，你可以复制签署链接告知法人";

        setupTipSpan();
    }

    /**
     * 查询法人签署结果
     */
    private void checkSignResult() {
        // Every response and error path calls dismissLoading before doing anything else.
        showLoading(context, null, false);
        OkGo.<EnterpriseSignResultRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/sign_result"))
                .headers(ApiHelper.buildHeaders())
                .execute(new ApiCallback<EnterpriseSignResultRes>() {
                    @Override
                    public void onError(Response<EnterpriseSignResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<EnterpriseSignResultRes> response) {
                        dismissLoading();
                        EnterpriseSignResultRes body = response.body();
                        if (body == null) {
                            return;
                        }
                        if (!body.success) {
                            if (!TextUtils.isEmpty(body.errorMessage))
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                            return;
                        }
                        // 1 signed: on to the contract, as the payment path goes on after a verified
                        // amount; 2 failed: the reason; anything else is still waiting for the legal
                        // representative.
                        Integer signResult = body.result == null ? null : body.result.legalRepSignResult;
                        if (signResult != null && signResult == 1) {
                            startActivity(new Intent(context, EnterpriseAuthSignActivity.class));
                            EventPoster.postCode(1004);
                            finish();
                        } else if (signResult != null && signResult == 2) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, TextUtils.isEmpty(body.result.failMsg) ? "法人签署失败" : body.result.failMsg);
                        } else {
                            ToastUtils.showIconToast(null, "法人尚未完成签署");
                        }
                    }
                });
    }

    /**
     * 查询短信发送次数；resend 为 true 时还有次数则重新发送签署短信
     */
    private void loadAuthNum(boolean resend) {
        // Asynchronous: dayNumLimit is updated in onSuccess, not when this method returns.
        OkGo.<EnterpriseAuthNumRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/num"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(authNumReq))
                .execute(new ApiCallback<EnterpriseAuthNumRes>() {
                    @Override
                    public void onError(Response<EnterpriseAuthNumRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<EnterpriseAuthNumRes> response) {
                        EnterpriseAuthNumRes body = response.body();
                        // Failure, an empty body or a missing result leaves dayNumLimit unchanged
                        // and never triggers a resend, even when resend is true.
                        if (body == null || !body.success || body.result == null) {
                            if (body != null && !TextUtils.isEmpty(body.errorMessage))
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                            return;
                        }
                        dayNumLimit = body.result.dayNumLimit;
                        if (resend) {
                            // A null or zero limit blocks the send; for example 0 gives the
                            // used-up toast, while 2 goes on to resendSign.
                            if (dayNumLimit != null && dayNumLimit > 0) {
                                resendSign();
                            } else {
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "今日发送次数已用完，请明天再试");
                            }
                        }
                    }
                });
    }

    /**
     * 重新发送签署短信
     */
    private void resendSign() {
        showLoading(context, "发送中...", true);
        OkGo.<EnterpriseReAuthRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/reauth"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(reauthReq))
                .execute(new ApiCallback<EnterpriseReAuthRes>() {
                    @Override
                    public void onError(Response<EnterpriseReAuthRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<EnterpriseReAuthRes> response) {
                        dismissLoading();
                        EnterpriseReAuthRes body = response.body();
                        if (body == null) {
                            return;
                        }
                        if (body.success) {
                            // The new link is the one "复制签署链接" copies from now on.
                            if (body.result != null && !TextUtils.isEmpty(body.result.signUrl)) {
                                // Written into the shared auth object, so the already attached
                                // copy span picks up the new URL on its next tap without being
                                // rebuilt.
                                enterpriseAuthInfo.signUrl = body.result.signUrl;
                            }
                            ToastUtils.showResultToast(R.mipmap.icon_toast_success, "发送成功");
                            if (resendTimer != null) {
                                resendTimer.start();
                            }
                            // Refreshes dayNumLimit after the send consumed one of today's
                            // attempts, without sending again.
                            loadAuthNum(false);
                        } else if (!TextUtils.isEmpty(body.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                        }
                    }
                });
    }

    /**
     * 提示文字后接“复制签署链接”，点击复制法人签署链接
     */
    private void setupTipSpan() {
        // The copy label is appended after the tip, so with tipText of length n the clickable
        // range is n to the end, covering only copyLinkText.
        SpannableString span = new SpannableString(tipText + copyLinkText);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads signUrl at tap time rather than capturing it, so a URL set later by
                // resendSign is used.
                if (TextUtils.isEmpty(enterpriseAuthInfo.signUrl)) {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "签署链接不存在，请重新发送");
                    return;
                }
                AppUtils.copyToClipboard(context, enterpriseAuthInfo.signUrl);
                ToastUtils.showResultToast(R.mipmap.icon_toast_success, "复制成功");
                EventTracker.track("对公升级-复制签署链接", tvToolbarTitle.getText().toString(), null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colours the link and drops the default underline that ClickableSpan would
                // otherwise draw.
                ds.setColor(getResources().getColor(R.color.interaction_adapter_00c3));
                ds.setUnderlineText(false);
            }
        }, tipText.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDes.setText(span);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick() {
        // throttleFirst keeps the first tap and drops any further taps within 500 ms on each of
        // these buttons.
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> finish());

        //刷新签署结果
        RxView.clicks(tvRefresh).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Manual polling: the result is not pushed to this screen, so each tap asks the server
            // again.
            checkSignResult();
            EventTracker.track("对公升级-刷新签署结果", tvToolbarTitle.getText().toString(), null);
        });

        //重新发送签署短信
        RxView.clicks(tvResetSend).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // The allowance check and the possible send run asynchronously, so the value recorded
            // below is the dayNumLimit stored before this tap's response, or "null" if none has
            // arrived yet.
            loadAuthNum(true);
            try {
                JSONObject data = new JSONObject();
                data.put("content", String.valueOf(dayNumLimit));
                EventTracker.track("对公升级-重新发送", tvToolbarTitle.getText().toString(), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        //重新认证企业
        RxView.clicks(tvResetEnterprise).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Opens the verification flow from the start and closes this screen so back does not
            // return here.
            ActivityRouter.openEnterpriseAuth(context);
            finish();
        });
    }

    /**
     * 重新发送计时
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Locks the button on every tick so it stays untappable for the whole countdown;
            // onFinish unlocks it.
            tvResetSend.setClickable(false);
            // Integer division floors the remaining time; for example 59 400 ms shows "(59s)", 5
            // 400 ms pads to "(05s)", and under 1 000 ms falls to the plain label.
            long secondsUntilFinished = millisUntilFinished / 1000;
            if (secondsUntilFinished <= 0) {
                tvResetSend.setText("重新发送");
            } else if (secondsUntilFinished < 10) {
                tvResetSend.setText("重新发送" + "(0" + secondsUntilFinished + "s)");
            } else {
                tvResetSend.setText("重新发送" + "(" + secondsUntilFinished + "s)");
            }
            tvResetSend.setTextColor(getResources().getColor(R.color.mark_tag_activity_00d9));
        }

        @Override
        public void onFinish() {
            // Restores the clickable state and the link colour used while no countdown is running.
            tvResetSend.setClickable(true);
            tvResetSend.setText("重新发送");
            tvResetSend.setTextColor(getResources().getColor(R.color.interaction_adapter_00c3));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resendTimer != null) {
            // Cancelling stops pending ticks from touching this activity's views after it is
            // destroyed; clearing the field makes resendSign skip starting it if a late response
            // arrives.
            resendTimer.cancel();
            resendTimer = null;
        }
    }
}
