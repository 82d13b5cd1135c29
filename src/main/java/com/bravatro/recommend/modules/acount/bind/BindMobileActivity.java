/*
 * Binds a phone number to an account that has just come back from a third-party login, then logs
 * in with that phone. initView reads the LoginRes extra to show the avatar and nickname and to
 * copy its code into loginReq. The user picks a country code in MobileCountryCodeActivity, then
 * types a phone number and a verification code. Text watchers copy the input into sendCodeReq and
 * loginReq and decide which buttons respond. sendCheckCode records verifiedMobile and starts a
 * 60-second timer; submitBind only proceeds when the typed number matches it, and bindAndLogin
 * either finishes or continues into changeIdentity.
 */
package com.bravatro.recommend.modules.acount.bind;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.ChangeIdentityReq;
import com.bravatro.recommend.base.entities.request.LoginReq;
import com.bravatro.recommend.base.entities.request.SendCodeReq;
import com.bravatro.recommend.base.entities.response.ChangeIdentityRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.InternationalRegionalCodeRes;
import com.bravatro.recommend.base.entities.response.LoginRes;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.MainToBActivity;
import com.bravatro.recommend.modules.acount.login.MobileCountryCodeActivity;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.customTextView.D_DINExp_BoldFontTextView;
import com.bravatro.recommend.views.customTextView.GroupSpacingTextWatcher;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class BindMobileActivity extends BaseActivity {
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_bind_phone_code)
    LinearLayout llBindPhoneCode;
    @BindView(R.id.tv_bind_phone_code)
    D_DINExp_BoldFontTextView tvBindPhoneCode;
    @BindView(R.id.set_bind_phone)
    KocPhoneEditText setBindPhone;
    @BindView(R.id.ll_bind_code)
    LinearLayout llBindCode;
    @BindView(R.id.set_bind_code)
    KocPhoneEditText setBindCode;
    @BindView(R.id.btn_bind_getcode)
    Button btnBindGetcode;
    @BindView(R.id.btn_bind_todo)
    Button btnBindTodo;
    @BindView(R.id.tv_bind_over)
    TextView tvBindOver;
    @BindView(R.id.tv_bind_agree)
    TextView tvBindAgree;
    @BindView(R.id.tv_bind_nickname)
    TextView tvBindNickname;
    @BindView(R.id.iv_bind_head)
    CircleImageView ivBindHead;
    /**
     * Created lazily on the first showWarmReminder call and reused after that, so its initView
     * runs only once.
     */
    public WarmReminderDialog warmReminderDialog;
    /**
     * Built in initView with a 60000 ms total and 1000 ms ticks, started by a successful code
     * send, and cancelled and nulled in onDestroy.
     */
    public CodeCountDownTimer countDownTimer;
    // 60秒倒计时中状态，60秒内禁止请求验证码
    public boolean countingDown = false;
    /**
     * Starts as the third-party login result passed in the intent and is replaced by the response
     * body in bindAndLogin.
     */
    public LoginRes loginRes;
    /**
     * mobile holds the phone digits with spaces stripped; countryCode is only set from the country
     * picker result.
     */
    public SendCodeReq sendCodeReq = new SendCodeReq();
    /**
     * Filled piece by piece: code from the intent, loginType and empty strings in initView, mobile
     * and mobileCheckCode from the watchers, countryCode from the picker; then posted as JSON.
     */
    public LoginReq loginReq=new LoginReq();//bind-and-login
    /**
     * Set only when a code send succeeds. If the number is edited after a code was requested,
     * submitBind refuses until a new code is sent for the new number.
     */
    public String verifiedMobile;//记录验证后的手机号

    @Override
    public int getLayoutId() {
        // The status bar switch happens as a side effect of supplying the layout; initView then
        // sizes viewStatus to fill the space the status bar covers.
        setFullScreenStatusBar();
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the alpha exit animation to every exit path, including the dialog's exit button
        // and a completed bind.
        overridePendingTransition(R.anim.activity_back_in_alpha,R.anim.activity_back_out_alpha);
    }

    @Override
    public void initView() {
        // The spacer takes the status bar height so the toolbar starts below the full-screen
        // status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        AppUtils.setLayoutSize(ivToolbarLeft, DensityUtils.dpToPx(context, 20f), DensityUtils.dpToPx(context, 20f));
        ivToolbarLeft.setBackgroundResource(R.mipmap.icon_login_close);
        // Total 60 s with a tick each second; onTick turns the remaining milliseconds into the
        // seconds shown on the button.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        Intent intent = getIntent();
        // May be null; the avatar and nickname are then left as in the layout and loginReq.code is
        // not set.
        loginRes = (LoginRes) intent.getSerializableExtra("loginRes");
        if (loginRes != null) {
            if (loginRes.result != null) {
                ImageLoader.loadRgbImage(context, loginRes.result.thirdUserAvatarUrl, ivBindHead);
                if (loginRes.result.thirdUserNickname != null) {
                    tvBindNickname.setText(loginRes.result.thirdUserNickname);
                }
                // The third-party code travels with the bind request, so the server can tie the
                // phone number to that login.
                loginReq.code=loginRes.result.wxCode;
            }
        }
        sendCodeReq.systemType = 7;
        // Empty strings rather than null, so the equals and length calls in the watchers,
        // updateButtonStates and submitBind have a string to work on before any input.
        sendCodeReq.mobile = "";
        loginReq.loginType = "2";
        loginReq.mobile = "";
        loginReq.mobileCheckCode = "";
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the startActivityForResult call in onClick; a picker closed without a
        // choice returns null data and changes nothing.
        if (requestCode == 1000 && data != null) {
            InternationalRegionalCodeRes.ResultBean result = (InternationalRegionalCodeRes.ResultBean) data.getSerializableExtra("data");
            if (result != null) {
                tvBindPhoneCode.setText("+" + result.countryCode);
                // Both requests carry the country code. Buttons are re-evaluated because phone
                // validity is checked against it.
                loginReq.countryCode=result.countryCode;
                sendCodeReq.countryCode=result.countryCode;
                updateButtonStates();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it opens the reminder, whose exit button calls
        // finish.
        showWarmReminder();
    }


    @Override
    public void onClick() {
        // throttleFirst keeps the first tap and drops any further taps in the next 500 ms, so a
        // double tap does not fire twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            showWarmReminder();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llBindPhoneCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(context, MobileCountryCodeActivity.class);
            startActivityForResult(intent, 1000);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(btnBindGetcode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The number is validated again at tap time and a toast is shown if it fails. The
            // tracking event below is sent either way.
            if (AppUtils.isValidPhone(sendCodeReq.mobile, sendCodeReq.countryCode)) {
                sendCheckCode();
            } else {
                ToastUtils.showIconToast(null, "手机号格式错误，请重新输入");
            }
            EventTracker.track("登录-微信登录-绑定手机号-点击获取验证码","绑定手机号",null);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(btnBindTodo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            submitBind();
            EventTracker.track("登录-微信登录-绑定手机号-点击完成","绑定手机号",null);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvBindOver).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            showWarmReminder();
            EventTracker.track("登录-微信登录-绑定手机号-点击跳过","绑定手机号",null);
        });


        // Shows the number in groups of 3, 4 and 4 separated by spaces; for example, 12345678901
        // is displayed as "123 4567 8901".
        GroupSpacingTextWatcher groupSpacingTextWatcher = new GroupSpacingTextWatcher(setBindPhone);
        groupSpacingTextWatcher.setGroupSizes(new int[]{3, 4, 4});
        groupSpacingTextWatcher.setSeparator(' ');
        setBindPhone.addTextChangedListener(groupSpacingTextWatcher);

        setBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty field is shown bold at 18f and an empty one at normal 16f. Spaces
                // are ignored, so a field holding only separators counts as empty.
                setBindPhone.setTypeface(null, setBindPhone.getText().toString().trim().replace(" ", "").length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
                setBindPhone.setTextSize(setBindPhone.getText().toString().trim().replace(" ", "").length() > 0 ? 18f : 16f);
                // Spaces are removed so that both requests receive digits only, whatever grouping
                // is displayed.
                sendCodeReq.mobile = setBindPhone.getText().toString().trim().replace(" ", "");
                loginReq.mobile = sendCodeReq.mobile;
                // Get-code responds only when the number is valid for the chosen country and no
                // countdown is running; otherwise its text turns grey.
                btnBindGetcode.setClickable(AppUtils.isValidPhone(loginReq.mobile, sendCodeReq.countryCode) && !countingDown ? true : false);
                btnBindGetcode.setTextColor(btnBindGetcode.isClickable() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.colorGrayChat));
                // Submit needs a valid number and a code of exactly 6 characters. The same rule is
                // repeated in the code watcher and in updateButtonStates.
                btnBindTodo.setClickable((AppUtils.isValidPhone(loginReq.mobile, loginReq.countryCode) && loginReq.mobileCheckCode.length() == 6) ? true : false);
                btnBindTodo.setBackgroundResource(btnBindTodo.isClickable() ? R.drawable.bg_login_button_clickable : R.drawable.bg_login_button_unclickable);
            }
        });

        setBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBindCode.setTypeface(null, setBindCode.getText().toString().trim().replace(" ", "").length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
                setBindCode.setTextSize(setBindCode.getText().toString().trim().replace(" ", "").length() > 0 ? 18f : 16f);
                // The code is trimmed at the ends only; spaces inside it are kept and count toward
                // the 6-character length.
                loginReq.mobileCheckCode = setBindCode.getText().toString().trim();
                btnBindTodo.setClickable((AppUtils.isValidPhone(loginReq.mobile, loginReq.countryCode) && loginReq.mobileCheckCode.length() == 6) ? true : false);
                btnBindTodo.setBackgroundResource(btnBindTodo.isClickable() ? R.drawable.bg_login_button_clickable : R.drawable.bg_login_button_unclickable);
            }
        });
        // Setting empty text fires both watchers, which applies the empty-field styling and the
        // initial button states.
        setBindPhone.setText("");
        setBindCode.setText("");
        updateButtonStates();
    }

    /**
     * Repeats the watchers' rules for cases where no text changed, such as after a new country
     * code is picked.
     */
    private void updateButtonStates() {
        btnBindGetcode.setClickable(AppUtils.isValidPhone(sendCodeReq.mobile, sendCodeReq.countryCode) && !countingDown ? true : false);
        btnBindGetcode.setTextColor(btnBindGetcode.isClickable() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.colorGrayChat));
        btnBindTodo.setClickable((AppUtils.isValidPhone(loginReq.mobile, loginReq.countryCode) && loginReq.mobileCheckCode.length() == 6) ? true : false);
        btnBindTodo.setBackgroundResource(btnBindTodo.isClickable() ? R.drawable.bg_login_button_clickable : R.drawable.bg_login_button_unclickable);
    }

    /**
     * 绑定手机号
     */
    private void submitBind() {
        // For example, if a code was sent for 12345678901 and the field now reads 12345678902, the
        // mismatch toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(verifiedMobile)) {
            if(loginReq.mobile.equals(verifiedMobile)){
                bindAndLogin();
            }else {
                ToastUtils.showIconToast(null,"绑定手机号与验证手机号不一致，请重试！");
            }
        } else {
            ToastUtils.showIconToast(null,"请先获取手机验证码！");
        }
    }

    public void showWarmReminder() {
        if (warmReminderDialog == null) {
            warmReminderDialog = new WarmReminderDialog(context);
            warmReminderDialog.initView();
        }
        // Icon, text and buttons are set again on every call, so the reused dialog always shows
        // the same content.
        warmReminderDialog.setIcon(R.mipmap.icon_warm_server02);
        warmReminderDialog.setCancelable(true);
        warmReminderDialog.setTitle("温馨提示");
        warmReminderDialog.setMessage("微信登录需要绑定手机，否则\n无法登录成功！", R.color.colorTitle, 15);
        warmReminderDialog.setNegativeButton("退出", v -> finish());
        // The bind button has an empty handler; only the exit button finishes the activity.
        warmReminderDialog.setPositiveButton("绑定手机", v -> {
        });
        warmReminderDialog.show();
    }

    public void bindAndLogin() {
        // The loading dialog is dismissed in both the error and the success callbacks.
        showLoading(context, "绑定中...", true);
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/V3/login"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        // The builder is declared as the base Request type, so it is cast to reach upJson on the
        // body request.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) requestBuilder;
        bodyRequest.upJson(ApiHelper.toJsonBody(loginReq));
        bodyRequest.execute(new ApiCallback<LoginRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<LoginRes> response) {
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LoginRes> response) {
                dismissLoading();
                loginRes = response.body();
                // A successful response with a null result does nothing: no toast, and the screen
                // stays open.
                if (loginRes.success) {
                    if (loginRes.result != null) {
                        //登录保存用户信息
                        UserSession.getInstance().saveTokens(loginRes.result.token, loginRes.result.refreshToken, loginRes.result.tokenExpire);
                        if(UserSession.getInstance().isTob()){
                            changeIdentity();
                        }else {
                            // The non-ToB path posts event code 1006 and closes the screen.
                            EventPoster.postCode(1006);
                            finish();
                        }
                    }
                } else {
                    // Prefers errorMessage, then errorMsg; if both are empty, the toast is shown
                    // with an empty message.
                    String errorMsg = "";
                    if (!TextUtils.isEmpty(loginRes.errorMessage)) {
                        errorMsg = loginRes.errorMessage;
                    } else if (!TextUtils.isEmpty(loginRes.errorMsg)) {
                        errorMsg = loginRes.errorMsg;
                    }
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                }
            }
        });
    }

    /**
     * 切换身份
     */
    private void changeIdentity() {
        // The identity type is sent as a JSON body using the headers just built for the new
        // session.
        ChangeIdentityReq changeIdentityReq = new ChangeIdentityReq();
        changeIdentityReq.userIdentityType = 5;
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/login/external/V1/change-identity"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) requestBuilder;
        bodyRequest.upJson(ApiHelper.toJsonBody(changeIdentityReq));
        bodyRequest.execute(new ApiCallback<ChangeIdentityRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<ChangeIdentityRes> response) {
                // No dismissLoading is needed here, because bindAndLogin's success callback
                // already closed the loading dialog before this call.
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ChangeIdentityRes> response) {
                ChangeIdentityRes identityRes = response.body();
                if (identityRes != null) {
                    if (identityRes.success) {
                        if (identityRes.result != null) {
                            //切换身份成功保存用户信息
                            UserSession.getInstance().logout();
                            UserSession.getInstance().saveTokens(identityRes.result.token, identityRes.result.refreshToken, identityRes.result.tokenExpire);
                            KocApplication.getInstance().initShare();
                            EventPoster.postCode(1006);
                            Intent intent=new Intent(activity, MainToBActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        if (!TextUtils.isEmpty(identityRes.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, identityRes.errorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定手机获取验证码
     */
    public void sendCheckCode() {
        showLoading(context,null,false);
        // Parameters go in the query string: mobile from sendCodeReq, countryCode from loginReq
        // (both copies are set together by the picker), and systemType.
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/login/send-check-code") + "?mobile=" + sendCodeReq.mobile + "&countryCode=" + loginReq.countryCode + "&systemType=" + sendCodeReq.systemType);
        requestBuilder.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.GetRequest getRequest = (com.lzy.okgo.request.GetRequest) requestBuilder;
        getRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes httpRes = response.body();
                if (httpRes.success) {
                    // The number the code was sent to is recorded before the countdown starts, for
                    // the later check in submitBind.
                    verifiedMobile=sendCodeReq.mobile;
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    ToastUtils.showIconToast(null, "验证码已发送");
                } else {
                    String errorMsg = "";
                    if (!TextUtils.isEmpty(httpRes.errorMessage)) {
                        errorMsg = httpRes.errorMessage;
                    } else if (!TextUtils.isEmpty(httpRes.errorMsg)) {
                        errorMsg = httpRes.errorMsg;
                    }
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMsg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * An inner class, so its callbacks can update countingDown and btnBindGetcode on the activity.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
            btnBindGetcode.setClickable(false);
            // Integer division rounds down; for example, 9500 ms gives 9 and the label "重新发送(09)",
            // while 45000 ms gives "重新发送(45)".
            long timeLong = millisUntilFinished / 1000;
            if(timeLong<10){
                btnBindGetcode.setText("重新发送(0" + timeLong + ")");
            }else {
                btnBindGetcode.setText("重新发送(" + timeLong + ")");
            }
            btnBindGetcode.setTextColor(btnBindGetcode.isClickable() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.colorGrayChat));
        }

        @Override
        public void onFinish() {
            // Clears the countdown flag and restores the clickable white "获取验证码" button, whatever
            // the current phone field holds.
            countingDown = false;
            btnBindGetcode.setClickable(true);
            btnBindGetcode.setText("获取验证码");
            btnBindGetcode.setTextColor(btnBindGetcode.isClickable() ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.colorGrayChat));
        }
    }
}
