/*
 * Shows the user's current role and lets them switch to the other one, with a Lottie animation
 * that loops while idle and plays to its end once the server accepts the switch. initView picks
 * which of the two animations to show from UserSession and attaches an update listener to it. The
 * switch button posts the request, and onSuccess saves the new tokens, flips the session role and
 * widens the animation range to 0.44–1. The listener then updates the label past progress 0.5, and
 * at progress 1 it opens the other main screen and closes the previous main screen and this one.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.ChangeIdentityReq;
import com.bravatro.recommend.base.entities.response.ChangeIdentityRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.MainToBActivity;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;

import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class UserSwitchActivity extends BaseActivity {
    /**
     * One request object is reused for every attempt. Only userIdentityType is written, on each
     * tap of the switch button, just before the object is serialized.
     */
    public ChangeIdentityReq changeIdentityReq = new ChangeIdentityReq();

    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.ll_user_type)
    LinearLayout llUserType;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;


    @BindView(R.id.lav_lottie_toc)
    LottieAnimationView lavLottieToc;
    @BindView(R.id.lav_lottie_tob)
    LottieAnimationView lavLottieTob;

    @Override
    public int getLayoutId() {
        // Called before the layout id is returned, so the window is already full screen when the
        // base class inflates the layout.
        setFullScreenStatusBar();
        return R.layout.activity_user_switch;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Sizes the top view to the status bar height, so the toolbar below it starts under the
        // full-screen status bar instead of behind it.
        AppUtils.setViewSize(viewStatus, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        AppUtils.setViewSize(ivToolbarLeft, DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
        ivToolbarLeft.setBackgroundResource(R.mipmap.information_editor_back_icon);

        // The session role decides which animation and labels are shown. onSuccess later reads
        // which animation is visible to decide which way to switch.
        if (UserSession.getInstance().isTob()) {
            llUserType.setVisibility(View.VISIBLE);
            lavLottieToc.setVisibility(View.GONE);
            lavLottieTob.setVisibility(View.VISIBLE);
            tvTxt.setText("你当前的\n身份是“通告主”");
            tvSwitch.setText("切换为“达人”");
            // Only the first 44% loops while the screen waits. onSuccess widens the range to
            // 0.44–1 and turns looping off, so the rest plays once.
            lavLottieTob.setMinAndMaxProgress(0f, 0.44f);
            lavLottieTob.loop(true);
            lavLottieTob.playAnimation();
            lavLottieTob.addAnimatorUpdateListener(animation -> {
                // After a successful switch the session already reports not-tob, so past the
                // midpoint the label shows the new role. Before the switch, progress never exceeds
                // 0.44 and this check does nothing.
                if (lavLottieTob.getProgress() >= 0.5f) {
                    if (!UserSession.getInstance().isTob()) {
                        tvTxt.setText("你当前的\n身份是“达人”");
                    }
                }
                // Reached only in the final, non-looping segment. The new main screen is started
                // first, then the old main screen and this activity are finished.
                if (lavLottieTob.getProgress() == 1f) {
                    //转场动画
                    startActivity(new Intent(activity, MainActivity.class));
                    //获取主页面并且关闭
                    ActivityRouter.getActivity(MainToBActivity.class).finish();
                    finish();
                }
            });
        } else {
            llUserType.setVisibility(View.VISIBLE);
            lavLottieToc.setVisibility(View.VISIBLE);
            lavLottieTob.setVisibility(View.GONE);
            tvTxt.setText("你当前的\n身份是“达人”");
            tvSwitch.setText("切换为“通告主”");
            lavLottieToc.setMinAndMaxProgress(0f, 0.44f);
            lavLottieToc.loop(true);
            lavLottieToc.playAnimation();
            lavLottieToc.addAnimatorUpdateListener(animation -> {
                if (lavLottieToc.getProgress() >= 0.5f) {
                    if (UserSession.getInstance().isTob()) {
                        tvTxt.setText("你当前的\n身份是“通告主”");
                    }
                }
                if (lavLottieToc.getProgress() == 1f) {
                    //转场动画
                    startActivity(new Intent(activity, MainToBActivity.class));
                    //获取主页面并且关闭
                    ActivityRouter.getActivity(MainActivity.class).finish();
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick() {

        // throttleFirst passes the first click and drops any others for 500 ms. For example, taps
        // at 0, 200 and 600 ms give two events, at 0 and 600 ms.
        RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        RxView.clicks(tvSwitch).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The requested type is the opposite of the current role: 1 is sent when
                        // the session is tob, 5 otherwise.
                        if (UserSession.getInstance().isTob()) {
                            changeIdentityReq.userIdentityType = 1;
                        } else {
                            changeIdentityReq.userIdentityType = 5;
                        }
                        requestChangeIdentity();
                    }
                });
    }

    /**
     * 切换身份
     */
    private void requestChangeIdentity() {
        // The cast to BodyRequest is needed because upJson is not on the base Request type. It
        // works because OkGo.post returns a request that carries a body.
        Request addHeader = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/login/external/V1/change-identity")).headers(ApiHelper.buildHeaders());
        ((BodyRequest) addHeader).upJson(ApiHelper.toJsonBody(changeIdentityReq));
        addHeader.execute(new ApiCallback<ChangeIdentityRes>() {
            @Override
            public void onSuccess(Response<ChangeIdentityRes> response) {
                ChangeIdentityRes loginRes = response.body();
                // A null body or a false success flag leaves the session and the animations
                // untouched, so the idle loop keeps playing and the user can tap again.
                if (loginRes != null) {
                    if (loginRes.success) {
                        if (loginRes.result != null) {
                            //先注销
                            UserSession.getInstance().logout();
                            UserSession.getInstance().saveTokens(loginRes.result.token, loginRes.result.refreshToken, loginRes.result.tokenExpire);

                            // The direction comes from which animation initView made visible, not
                            // from the session flag. Releasing the animation into its 0.44–1 tail
                            // drives the listener set in initView.
                            if (lavLottieTob.getVisibility() == View.VISIBLE) {
                                UserSession.getInstance().setTob(false);
                                lavLottieTob.loop(false);
                                lavLottieTob.setMinAndMaxProgress(0.44f, 1f);
                            } else {
                                UserSession.getInstance().setTob(true);
                                lavLottieToc.loop(false);
                                lavLottieToc.setMinAndMaxProgress(0.44f, 1f);
                            }

                            // Hiding the switch and back controls stops a second request, or
                            // leaving through the toolbar, while the transition plays.
                            tvSwitch.setVisibility(View.INVISIBLE);
                            llToolbarLeft.setVisibility(View.INVISIBLE);
                            KocApplication.getInstance().initShare();
                        }
                    } else {
                        if (!TextUtils.isEmpty(loginRes.errorMessage)) {
                            ToastUtils.showIconToast(null, loginRes.errorMessage);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<ChangeIdentityRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.ic_lost_net, "网络错误！");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored only while an animation runs past 0.44, which happens only after a
        // successful switch. For example, progress 0.7 while animating ignores back, while 0.3
        // during the idle loop closes the screen.
        if (lavLottieToc != null && lavLottieToc.isAnimating() && lavLottieToc.getProgress() > 0.44) {

        } else if (lavLottieTob != null && lavLottieTob.isAnimating() && lavLottieTob.getProgress() > 0.44) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the update listeners from reaching progress 1 after the screen is
        // destroyed. The fields are then nulled, which is why onBackPressed checks them for null.
        if (lavLottieToc != null) {
            lavLottieToc.cancelAnimation();
            lavLottieToc = null;
        }
        if (lavLottieTob != null) {
            lavLottieTob.cancelAnimation();
            lavLottieTob = null;
        }
    }
}
