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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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

    public EnterpriseReauthReq reauthReq = new EnterpriseReauthReq();
    public EnterpriseAuthNumReq authNumReq = new EnterpriseAuthNumReq();
    public EnterpriseAuthInfoRes.ResultBean enterpriseAuthInfo;
    public Integer dayNumLimit;
    public String tipText = "";
    public String copyLinkText = "复制签署链接";
    public ResendTimer resendTimer;

    @Override
    public int getLayoutId() {
        // Called before the layout id is returned, so the status bar is set to full screen for
        // this page; viewStatus below fills the space it leaves.
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_auth_of_empower02;
    }

    @Override
    public void initView() {
        // The spacer gets the status bar height so the toolbar sits below the status bar rather
        // than under it.
        AppUtils.setLayoutSize(viewStatus, -1,
                DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);
        // The extra key must match the one the sender uses; if it is absent this stays null and
        // the fallback in initData applies.
        enterpriseAuthInfo = (EnterpriseAuthInfoRes.ResultBean) getIntent().getSerializableExtra("enterpriseAuthReq");

        tvToolbarTitle.setText("企业认证");
        llToolbar.setBackgroundResource(R.color.color_f6f6f6);

        // 60 * 1000 = 60,000 ms in total, with a tick every 1,000 ms, so the resend countdown
        // lasts 60 seconds.
        resendTimer = new ResendTimer(60 * 1000, 1000);
    }

    @Override
    public void initData() {
        // Only the app-wide fallback path checks the sign result here. The tip text below reads
        // fields of enterpriseAuthInfo, so one of the two sources must supply it.
        if (enterpriseAuthInfo == null && KocApplication.enterpriseAuth != null) {
            enterpriseAuthInfo = KocApplication.enterpriseAuth;
            checkSignResult();
        }

        reauthReq.querySource = 1;
        authNumReq.querySource = 3;
        loadAuthNum(false);

        tipText = "1.授权书签署链接已通过短信发送至法人\n" +
                "（" + enterpriseAuthInfo.legalRepCertName + "，" + enterpriseAuthInfo.legalPersonMobile + "）\n" +
                "2.如未收到签署通知，你可以复制签署链接告知法人";

        setupTipSpan();
    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.placeholder.Unused.class.getClass();
    }
}
