/*
 * Collects a cooperation request through six text fields, copying each field's trimmed text into
 * one shared RecruitSaveReq as the user types, and posts that object as JSON when the submit row
 * is tapped. Text watchers keep the request and the per-field error hints in step. The submit
 * handler checks five required fields in a fixed order, then the agreement checkbox, and only then
 * calls submit. The canSubmit flag links that handler to the network callbacks: submit clears it
 * before the request goes out, and while it is false a tap shows the reminder dialog instead of
 * validating. A successful save stores a preference flag and shows the same dialog through
 * showSuccessDialog.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.RecruitSaveReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * The generated BrandLinkActivity_ViewBinding fills the annotated fields by resource id, and it
 * fails if a required view is absent from the layout.
 */
public class BrandLinkActivity extends BaseActivity {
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
    @BindView(R.id.et_pp)
    EditText etPp;
    @BindView(R.id.tv_des01)
    TextView tvDes01;
    @BindView(R.id.view01)
    View view01;
    @BindView(R.id.et_fzr)
    EditText etFzr;
    @BindView(R.id.tv_des02)
    TextView tvDes02;
    @BindView(R.id.view02)
    View view02;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_des03)
    TextView tvDes03;
    @BindView(R.id.view03)
    View view03;
    @BindView(R.id.et_pl)
    EditText etPl;
    @BindView(R.id.tv_pl_count)
    TextView tvPlCount;
    @BindView(R.id.tv_des04)
    TextView tvDes04;
    @BindView(R.id.et_ppxq)
    EditText etPpxq;
    @BindView(R.id.tv_des05)
    TextView tvDes05;
    @BindView(R.id.view05)
    View view05;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.view06)
    View view06;
    @BindView(R.id.et_bz)
    EditText etBz;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.pb_submit)
    ProgressBar pbSubmit;
    @BindView(R.id.tv_op_txt)
    TextView tvOpTxt;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    /**
     * Request body built up one field at a time by the text watchers, then serialized as it stands
     * by submit; a field whose watcher never fired keeps whatever value a new RecruitSaveReq
     * starts with.
     */
    public RecruitSaveReq recruitSaveReq;
    /**
     * Cleared when a request starts. Set back to true only on a network error, a reply without a
     * body or a server reply with success == false, so after a successful save every tap opens
     * the reminder dialog.
     */
    public boolean canSubmit = true;
    /**
     * Created by whichever of the submit handler or showSuccessDialog runs first, then reused;
     * each caller sets the icon, title, message and both buttons again before showing it.
     */
    public WarmReminderDialog reminderDialog;

    @Override
    public void initData() {
        // Every watcher and the validation in onClick dereference recruitSaveReq, so it has to
        // exist before any of those listeners can fire.
        recruitSaveReq = new RecruitSaveReq();
    }

    @Override
    public int getLayoutId() {
        // Switches the window to full-screen status bar mode before the layout id is returned;
        // initView then gives viewStatus the status-bar height to make room for it.
        setFullScreenStatusBar();
        return R.layout.activity_brand_link;
    }

    @Override
    public void initView() {
        // Gives the spacer view the status-bar height, so the toolbar sits below
        // the status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("我要合作");

        // The category and remark fields become multi-line, with text anchored at the top and
        // wrapping instead of scrolling sideways.
        etPl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etPl.setGravity(Gravity.TOP);
        etPl.setSingleLine(false);
        etPl.setHorizontallyScrolling(false);
        etBz.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etBz.setGravity(Gravity.TOP);
        etBz.setSingleLine(false);
        etBz.setHorizontallyScrolling(false);

        // Writes into tvAgree, so it has to run after the views are bound.
        setupAgreementText();
    }

    @Override
    public void onClick() {
        // throttleFirst lets the first click through and drops further clicks for the next 500 ms,
        // so a quick double tap calls finish only once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // The same 500 ms throttle keeps a double tap from starting two saves; a later tap while a
        // request is still running finds canSubmit false and gets the dialog instead.
        com.jakewharton.rxbinding.view.RxView.clicks(llSubmit).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks run in field order and stop at the first empty one, so each tap shows at
                // most one hint. For example, with the name filled but contact person and phone
                // empty, only tvDes02 appears and view02 takes the error color.
                if (canSubmit) {
                    if (TextUtils.isEmpty(recruitSaveReq.comName)) {
                        tvDes01.setVisibility(View.VISIBLE);
                        view01.setBackgroundColor(getResources().getColor(R.color.brand_link_activity_00cd));
                        return;
                    }
                    if (TextUtils.isEmpty(recruitSaveReq.contacter)) {
                        tvDes02.setVisibility(View.VISIBLE);
                        view02.setBackgroundColor(getResources().getColor(R.color.brand_link_activity_00cd));
                        return;
                    }
                    if (TextUtils.isEmpty(recruitSaveReq.contact)) {
                        tvDes03.setVisibility(View.VISIBLE);
                        view03.setBackgroundColor(getResources().getColor(R.color.brand_link_activity_00cd));
                        return;
                    }
                    // The category field has no underline view here, so only its hint text is
                    // shown.
                    if (TextUtils.isEmpty(recruitSaveReq.expectCategory)) {
                        tvDes04.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (TextUtils.isEmpty(recruitSaveReq.comNeed)) {
                        tvDes05.setVisibility(View.VISIBLE);
                        view05.setBackgroundColor(getResources().getColor(R.color.brand_link_activity_00cd));
                        return;
                    }

                    // The checkbox is checked last, so a user who left fields empty sees the field
                    // hints before the agreement toast.
                    if (cbAgree.isChecked())
                        submit();
                    else
                        ToastUtils.showIconToast(null, "请先阅读并同意 《爱种草服务协议》、《隐私协议》");
                } else {
                    // canSubmit is false while a request runs and after a successful save. This
                    // branch shows the same dialog as showSuccessDialog, with only the title
                    // changed, and it also appears if the user taps before the server answers.
                    if (reminderDialog == null) {
                        reminderDialog = new WarmReminderDialog(context);
                        reminderDialog.initView();
                    }
                    reminderDialog.setCancelable(false);
                    reminderDialog.setCloseable(false);
                    reminderDialog.setIcon(R.mipmap.icon_warm_server01);
                    reminderDialog.setTitle("合作信息已提交");
                    reminderDialog.setMessageWithSpan("请耐心等待商务与您联系，您还可以\n联系官方邮箱：", "business@company.example");
                    // Puts the contact address on the clipboard as plain text, then confirms with
                    // a toast.
                    reminderDialog.setNegativeButton("复制邮箱", v -> {
                        ((ClipboardManager) context.getSystemService("clipboard")).setText("business@company.example");
                        ToastUtils.showIconToast(null, "官方邮箱复制成功");
                    });
                    reminderDialog.setPositiveButton("返回首页", v -> {
                        // Opens the main screen at tab index 0.
                        ActivityRouter.openMainTab(context, 0);
                    });
                    reminderDialog.show();
                }
            }
        });
        etPp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher reads the field's full text again instead of the change alone,
                // trims it and stores it. The hint and underline reset only when the trimmed text
                // is non-empty, so clearing a field later keeps the normal look until the next
                // submit tap.
                recruitSaveReq.comName = etPp.getText().toString().trim();
                if (!TextUtils.isEmpty(recruitSaveReq.comName)) {
                    tvDes01.setVisibility(View.GONE);
                    view01.setBackgroundColor(getResources().getColor(R.color.auth_activity_0103));
                }
            }
        });
        etFzr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                recruitSaveReq.contacter = etFzr.getText().toString().trim();
                if (!TextUtils.isEmpty(recruitSaveReq.contacter)) {
                    tvDes02.setVisibility(View.GONE);
                    view02.setBackgroundColor(getResources().getColor(R.color.auth_activity_0103));
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                recruitSaveReq.contact = etPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(recruitSaveReq.contact)) {
                    tvDes03.setVisibility(View.GONE);
                    view03.setBackgroundColor(getResources().getColor(R.color.auth_activity_0103));
                }
            }
        });
        etPl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                recruitSaveReq.expectCategory = etPl.getText().toString().trim();
                if (!TextUtils.isEmpty(recruitSaveReq.expectCategory)) {
                    tvDes04.setVisibility(View.GONE);
                    // The count uses the trimmed length; for example, "  tea " shows 3/50.
                    tvPlCount.setText(recruitSaveReq.expectCategory.length() + "/50");
                } else {
                    tvPlCount.setText("0/50");
                }
            }
        });
        etPpxq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                recruitSaveReq.comNeed = etPpxq.getText().toString().trim();
                if (!TextUtils.isEmpty(recruitSaveReq.comNeed)) {
                    tvDes05.setVisibility(View.GONE);
                    view05.setBackgroundColor(getResources().getColor(R.color.auth_activity_0103));
                }
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops one leading zero whenever the text starts with 0 and has more than one
                // character, so 05 becomes 5 while a lone 0 stays. setText fires this watcher
                // again from inside itself, so 005 becomes 05 and then 5 before budget is stored.
                if (etAmount.toString().length() > 0 && etAmount.getText().toString().startsWith("0")
                        && etAmount.getText().toString().length() > 1) {
                    etAmount.setText(etAmount.getText().toString().substring(1, etAmount.getText().toString().length()));
                }
                recruitSaveReq.budget = etAmount.getText().toString().trim();
            }
        });
        etBz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remark and budget are optional: neither is checked before submit.
                recruitSaveReq.remark = etBz.getText().toString().trim();
            }
        });
    }

    /**
     * Shows the spinner, changes the label and clears canSubmit before the POST, so taps during
     * the call take the dialog branch. OkGo.post returns a PostRequest, so the cast to reach
     * upJson holds. The body is recruitSaveReq serialized by ApiHelper.toJsonBody.
     */
    private void submit() {
        tvOpTxt.setText("提交中");
        pbSubmit.setVisibility(View.VISIBLE);
        canSubmit = false;
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/customer/recruit/V1/save"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(recruitSaveReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        pbSubmit.setVisibility(View.GONE);
                        HttpResultRes resultRes = response.body();
                        // A null body resets the button to the retry state and allows another submit.
                        if (resultRes != null) {
                            // On success the label stays on the submitted text and canSubmit stays
                            // false, so later taps only reopen the dialog. The is_recruit_save
                            // preference records the save.
                            if (resultRes.success) {
                                tvOpTxt.setText("合作信息已提交");
                                PrefsHelper.putBoolean(context, "is_recruit_save", true);
                                showSuccessDialog();
                            } else {
                                tvOpTxt.setText("重新提交");
                                canSubmit = true;
                                // Prefers errorMessage over errorMsg. If both are empty, the toast
                                // shows an empty message with the fail icon.
                                String msg = "";
                                if (!TextUtils.isEmpty(resultRes.errorMessage))
                                    msg = resultRes.errorMessage;
                                else if (!TextUtils.isEmpty(resultRes.errorMsg))
                                    msg = resultRes.errorMsg;
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                            }
                        } else {
                            tvOpTxt.setText("重新提交");
                            canSubmit = true;
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        // Calls ApiCallback's onError first, then puts the button back in its
                        // retry state and re-enables submit.
                        super.onError(response);
                        pbSubmit.setVisibility(View.GONE);
                        tvOpTxt.setText("重新提交");
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                        canSubmit = true;
                    }
                });
    }

    /**
     * Sets up and shows the shared reminderDialog after a successful save. It matches the tap-time
     * dialog in the submit handler except for its title, so a change to its message or buttons has
     * to be made in both places.
     */
    private void showSuccessDialog() {
        if (reminderDialog == null) {
            reminderDialog = new WarmReminderDialog(context);
            reminderDialog.initView();
        }
        reminderDialog.setCancelable(false);
        reminderDialog.setCloseable(false);
        reminderDialog.setIcon(R.mipmap.icon_warm_server01);
        reminderDialog.setTitle("提交成功");
        reminderDialog.setMessageWithSpan("请耐心等待商务与您联系，您还可以\n联系官方邮箱：", "business@company.example");
        reminderDialog.setNegativeButton("复制邮箱", view -> {
            ((ClipboardManager) context.getSystemService("clipboard")).setText("business@company.example");
            ToastUtils.showIconToast(null, "官方邮箱复制成功");
        });
        reminderDialog.setPositiveButton("返回首页", view -> {
            ActivityRouter.openMainTab(context, 0);
        });
        reminderDialog.show();
    }


    /**
     * Builds the agreement line from plain lead-in text followed by two styled spans. Each span
     * opens its document as a web page, is sized 12 (the true flag makes that dp) and is colored.
     * LinkMovementMethod is set last; without it the spans would show but taps would do nothing.
     * The transparent highlight color hides the tap flash.
     */
    public void setupAgreementText() {
        SpannableString serviceText = new SpannableString("《爱种草服务协议》");
        serviceText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "爱种草服务协议", "https://www.service.example/document/service-v2.html", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline a ClickableSpan draws by default, after super applies the
                // usual link styling.
                ds.setUnderlineText(false);
            }
        }, 0, serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceText.setSpan(new AbsoluteSizeSpan(12, true), 0, serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.modify_mobile_activity_00be)), 0, serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString privacyText = new SpannableString("《隐私协议》");
        privacyText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "隐私政策", "https://www.service.example/document/private-v1.html", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(new AbsoluteSizeSpan(12, true), 0, privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.modify_mobile_activity_00be)), 0, privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setHighlightColor(Color.TRANSPARENT);
        tvAgree.setText("我已阅读并同意");
        tvAgree.append(serviceText);
        tvAgree.append("、");
        tvAgree.append(privacyText);
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
