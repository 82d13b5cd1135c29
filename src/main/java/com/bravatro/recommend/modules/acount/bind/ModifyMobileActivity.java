/*
 * Runs the screen where a logged-in user replaces the bound mobile number after verifying the new
 * one with an SMS code. Text watchers copy the typed number, with spaces removed, and the typed
 * code into one shared ModifyMobileReq. updateButtonStates reads that request to decide whether
 * the get-code and confirm buttons are clickable. A successful code request records the number as
 * verifiedMobile and starts a 60-second countdown. Confirming posts the request only while the
 * field still equals verifiedMobile. While the countdown runs, countingDown makes both back paths
 * ask before leaving.
 */
package com.bravatro.recommend.modules.acount.bind;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.bravatro.recommend.base.entities.request.ModifyMobileReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.InternationalRegionalCodeRes;
import com.bravatro.recommend.modules.acount.login.MobileCountryCodeActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.customTextView.D_DINExp_BoldFontTextView;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;


import java.util.concurrent.TimeUnit;

/**
 * 换绑手机号
 */

public class ModifyMobileActivity extends BaseActivity {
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
    @BindView(R.id.set_modify_phone)
    KocPhoneEditText setModifyPhone;
    @BindView(R.id.set_modify_code)
    KocPhoneEditText setModifyCode;
    @BindView(R.id.btn_modify_getcode)
    Button btnModifyGetcode;
    @BindView(R.id.ll_modify_code)
    LinearLayout llModifyCode;
    @BindView(R.id.btn_modify_todo)
    Button btnModifyTodo;
    @BindView(R.id.tv_modify_phone_code)
    D_DINExp_BoldFontTextView tvModifyPhoneCode;//电话区号
    @BindView(R.id.ll_modify_phone_code)
    LinearLayout llModifyPhoneCode;

    /**
     * 获取验证码计时器
     */
    public CodeCountDownTimer countDownTimer;

    /**
     * 是否正在倒计时
     */
    public boolean countingDown;

    /**
     * 要校验的电话号码
     */
    public String verifiedMobile;

    /**
     * 返回键再次确认提示
     */
    public WarmReminderDialog warmReminderDialog;

    /**
     * The single request object is shared by the watchers, the country-code picker result, the
     * send-code query and the bind POST body. Every input change writes into this one instance.
     */
    private ModifyMobileReq modifyRequest = new ModifyMobileReq();


    /**
     * countingDown starts false, so back navigation leaves immediately until the timer's first
     * tick sets it.
     */
    public ModifyMobileActivity() {
        countingDown = false;
    }

