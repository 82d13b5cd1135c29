/*
 * Lets the signed-in user set or change their account password after confirming a six-digit SMS
 * code sent to the phone number on their session. initData fills the code request from
 * UserSession, and onClick wires the toolbar, the show/hide icon, the get-code button, the submit
 * button and two text watchers. The text watchers keep setPwdReq in step with the inputs and
 * enable the submit button only once both inputs look complete. A successful send starts a
 * 60-second ResendCodeTimer, and the shared counting flag it sets makes back navigation ask for
 * confirmation through showExitReminder. onDestroy cancels the timer.
 */
package com.bravatro.recommend.modules.acount.bind;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.SendCodeReq;
import com.bravatro.recommend.base.entities.request.SetPwdReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 设置、修改密码
 */

public class ModifyPwdActivity extends BaseActivity {
    /**
     * The view fields from here to btnModifyTodo are assigned by ModifyPwdActivity_ViewBinding
     * from the layout returned by getLayoutId.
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
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_modify_oldmobile)
    TextView tvModifyOldmobile;
    @BindView(R.id.set_pwd)
    KocPhoneEditText setPwd;
    @BindView(R.id.iv_pwd_status)
    ImageView ivPwdStatus;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.set_modify_code)
    KocPhoneEditText setModifyCode;
    @BindView(R.id.btn_modify_getcode)
    Button btnModifyGetcode;
    @BindView(R.id.ll_modify_code)
    LinearLayout llModifyCode;
    @BindView(R.id.btn_modify_todo)
    Button btnModifyTodo;
    /**
     * Starts true, so the initial icon set in initView and the field's default masking agree;
     * toggled only by the eye icon.
     */
    public boolean passwordHidden = true;
    public SetPwdReq setPwdReq;// 设置密码
    public WarmReminderDialog reminderDialog;
    /**
     * Set on each timer tick and cleared in onFinish; while true, both the toolbar back button and
     * the system back key show the exit dialog instead of closing.
     */
    public boolean counting = false;// 是否正在倒计时
    public SendCodeReq sendCodeReq;//发送验证码
    /**
     * Nulled in onDestroy, which is why every use checks it first.
     */
    public ResendCodeTimer codeTimer;

