/*
 * Runs the account screen. It shows the signed-in user's mobile number, WeChat binding and
 * password state. It opens screens to change the mobile number or password, or to give logoff
 * reasons. A checkbox binds or unbinds WeChat. Checking it opens a dialog that sends a WeChat
 * authorization request; when an event with action 1019 arrives, its code is stored in loginReq
 * and posted to the bind endpoint. Unchecking it asks for confirmation, then posts to the unbind
 * endpoint. Failures and cancellations call refreshUserInfo, which resets the checkbox and labels
 * from UserSession.
 */
package com.bravatro.recommend.modules.acount;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.LoginReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.UserInfo;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.acount.bind.ModifyMobileActivity;
import com.bravatro.recommend.modules.acount.bind.ModifyPwdActivity;
import com.bravatro.recommend.modules.minePage.activity.LogoffReasonsActivity;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.views.dialog.BindWxDialog;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.concurrent.TimeUnit;

/**
 * 账号管理
 */
public class AccountManagerActivity extends BaseActivity {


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


    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.ll_setpwd)
    LinearLayout llSetpwd;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_logoff)
    LinearLayout llLogoff;


    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.cbStatus)
    CheckBox cbStatus;

    /**
     * The last user read from UserSession by refreshUserInfo; when it is null, the labels and
     * checkbox are left unchanged.
     */
    public UserInfo userInfo;
    /**
     * Both dialogs are created on first use and then reused, so their buttons are set again on
     * each checkbox click.
     */
    public DefaultDialog defaultDialog;
    public BindWxDialog bindWxDialog;


    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();

        return R.layout.activity_account_manager;
    }


    private void bindWeChat() {
        // The loading indicator stays up until either onSuccess or onError dismisses it.
        showLoading(context, "绑定微信...", true);
        com.lzy.okgo.request.base.Request post = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/third/bind"));
        post.headers(ApiHelper.buildHeaders());

        ((com.lzy.okgo.request.PostRequest) post).upJson(ApiHelper.toJsonBody(loginReq));
        post
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                        // Re-reading the session puts the checkbox back to its stored state,
                        // because the user's click had already toggled it before the request.
                        refreshUserInfo();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes resp = response.body();
                        if (resp.success) {
                            ToastUtils.showResultToast(R.mipmap.icon_toast_success, "绑定成功");
                            // On success no refresh is done here, so the checkbox keeps the state
                            // the user chose; this screen's subscriber reacts to 1003, not to
                            // 1002.
                            EventPoster.postCode(1002);
                        } else {
                            // errorMessage is preferred over errorMsg; unlike KocInfoCallback, a
                            // toast is shown even when both are empty.
                            String msg = "";
                            if (!TextUtils.isEmpty(resp.errorMessage)) {
                                msg = resp.errorMessage;
                            } else if (!TextUtils.isEmpty(resp.errorMsg)) {
                                msg = resp.errorMsg;
                            }
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                            refreshUserInfo();
                        }
                    }
                });


    }

    private void unbindWeChat() {
        showLoading(context, "解绑微信...", true);
        com.lzy.okgo.request.base.Request post = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/third/unbind"));
        // No JSON body is attached here; only the common headers go with the request.
        post.headers(ApiHelper.buildHeaders());

        post
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                        refreshUserInfo();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes resp = response.body();
                        // The result is handled the same way as in bindWeChat: success keeps the
                        // unchecked box, and failure restores it from the session.
                        if (resp.success) {
                            ToastUtils.showResultToast(R.mipmap.icon_toast_success, "解绑成功");
                            EventPoster.postCode(1002);
                        } else {
                            String msg = "";
                            if (!TextUtils.isEmpty(resp.errorMessage)) {
                                msg = resp.errorMessage;
                            } else if (!TextUtils.isEmpty(resp.errorMsg)) {
                                msg = resp.errorMsg;
                            }
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                            refreshUserInfo();
                        }
                    }
                });


    }

    /**
     * One request object, created in initView, whose code field is overwritten before each bind
     * request.
     */
    public LoginReq loginReq;

    public void subscribeEvents() {
        // Listens on RxBus for EventMessage objects, through a subscription registered with
        // addSubscription; actions not listed in the switch are ignored.
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage eventMessage) {
                super.onNext(eventMessage);

                switch (eventMessage.action) {
                    // user info was updated
                    case 1003:
                        refreshUserInfo();
                        break;
                    case 1015:
                        finish();
                        break;

                    // WeChat authorization result
                    case 1019:
                        // The payload is cast to a WeChat authorization response, and its code is
                        // copied into loginReq because bindWeChat reads it from there.
                        SendAuth.Resp resp = (SendAuth.Resp) eventMessage.object;
                        Logger.d("微信绑定>>> " + resp.code);
                        loginReq.code = resp.code;
                        bindWeChat();
                        break;
                }

            }
        }));
    }

    public void refreshUserInfo() {
        // Reads the session afresh each time, so it picks up user data stored elsewhere, such as
        // by KocInfoCallback.
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.mobile)) {
                // An empty mobile number clears the label instead of keeping an older value.
                tvMobile.setText(userInfo.mobile);
            }else
                tvMobile.setText("");
            // hasWeixin is a Boolean that may be null, and null is treated as false for the label.
            // A bound account with no name shows a single space: for hasWeixin=true and
            // weixinName="", the label becomes " ".
            if (userInfo.hasWeixin != null && userInfo.hasWeixin) {
                if (!TextUtils.isEmpty(userInfo.weixinName)) {
                    tvWx.setText(userInfo.weixinName);
                } else {
                    tvWx.setText(" ");
                }
            }else
                tvWx.setText("");
            // When hasWeixin is null, the checkbox keeps whatever state it already has, including
            // one the user just toggled.
            if (userInfo.hasWeixin != null) {
                cbStatus.setChecked(userInfo.hasWeixin);
            }
            if (userInfo.hasPw != null) {
                // hasPw picks between the "change password" and "set password" labels; when it is
                // null, the label is left as it is.
                tvPwdType.setText(userInfo.hasPw ? "修改密码" : "设置密码");
            }
        }


    }

    @Override
    public void initView() {
        AppUtils.setStatusBarView(viewStatus, Color.WHITE, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("账号管理");
        // loginReq must exist before subscribeEvents runs, because the 1019 handler writes into
        // it.
        loginReq = new LoginReq();
        // The first fill happens before subscribing, so the screen shows the stored session even
        // if no 1003 event ever arrives.
        refreshUserInfo();
        subscribeEvents();
    }

    @Override
    public void initData() {

    }

    /**
     * Bound together with the other views by AccountManagerActivity_ViewBinding, even though it is
     * declared down here.
     */
    @BindView(R.id.tvPwdType)
    TextView tvPwdType;

    @Override
    public void onClick() {
        // Each throttled stream accepts the first click and drops further clicks within 500 ms, so
        // a double tap cannot start two screens.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llMobile).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(context, ModifyMobileActivity.class));
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llSetpwd).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(context, ModifyPwdActivity.class));
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llLogoff).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(context, LogoffReasonsActivity.class));
                    }
                });
        // A plain, unthrottled listener. By the time it runs the checkbox has already toggled, so
        // isChecked gives the requested state: checked means bind, unchecked means unbind.
        cbStatus.setOnClickListener(view -> {
            if (cbStatus.isChecked()) {
                if (bindWxDialog == null) {
                    BindWxDialog dialog = new BindWxDialog(context);
                    dialog.build();
                    bindWxDialog = dialog;
                }
                // The dialog cannot be cancelled, so the user must choose a button: one starts
                // authorization, the other refreshes to undo the toggle.
                bindWxDialog.setCancelable(false);

                bindWxDialog.setNegativeButton("取消", v -> {
                    refreshUserInfo();
                });
                bindWxDialog.setPositiveButton("确定", v -> {
                    // The scope and state go out with the authorization request; the result is
                    // handled when an EventMessage with action 1019 arrives.
                    if (KocApplication.wxApi.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wchat_bind";
                        KocApplication.wxApi.sendReq(req);
                    } else {
                        // Without WeChat only this toast appears, and the checkbox stays checked
                        // until refreshUserInfo runs again.
                        ToastUtils.showIconToast(null, "无法使用该功能，请安装微信后重试");
                    }
                });
                bindWxDialog.show();
            } else {
                if (defaultDialog == null) {
                    DefaultDialog dialog = new DefaultDialog(context);
                    dialog.build();
                    defaultDialog = dialog;
                }

                defaultDialog.setCancelable(false);
                defaultDialog.setTitle("温馨提示");
                defaultDialog.setMessage("解绑后，将不能再用该微信登录，要继续解除吗？", R.color.account_manager_activity_00e3, 14);
                // Backing out restores the checkbox from the session, undoing the uncheck.
                defaultDialog.setNegativeButton("我再想想", v -> {
                    refreshUserInfo();
                });
                defaultDialog.setPositiveButton("解绑", v -> {
                    unbindWeChat();
                });

                defaultDialog.show();
            }
        });
    }


}
