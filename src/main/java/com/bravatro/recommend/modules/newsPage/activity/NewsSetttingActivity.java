/*
 * Shows one message category's subscription setting as a checkbox and keeps it in step with the
 * server. initView reads noticeType, msgName and icon from the intent and builds both request
 * bodies. loadSubStatus posts getSubStatusReq and sets the checkbox from the reply, so it needs
 * initView to have run. Each checkbox tap posts modifySubStatusReq, then reloads the status
 * whether that call succeeds or fails. The box therefore ends up showing the server's value.
 */
package com.bravatro.recommend.modules.newsPage.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.GetSubStatusReq;
import com.bravatro.recommend.base.entities.request.ModifySubStatusReq;
import com.bravatro.recommend.base.entities.response.GetSubStatusRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息设置
 */
public class NewsSetttingActivity extends BaseActivity {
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
    @BindView(R.id.civ_news)
    CircleImageView civNews;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_opendes)
    TextView tvOpendes;
    @BindView(R.id.cb_status)
    CheckBox cbStatus;

    /**
     * Read from the intent with -1 when absent; only the value 25 changes the request bodies.
     */
    public Integer noticeType;
    public String icon;
    public String msgName;
    /**
     * Sent as the JSON body of getSubStatus; its bizType is set only for noticeType 25.
     */
    public GetSubStatusReq getSubStatusReq;
    /**
     * bizType and pauseTimeType are set in initView for noticeType 25; subStatus is set on each
     * checkbox tap.
     */
    public ModifySubStatusReq modifySubStatusReq;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_news_setting;
    }

    @Override
    public void initData() {
        loadSubStatus();
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        noticeType = getIntent().getIntExtra("noticeType", -1);
        msgName = getIntent().getStringExtra("msgName");
        icon = getIntent().getStringExtra("icon");

        getSubStatusReq = new GetSubStatusReq();
        modifySubStatusReq = new ModifySubStatusReq();

        // The icon string goes straight to ImageLoader, even when the extra was missing.
        ImageLoader.loadImagePriority(context, icon, civNews, null, null, false);

        // An empty or missing msgName leaves tvName with its layout text.
        if (!TextUtils.isEmpty(msgName)) {
            tvName.setText(msgName);
        }
        // Other noticeType values leave bizType and pauseTimeType unset on both requests.
        if (noticeType == 25) {
            tvDes.setText("欢迎来到合作邀请，这里有最新的资讯、最热的商单和与你钱袋子最相关的合作信息，快快关注吧！");
            getSubStatusReq.bizType = 1;
            modifySubStatusReq.bizType = 1;
            modifySubStatusReq.pauseTimeType = 1;
        }
        // msgName is concatenated as is, and the seven-day span matches the "7天内" content logged
        // after a successful change.
        tvOpendes.setText("开启后，7天内不再接收" + msgName);
    }

    @Override
    public void onClick() {
        RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        // This is a click listener rather than a checked-change listener, so the setChecked calls
        // in loadSubStatus do not send a request back. By the time it runs, the tap has already
        // toggled the box: checked sends subStatus 2, unchecked sends 1.
        cbStatus.setOnClickListener(v -> {
            modifySubStatusReq.subStatus = cbStatus.isChecked() ? 2 : 1;
            modifySubStatus();
        });
    }

    /**
     * 获取订阅状态
     */
    private void loadSubStatus() {
        // The loading dialog is dismissed in onSuccess and onError.
        showLoading(context, null, false);

        // OkGo.post is held as the base Request type, so it is cast back to PostRequest and
        // BodyRequest to reach upJson.
        com.lzy.okgo.request.base.Request builder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl(
                "koc/data",
                "koc-mars/koc/touch/subscribe/V1/getSubStatus"
        ));

        builder.headers(ApiHelper.buildHeaders());
        PostRequest request = (PostRequest) builder;
        ((com.lzy.okgo.request.base.BodyRequest) request).upJson(ApiHelper.toJsonBody(getSubStatusReq));
        request.execute(new ApiCallback<GetSubStatusRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<GetSubStatusRes> response) {
                GetSubStatusRes subStatusRes = response.body();
                // Only subStatus 1 (unchecked) and 2 (checked) change the box. A failed response,
                // a null result or any other value leaves it as it is.
                if (subStatusRes.success) {
                    if (subStatusRes.result != null && subStatusRes.result.subStatus != null) {
                        if (subStatusRes.result.subStatus == 1) {
                            cbStatus.setChecked(false);
                        } else if (subStatusRes.result.subStatus == 2) {
                            cbStatus.setChecked(true);
                        }
                    }
                }
                // The loading dialog is dismissed only after the reply has been applied.
                dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<GetSubStatusRes> response) {
                super.onError(response);
                dismissLoading();
            }
        });
    }

    /**
     * 消息订阅设置
     */
    private void modifySubStatus() {
        // Posts to the modifySubStatus path under the same base and headers as loadSubStatus, with
        // modifySubStatusReq as the JSON body.
        com.lzy.okgo.request.base.Request builder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl(
                "koc/data",
                "koc-mars/koc/touch/subscribe/V1/modifySubStatus"
        ));

        builder.headers(ApiHelper.buildHeaders());
        PostRequest request = (PostRequest) builder;
        ((com.lzy.okgo.request.base.BodyRequest) request).upJson(ApiHelper.toJsonBody(modifySubStatusReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                // Reloads from the server instead of trusting the local checkbox, which shows the
                // loading dialog again.
                loadSubStatus();
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The label reflects the value that was sent: subStatus 2 picks the first
                    // label, any other value the second.
                    jsonObject.put("status", modifySubStatusReq.subStatus == 2 ? "不接收" : "接收");
                    jsonObject.put("content", "7天内");
                    EventTracker.track("消息中心-合作邀请-暂不接收", msgName, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                // On error the status is reloaded, so the checkbox, already toggled by the tap,
                // returns to whatever the server reports.
                loadSubStatus();
            }
        });
    }
}