    @Override
    public int getLayoutId() {
        // Called here, before the layout is inflated, so the window draws under the status bar;
        // initView then sizes viewStatus to fill that strip.
        setFullScreenStatusBar();
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData() {
        setPwdReq = new SetPwdReq();
        // 60 000 ms total with a tick every 1 000 ms drives the countdown shown on the get-code
        // button.
        codeTimer = new ResendCodeTimer(60 * 1000, 1000);
        sendCodeReq = new SendCodeReq();
        sendCodeReq.systemType = 7;
        // Mobile and country code are copied only when both the user info and its mobile exist;
        // otherwise they stay unset and the get-code tap relies on AppUtils.isValidPhone rejecting
        // them.
        if (UserSession.getInstance().getUserInfo() != null && UserSession.getInstance().getUserInfo().mobile != null) {
            tvModifyOldmobile.setText("当前绑定的手机号：" + AppUtils.maskPhone(UserSession.getInstance().getUserInfo().mobile));
            sendCodeReq.mobile = UserSession.getInstance().getUserInfo().mobile;
            sendCodeReq.countryCode = UserSession.getInstance().getUserInfo().countryCode;
        }
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // hasPw chooses the wording: accounts that already have a password see "modify" texts,
        // others see "set" texts, while the request sent is the same in both cases.
        tvToolbarTitle.setText(UserSession.getInstance().getUserInfo().hasPw ? "修改密码" : "设置密码");
        btnModifyTodo.setText(UserSession.getInstance().getUserInfo().hasPw ? "确认修改密码" : "确认设置密码");
        ivPwdStatus.setBackgroundResource(passwordHidden ? R.mipmap.icon_pwd_hide : R.mipmap.icon_pwd_show);

    }

    /**
     * Each click subscription installs a click listener on its view; throttleFirst(500) drops
     * repeat taps within half a second of the last accepted one.
     */
    @Override
    public void onClick() {
        //标题栏返回
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (counting) {
                    showExitReminder();
                } else {
                    finish();
                }
            }
        });
        //密码显示/隐藏
        com.jakewharton.rxbinding.view.RxView.clicks(ivPwdStatus).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Flips the mask state, swaps the transformation method to match and updates the
                // icon.
                passwordHidden = !passwordHidden;
                setPwd.setTransformationMethod(!passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivPwdStatus.setBackgroundResource(passwordHidden ? R.mipmap.icon_pwd_hide : R.mipmap.icon_pwd_show);
                // Changing the transformation method can move the cursor, so it is put back at the
                // end; the trimmed length never exceeds the text length, so setSelection stays in
                // range.
                int pos = setPwd.getText().toString().trim().length();
                setPwd.setSelection(pos);
            }
        });
        //获取验证码
        com.jakewharton.rxbinding.view.RxView.clicks(btnModifyGetcode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 校验手机号码
                // 手机号码已验证，发送验证码
                if (AppUtils.isValidPhone(sendCodeReq.mobile, sendCodeReq.countryCode)) {
                    sendCheckCode();
                }// 手机验证不通过,弹出提示
                else {
                    ToastUtils.showIconToast(null, "手机号格式错误，请重新输入");
                }
            }
        });
        // 修改、设置密码
        com.jakewharton.rxbinding.view.RxView.clicks(btnModifyTodo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Spaces are stripped before validation and before storing, so "abc 12345" is
                // checked and sent as "abc12345".
                if (AppUtils.isValidPassword(setPwd.getText().toString().trim().replace(" ", ""))) {
                    // The code must be exactly 6 characters after trimming; both request fields
                    // are overwritten from the inputs right before submitting.
                    if (setModifyCode.getText().toString().trim().length() == 6) {
                        setPwdReq.mobileCheckCode = setModifyCode.getText().toString().trim();
                        setPwdReq.password = setPwd.getText().toString().trim().replace(" ", "");
                        submitNewPassword();// 提交密码
                    } else {
                        ToastUtils.showIconToast(null, "请输入6位验证码！");
                    }
                } else {
                    ToastUtils.showIconToast(null, "请输入8-16位 字母+数字！");
                }
            }
        });
        // 监听输入框内容变化
        setPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bold text once any non-space character is present, normal when empty.
                setPwd.setTypeface(null, setPwd.getText().toString().trim().replace(" ", "").length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
                setPwdReq.password = setPwd.getText().toString().trim().replace(" ", "");
                // The eye icon appears only while the password has content.
                ivPwdStatus.setVisibility(setPwd.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
                // Enabled when the password has at least 8 non-space characters and the code has
                // exactly 6; for example, a 7-character password with a full code leaves the
                // button unclickable with the disabled background.
                btnModifyTodo.setClickable(setPwd.getText().toString().trim().replace(" ", "").length() >= 8 && setModifyCode.getText().toString().trim().replace(" ", "").length() == 6);
                btnModifyTodo.setBackgroundResource(btnModifyTodo.isClickable() ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);
            }
        });
        setModifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the password watcher, so whichever field changes last decides the button
                // state.
                setModifyCode.setTypeface(null, setModifyCode.getText().toString().trim().replace(" ", "").length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
                setPwdReq.mobileCheckCode = setModifyCode.getText().toString().trim().replace(" ", "");
                btnModifyTodo.setClickable(setPwd.getText().toString().trim().replace(" ", "").length() >= 8 && setModifyCode.getText().toString().trim().replace(" ", "").length() == 6);
                btnModifyTodo.setBackgroundResource(btnModifyTodo.isClickable() ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);
            }
        });
        // Runs after the click subscriptions, because installing a click listener makes a view
        // clickable again; doing this earlier would leave submit enabled.
        btnModifyTodo.setClickable(false);
        // Setting empty text fires both watchers, which hide the eye icon and apply the disabled
        // background before the user types.
        setPwd.setText("");
        setModifyCode.setText("");
    }


    /**
     * 提交密码
     */
    private void submitNewPassword() {
        // The loading overlay blocks further input until one of the callbacks dismisses it.
        showLoading(context, null, false);
        // Posts setPwdReq as JSON with the shared API headers; the password and code were filled
        // in by the submit click handler.
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/pw"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(setPwdReq))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        com.bravatro.recommend.util.ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes resUpdatePWd = response.body();
                        // On success the toast is left to show for 2 300 ms before event code 1002
                        // is posted and the screen closes.
                        if (resUpdatePWd.success) {
                            ToastUtils.showResultToast(R.mipmap.icon_toast_success, "修改成功");// 提示修改成功
                            new Handler().postDelayed(() -> {
                                EventPoster.postCode(1002);
                                finish();
                            }, 2300);
                        } else {
                            // The error text prefers errorMessage, falls back to errorMsg, and is
                            // an empty string when both are empty.
                            String errorMsg = "";
                            if (!TextUtils.isEmpty(resUpdatePWd.errorMessage)) {
                                errorMsg = resUpdatePWd.errorMessage;
                            } else if (!TextUtils.isEmpty(resUpdatePWd.errorMsg)) {
                                errorMsg = resUpdatePWd.errorMsg;
                            }
                            com.bravatro.recommend.util.ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                        }

                    }
                });
    }

    /**
     * 发送验证码
     */
    public void sendCheckCode() {
        // Sends mobile, countryCode and systemType as query parameters on a GET; unlike
        // submitNewPassword, no extra headers are attached.
        showLoading(context, null, false);
        com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/login/send-check-code") +
                "?mobile=" + sendCodeReq.mobile + "&countryCode=" + sendCodeReq.countryCode
                + "&systemType=" + sendCodeReq.systemType)
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        com.bravatro.recommend.util.ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes resSendCode = response.body();
                        if (resSendCode.success) {
                            // The null check covers a response that arrives after onDestroy has
                            // cleared the timer.
                            if (null != codeTimer) {
                                codeTimer.start();
                            }
                            ToastUtils.showIconToast(null, "验证码已发送");
                        } else {
                            String errorMsg = "";
                            if (!TextUtils.isEmpty(resSendCode.errorMessage)) {
                                errorMsg = resSendCode.errorMessage;
                            } else if (!TextUtils.isEmpty(resSendCode.errorMsg)) {
                                errorMsg = resSendCode.errorMsg;
                            }
                            com.bravatro.recommend.util.ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);

                        }
                    }
                });
    }

    /**
     * 设置密码验证码倒计时
     */
    class ResendCodeTimer extends CountDownTimer {
        /**
         * Runs on the activity's views directly, so it must be cancelled before they go away, as
         * onDestroy does.
         */
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // While ticking, the button stays unclickable, so a second code cannot be requested
            // until the countdown ends.
            counting = true;
            btnModifyGetcode.setClickable(false);
            // Whole seconds left, zero-padded below 10: 9 500 ms gives t = 9 and the label ends in
            // "(09)", 15 000 ms gives "(15)".
            long t = millisUntilFinished / 1000;
            if (t < 10) {
                btnModifyGetcode.setText("重新发送(0" + t + ")");
            } else {
                btnModifyGetcode.setText("重新发送(" + t + ")");
            }
            // Colour follows clickability: the disabled colour during the countdown, the enabled
            // colour once onFinish restores it.
            btnModifyGetcode.setTextColor(getResources().getColor(btnModifyGetcode.isClickable() ? R.color.modify_mobile_activity_00be : R.color.modify_mobile_activity_0094));

        }

        @Override
        public void onFinish() {
            // Clearing counting lets back navigation close the screen without asking again.
            counting = false;
            btnModifyGetcode.setClickable(true);
            btnModifyGetcode.setText("获取验证码");
            btnModifyGetcode.setTextColor(getResources().getColor(btnModifyGetcode.isClickable() ? R.color.modify_mobile_activity_00be : R.color.modify_mobile_activity_0094));
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar back button: confirm only while a countdown is running.
        if (counting) {
            showExitReminder();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置密码时，返回弹出框
     */
    public void showExitReminder() {
        // The dialog is built and initialised once, then reused on later back presses.
        if (null == reminderDialog) {
            WarmReminderDialog dialog = new WarmReminderDialog(context);
            dialog.initView();
            reminderDialog = dialog;
        }
        // Content and buttons are reapplied on every call; only the positive button closes the
        // activity.
        reminderDialog.setCancelable(true);
        reminderDialog.setIcon(R.mipmap.icon_warm_server02);
        reminderDialog.setTitle("温馨提示");
        reminderDialog.setMessage("正在获取手机验证码，确定退出？", R.color.modify_mobile_activity_00f9, 15);
        reminderDialog.setNegativeButton("继续等待", v -> {

        });
        reminderDialog.setPositiveButton("确定退出", v -> finish());
        reminderDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching views after destruction and marks the timer as gone
        // for late send-code responses.
        if (null != codeTimer) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
