/*
 * Shows the page after an account deregistration request was filed: it explains the revocation
 * window, fetches the expected deregistration time and lets the user revoke the request. initView
 * sets up the status bar spacer, the title and the HTML notice. initData starts
 * loadDeregisterInfo, whose callback fills tvTime, and onClick wires the toolbar back button and
 * the revoke text. Leaving by the toolbar back button or the system back key logs the session out
 * and posts event code 9999 before closing. A successful revoke posts 1001 and closes without
 * logging out.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.os.Handler;
import android.text.Html;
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
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.LogoffDetailsRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;

import com.lzy.okgo.model.Response;

import java.util.concurrent.TimeUnit;

/**
 * 注销申请页面-注销成功
 */
public class LogoffSuccessActivity extends BaseActivity {
    /**
     * These fields are filled by LogoffSuccessActivity_ViewBinding from the ids named in each
     * annotation, and each id must exist in the inflated layout.
     */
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
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_logoff_cancel)
    TextView tvLogoffCancel;

    @Override
    public int getLayoutId() {
        // Switches to full-screen status bar mode as a side effect of returning the layout id.
        setFullScreenStatusBar();
        return R.layout.activity_logoff_success;
    }

    @Override
    public void initView() {
        // Sizes the spacer view to the status bar height so that, in full-screen mode, the toolbar
        // sits below the status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);

        tvToolbarTitle.setText("注销账号");

        // Html.fromHtml turns the font and br tags into styled multi-line text, with the 72-hour
        // window phrase drawn in a darker colour.
        tvDes.setText(Html.fromHtml("您可以在注销申请提交的<font color=#333333>72小时内</font>撤销申请<br/>期间您的账号将被冻结，无法正常使用。<br/>如需正常使用账号，您可点击下方撤销按钮。<br/><br/>72小时后系统将自动注销您的账号，<br/>并通过短信告知您，感谢您的理解与配合。"));
    }

    @Override
    public void initData() {
        loadDeregisterInfo();
    }

    @Override
    public void onClick() {
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap 200 ms
        // apart logs out and finishes once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Same exit path as onBackPressed: end the session, post code 9999, then close
                    // the page.
                    UserSession.getInstance().logout();
                    EventPoster.postCode(9999);
                    finish();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(tvLogoffCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    cancelDeregister();
                });
    }

    /**
     * 获取注销申请详情
     */
    private void loadDeregisterInfo() {
        // The loading dialog is not cancelable (last argument false), so both callbacks must
        // dismiss it.
        showLoading(context, "", false);

        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/register/V1/deregister-apply-info"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        requestBuilder
                .execute(new ApiCallback<LogoffDetailsRes>() {

                    @Override
                    public void onError(Response<LogoffDetailsRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<LogoffDetailsRes> response) {
                        // With a null body all handling is skipped, but the loading dialog is
                        // still dismissed below.
                        LogoffDetailsRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                // Posted on any successful response, even when result or its time
                                // field is missing.
                                EventPoster.postCode(1015);

                                if (res.result != null) {
                                    if (res.result.expectedDeregisterTime != null) {
                                        // expectedDeregisterTime arrives as a numeric string, is
                                        // parsed to a long and is formatted by DateUtil as
                                        // yyyy-MM-dd HH:mm:ss. When it is null, tvTime keeps
                                        // whatever text the layout gives it.
                                        tvTime.setText("预计注销时间：" + DateUtil.formatTime(Long.parseLong(res.result.expectedDeregisterTime), "yyyy-MM-dd HH:mm:ss"));
                                    }
                                }
                            } else {
                                // Prefers errorMessage, falls back to errorMsg, and toasts an
                                // empty message if both are empty.
                                String errMsg = "";
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    errMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errMsg);
                            }
                        }

                        dismissLoading();
                    }
                });
    }

    /**
     * 撤销申请
     */
    private void cancelDeregister() {
        // A cancelable loading dialog whose caption says the request is being withdrawn.
        showLoading(context, "撤回申请...", true);

        // A POST that carries only the shared headers and no body.
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/register/V1/cancel-deregister"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        requestBuilder
                .execute(new ApiCallback<HttpResultRes>() {

                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        HttpResultRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                ToastUtils.showResultToast(R.mipmap.icon_toast_success, "撤销成功");
                                EventPoster.postCode(1001);
                                // Closes the page 2300 ms after the success toast is shown. Unlike
                                // the two back paths, this one does not log the session out.
                                new Handler().postDelayed(() -> finish(), 2300);
                            } else {
                                String errMsg = "";
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    errMsg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    errMsg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errMsg);
                            }
                        }

                        // Runs after both branches and after a null body, so any response closes
                        // the dialog.
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Logs out and posts 9999 before super.onBackPressed finishes the activity.
        UserSession.getInstance().logout();
        EventPoster.postCode(9999);
        super.onBackPressed();
    }
}
