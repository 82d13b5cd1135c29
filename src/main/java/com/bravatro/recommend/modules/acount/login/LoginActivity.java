/*
 * Runs the login screen, where a user signs in with a phone number and an SMS code, a phone number
 * and a password, or WeChat authorization. Throttled click handlers and text watchers keep three
 * request objects (sendCodeReq, phoneLoginReq, wechatLoginReq) in step with the inputs and decide
 * when the buttons are enabled. codeLoginMode chooses which input row is shown and which loginType
 * is sent. All three login methods post to the same login endpoint, and on success they save the
 * tokens and then call changeIdentity in ToB mode or loadUserInfo otherwise; either one closes the
 * screen when it finishes. A 60 second countdown starts after a code is sent; while it runs,
 * codeCountingDown blocks the get-code button and makes leaving ask for confirmation, and
 * lastSentMobile ties a sent code to the number that may log in with it.
 */
package com.bravatro.recommend.modules.acount.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.ChangeIdentityReq;
import com.bravatro.recommend.base.entities.request.LoginReq;
import com.bravatro.recommend.base.entities.request.SendCodeReq;
import com.bravatro.recommend.base.entities.response.ChangeIdentityRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.InternationalRegionalCodeRes;
import com.bravatro.recommend.base.entities.response.KocInfoRes;
import com.bravatro.recommend.base.entities.response.LoginRes;
import com.bravatro.recommend.modules.MainToBActivity;
import com.bravatro.recommend.modules.acount.bind.BindMobileActivity;
import com.bravatro.recommend.modules.acount.bind.SetPwdActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.crypto.RsaEncryptor;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.views.customTextView.D_DINExp_BoldFontTextView;
import com.bravatro.recommend.views.customTextView.GroupSpacingTextWatcher;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.dialog.SignPrivacyDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Spacer that initView sizes to the status bar height, because getLayoutId switches the window
     * to a full-screen status bar and the content would otherwise sit under it.
     */
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;//返回
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;//返回点击范围

    /**
     * Tapping this row opens the area code picker with request code 1000; onActivityResult shows
     * the chosen code in tvLoginPhoneCode with a "+" prefix.
     */
    @BindView(R.id.ll_login_phone_code)
    LinearLayout llLoginPhoneCode;
    @BindView(R.id.tv_login_phone_code)
    D_DINExp_BoldFontTextView tvLoginPhoneCode;
    /**
     * Phone input. The watchers strip spaces from its text before copying it into both
     * sendCodeReq.mobile and phoneLoginReq.mobile.
     */
    @BindView(R.id.set_login_phone)
    KocPhoneEditText setLoginPhone;

    /**
     * Code row, visible only while codeLoginMode is true; its trimmed text becomes
     * phoneLoginReq.mobileCheckCode.
     */
    @BindView(R.id.ll_login_code)
    LinearLayout llLoginCode;
    @BindView(R.id.set_login_code)
    KocPhoneEditText setLoginCode;

    /**
     * Password row, visible only while codeLoginMode is false; its text with spaces removed
     * becomes phoneLoginReq.password.
     */
    @BindView(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;
    @BindView(R.id.set_login_pwd)
    KocPhoneEditText setLoginPwd;

    /**
     * Clickable only when the phone is valid and no countdown is running; during the countdown its
     * label shows the seconds left.
     */
    @BindView(R.id.btn_login_getcode)
    Button btnLoginGetcode;

    /**
     * Each tap flips codeLoginMode and redraws through refreshLoginView.
     */
    @BindView(R.id.ll_login_type)
    LinearLayout llLoginType;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;

    /**
     * Blue background when clickable and gray when not; each watcher and refreshLoginView
     * recompute this state.
     */
    @BindView(R.id.btn_login_todo)
    Button btnLoginTodo;

    @BindView(R.id.iv_pwd_status)
    ImageView ivPwdStatus;// 显示/隐藏密码

    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;// 微信登录

    /**
     * Both the login button and the WeChat icon check this box first and show the privacy dialog
     * instead when it is unchecked.
     */
    @BindView(R.id.cb_login_agree)
    CheckBox cbLoginAgree;// 用户协议
    @BindView(R.id.tv_login_agree)
    TextView tvLoginAgree;// 用户协议文本

    /**
     * Starts true, so the password begins masked; the eye icon toggles it and picks the matching
     * transformation and icon.
     */
    public boolean passwordHidden = true;
    /**
     * Also decides loginType in refreshLoginView: "3" in code mode and "4" in password mode.
     */
    public boolean codeLoginMode = true;//true:为验证码登录；false:为密码登录
    /**
     * Set true by each onTick and false by onFinish. While true, the get-code button stays
     * disabled and both the close button and the back key ask before leaving.
     */
    public boolean codeCountingDown = false;//验证码倒计时是否正在进行

    /**
     * Created in initView (60 s total, 1 s ticks) and set to null in onDestroy, which is why each
     * start() call checks for null first.
     */
    public SendCodeCountDownTimer countDownTimer;
    /**
     * Null until a code send succeeds or the password login returns "L10". submitLogin in code
     * mode goes ahead only when phoneLoginReq.mobile equals this value.
     */
    public String lastSentMobile;// 执行发送验证过的手机号

    /**
     * Built lazily and shared by both login buttons. The listener is replaced on every show, so
     * the button that opened the dialog decides what its listener gets.
     */
    public SignPrivacyDialog signPrivacyDialog;
    public WarmReminderDialog warmReminderDialog;// 温馨提示对话框

    /**
     * sendCheckCode reads mobile and systemType from this object for its query string, and the
     * get-code validity checks read its mobile and countryCode.
     */
    public SendCodeReq sendCodeReq = new SendCodeReq();
    /**
     * Shared by code and password login. submitLogin clears whichever of mobileCheckCode and
     * password the current mode does not use before sending.
     */
    public LoginReq phoneLoginReq = new LoginReq();
    /**
     * Carries loginType "2" and the authorization code that observeWechatAuth copies in from the
     * SDK response.
     */
    public LoginReq wechatLoginReq = new LoginReq();

    @Override
    public int getLayoutId() {
        // Called here for its side effect before the layout id is returned; viewStatus then makes
        // room for the status bar.
        setFullScreenStatusBar();
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // 设置状态栏高度
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        // 设置eventBus
        setEventBusEnabled(false);

        // Fixes the close icon at 20 dp by 20 dp, converted to pixels for this screen's density.
        AppUtils.setLayoutSize(ivToolbarLeft, DensityUtils.dp2px(context, 20.0F), DensityUtils.dp2px(context, 20.0F));
        ivToolbarLeft.setBackgroundResource(R.mipmap.person_close);
        // In ToB mode the close icon is hidden, and onKeyDown also sends the task to the
        // background instead of closing, so this screen offers no way back.
        ivToolbarLeft.setVisibility(UserSession.getInstance().isTob() ? View.GONE : View.VISIBLE);

        // 60 * 1000 = 60000 ms in total with a tick every 1000 ms, so the get-code label counts
        // down from about 60 to 0.
        countDownTimer = new SendCodeCountDownTimer(60 * 1000, 1 * 1000);
        sendCodeReq.mobile = "";
        // systemType 7 is sent unchanged as a query parameter by sendCheckCode.
        sendCodeReq.systemType = 7;

        // All string fields start as "" so that the length() checks in the watchers and in
        // refreshLoginView never run on null.
        wechatLoginReq.loginType = "2";
        wechatLoginReq.code = "";
        phoneLoginReq.loginType = "3";
        phoneLoginReq.mobile = "";
        phoneLoginReq.mobileCheckCode = "";
        phoneLoginReq.password = "";

        // Attaches a spacing watcher with groups of 3, 4 and 4 and a space as separator; every
        // place that reads the phone strips spaces again before using it.
        GroupSpacingTextWatcher spacingWatcher = new GroupSpacingTextWatcher(setLoginPhone);
        spacingWatcher.setGroupSizes(new int[]{3, 4, 4});
        spacingWatcher.setSeparator(' ');
        setLoginPhone.addTextChangedListener(spacingWatcher);
        // Prefills the number stored by an earlier successful phone login, so a returning user
        // only needs to enter the code or password.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserPreMobile())) {
            setLoginPhone.setText(UserSession.getInstance().getUserPreMobile());
            // Example: a field showing "138 1234 5678" gives "13812345678" once trimmed and
            // stripped of spaces.
            sendCodeReq.mobile = setLoginPhone.getText().toString().trim().replace(" ", "");
            phoneLoginReq.mobile = sendCodeReq.mobile;
        }

        // Sets the eye icon to match the initial passwordHidden value before the user touches it.
        ivPwdStatus.setBackgroundResource(passwordHidden ? R.mipmap.person_close_eye_pwd : R.mipmap.person_open_eye_pwd);
        // 登录方式（刷新界面）
        refreshLoginView();

        // Builds the agreement line with its two links to documents.
        setupAgreementText();

        // 微信授权
        observeWechatAuth();
    }

    @Override
    public void initData() {

    }

    /**
     * Registers every click handler. throttleFirst(500 ms) passes the first click and drops any
     * further click within the next 500 ms, so a quick double tap sends only one request.
     */
    @Override
    public void onClick() {
        // 关闭（返回）
        com.jakewharton.rxbinding.view.RxView
                .clicks(llToolbarLeft)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Leaving during the countdown goes through showExitDialog so the user
                    // confirms giving up the code in transit.
                    if (codeCountingDown) {// 正在等待接收验证码
                        showExitDialog();
                    } else {
                        finish();
                    }
                });
        // 处理区号
        com.jakewharton.rxbinding.view.RxView
                .clicks(llLoginPhoneCode)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Request code 1000 here is the one onActivityResult checks when it reads the
                    // picked area code.
                    Intent intent = new Intent(context, MobileCountryCodeActivity.class);
                    startActivityForResult(intent, 1000);
                });
        // 获取验证码
        com.jakewharton.rxbinding.view.RxView
                .clicks(btnLoginGetcode)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Validity is judged from sendCodeReq's own mobile and countryCode; the
                    // tracking call below runs whether or not the number passes.
                    if (AppUtils.isValidPhone(sendCodeReq.mobile, sendCodeReq.countryCode)) {
                        sendCheckCode();
                    } else {
                        ToastUtils.showIconToast(null, "手机号格式错误，请重新输入");
                    }
                    EventTracker.track("登录-点击获取验证码", "登录/注册", null);
                });
        // 切换登录方式
        com.jakewharton.rxbinding.view.RxView
                .clicks(llLoginType)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // 刷新视图
                    codeLoginMode = !codeLoginMode;
                    // refreshLoginView swaps the visible row, the toggle label, loginType and both
                    // button states; the text typed in either row stays put across switches.
                    refreshLoginView();
                });
        // 点击登录
        com.jakewharton.rxbinding.view.RxView
                .clicks(btnLoginTodo)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // submitLogin runs only after agreement; otherwise the privacy dialog is
                    // shown, non-cancelable, with a listener that holds this activity.
                    if (cbLoginAgree.isChecked()) {
                        this.submitLogin();
                    } else { // 弹出隐私政策
                        if (signPrivacyDialog == null) {
                            // The first tap on either button builds the dialog, and later taps
                            // reuse that instance.
                            signPrivacyDialog = new SignPrivacyDialog(this.context).build();
                        }
                        signPrivacyDialog.setCancelable(false);
                        signPrivacyDialog.setListener(new LoginCodePrivacyListener(this));
                        signPrivacyDialog.show();
                    }
                    EventTracker.track("登录/注册", "登录/注册", null);
                });
        // 微信登录
        com.jakewharton.rxbinding.view.RxView
                .clicks(ivLoginWechat)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Same agreement gate as the login button, but the dialog gets
                    // LoginPwdPrivacyListener and a passing check starts WeChat authorization.
                    if (cbLoginAgree.isChecked()) {
                        this.startWechatLogin();
                    } else { // 弹出隐私政策
                        if (signPrivacyDialog == null) {
                            signPrivacyDialog = new SignPrivacyDialog(this.context).build();
                        }
                        signPrivacyDialog.setCancelable(false);
                        signPrivacyDialog.setListener(new LoginPwdPrivacyListener(this));
                        signPrivacyDialog.show();
                    }
                    // Tracked on every tap, whether or not the agreement box was checked.
                    EventTracker.track("登录-点击微信登录", "登录/注册", null);
                });
        // 隐藏/显示密码
        com.jakewharton.rxbinding.view.RxView
                .clicks(ivPwdStatus)
                .throttleFirst(0L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Flipping the flag first means the transformation and the icon below both
                    // read the new state.
                    passwordHidden = !passwordHidden;
                    // 切换Transformation
                    setLoginPwd.setTransformationMethod(passwordHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                    ivPwdStatus.setBackgroundResource(passwordHidden ? R.mipmap.person_close_eye_pwd : R.mipmap.person_open_eye_pwd);
                    // 切换后将EditText光标置于最后
                    setLoginPwd.setSelection(setLoginPwd.getText().toString().trim().length());
                });

        // 手机号输入监听
        setLoginPhone
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Bold at 18 once the field holds any non-space text, and normal at 16
                        // when it is empty, which is the state the hint shows in.
                        setLoginPhone.setTypeface(null, (setLoginPhone.getText().toString().trim()
                                .replace(" ", "").length()) > 0
                                ? Typeface.BOLD : Typeface.NORMAL);
                        setLoginPhone.setTextSize((setLoginPhone.getText().toString().trim()
                                .replace(" ", "").length()) > 0
                                ? 18 : 16);

                        // Both request objects get the same stripped number, so the get-code check
                        // and the login check always see one value.
                        sendCodeReq.mobile = setLoginPhone.getText().toString().trim().replace(" ", "");
                        phoneLoginReq.mobile = sendCodeReq.mobile;

                        // 获取验证码是否可用
                        btnLoginGetcode.setClickable(AppUtils.isValidPhone(sendCodeReq.mobile, sendCodeReq.countryCode) && !codeCountingDown);
                        btnLoginGetcode.setTextColor(getResources().getColor(btnLoginGetcode.isClickable() ? R.color.blue_theme : R.color.text_light));
                        // 登录按钮是否可用
                        if (codeLoginMode) {// 验证码登录
                            // Login rule, repeated in all three watchers and in refreshLoginView:
                            // code mode needs a valid phone and a code of exactly 6 characters;
                            // password mode needs a valid phone and a password of at least 6.
                            btnLoginTodo.setClickable(AppUtils.isValidPhone(phoneLoginReq.mobile, phoneLoginReq.countryCode)
                                    && phoneLoginReq.mobileCheckCode.length() == 6);
                        } else {// 密码登录
                            btnLoginTodo.setClickable(AppUtils.isValidPhone(phoneLoginReq.mobile, phoneLoginReq.countryCode)
                                    && phoneLoginReq.password.length() >= 6);
                        }
                        btnLoginTodo.setBackgroundResource(btnLoginTodo.isClickable() ? R.drawable.shape_btn_blue_r18 : R.drawable.shape_btn_gray_r18);
                    }
                });
        // 验证码输入监听
        setLoginCode
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setLoginCode.setTypeface(null, (setLoginCode.getText().toString().trim()
                                .replace(" ", "").length()) > 0
                                ? Typeface.BOLD : Typeface.NORMAL);
                        setLoginCode.setTextSize((setLoginCode.getText().toString().trim()
                                .replace(" ", "").length()) > 0
                                ? 18 : 16);

                        // The code is only trimmed, not stripped of spaces, so "12 3456" has 7
                        // characters and fails the check that needs exactly 6.
                        phoneLoginReq.mobileCheckCode = setLoginCode.getText().toString().trim();
                        // 登录按钮是否可用
                        if (codeLoginMode) {// 验证码登录
                            btnLoginTodo.setClickable(AppUtils.isValidPhone(phoneLoginReq.mobile, phoneLoginReq.countryCode)
                                    && phoneLoginReq.mobileCheckCode.length() == 6);
                        } else {// 密码登录
                            btnLoginTodo.setClickable(AppUtils.isValidPhone(phoneLoginReq.mobile, phoneLoginReq.countryCode)
                                    && phoneLoginReq.password.length() >= 6);
                        }
                        btnLoginTodo.setBackgroundResource(btnLoginTodo.isClickable() ? R.drawable.shape_btn_blue_r18 : R.drawable.shape_btn_gray_r18);

                        // 将EditText光标置于最后
                        setLoginCode.setSelection(setLoginCode.getText().length());
                    }
                });
        // 密码输入监听
        setLoginPwd
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setLoginPwd.setTypeface(null, (setLoginPwd.getText().toString().trim()
                                .replace(" ", "").length()) > 0
                                ? Typeface.BOLD : Typeface.NORMAL);
                        setLoginPwd.setTextSize((setLoginPwd.getText().toString().trim()
                                .replace(" ", "").length()) > 0
                                ? 18 : 16);

                        // Spaces are stripped before the length check, so "ab c123" counts as 6
                        // characters and enables login.
                        phoneLoginReq.password = setLoginPwd.getText().toString().trim().replace(" ", "");
                        // 显隐密码按钮
                        ivPwdStatus.setVisibility(phoneLoginReq.password.length() > 0 ? View.VISIBLE : View.GONE);
                        // 登录按钮是否可用
                        if (codeLoginMode) {// 验证码登录
                            btnLoginTodo.setClickable(AppUtils.isValidPhone(phoneLoginReq.mobile, phoneLoginReq.countryCode)
                                    && phoneLoginReq.mobileCheckCode.length() == 6);
                        } else {// 密码登录
                            btnLoginTodo.setClickable(AppUtils.isValidPhone(phoneLoginReq.mobile, phoneLoginReq.countryCode)
                                    && phoneLoginReq.password.length() >= 6);
                        }
                        btnLoginTodo.setBackgroundResource(btnLoginTodo.isClickable() ? R.drawable.shape_btn_blue_r18 : R.drawable.shape_btn_gray_r18);
                    }
                });

        // setText here fires the three watchers added above, so the request fields, text styles
        // and button states are recomputed from empty inputs before the stored number is put back.
        setLoginPhone.setText("");
        setLoginCode.setText("");
        setLoginPwd.setText("");
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserPreMobile())) {
            setLoginPhone.setText(UserSession.getInstance().getUserPreMobile());
            sendCodeReq.mobile = setLoginPhone.getText().toString().trim().replace(" ", "");
            phoneLoginReq.mobile = sendCodeReq.mobile;
        }
        // 刷新界面
        this.refreshLoginView();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from touching the views after the screen is gone; the
        // field is then set to null, which the null checks before start() rely on.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in ToB mode keeps the activity and moves the whole task to the background;
        // otherwise a running countdown asks before closing, and any other case falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击手机键盘返回按钮时
            if (UserSession.getInstance().isTob()) {
                moveTaskToBack(true);
                return true;
            } else {
                if (codeCountingDown) {// 验证码正在接收
                    showExitDialog();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        } else {// 其他按键不需要处理
            return super.onKeyDown(keyCode, event);
        }
    }

    // 倒计时
    class SendCodeCountDownTimer extends CountDownTimer {

        public SendCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears the flag and makes the button clickable again whatever the number is; because
            // clickable was just set true, the color expression below always picks blue_theme.
            codeCountingDown = false;
            btnLoginGetcode.setClickable(true);
            btnLoginGetcode.setText("获取验证码");
            btnLoginGetcode.setTextColor(getResources().getColor(btnLoginGetcode.isClickable() ? R.color.blue_theme : R.color.text_light));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the flag set and the button disabled, including the first tick,
            // which comes right after start().
            codeCountingDown = true;
            btnLoginGetcode.setClickable(false);
            // Whole seconds left, rounded down: 8700 ms gives 8 and the label "重新发送(08)", and
            // 23000 ms gives "重新发送(23)".
            long time = millisUntilFinished / 1000;
            if (time < 10) {// 时间小于10秒，左边+"0"
                btnLoginGetcode.setText("重新发送(0" + time + ")");
            } else {
                btnLoginGetcode.setText("重新发送(" + time + ")");
            }
            btnLoginGetcode.setTextColor(getResources().getColor(btnLoginGetcode.isClickable() ? R.color.blue_theme : R.color.text_light));
        }
    }

    /**
     * 登录loginType:2=微信，3=手机号验证码，4=手机号密码
     */
    final void submitLogin() {
        // Code mode clears password so that a password typed earlier is not sent along, then needs
        // a code already sent to this exact number.
        if (codeLoginMode) {// 验证码登录
            phoneLoginReq.password = "";
            // Example: a code sent to 13812345678 followed by editing the field to 13912345678
            // stops here with the mismatch toast and sends no request.
            if (!TextUtils.isEmpty(lastSentMobile)) {
                if (phoneLoginReq.mobile.equals(lastSentMobile)) {
                    //手机号、验证码登录
                    loginByCode();
                } else {
                    ToastUtils.showIconToast(null, "登录手机号与验证手机号不一致，请重试！");
                }
            } else {
                ToastUtils.showIconToast(null, "请先获取手机验证码！");
            }
        } else {// 密码登录
            // Password mode clears the code, then replaces password with the RSA-encrypted raw
            // field text, taken before any trim or space removal; the next edit in the field
            // writes the plain value back.
            phoneLoginReq.mobileCheckCode = "";
            try {
                phoneLoginReq.password = RsaEncryptor.encrypt(setLoginPwd.getText().toString());
                //手机号、密码登录
                loginByPassword();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 微信授权（登录loginType:2=微信，3=手机号验证码，4=手机号密码）
     */
    final void startWechatLogin() {
        // wxApi is a static held by the application; without the WeChat app installed, only a
        // toast is shown.
        if (KocApplication.wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // The scope string and the state string go to the WeChat SDK, and the state comes back
            // in the auth response. The only handler here that reads a SendAuth.Resp is action
            // 1000 in observeWechatAuth.
            req.scope = "snsapi_userinfo";
            req.state = "wchat_login";
            KocApplication.wxApi.sendReq(req);
        } else {
            ToastUtils.showIconToast(null, "无法使用该功能，请安装微信后重试");
        }
    }

    /**
     * 用户协议和隐私政策部分
     */
    public void setupAgreementText() {
        // 用户协议
        SpannableString mSSAgreement = new SpannableString("《用户协议》");
        // Each link is a ClickableSpan across the whole bracketed title that opens a web page
        // titled with the same text. updateDrawState keeps the parent styling and removes only the
        // underline.
        mSSAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context,
                        "用户协议",
                        "https://www.site.example/document/service-v2.html", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, mSSAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with dip=true sets 12 dp, so the links scale with density like the rest
        // of the layout.
        mSSAgreement.setSpan(new AbsoluteSizeSpan(12, true), 0, mSSAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSSAgreement.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, mSSAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私政策
        SpannableString mSSPrivacy = new SpannableString("《隐私政策》");
        mSSPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context,
                        "隐私政策",
                        "https://www.site.example/document/private-v1.html", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, mSSPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSSPrivacy.setSpan(new AbsoluteSizeSpan(12, true), 0, mSSPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSSPrivacy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, mSSPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight color of 0 is fully transparent, so a tapped link shows no colored box.
        tvLoginAgree.setHighlightColor(0);
        tvLoginAgree.setText("我已阅读并同意");
        tvLoginAgree.append(mSSAgreement);
        tvLoginAgree.append("和");
        tvLoginAgree.append(mSSPrivacy);
        tvLoginAgree.append("，未注册的手机号将自动创建爱种草账号");
        // ClickableSpan receives taps only when the TextView has a LinkMovementMethod; without
        // this line the links would do nothing.
        tvLoginAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 验证码登录
     */
    public void loginByCode() {
        // This loading dialog stays open through the follow-up changeIdentity or loadUserInfo
        // request, which are the ones that dismiss it on success.
        showLoading(context, "登录中...", Boolean.TRUE);

        // All three login methods post to this same endpoint and differ only in the body; here it
        // is phoneLoginReq as JSON, with loginType "3" and the code.
        com.lzy.okgo.request.base.Request loginByCodeHttpRequest = com.lzy.okgo.OkGo.post(
                ApiHelper
                        .buildUrl("koc/data",
                                "koc-jupiter/koc/V3/login"));
        loginByCodeHttpRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) loginByCodeHttpRequest).upJson(ApiHelper.toJsonBody(phoneLoginReq));
        loginByCodeHttpRequest.execute(new ApiCallback<LoginRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<LoginRes> response) {
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_attention, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LoginRes> response) {
                LoginRes loginRes = response.body();
                // On success the tokens are saved before any follow-up request and the number is
                // stored for prefilling next time. ToB sessions then change identity; others load
                // the profile, passing hasPw for the set-password prompt.
                if (loginRes.success) {
                    if (loginRes.result != null) {
                        UserSession.getInstance().saveTokens(
                                loginRes.result.token,
                                loginRes.result.refreshToken,
                                loginRes.result.tokenExpire);
                        UserSession.getInstance().setUserPreMobile(phoneLoginReq.mobile);
                        if (UserSession.getInstance().isTob()) {
                            changeIdentity();
                        } else {
                            loadUserInfo(phoneLoginReq.loginType, loginRes.result.hasPw);
                        }
                    }
                } else {
                    dismissLoading();
                    // Error text prefers errorMessage, then errorMsg; if both are empty the
                    // failure toast shows an empty string.
                    String mReason = "";
                    if (!TextUtils.isEmpty(loginRes.errorMessage)) {
                        mReason = loginRes.errorMessage;
                    } else if (!TextUtils.isEmpty(loginRes.errorMsg)) {
                        mReason = loginRes.errorMsg;
                    }
                    ToastUtils.showIconToast(R.mipmap.icon_failure, mReason);

                    //埋点
                    if ("000142".equals(loginRes.errorCode)) {
                        try {
                            EventTracker.track("无权限登录", "登录/注册", new JSONObject(ApiHelper.toJsonBody(phoneLoginReq)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Tracked as soon as the request is queued, before any response.
        EventTracker.track("登录-点击验证码登录", "登录/注册", null);
    }

    /**
     * 用户密码登录
     */
    public void loginByPassword() {
        showLoading(context, "登录中...", Boolean.TRUE);

        com.lzy.okgo.request.base.Request loginByPasswordHttpRequest = com.lzy.okgo.OkGo.post(
                ApiHelper
                        .buildUrl("koc/data",
                                "koc-jupiter/koc/V3/login"));
        loginByPasswordHttpRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) loginByPasswordHttpRequest).upJson(ApiHelper.toJsonBody(phoneLoginReq));
        loginByPasswordHttpRequest.execute(new ApiCallback<LoginRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<LoginRes> response) {
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_attention, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LoginRes> response) {
                LoginRes loginRes = response.body();
                if (loginRes.success) {
                    if (loginRes.result != null) {
                        // Same order as code login except that the number is stored before the
                        // tokens; hasPwd is passed as null, and loginType "4" skips the
                        // set-password prompt anyway.
                        UserSession.getInstance().setUserPreMobile(phoneLoginReq.mobile);
                        // 保存登录凭证
                        UserSession.getInstance().saveTokens(
                                loginRes.result.token,
                                loginRes.result.refreshToken,
                                loginRes.result.tokenExpire);
                        if (UserSession.getInstance().isTob()) {
                            changeIdentity();
                        } else {
                            loadUserInfo(phoneLoginReq.loginType, null);
                        }
                    }
                } else {
                    dismissLoading();
                    // "L10" switches to code mode and starts the countdown, as the toast says
                    // after three wrong passwords. Setting lastSentMobile to this number lets
                    // submitLogin accept a code for it without another tap on get-code.
                    if ("L10".equals(loginRes.errorCode)) {// 请使用验证码登录
                        ToastUtils.showIconToast(null, "您已连续输错3次密码，请用验证码登录!");
                        codeLoginMode = true; //切换到验证码登录
                        refreshLoginView();
                        lastSentMobile = phoneLoginReq.mobile;
                        if (countDownTimer != null)
                            countDownTimer.start();
                    } else {
                        // Same error fallback as code login, with the same tracking for "000142",
                        // done before the failure toast.
                        String mReason = "";
                        if (!TextUtils.isEmpty(loginRes.errorMessage)) {
                            mReason = loginRes.errorMessage;
                        } else if (!TextUtils.isEmpty(loginRes.errorMsg)) {
                            mReason = loginRes.errorMsg;
                        }

                        //埋点
                        if ("000142".equals(loginRes.errorCode)) {
                            try {
                                EventTracker.track("无权限登录", "登录/注册", new JSONObject(ApiHelper.toJsonBody(phoneLoginReq)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_failure, mReason);


                    }
                }
            }
        });
        EventTracker.track("登录-密码登录", "登录/注册", null);
    }

    /**
     * 微信登录/注册
     */
    public void loginByWechat() {
        // Same loading and endpoint as the phone logins, but the body is wechatLoginReq with
        // loginType "2" and the authorization code.
        showLoading(context, "登录中...", Boolean.TRUE);

        com.lzy.okgo.request.base.Request loginByWechatHttpRequest = com.lzy.okgo.OkGo.post(
                ApiHelper
                        .buildUrl("koc/data",
                                "koc-jupiter/koc/V3/login"));
        loginByWechatHttpRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) loginByWechatHttpRequest).upJson(ApiHelper.toJsonBody(wechatLoginReq));
        loginByWechatHttpRequest.execute(new ApiCallback<LoginRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<LoginRes> response) {
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_attention, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LoginRes> response) {
                LoginRes loginRes = response.body();
                if (loginRes.success) {
                    if (loginRes.result != null) {
                        // 验证（未绑定手机，先绑定手机号）
                        String mMobile = loginRes.result.mobile;
                        // A returned mobile of at least 11 characters counts as a bound account;
                        // null, "" or anything shorter goes to the bind screen without saving any
                        // tokens.
                        if (mMobile != null && mMobile.length() >= 11) {
                            // 保存登录凭证
                            UserSession.getInstance().saveTokens(
                                    loginRes.result.token,
                                    loginRes.result.refreshToken,
                                    loginRes.result.tokenExpire);
                            if (UserSession.getInstance().isTob()) {
                                changeIdentity();
                            } else {
                                loadUserInfo(wechatLoginReq.loginType, loginRes.result.hasPw);
                            }
                        } else {
                            // 代表该微信号未绑定过手机号，跳转去绑定手机号
                            dismissLoading();
                            // The authorization code is attached to the response before it is
                            // handed to BindMobileActivity, so that screen receives it along with
                            // the other result fields.
                            loginRes.result.wxCode = wechatLoginReq.code;
                            gotoBindMobile(loginRes);
                        }
                    }
                } else {
                    dismissLoading();
                    String mReason = "";
                    if (!TextUtils.isEmpty(loginRes.errorMessage)) {
                        mReason = loginRes.errorMessage;
                    } else if (!TextUtils.isEmpty(loginRes.errorMsg)) {
                        mReason = loginRes.errorMsg;
                    }
                    ToastUtils.showIconToast(R.mipmap.icon_failure, mReason);
                    // This error also leads to the bind screen, but only when a result came back;
                    // without one, the failure toast is shown a second time with the same text.
                    if ("REGISTER_MUST_GIVE_MOBILE".equals(loginRes.errorCode)) {// 去手机号绑定页面
                        if (loginRes.result != null) {
                            loginRes.result.wxCode = wechatLoginReq.code;
                            gotoBindMobile(loginRes);
                        } else {
                            ToastUtils.showIconToast(R.mipmap.icon_failure, mReason);
                        }
                    } else if ("000142".equals(loginRes.errorCode)) {// 埋点
                        try {
                            EventTracker.track("无权限登录", "登录/注册", new JSONObject(ApiHelper.toJsonBody(wechatLoginReq)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 监听微信授权
     */
    public void observeWechatAuth() {
        // 监听消息
        addSubscription(RxBus
                .getInstance()
                .toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage eventMessage) {
                        super.onNext(eventMessage);
                        // Only actions 1000 and 1006 are handled; every other EventMessage on the
                        // bus is ignored here.
                        switch (eventMessage.action) {
                            case 1000: {
                                // Action 1000 carries a SendAuth.Resp; its code is stored before
                                // loginByWechat reads wechatLoginReq.
                                SendAuth.Resp response = (SendAuth.Resp) eventMessage.object;
                                Logger.d("微信登录>>> ");
                                wechatLoginReq.code = response.code;
                                loginByWechat();//微信直接登录，不传手机号
                                break;
                            }
                            case 1006: {
                                // Action 1006 reloads the profile with both arguments null, so the
                                // set-password prompt in loadUserInfo is skipped.
                                loadUserInfo(null, null);
                                break;
                            }
                        }
                    }
                }));
    }

    /**
     * 发送验证（短信验证码）
     */
    public void sendCheckCode() {

        // Shows a loading dialog with no text; both callbacks dismiss it.
        showLoading(context, null, Boolean.FALSE);

        // Parameters are appended to the URL as plain strings without encoding; the country code
        // comes from phoneLoginReq, which onActivityResult keeps equal to sendCodeReq's.
        com.lzy.okgo.OkGo
                .get(ApiHelper.buildUrl("koc/data", "koc-jupiter/login/send-check-code")
                        + "?mobile=" + sendCodeReq.mobile
                        + "&countryCode=" + phoneLoginReq.countryCode
                        + "&systemType=" + sendCodeReq.systemType)
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_attention, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes httpResultRes = response.body();
                        if (httpResultRes.success) {
                            // Only a successful send records the number and starts the countdown;
                            // a failed send leaves lastSentMobile as it was and the button stays
                            // usable.
                            lastSentMobile = sendCodeReq.mobile;//保存成功发送验证码的手机号
                            if (countDownTimer != null)
                                countDownTimer.start();
                            ToastUtils.showIconToast(null, "验证码已发送");
                        } else {
                            // Same error text fallback as the login calls: errorMessage first,
                            // then errorMsg.
                            String errorMsg = "";
                            if (!TextUtils.isEmpty(httpResultRes.errorMessage)) {
                                errorMsg = httpResultRes.errorMessage;
                            } else if (!TextUtils.isEmpty(httpResultRes.errorMsg)) {
                                errorMsg = httpResultRes.errorMsg;
                            }
                            ToastUtils.showIconToast(R.mipmap.icon_failure, errorMsg);
                        }
                    }
                });
    }

    /**
     * 停留在当前界面温馨提示
     */
    public void showExitDialog() {
        // Built and initialized once, then reused; the texts and buttons are set again on every
        // show.
        if (warmReminderDialog == null) {
            warmReminderDialog = new WarmReminderDialog(context);
            warmReminderDialog.initView();
        }
        warmReminderDialog.setCancelable(true);
        warmReminderDialog.setIcon(R.mipmap.person_vip_wrong);
        warmReminderDialog.setTitle("温馨提示");
        warmReminderDialog.setMessage("正在获取手机验证码，确定退出？", R.color.gray_textview, 15);
        // "继续等待" has an empty handler, so choosing it keeps the screen and the countdown running.
        warmReminderDialog.setNegativeButton("继续等待", v -> {
        });
        warmReminderDialog.setPositiveButton("确定退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "确定退出" closes the screen; the timer is then cancelled in onDestroy.
                finish();
            }
        });
        warmReminderDialog.show();
    }

    /**
     * 跳转绑定手机界面
     */
    private void gotoBindMobile(LoginRes loginRes) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        // The whole login response, with wxCode already set, goes to the bind screen under the key
        // "loginRes"; this screen stays open underneath.
        intent.putExtra("loginRes", loginRes);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_stay);
    }

    /**
     * 加载用户信息
     *
     * @param logintype 登录方式（2=微信，3=手机号验证码，4=手机号密码）
     * @param hasPwd    是否已设置过密码
     */
    public void loadUserInfo(final String logintype, Boolean hasPwd) {
        // In each login handler this runs after saveTokens, so buildHeaders is called once the new
        // tokens are stored; action 1006 calls it without a login here.
        com.lzy.okgo.request.base.Request getUserInfoHttpRequest = com.lzy.okgo.OkGo
                .get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/V2/detail"));
        getUserInfoHttpRequest.headers(ApiHelper.buildHeaders());
        getUserInfoHttpRequest
                .execute(new ApiCallback<KocInfoRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<KocInfoRes> response) {
                        super.onError(response);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<KocInfoRes> response) {
                        // Loading is dismissed at the start of onSuccess, so every branch below,
                        // including a null body, ends with the dialog closed.
                        dismissLoading();
                        KocInfoRes kocInfoRes = response.body();
                        if (kocInfoRes != null) {
                            if (kocInfoRes.success) {
                                if (kocInfoRes.result != null) {
                                    // 缓存用户信息
                                    UserSession.getInstance().setUserInfo(kocInfoRes.result);

                                    // 发送事件通知
                                    EventPoster.postCode(1001);
                                    EventPoster.postCode(1003);

                                    // 刷新用户状态返回
                                    Intent intent = new Intent();
                                    // The calling screen gets RESULT_OK with the cached profile as
                                    // JSON under "result".
                                    intent.putExtra("result", ApiHelper.toJsonBody(UserSession.getInstance().getUserInfo()));
                                    setResult(RESULT_OK, intent);

                                    // 登录提醒设密码
                                    if ("2".equals(logintype) || "3".equals(logintype)) {// 验证码登录或微信登录
                                        if (hasPwd == null || !hasPwd) {// 未设过密码（进行提醒）
                                            if (!PrefsHelper.getBoolean(context, "has_guide_setpwd")) {
                                                PrefsHelper.putBoolean(context, "has_guide_setpwd", true);
                                                startActivity(new Intent(context, SetPwdActivity.class));
                                                overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_stay);
                                            }
                                        }
                                    }

                                    //埋点
                                    if (UserSession.getInstance().getUmUserInfo() != null) {
                                        try {
                                            EventTracker.track("用户登录成功", "登录/注册", new JSONObject(ApiHelper.toJsonBody(UserSession.getInstance().getUmUserInfo())));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // 登录身份埋点
                                    try {
                                        EventTracker.setUser(String.valueOf(kocInfoRes.result.id), new JSONObject(ApiHelper.toJsonBody(kocInfoRes.result)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ToastUtils.showResultToast(R.mipmap.icon_success, "登录成功");
                                    finish();// 成功退出
                                } else {
                                    // A success response with no profile logs the session out
                                    // again, and the screen stays open.
                                    UserSession.getInstance().logout();
                                }
                            } else {
                                // A failure toast is shown only when the server gave a non-empty
                                // reason; otherwise the failure is silent.
                                String mReason = "";
                                if (!TextUtils.isEmpty(kocInfoRes.errorMessage)) {
                                    mReason = kocInfoRes.errorMessage;
                                } else if (!TextUtils.isEmpty(kocInfoRes.errorMsg)) {
                                    mReason = kocInfoRes.errorMsg;
                                }
                                if (!TextUtils.isEmpty(mReason))
                                    ToastUtils.showIconToast(R.mipmap.icon_failure, mReason);
                            }
                        }
                    }
                });
    }

    private void changeIdentity() {
        //toB改为身份改变
        ChangeIdentityReq changeIdentityReq = new ChangeIdentityReq();
        // Sends userIdentityType 5 as the only field of the request body.
        changeIdentityReq.userIdentityType = 5;

        com.lzy.okgo.request.base.Request changeIdentityHttpRequest = com.lzy.okgo.OkGo.post(
                ApiHelper
                        .buildUrl("koc/data",
                                "koc-titan/login/external/V1/change-identity"));
        changeIdentityHttpRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) changeIdentityHttpRequest).upJson(ApiHelper.toJsonBody(changeIdentityReq));
        changeIdentityHttpRequest.execute(new ApiCallback<ChangeIdentityRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<ChangeIdentityRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_attention, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ChangeIdentityRes> response) {
                dismissLoading();
                ChangeIdentityRes loginRes = response.body();
                if (loginRes != null) {
                    if (loginRes.success) {
                        if (loginRes.result != null) {
                            // logout runs before saveTokens, so whatever logout resets cannot wipe
                            // the tokens returned by this request; the tokens saved by the login
                            // call are replaced by them.
                            UserSession.getInstance().logout();

                            // 保存登录凭证
                            UserSession.getInstance().saveTokens(
                                    loginRes.result.token,
                                    loginRes.result.refreshToken,
                                    loginRes.result.tokenExpire);

                            // Runs initShare on the application after the new tokens are saved;
                            // the screen then posts event 1001 and opens MainToBActivity before
                            // finishing itself.
                            KocApplication.getInstance().initShare();

                            // 发送事件通知
                            EventPoster.postCode(1001);
                            ToastUtils.showResultToast(R.mipmap.icon_success, "登录成功");
                            Intent intent = new Intent(activity, MainToBActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // On failure only errorMessage is shown, and only when it is non-empty;
                        // errorMsg is not checked here.
                        if (!TextUtils.isEmpty(loginRes.errorMessage)) {
                            ToastUtils.showIconToast(null, loginRes.errorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新登录视图
     */
    private void refreshLoginView() {
        // Exactly one input row is visible: the code row in code mode, the password row otherwise.
        llLoginCode.setVisibility(codeLoginMode ? View.VISIBLE : View.GONE);
        llLoginPwd.setVisibility(codeLoginMode ? View.GONE : View.VISIBLE);

        // The toggle label names the mode a tap switches to, not the current one.
        tvLoginType.setText(codeLoginMode ? "密码登录" : "验证码登录");

        // Both buttons are recomputed here because a mode switch or a new area code can change
        // their state without any text being edited.
        btnLoginGetcode.setClickable(AppUtils.isValidPhone(sendCodeReq.mobile, sendCodeReq.countryCode) && !codeCountingDown);
        btnLoginGetcode.setTextColor(getResources().getColor(btnLoginGetcode.isClickable() ? R.color.blue_theme : R.color.text_light));

        if (codeLoginMode) {// 验证码登录
            // This is the only place loginType becomes "4"; the phone login requests read it when
            // they are sent.
            phoneLoginReq.loginType = "3";
            btnLoginTodo.setText("登录/注册");
            btnLoginTodo.setClickable(AppUtils.isValidPhone(phoneLoginReq.mobile, phoneLoginReq.countryCode)
                    && phoneLoginReq.mobileCheckCode.length() == 6);
        } else {// 密码登录
            phoneLoginReq.loginType = "4";
            btnLoginTodo.setText("登录");
            btnLoginTodo.setClickable(AppUtils.isValidPhone(phoneLoginReq.mobile, phoneLoginReq.countryCode)
                    && phoneLoginReq.password.length() >= 6);
        }
        btnLoginTodo.setBackgroundResource(btnLoginTodo.isClickable() ? R.drawable.shape_btn_blue_r18 : R.drawable.shape_btn_gray_r18);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the area code picker's request 1000; a null intent or a missing "data"
        // extra leaves everything as it was.
        if (requestCode == 1000) {
            if (data != null) {
                InternationalRegionalCodeRes.ResultBean internationalRegionalCodeRes = (InternationalRegionalCodeRes.ResultBean) data.getSerializableExtra("data");
                if (internationalRegionalCodeRes != null) {
                    // Example: a picked code of 86 shows as "+86".
                    tvLoginPhoneCode.setText("+" + internationalRegionalCodeRes.countryCode);
                    // Both requests get the same code. The get-code check reads sendCodeReq, while
                    // the login check and the send-code query read phoneLoginReq.
                    phoneLoginReq.countryCode = internationalRegionalCodeRes.countryCode;
                    sendCodeReq.countryCode = internationalRegionalCodeRes.countryCode;
                    refreshLoginView();
                }
            }
        }
    }
}
