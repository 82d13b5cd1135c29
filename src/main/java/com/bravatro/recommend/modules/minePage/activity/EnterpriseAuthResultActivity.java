/*
 * Shows that enterprise authentication or signing failed or timed out, and offers a retry. It
 * reads the shared KocApplication.enterpriseAuth record, which
 * EnterpriseAuthOfPaymentActivity.queryAuthInfo fills before starting this screen. initData maps
 * statuses 2 and 5 to the first progress row and 4 and 6 to the second, each with its own icon and
 * title, and shows failMsg when present. The retry button sends status 2 or 5 back into
 * authentication and 4 or 6 to EnterpriseAuthSignActivity, then finishes this screen.
 */
package com.bravatro.recommend.modules.minePage.activity;

import com.bravatro.recommend.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseAuthResultActivity extends BaseActivity {
    @BindView(R.id.view_status_0a4b)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left_0511)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title_0990)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_left_03ba)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.ll_toolbar_050f)
    LinearLayout llToolbar;
    @BindView(R.id.rl_titlebar_06ba)
    RelativeLayout rlTitlebar;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_title)
    DingTalkJinBuTiFontTextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_auth_0800)
    MediumTextView tvAuth;
    @BindView(R.id.ll_toolbar_right_0512)
    LinearLayout llToolbarRight;
    @BindView(R.id.iv_toolbar_right_03bb)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right_098e)
    TextView tvToolbarRight;
    @BindView(R.id.ll_progress01)
    LinearLayout llProgress01;
    @BindView(R.id.ll_progress02)
    LinearLayout llProgress02;

    @Override
    public int getLayoutId() {
        // As in the payment screen, the full-screen status bar is set before the layout id is
        // returned, and initView sizes viewStatus to the status bar height.
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_auth_result;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("企业认证");
        llToolbar.setBackgroundResource(R.color.enterprise_auth_of_empower01_activity_00b1);
    }

    @Override
    public void initData() {
        // With no record or no status, the screen keeps its layout defaults and only event code
        // 1004 is posted. The payment screen posts the same code after a successful enterprise
        // verification.
        if (KocApplication.enterpriseAuth != null && KocApplication.enterpriseAuth.status != null) {
            // A status other than 2, 4, 5 or 6 changes neither the icon, the title nor the
            // progress rows, though failMsg below is still shown.
            if (KocApplication.enterpriseAuth.status == 2) {
                ivStatus.setImageResource(R.mipmap.icon_enterprise_auth_fail);
                tvTitle.setText("认证失败");
                llProgress01.setVisibility(View.VISIBLE);
                llProgress02.setVisibility(View.GONE);

            } else if (KocApplication.enterpriseAuth.status == 4) {
                ivStatus.setImageResource(R.mipmap.icon_enterprise_auth_fail);
                tvTitle.setText("签署失败");
                llProgress01.setVisibility(View.GONE);
                llProgress02.setVisibility(View.VISIBLE);
            } else if (KocApplication.enterpriseAuth.status == 5) {
                ivStatus.setImageResource(R.mipmap.icon_enterprise_auth_overtime);
                tvTitle.setText("认证超时");
                llProgress01.setVisibility(View.VISIBLE);
                llProgress02.setVisibility(View.GONE);
            } else if (KocApplication.enterpriseAuth.status == 6) {
                ivStatus.setImageResource(R.mipmap.icon_enterprise_auth_overtime);
                tvTitle.setText("签署超时");
                llProgress01.setVisibility(View.GONE);
                llProgress02.setVisibility(View.VISIBLE);
            }
            // tvDes is only ever made visible here, never hidden, so its layout visibility stays
            // when failMsg is empty.
            if (!TextUtils.isEmpty(KocApplication.enterpriseAuth.failMsg)) {
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText(KocApplication.enterpriseAuth.failMsg);
            }
        } else {
            EventPoster.postCode(1004);
        }
    }

    @Override
    public void onClick() {
        // throttleFirst handles only the first click in each 500 ms window.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            finish();
        });
        // Handled only when a record with a status exists. Otherwise the tap does nothing: nothing
        // opens, nothing is tracked and the screen stays.
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuth).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            //重新认证/重新签署入口
            if (KocApplication.enterpriseAuth != null && KocApplication.enterpriseAuth.status != null) {
                // Statuses 2 and 5 restart authentication through ActivityRouter, and 4 and 6
                // reopen signing. For any other status no screen opens, but the tap is still
                // tracked and this screen finishes.
                if (KocApplication.enterpriseAuth.status == 2 || KocApplication.enterpriseAuth.status == 5) {
                    ActivityRouter.openEnterpriseAuth(context);//重新对公认证
                } else if (KocApplication.enterpriseAuth.status == 4 || KocApplication.enterpriseAuth.status == 6) {
                    Intent intent = new Intent(context, EnterpriseAuthSignActivity.class);//重新签名
                    startActivity(intent);
                }
                try {
                    JSONObject data = new JSONObject();
                    // content carries the raw status number, unlike the payment screen, which
                    // sends authType + 1.
                    data.put("content", KocApplication.enterpriseAuth.status);
                    EventTracker.track("对公升级-重新认证-点击", tvToolbarTitle.getText().toString(), data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
