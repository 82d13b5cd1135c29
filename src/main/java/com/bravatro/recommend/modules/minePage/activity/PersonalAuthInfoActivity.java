/*
 * Shows the signed-in user's real-name verification details: the avatar comes from the local
 * session, while name, masked ID number and validity date come from a GET request. Tapping tvOp
 * opens a confirm dialog whose positive button routes through login to PersonalAuthActivity and
 * then closes this screen. The bound view fields, the session snapshot in userInfo and the reused
 * dialog are shared between initView, initData, onClick and the network callbacks. Clicks are
 * throttled to one per 500 ms per view.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.RealNameInfoRes;
import com.bravatro.recommend.base.entities.response.UserInfo;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.dialog.DefaultDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 实名认证信息页
 */

public class PersonalAuthInfoActivity extends BaseActivity {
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
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_op)
    TextView tvOp;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.ll_cardInfo)
    LinearLayout llCardInfo;


    /**
     * Session snapshot taken in initData; it can be null, in which case only the avatar is
     * skipped.
     */
    public UserInfo userInfo;

    /**
     * Created on the first tap of tvOp and reused for every later tap.
     */
    public DefaultDialog dialog;

    @Override
    public int getLayoutId() {
        // Switches to a full-screen status bar before the layout id is returned, so the content
        // starts under the status bar; initView offsets that with viewStatus.
        setFullScreenStatusBar();
        return R.layout.activity_personal_auth_info;
    }

    @Override
    public void initView() {
        // Sizes viewStatus to the status bar height, so the toolbar below it
        // starts under the status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("实名认证");
    }

    @Override
    public void initData() {
        // The real-name request below is sent whether or not a user object is present; only the
        // avatar depends on it.
        userInfo = UserSession.getInstance().getUserInfo();
        if (null != userInfo) {
            ImageLoader.loadRgbImage(context, userInfo.headImgUrl, civHead);

        }
        loadRealNameInfo();
    }

    @Override
    public void onClick() {
        // throttleFirst passes the first click and drops the rest within 500 ms, e.g. taps at 0,
        // 200 and 600 ms give two finish() calls at 0 and 600.
        RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        RxView.clicks(llCardInfo)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                });

        RxView.clicks(tvOp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // build() runs only when the dialog is first created; later taps skip it and
                    // reuse the same instance.
                    if (null == dialog) {
                        dialog = new DefaultDialog(context);
                        dialog.build();
                    }
                    // Title, message and both buttons are reapplied on every tap, so the reused
                    // dialog always shows the same content and listeners.
                    dialog.setCancelable(true);
                    dialog.setTitle("是否确认重新认证");
                    dialog.setMessage("重新认证的身份信息如与原信息不一致，需要重新绑定银行卡与签署协议", R.color.account_manager_activity_00e3, 14);
                    // finish() runs right after runOrLogin returns, whether or not the wrapped
                    // start of PersonalAuthActivity has run by then.
                    dialog.setPositiveButton("重新认证", view -> {
                        UserSession.getInstance().runOrLogin(activity, () -> {
                            startActivity(new Intent(context, PersonalAuthActivity.class));
                        });
                        finish();
                    });
                    dialog.setNegativeButton("取消", view -> {

                    });
                    dialog.show();

                });
    }

    private void loadRealNameInfo() {
        // The loading indicator shown here is dismissed on every callback path below, in both
        // onError and onSuccess.
        showLoading(context, null, false);
        // Builds the endpoint URL and shared headers through ApiHelper before the request is
        // executed asynchronously.
        Request request = OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/V1/real-name-info"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<RealNameInfoRes>() {
            @Override
            public void onError(Response<RealNameInfoRes> response) {
                // The base class error handling runs first, then the spinner is dismissed and a
                // generic error toast is shown.
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<RealNameInfoRes> response) {
                // A null body changes no views; the spinner is still dismissed at the end of this
                // method.
                RealNameInfoRes realNameInfoRes = response.body();
                if (null != realNameInfoRes) {
                    if (realNameInfoRes.success) {
                        RealNameInfoRes.ResultBean resultBean = realNameInfoRes.result;
                        if (null != resultBean) {
                            // Each field is set to empty text when the server value is empty or
                            // null, so no partial or layout text is left showing.
                            if (!TextUtils.isEmpty(resultBean.name)) {
                                tvName.setText(resultBean.name);
                            } else {
                                tvName.setText("");
                            }
                            if (!TextUtils.isEmpty(resultBean.idNumber)) {
                                // Only the masked form of the ID number ever reaches the view.
                                tvIdcard.setText(AppUtils.maskIdCard(resultBean.idNumber));
                            } else {
                                tvIdcard.setText("");
                            }
                            if (!TextUtils.isEmpty(resultBean.validDate)) {
                                // The date is shown after a fixed label prefix; an empty date
                                // clears the line entirely, including the label.
                                tvTime.setText("有效期限：" + resultBean.validDate);
                            } else {
                                tvTime.setText("");
                            }
                        }
                    } else {
                        // The failure message prefers errorMessage, then errorMsg, then an empty
                        // string; e.g. errorMessage "" with errorMsg "x" shows "x".
                        String msg = "";
                        if (!TextUtils.isEmpty(realNameInfoRes.errorMessage)) {
                            msg = realNameInfoRes.errorMessage;
                        } else if (!TextUtils.isEmpty(realNameInfoRes.errorMsg)) {
                            msg = realNameInfoRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                    }
                }
                // Reached for every successful HTTP response, including a null body or a success
                // with a null result.
                dismissLoading();
            }
        });
    }
}
