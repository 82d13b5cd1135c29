/*
 * Shows the signed-in user's real-name verification details and lets the user start verification
 * again. The BaseActivity overrides split the work: getLayoutId supplies the layout, initView
 * sizes the status-bar spacer and sets the title, onClick wires throttled taps, and initData loads
 * the avatar and requests the verified name, ID number and validity date. The request callback
 * writes into the tvName, tvIdcard and tvTime fields bound by ButterKnife. The loading indicator
 * opened before the request is closed on both the error and the success path.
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

import com.lzy.okgo.model.Response;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.response.RealNameInfoRes;
import com.bravatro.recommend.base.entities.response.UserInfo;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.dialog.DefaultDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class AuthenticationInfoActivity extends BaseActivity {
    @BindView(R.id.viewStatus)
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
    @BindView(R.id.ll_card_info)
    LinearLayout llCardInfo;

    /**
     * Built on the first tap of tvOp and reused on later taps.
     */
    public DefaultDialog confirmDialog;
    /**
     * Snapshot of the session user taken in initData. It stays null when the session holds no
     * user.
     */
    public UserInfo userInfo;

    @Override
    public int getLayoutId() {
        // Switches to a full-screen status bar as a side effect of supplying the layout id.
        setFullScreenStatusBar();
        return R.layout.activity_authentication_info;
    }

    @Override
    public void initView() {
        // Gives the spacer view full width and exactly the status bar's height, so the toolbar
        // below it is not covered.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        tvToolbarTitle.setText("实名认证");
    }

    @Override
    public void onClick() {
        // throttleFirst passes only the first click in each 500 ms window. For example, taps at 0,
        // 200 and 600 ms fire at 0 and 600 only, so a quick double tap cannot finish the activity
        // twice or open stacked dialogs.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llCardInfo)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvOp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The dialog is built once, but its cancelable flag, title, message and
                        // both buttons are set again on every tap.
                        if (confirmDialog == null) {
                            confirmDialog = new DefaultDialog(context);
                            confirmDialog.build();
                        }
                        confirmDialog.setCancelable(true);
                        confirmDialog.setTitle("是否确认重新认证");
                        confirmDialog.setMessage("重新认证的身份信息如与原信息不一致，需要重新绑定银行卡与签署协议", R.color.g6_BFBFBF, 15);
                        confirmDialog.setPositiveButton("重新认证", v -> {
                            // Starting AuthenticationActivity is handed to runOrLogin. This
                            // activity then finishes as soon as that call returns, whatever
                            // runOrLogin did with the callback.
                            UserSession.getInstance().runOrLogin(activity, () -> {
                                Intent intent = new Intent(context, AuthenticationActivity.class);
                                startActivity(intent);
                            });
                            AuthenticationInfoActivity.this.finish();
                        });
                        confirmDialog.setNegativeButton("取消", v -> {
                        });
                        confirmDialog.show();
                    }
                });
    }

    @Override
    public void initData() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            // The avatar loads only when a session user exists, but the real-name request below
            // runs either way.
            ImageLoader.loadImage(context, userInfo.headImgUrl, civHead, null, null);
        }
        loadRealNameInfo();
    }

    private void loadRealNameInfo() {
        // Every callback path must dismiss the loading indicator shown here.
        showLoading(context, null, false);
        // GET request to the real-name-info endpoint with ApiHelper's common headers. The callback
        // receives the response typed as RealNameInfoRes.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/V1/real-name-info"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<RealNameInfoRes>() {
            @Override
            public void onError(Response<RealNameInfoRes> response) {
                super.onError(response);
                dismissLoading();
                // Any request error shows the same fixed network-error toast, and no server
                // message is read.
                ToastUtils.showIconToast(null, "网络错误！");
            }

            @Override
            public void onSuccess(Response<RealNameInfoRes> response) {
                RealNameInfoRes res = response.body();
                // A null body skips all view updates but still reaches dismissLoading below.
                if (res != null) {
                    if (res.success) {
                        RealNameInfoRes.ResultBean result = res.result;
                        // When the call succeeds but result is null, the text views keep what they
                        // showed before.
                        if (result != null) {
                            // Each of the three fields is either filled or explicitly emptied, so
                            // a missing value never leaves stale text.
                            if (!TextUtils.isEmpty(result.name)) {
                                tvName.setText(result.name);
                            } else {
                                tvName.setText("");
                            }
                            if (!TextUtils.isEmpty(result.idNumber)) {
                                // The ID number is shown only after passing through
                                // AppUtils.maskIdCard.
                                tvIdcard.setText(AppUtils.maskIdCard(result.idNumber));
                            } else {
                                tvIdcard.setText("");
                            }
                            if (!TextUtils.isEmpty(result.validDate)) {
                                // The validity line gets a fixed label prefix. An empty validDate
                                // clears the whole line, including the label.
                                tvTime.setText("有效期限：" + result.validDate);
                            } else {
                                tvTime.setText("");
                            }
                        }
                    } else {
                        // errorMessage takes priority over errorMsg. If both are empty, the toast
                        // is shown with an empty string.
                        String errorMessage = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            errorMessage = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            errorMessage = res.errorMsg;
                        }
                        ToastUtils.showIconToast(null, errorMessage);
                    }
                }
                // Reached on every success path, including a null body and a failed result.
                dismissLoading();
            }
        });
    }
}
