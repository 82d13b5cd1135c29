/*
 * Shows the logoff conditions and notice, and requires the agreement checkbox before logoff can go
 * on. A confirm dialog then calls requestLogoff, which posts a LogoffReq made in initData from the
 * session user id and the reasons passed in by LogoffReasonsActivity. The reply opens
 * LogoffSuccessActivity when the apply succeeds, or LogoffFailActivity with the result attached
 * when it does not; a failed request or a network error shows a toast. Like the reasons screen, it
 * finishes when an RxBus EventMessage with action 1015 arrives.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.LogoffReq;
import com.bravatro.recommend.base.entities.response.LogoffRes;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.views.dialog.LogoffDialog;

import java.util.concurrent.TimeUnit;

public class LogoffRequestActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbarLeft)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbarLeft)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbarRight)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbarRight)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbarRight)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_logoff)
    TextView tvLogoff;

    public LogoffDialog logoffDialog;
    /**
     * Built once in initData and reused for every request, so a retry sends the same user id and
     * reasons.
     */
    public LogoffReq logoffRequest;

    /**
     * Finishes this screen when an EventMessage with action 1015 arrives; other actions pass
     * through.
     */
    public void observeLogoffEvent() {
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage eventMessage) {
                super.onNext(eventMessage);
                if (eventMessage.action == 1015) {
                    finish();
                }
            }
        }));
    }

    private void requestLogoff() {
        // The loading indicator is dismissed on every path: at the end of onSuccess or in onError.
        showLoading(context, "", Boolean.FALSE);

        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/register/V1/deregister-apply"));
        httpRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) httpRequest).upJson(ApiHelper.toJsonBody(logoffRequest));
        httpRequest.execute(new ApiCallback<LogoffRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LogoffRes> resHttpResponse) {
                LogoffRes logoffRes = resHttpResponse.body();
                // A null body or a null result on success opens no screen and shows no toast; only
                // the loading indicator is dismissed.
                if (logoffRes != null) {
                    if (logoffRes.success) {//请求成功时
                        if (logoffRes.result != null) {
                            if (logoffRes.result.applySuccess) {//注销成功时
                                startActivity(new Intent(context, LogoffSuccessActivity.class));
                            } else {//注销失败时
                                Intent intent = new Intent(context, LogoffFailActivity.class);
                                intent.putExtra("logoffDetails", logoffRes.result);
                                startActivity(intent);
                            }
                        }
                    } else {//请求失败时
                        String error = "";
                        // errorMessage is preferred over errorMsg; if both are empty, the toast is
                        // shown with an empty string.
                        if (!TextUtils.isEmpty(logoffRes.errorMessage))
                            error = logoffRes.errorMessage;
                        else if (!TextUtils.isEmpty(logoffRes.errorMsg))
                            error = logoffRes.errorMsg;
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, error);
                    }
                }
                dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LogoffRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    private void showLogoffDialog() {
        // The dialog is built only on the first call and reused after that; the confirm listener
        // is set again each time.
        if (logoffDialog == null) {
            logoffDialog = new LogoffDialog(context);
            logoffDialog.build();
        }
        logoffDialog.setCancelable(false);
        // Confirming in the dialog is the only path that sends the logoff request.
        logoffDialog.setListener(() -> requestLogoff());
        logoffDialog.show();
    }

    //富文本
    public void setupAgreementText() {
        // Three spans cover the whole title: one opens the notice page in the in-app web view, one
        // sets the size, one sets the colour.
        SpannableString span = new SpannableString("《示例平台账号注销须知》");
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityRouter.openWebPage(context, "示例平台账号注销须知", "https://www.signout-docs.example/document/koc-signout.html", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //取消超链接的下划线
                ds.setUnderlineText(false);
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.modify_mobile_activity_00be)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgree.setHighlightColor(Color.TRANSPARENT);  //设置点击后的颜色为透明
        // The plain prefix is set first and the styled title is appended, so only the title part
        // is clickable.
        tvAgree.setText("我已阅读并同意");
        tvAgree.append(span);
        //开始响应点击事件
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void initData() {
        logoffRequest = new LogoffReq();
        logoffRequest.userId = UserSession.getInstance().getUserId();
        // getStringArrayExtra gives null when the screen is opened without a "reasons" extra.
        logoffRequest.reasons = getIntent().getStringArrayExtra("reasons");
    }

    @Override
    public void initView() {
        //手机状态栏高度
        AppUtils.setStatusBarView(viewStatus, Color.WHITE, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("注销账号");

        setupAgreementText();

        tvDes.setText(Html.fromHtml("<strong><font color=#7F5DFF>账号注销条件: </font></strong><br/>&emsp;&emsp;当达人不再需要使用应用提供服务时，可以主动注销账号，示例平台不再对达人进行触达。<br/>" +
                "<strong><font color=#333333>&emsp;&ensp;1、账号服务已完结</font></strong>——账号历史上不存在没有完结的商单，所有商单均已完结、报名失败或取消（包括自愿放弃、超时取消或被取消 )；<br/>" +
                "<strong><font color=#333333>&emsp;&ensp;2、账号财产已结清</font></strong>——账号钱包目前没有任何余额、欠款或冻结金额，所有结算或提现交易均已完成、到账或已自愿放弃，避免因为账号注销造成用户或者平台的损失；对于未提现的资产，用户操作注销账号相当于选择主动放弃；<br/>" +
                "<strong><font color=#333333>&emsp;&ensp;3、账号未签约或已到期</font></strong>——账号未与示例平台签约或签约期已过，账号如存在签约中或正处于签约有效期内的情况，则不予注销。<br/><br/>" +
                "<strong><font color=#7F5DFF>账号注销须知: </font></strong><br/>" +
                "&emsp;&ensp;1、账号注销之后该账号所有的个人信息和产生的用户数据全部都被清除且无法找回（即便使用相同的信息再次注册账号也无法找回 )。<br/>" +
                "&emsp;&ensp;2、用户后续重新使用同一个手机号进行注册，则给该账号重新赋予一个新的ID，重新生成注册记录。<br/>" +
                "&emsp;&ensp;3、达人注销后，自动解绑所有渠道账号。<br/>"));

        // Sets the button background from the checkbox's first state; the checkbox handler in
        // onClick keeps it up to date.
        tvLogoff.setBackgroundResource(cbAgree.isChecked() ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);

        observeLogoffEvent();
    }

    @Override
    public void onClick() {

        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        // A zero throttle lets every tap through. A CheckBox toggles itself before click listeners
        // run, so isChecked already holds the new state.
        com.jakewharton.rxbinding.view.RxView.clicks(cbAgree).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                tvLogoff.setBackgroundResource(cbAgree.isChecked() ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvLogoff).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The 500 ms throttle on this button stops a double tap from showing the dialog
                // twice in a row.
                if (cbAgree.isChecked())
                    showLogoffDialog();
                else
                    ToastUtils.showIconToast(null, "请阅读并勾选同意《账号注销须知》~");
            }
        });
    }

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_logoff_request;
    }
}
