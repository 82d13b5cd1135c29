/*
 * Shows the notification settings screen: whether system notifications are on, two server-side
 * message subscriptions (bizType 1 on cbInvateStatus, bizType 2 on cbActivityStatus), and rows
 * leading to a details screen and a channel screen. initData fetches both subscription states
 * through loadInvateStatus and loadActivityStatus, and each reply sets its checkbox. Tapping a
 * checkbox either resumes the subscription at once or opens a NumberPicker to choose a pause
 * period. modifySubStatus then posts the change and reloads only that subscription, so the
 * checkbox ends up matching what the server holds. The two loads share the subStatusReq field, and
 * modifySubStatus keeps its request in modifyReq so its callbacks know what to reload and what to
 * report to EventTracker.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.GetSubStatusReq;
import com.bravatro.recommend.base.entities.request.ModifySubStatusReq;
import com.bravatro.recommend.base.entities.response.GetSubStatusRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyPowerActivity extends BaseActivity {
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ll_notify_status)
    LinearLayout llNotifyStatus;
    @BindView(R.id.ll_invate_tip)
    LinearLayout llInvateTip;
    @BindView(R.id.ll_activity_tip)
    LinearLayout llActivityTip;
    @BindView(R.id.cb_invate_status)
    CheckBox cbInvateStatus;
    @BindView(R.id.cb_activity_status)
    CheckBox cbActivityStatus;
    @BindView(R.id.tv_notifypower_status)
    TextView tvNotifypowerStatus;
    @BindView(R.id.ll_channel_status)
    LinearLayout llChannelStatus;

    /**
     * Also switches the status bar to full screen, which initView then offsets with the viewStatus
     * spacer.
     */
    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_notifypower;
    }

    @Override
    public void initView() {
        // The spacer takes the status bar height because
        // getLayoutId asks for a full-screen status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("消息通知设置");
    }

    /**
     * Shows the loading indicator once for both requests; each load calls dismissLoading in its
     * own callback, on success and on error.
     */
    @Override
    public void initData() {
        // Must exist before the two loads run, since they only assign its bizType.
        subStatusReq = new GetSubStatusReq();
        showLoading(context, null, false);
        loadInvateStatus();
        loadActivityStatus();
    }

    /**
     * The row clicks go through RxBinding with throttleFirst(500 ms), so only the first tap in
     * each 500 ms window is acted on; the two checkboxes use plain click listeners and are not
     * throttled.
     */
    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llNotifyStatus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // onResume reads the notification state again when the user comes back, so the
                // status label follows any change made here.
                AppUtils.openNotificationSettings(context);
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llInvateTip).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // msgType 1 makes NotifyPowerDetailsActivity show its first title and image.
                Intent intent = new Intent(context, NotifyPowerDetailsActivity.class);
                intent.putExtra("msgType", 1);
                startActivity(intent);
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llActivityTip).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // msgType 2 selects the second title and image in NotifyPowerDetailsActivity.
                Intent intent = new Intent(context, NotifyPowerDetailsActivity.class);
                intent.putExtra("msgType", 2);
                startActivity(intent);
            }
        });
        // A CheckBox toggles itself before its click listener runs, so isChecked here is the state
        // the user just chose. Checked resumes subscription 1 at once with no pause period;
        // unchecked asks for a pause period first.
        cbInvateStatus.setOnClickListener(v -> {
            if (cbInvateStatus.isChecked()) {
                this.modifySubStatus(1, null, 1);
            } else {
                NumberPicker picker = new NumberPicker(activity);
                // The picker's items are 1, 2 and 3, so positions 0 to 2 become pauseTimeType 1 to
                // 3. For example, confirming the preselected item 2 gives position 1 and sends
                // modifySubStatus(1, 2, 2). The checkbox stays unchecked until the reload after
                // the request sets it from the server.
                picker.setOnNumberPickedListener((position, number) -> modifySubStatus(1, position + 1, 2));
                // Maps the values 1, 2 and 3 to their labels by string comparison, and any other
                // value to an empty string; modifySubStatus reports the same labels for the same
                // pauseTimeType.
                picker.setFormatter((item) -> item.toString().equals("1") ? "7天内" : (item.toString().equals("2") ? "一个月" : (item.toString().equals("3") ? "3个月" : "")));
                // With the dialog not cancelable, the back key and outside taps do not close it,
                // so the user must confirm a period or press cancel.
                picker.setCancelable(false);
                // Cancelling closes the picker and sends no request. The checkbox is checked
                // again, since the subscription was not changed.
                picker.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbInvateStatus.setChecked(true);
                        picker.dismiss();
                    }
                });
                picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.line));
                picker.getWheelLayout().setSelectedTextBold(true);
                // Items 1 to 3 in steps of 1, with 2 preselected; these are the only values the
                // formatter and the tracking in modifySubStatus name.
                picker.setRange(1, 3, 1);
                picker.setDefaultValue(2);
                picker.getWheelView().setVisibleItemCount(5);
                picker.setTitle("选择暂停接收的时间");
                picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                picker.getTitleView().setTextSize(16);
                picker.getTitleView().setTextColor(getResources().getColor(R.color.font_20));
                picker.getOkView().setTextColor(getResources().getColor(R.color.font_81));
                picker.show();
            }
        });
        // Same flow as the invite checkbox, but for subscription 2 and cbActivityStatus.
        cbActivityStatus.setOnClickListener(v -> {
            if (cbActivityStatus.isChecked()) {
                this.modifySubStatus(2, null, cbActivityStatus.isChecked() ? 1 : 2);
            } else {
                NumberPicker picker = new NumberPicker(activity);
                picker.setOnNumberPickedListener((position, number) -> modifySubStatus(2, position + 1, 2));
                picker.setFormatter((item) -> item.toString().equals("1") ? "7天内" : (item.toString().equals("2") ? "一个月" : (item.toString().equals("3") ? "3个月" : "")));
                picker.setCancelable(false);
                // As in the invite picker, cancelling re-checks this checkbox and sends nothing.
                picker.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbActivityStatus.setChecked(true);
                        picker.dismiss();
                    }
                });
                picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.line));
                picker.getWheelLayout().setSelectedTextBold(true);
                picker.setRange(1, 3, 1);
                picker.setDefaultValue(2);
                picker.getWheelView().setVisibleItemCount(5);
                picker.setTitle("选择暂停接收的时间");
                picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                picker.getTitleView().setTextSize(16);
                picker.getTitleView().setTextColor(getResources().getColor(R.color.font_20));
                picker.getOkView().setTextColor(getResources().getColor(R.color.font_81));
                picker.show();
            }
        });
        // Hands the start of NotifyOfChanneStatusActivity to UserSession.runOrLogin rather than
        // starting it directly.
        com.jakewharton.rxbinding.view.RxView.clicks(llChannelStatus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            UserSession.getInstance().runOrLogin(context, () ->
                    startActivity(new Intent(context, NotifyOfChanneStatusActivity.class)));
        });
    }

    /**
     * Reads the system notification switch on every resume, so the label is current both on first
     * display and after returning from the settings screen opened by llNotifyStatus.
     */
    @Override
    protected void onResume() {
        if (AppUtils.areNotificationsEnabled(context)) {
            tvNotifypowerStatus.setText("已开启");
            tvNotifypowerStatus.setTextColor(getResources().getColor(R.color.orange));
        } else {
            tvNotifypowerStatus.setText("去开启");
            tvNotifypowerStatus.setTextColor(getResources().getColor(R.color.font_81));
        }
        super.onResume();
    }

    /**
     * Shared by both loads. Each load assigns bizType immediately before its body is built, so
     * that assignment must stay ahead of that request's toJsonBody call.
     */
    public GetSubStatusReq subStatusReq;
    private void loadInvateStatus() {
        subStatusReq.bizType = 1;
        // Both subscriptions use this same endpoint; only bizType in the body tells them apart.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-mars/koc/touch/subscribe/V1/getSubStatus"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) request).upJson(ApiHelper.toJsonBody(subStatusReq));
        request.execute(new ApiCallback<GetSubStatusRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<GetSubStatusRes> response) {
                super.onError(response);
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<GetSubStatusRes> response) {
                GetSubStatusRes resp = response.body();
                // The checkbox is checked only when subStatus is 1; any other value, including 2
                // for paused, unchecks it. An unsuccessful reply, a null result or a null
                // subStatus leaves the checkbox as it was.
                if(resp.success) {
                    if(resp.result != null) {
                        if(resp.result.subStatus != null) {
                            cbInvateStatus.setChecked(resp.result.subStatus.intValue() == 1);
                        }
                    }
                }
                // Runs whatever the reply contained, so the indicator never waits on a well-formed
                // result.
                dismissLoading();
            }
        });
    }

    /**
     * Mirrors loadInvateStatus for bizType 2 and cbActivityStatus.
     */
    private void loadActivityStatus() {
        subStatusReq.bizType = 2;
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-mars/koc/touch/subscribe/V1/getSubStatus"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) request).upJson(ApiHelper.toJsonBody(subStatusReq));
        request.execute(new ApiCallback<GetSubStatusRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<GetSubStatusRes> response) {
                super.onError(response);
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<GetSubStatusRes> response) {
                GetSubStatusRes resp = response.body();
                if(resp.success) {
                    GetSubStatusRes.ResultBean result = resp.result;
                    if(result != null) {
                        if(result.subStatus != null) {
                            cbActivityStatus.setChecked(result.subStatus.intValue() == 1);
                        }
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * Holds the last change sent; its callbacks read bizType, subStatus and pauseTimeType back
     * from here rather than from the method arguments.
     */
    public ModifySubStatusReq modifyReq;
    // subStatus 1 receives messages, 2 pauses them for the period given by pauseTimeType
    private void modifySubStatus(int bizType, Integer pauseTimeType, int subStatus) {
        // A fresh request per call: pauseTimeType is null when resuming, and 1 to 3 when pausing
        // through the picker.
        modifyReq = new ModifySubStatusReq();
        modifyReq.bizType = bizType;
        modifyReq.pauseTimeType = pauseTimeType;
        modifyReq.subStatus = subStatus;
        // Shows its own loading indicator, which either callback dismisses.
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-mars/koc/touch/subscribe/V1/modifySubStatus"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) request).upJson(ApiHelper.toJsonBody(modifyReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                // Failure and success both reload the subscription that was changed, so a checkbox
                // the user toggled is set back to the server's state. A bizType other than 1 or 2
                // reloads nothing.
                if(modifyReq.bizType == 1) {
                    loadInvateStatus();
                } else if(modifyReq.bizType == 2) {
                    loadActivityStatus();
                }
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                if(modifyReq.bizType == 1) {
                    loadInvateStatus();
                } else if(modifyReq.bizType == 2) {
                    loadActivityStatus();
                }
                try {
                    // The status label depends only on whether subStatus is 2. The content label
                    // follows pauseTimeType 1 to 3; for a resume pauseTimeType is null, and
                    // putting null into a JSONObject leaves no content key. An out-of-range type
                    // adds none either.
                    JSONObject obj = new JSONObject();
                    obj.put("status", modifyReq.subStatus == 2 ? "不接收" : "接收");
                    if(modifyReq.pauseTimeType != null) {
                        if (modifyReq.pauseTimeType == 1) {
                            obj.put("content", "7天内");
                        } else if (modifyReq.pauseTimeType == 2) {
                            obj.put("content", "一个月");
                        } else if (modifyReq.pauseTimeType == 3) {
                            obj.put("content", "3个月");
                        }
                    } else {
                        obj.put("content", null);
                    }
                    // bizType 1 reports under the first event name, and any other bizType under
                    // the second.
                    EventTracker.track(modifyReq.bizType == 1 ? "我的-设置-通知消息管理-合作邀请设置" : "我的-设置-通知消息管理-平台活动设置", "消息通知设置", obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }
        });
    }
}
