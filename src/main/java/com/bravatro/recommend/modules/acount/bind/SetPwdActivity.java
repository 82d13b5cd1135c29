/*
 * Lets the user enter a new password twice and submits it to the server. Two masked fields each
 * have an eye icon that toggles masking, and text watchers on both fields recompute pwdValid,
 * which sets the colour of the submit button. A click on that button checks both entries, requires
 * them to match once spaces are removed, copies the result into request and calls submitPassword.
 * A successful reply posts event code 1002 and closes the screen through the overridden finish,
 * which adds a slide-out animation.
 */
package com.bravatro.recommend.modules.acount.bind;

import android.app.ActionBar;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.SetPwdReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;

import com.lzy.okgo.model.Response;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.set_pwd01)
    KocPhoneEditText setPwd01;
    @BindView(R.id.iv_pwd01_status)
    ImageView ivPwd01Status;
    @BindView(R.id.ll_pwd01)
    LinearLayout llPwd01;
    @BindView(R.id.set_pwd02)
    KocPhoneEditText setPwd02;
    @BindView(R.id.iv_pwd02_status)
    ImageView ivPwd02Status;
    @BindView(R.id.ll_pwd02)
    LinearLayout llPwd02;
    @BindView(R.id.btn_todo)
    Button btnTodo;
    @BindView(R.id.tv_over)
    TextView tvOver;

    /**
     * When true, the matching field is masked with PasswordTransformationMethod and the hide icon
     * is shown; both flags start true.
     */
    public boolean pwd01Visible = true;
    public boolean pwd02Visible = true;
    /**
     * True only when both fields hold at least 8 characters once spaces are removed; the two text
     * watchers keep it current and the submit click reads it.
     */
    public boolean pwdValid = false;

    /**
     * The same object is reused for every submission; only password is set, just before
     * submitPassword is called.
     */
    public SetPwdReq request = new SetPwdReq();


    @Override
    public int getLayoutId() {
        // setFullScreenStatusBar is called here as a side effect of asking for the layout id.
        setFullScreenStatusBar();
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the status bar height, so the toolbar below it starts
        // under the status bar in full-screen mode.
        AppUtils.setLayoutSize(viewStatus, ActionBar.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        AppUtils.setLayoutSize(ivToolbarLeft, DensityUtils.dp2px(context, 20.0F), DensityUtils.dp2px(context, 20.0F));

        ivToolbarLeft.setBackgroundResource(R.mipmap.icon_login_close);

        ivPwd01Status.setBackgroundResource(pwd01Visible ? R.mipmap.icon_pwd_hide : R.mipmap.icon_pwd_show);
        ivPwd02Status.setBackgroundResource(pwd02Visible ? R.mipmap.icon_pwd_hide : R.mipmap.icon_pwd_show);

        // Matches the button colour to the starting pwdValid, which is false, so the 006e
        // background shows until both fields are long enough.
        btnTodo.setBackgroundResource(pwdValid ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        // throttleFirst drops further clicks within 500 ms of one that got through, so a double
        // tap cannot run the action twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(ivPwd01Status).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                pwd01Visible = !pwd01Visible;
                // The flag has already flipped at this point: false shows plain text and true
                // masks the input.
                setPwd01.setTransformationMethod(!pwd01Visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivPwd01Status.setBackgroundResource(pwd01Visible ? R.mipmap.icon_pwd_hide : R.mipmap.icon_pwd_show);
                // Puts the cursor at the trimmed text length; with trailing spaces, as in "abc  ",
                // it lands at 3, before the spaces.
                setPwd01.setSelection(setPwd01.getText().toString().trim().length());
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(ivPwd02Status).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                pwd02Visible = !pwd02Visible;
                setPwd02.setTransformationMethod(!pwd02Visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivPwd02Status.setBackgroundResource(pwd02Visible ? R.mipmap.icon_pwd_hide : R.mipmap.icon_pwd_show);
                setPwd02.setSelection(setPwd02.getText().toString().trim().length());
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(btnTodo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (pwdValid) {
                    // pwdValid checks only length, so each space-stripped entry is also passed to
                    // AppUtils.isValidPassword; if either fails, the same hint is shown as for a
                    // short entry.
                    if (AppUtils.isValidPassword(setPwd01.getText().toString().trim().replace(" ", "")) && AppUtils.isValidPassword(setPwd02.getText().toString().trim().replace(" ", ""))) {
                        // Both entries are compared after trim and space removal, so "abc 12345"
                        // and "abc12345" count as a match, and the stripped form is what gets
                        // sent.
                        if (setPwd01.getText().toString().trim().replace(" ", "").equals(setPwd02.getText().toString().trim().replace(" ", ""))) {
                            request.password = setPwd01.getText().toString().trim().replace(" ", "");
                            submitPassword();
                        } else {
                            ToastUtils.showIconToast(null, "确认密码错误，两次输入密码不匹配！");
                        }
                    } else {
                        ToastUtils.showIconToast(null, "请输入8-16位 字母+数字！");
                    }
                } else {
                    ToastUtils.showIconToast(null, "请输入8-16位 字母+数字！");
                }
            }
        });

        // tvOver leaves without submitting, the same way the toolbar close button does.
        com.jakewharton.rxbinding.view.RxView.clicks(tvOver).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        //密码1
        TextWatcher pwd01Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The eye icon shows only while the trimmed text is non-empty, so a field that holds
            // only spaces hides it.
            @Override
            public void afterTextChanged(Editable s) {
                //按钮状态及交互
                ivPwd01Status.setVisibility(setPwd01.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
                // Recomputed from both fields on every edit, so typing in either field alone
                // updates the button; "abcd 1234" counts as 8 characters.
                pwdValid = (setPwd01.getText().toString().replace(" ", "").length() >= 8 && setPwd02.getText().toString().replace(" ", "").length() >= 8);
                btnTodo.setBackgroundResource(pwdValid ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);
            }
        };
        setPwd01.addTextChangedListener(pwd01Watcher);

        //密码2
        TextWatcher pwd02Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //按钮状态及交互
                ivPwd02Status.setVisibility(setPwd02.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
                // Uses the same rule as the first watcher, so pwdValid comes out the same
                // whichever field changed last.
                pwdValid = (setPwd01.getText().toString().replace(" ", "").length() >= 8 && setPwd02.getText().toString().replace(" ", "").length() >= 8);
                btnTodo.setBackgroundResource(pwdValid ? R.drawable.bg_modify_mobile_activity_00bf : R.drawable.bg_modify_mobile_activity_006e);
            }
        };
        setPwd02.addTextChangedListener(pwd02Watcher);
    }


    private void submitPassword() {
        showLoading(context, null, false);
        // Posts request as JSON with ApiHelper's headers; the loading indicator shown just before
        // is dismissed in both callbacks.
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/pw"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(request))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        dismissLoading();
                        HttpResultRes result = response.body();
                        if (result.success) {
                            ToastUtils.showResultToast(R.mipmap.icon_toast_success, "设置成功");

                            // The 2300 ms delay keeps the success toast visible before event code
                            // 1002 is posted and the screen closes.
                            new Handler().postDelayed(() -> {
                                EventPoster.postCode(1002);
                                finish();
                            }, 2300);

                        } else {
                            // errorMessage is preferred over errorMsg; if both are empty, the fail
                            // toast has no text.
                            String result_tip = "";
                            if (!TextUtils.isEmpty(result.errorMessage)) {
                                result_tip = result.errorMessage;
                            } else if (!TextUtils.isEmpty(result.errorMsg)) {
                                result_tip = result.errorMsg;
                            }
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, result_tip);
                        }
                    }

                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        // Unlike ModifyMobileCallback, this handler does not call super.onError;
                        // it shows only a fixed network-error toast.
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }
                });
    }

    @Override
    public void finish() {
        // Every exit from this screen, including the delayed one after success, goes through this
        // override and gets the closing animation; overridePendingTransition has to follow
        // super.finish.
        super.finish();
        overridePendingTransition(R.anim.activity_close_stay, R.anim.activity_close_slide_right_out);
    }
}