    /**
     * Switches to a full-screen status bar before returning the layout. initView then sizes
     * viewStatus to the status bar height so the content sits below it.
     */
    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_modify_mobile;
    }

    /**
     * The masked current number is shown only when the session has a user with a non-null mobile;
     * otherwise the label keeps its layout text.
     */
    @Override
    public void initData() {
        if (UserSession.getInstance().getUserInfo() != null && UserSession.getInstance().getUserInfo().mobile != null) {
            tvModifyOldmobile.setText("当前绑定的手机号：" + AppUtils.maskPhone(UserSession.getInstance().getUserInfo().mobile));
        }
        // These empty strings give non-null starting values to the length check in
        // updateButtonStates and to the equals comparison on confirm.
        modifyRequest.mobile = "";
        modifyRequest.mobileCheckCode = "";
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        tvToolbarTitle.setText("换绑手机号");

        // 60000 ms in total with 1000 ms ticks, giving one label update per second for about a
        // minute.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick() {
        // Every click stream uses throttleFirst(500 ms): the first tap passes and further taps in
        // the next half second are dropped. A double tap therefore cannot fire two code requests
        // or two bind requests.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (countingDown) {
                    showExitWarning();
                } else {
                    finish();
                }

            }
        });

        // Opens the country-code picker under request code 1000; onActivityResult matches on the
        // same number.
        com.jakewharton.rxbinding.view.RxView.clicks(llModifyPhoneCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> startActivityForResult(new Intent(context, MobileCountryCodeActivity.class), 1000));

        com.jakewharton.rxbinding.view.RxView.clicks(btnModifyGetcode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The check is given both the stripped number and the selected country code. An
                // invalid pair only shows a toast, and no request is sent.
                if (AppUtils.isValidPhone(modifyRequest.mobile, modifyRequest.countryCode)) {
                    sendVerifyCode();
                } else {
                    ToastUtils.showIconToast(null, "手机号格式错误，请重新输入");
                }


            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(btnModifyTodo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // verifiedMobile is set only after a successful send, so an empty value means no
                // code has been sent yet. Example: a code is sent for number A, then the field is
                // edited to B. B no longer equals A, so the mismatch toast appears instead of a
                // bind.
                if (!TextUtils.isEmpty(verifiedMobile)) {
                    if (modifyRequest.mobile.equals(verifiedMobile)) {
                        //绑定手机号
                        bindNewMobile();

                    } else {
                        ToastUtils.showIconToast(null, "换绑手机号与验证手机号不一致，请重试！");
                    }
                } else {
                    ToastUtils.showIconToast(null, "请先获取手机验证码！");
                }
            }
        });

        setModifyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty input (after trimming and removing spaces) shows bold at size 18;
                // empty input shows normal at size 16.
                setModifyPhone.setTypeface(null, setModifyPhone.getText().toString().trim().replace(" ", "").length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
                setModifyPhone.setTextSize(setModifyPhone.getText().toString().trim().replace(" ", "").length() > 0 ? 18 : 16);

                // Spaces are removed before storing, so the value compared with verifiedMobile and
                // sent to the server does not depend on spacing in the field.
                modifyRequest.mobile = setModifyPhone.getText().toString().trim().replace(" ", "");

                updateButtonStates();

            }
        });

        setModifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                setModifyCode.setTypeface(null, setModifyCode.getText().toString().trim().replace(" ", "").length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
                setModifyCode.setTextSize(setModifyCode.getText().toString().trim().replace(" ", "").length() > 0 ? 18 : 16);

                // The code is only trimmed, not space-stripped like the styling check above, so
                // any inner space counts toward the 6-character length that the confirm button
                // requires.
                modifyRequest.mobileCheckCode = setModifyCode.getText().toString().trim();
                btnModifyTodo.setClickable(AppUtils.isValidPhone(modifyRequest.mobile, modifyRequest.countryCode) && modifyRequest.mobileCheckCode.length() == 6);
                btnModifyTodo.setBackgroundResource(btnModifyTodo.isClickable() ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);

            }
        });

        // Setting empty text fires both watchers, so the request fields and styling are reset
        // through the same path as typing.
        setModifyPhone.setText("");
        setModifyCode.setText("");

        updateButtonStates();

    }

    /** Both buttons' states from the typed number, code and country code. */
    private void updateButtonStates() {
        btnModifyGetcode.setClickable(AppUtils.isValidPhone(modifyRequest.mobile, modifyRequest.countryCode) && !countingDown);
        btnModifyGetcode.setTextColor(btnModifyGetcode.isClickable() ? getResources().getColor(R.color.modify_mobile_activity_00be) : getResources().getColor(R.color.modify_mobile_activity_0094));

        // Confirming needs a valid number and a code of exactly 6 characters. The code's watcher
        // recomputes this too, so it must be kept the same in both places.
        btnModifyTodo.setClickable(AppUtils.isValidPhone(modifyRequest.mobile, modifyRequest.countryCode) && modifyRequest.mobileCheckCode.length() == 6);
        btnModifyTodo.setBackgroundResource(btnModifyTodo.isClickable() ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries an intent under request code 1000 is accepted; resultCode is not
        // inspected. A missing "data" extra leaves the country code unchanged.
        if (requestCode == 1000 && data != null) {
            InternationalRegionalCodeRes.ResultBean resultBean = (InternationalRegionalCodeRes.ResultBean) data.getSerializableExtra("data");
            if (resultBean != null) {
                // Example: a picked code of 86 shows as "+86" and is stored in the request without
                // the plus sign.
                tvModifyPhoneCode.setText("+" + resultBean.countryCode);
                modifyRequest.countryCode = resultBean.countryCode;
                updateButtonStates();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (countingDown) {
            showExitWarning();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish callbacks from touching the button after
        // destruction. Nulling the field also makes the success handler's null check skip starting
        // the timer.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 获取验证码倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {


        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * countingDown is set on each tick rather than at start, so it turns true with the first
         * tick. The label shows whole seconds left, zero-padded below ten: 9800 ms left gives 9
         * and "(09)", and 23400 ms gives 23 and "(23)".
         */
        @Override
        public void onTick(long millisUnitFinished) {
            countingDown = true;
            btnModifyGetcode.setClickable(false);

            long sec_num = millisUnitFinished / 1000;
            if (sec_num < 10) {
                btnModifyGetcode.setText("重新发送(0" + sec_num + ")");
            } else {
                btnModifyGetcode.setText("重新发送(" + sec_num + ")");
            }
            btnModifyGetcode.setTextColor(btnModifyGetcode.isClickable() ? getResources().getColor(R.color.modify_mobile_activity_00be) : getResources().getColor(R.color.modify_mobile_activity_0094));
        }


        @Override
        public void onFinish() {
            // Clearing countingDown lets back navigation leave directly again. The button becomes
            // clickable, so the colour check picks the 00be colour.
            countingDown = false;
            btnModifyGetcode.setClickable(true);
            btnModifyGetcode.setText("获取验证码");
            btnModifyGetcode.setTextColor(btnModifyGetcode.isClickable() ? getResources().getColor(R.color.modify_mobile_activity_00be) : getResources().getColor(R.color.modify_mobile_activity_0094));
        }
    }

    /**
     * 绑定新手机号
     */
    public void bindNewMobile() {
        // The loading indicator is shown before the login check. The POST is built only inside the
        // block passed to runIfLoggedIn, with modifyRequest as its JSON body and
        // ModifyMobileCallback, given this activity, handling the reply.
        showLoading(context, "", false);
        UserSession.getInstance().runIfLoggedIn(() -> {
            com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/bind-mobile"));
            request.headers(ApiHelper.buildHeaders());
            ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(modifyRequest)).execute(new ModifyMobileCallback(this));
        });
    }

    /**
     * 获取手机验证码
     */
    public void sendVerifyCode() {
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/login/send-check-code") + "?mobile=" + modifyRequest.mobile + "&countryCode=" + modifyRequest.countryCode);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {

                        dismissLoading();

                        HttpResultRes result = response.body();

                        // On success, the number the code was sent to becomes verifiedMobile and
                        // the countdown starts. The confirm handler later requires the field to
                        // still match it.
                        if (result.success) {
                            verifiedMobile = modifyRequest.mobile;
                            if (null != countDownTimer) {
                                countDownTimer.start();
                            }
                            ToastUtils.showIconToast(null, "验证码已发送");
                        } else {
                            // The message is taken from errorMessage first, then errorMsg. When
                            // neither is set, an empty text is shown with the failure icon.
                            String errorMsg = "";
                            if (!TextUtils.isEmpty(result.errorMessage)) {//判断是那种返回方式
                                errorMsg = result.errorMessage;
                            } else if (!TextUtils.isEmpty(result.errorMsg)) {//判断是那种返回方式
                                errorMsg = result.errorMsg;
                            } else {
                                errorMsg = "";
                            }
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }
                });
    }

    /**
     * 返回键取消二次验证弹窗
     */
    public void showExitWarning() {
        // The dialog is built and initialised once, then reused; its texts and buttons are set
        // again on each call.
        if (null == warmReminderDialog) {
            warmReminderDialog = new WarmReminderDialog(context);
            warmReminderDialog.initView();
        }

        warmReminderDialog.setCancelable(true);

        warmReminderDialog.setIcon(R.mipmap.icon_warm_server02);

        warmReminderDialog.setTitle("温馨提示");
        warmReminderDialog.setMessage("正在获取手机验证码，确定退出？", R.color.modify_mobile_activity_00f9, 15);
        // The "continue waiting" action has an empty handler and only the confirm action finishes
        // the activity, so the countdown keeps running if the user stays.
        warmReminderDialog.setNegativeButton("继续等待", v -> {
        });
        warmReminderDialog.setPositiveButton("确定退出", v -> finish());

        warmReminderDialog.show();
    }
}
