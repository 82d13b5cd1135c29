/*
 * Withdrawal screen that reads wallet data from the launching intent, shows the payout account,
 * limits and tips, validates a typed amount and posts it as a withdrawal request. initView parses
 * the "walletInfo" and "canUpdate" extras, sets payChannel and fills tipList. initData reads that
 * state to build the hint, the total and the clickable tip text, and creates withdrawReq, so it
 * needs initView's state first. onClick wires throttled clicks and an input watcher; the submit
 * click checks the amount, writes it into withdrawReq and calls submitWithdraw, whose success
 * dialog closes the screen.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.WithDrawReq;
import com.bravatro.recommend.base.entities.response.WithdrawCheckRes;
import com.bravatro.recommend.base.entities.response.WithdrawRes;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.FileUtil;
import com.bravatro.recommend.util.KeyboardUtil;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.WithDrawSuccessDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WithDrawActivity extends BaseActivity {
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

    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_bankinfo)
    TextView tvBankinfo;
    @BindView(R.id.tv_op)
    TextView tvOp;

    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_canwithdraw_amount)
    TextView tvCanwithdrawAmount;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    // 提现渠道 -1 未设置，否则取自 walletInfo.payChannel（1 或 2）
    public int payChannel = -1;
    //是否需要升级对公结算
    public boolean canUpdate = false;

    // 需要处理的tips 在 tvtips中设置点击事件
    public List<String> tipList = new ArrayList<>();
    /**
     * Numbered rules built by initData; the fifth item, the monthly limit line, is added only when
     * walletInfo has a positive limitWithdrawAmount.
     */
    public String tipsText;
    /**
     * Deserialized from the "walletInfo" intent extra in initView, which reads its payChannel
     * directly, so the extra must be present.
     */
    public WithdrawCheckRes.ResultBean walletInfo;
    /**
     * Created in initData; only amount is filled, from the trimmed input, just before each submit.
     */
    public WithDrawReq withdrawReq;

    /**
     * Built and initialized on the first successful withdrawal, then reused for later ones.
     */
    public WithDrawSuccessDialog successDialog;

    /**
     * Posts withdrawReq as JSON with the shared headers while a loading view is shown, and every
     * response path dismisses it. A null body returns silently, success shows the dialog, and a
     * failure shows the server's errorMessage or nothing if that is empty.
     */
    private void submitWithdraw() {
        showLoading(context, "", false);
        com.lzy.okgo.request.base.Request req = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/withdraw/V2/apply"));
        req.headers(ApiHelper.buildHeaders());
        req.upJson(ApiHelper.toJsonBody(withdrawReq));
        req.execute(new ApiCallback<WithdrawRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<WithdrawRes> response) {
                dismissLoading();
                WithdrawRes bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.success) {
                    EventTracker.track("提现申请成功", "提现", null);
                    if (successDialog == null) {
                        successDialog = new WithDrawSuccessDialog(context);
                        successDialog.initView();
                    }
                    successDialog.setCancelable(false);
                    // processType is boxed, so it is null-checked before the comparison unboxes
                    // it; type 2 picks the seven-working-day text and anything else picks the bank
                    // one-to-three-day text.
                    if (bean.result != null && bean.result.processType != null && bean.result.processType == 2) {
                        successDialog.setContent("提现处理中，预计7个工作日到账哦～");
                    } else {
                        successDialog.setContent("银行处理中，约1-3个工作日到账，\n请关注银行卡资金变动哦～");
                    }
                    // Only this listener closes the screen, after posting the two event codes; the
                    // dialog is non-cancelable, so acknowledging it is the way out.
                    successDialog.setOnKnownListener(() -> {
                        EventPoster.postCode(1002);
                        EventPoster.postCode(1012);
                        finish();
                    });
                    successDialog.show();
                } else {
                    if (!TextUtils.isEmpty(bean.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, bean.errorMessage);
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<WithdrawRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    /**
     * Builds the agreement link in tvAgree from payChannel, so it must run after payChannel is
     * set; for payChannel -1 neither branch sets text and tvAgree keeps its layout text.
     */
    public void setAgreementText() {
        SpannableString clickStr = new SpannableString(payChannel == 1 ? "《KOC提现协议》" : "《KOC达人提现协议》");
        clickStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Channel 1 opens the agreement URL from walletInfo and does nothing when that URL
                // is empty; channel 2 opens a fixed PDF. The file name passed is the text after
                // the last "/".
                if (payChannel == 1) {
                    if (!TextUtils.isEmpty(walletInfo.withdrawAgreementFileUrl)) {
                        FileUtil.openOrDownloadFile(activity, walletInfo.withdrawAgreementFileUrl, AppUtils.substringAfterLast(walletInfo.withdrawAgreementFileUrl, "/"));
                    }
                } else if (payChannel == 2) {
                    FileUtil.openOrDownloadFile(activity, "https://oss.example/koc/document/koc-withdraw-v202207.pdf",
                            AppUtils.substringAfterLast("https://oss.example/koc/document/koc-withdraw-v202207.pdf", "/"));
                }
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, clickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 12 a dip size, so it scales with screen density instead of being raw
        // pixels.
        clickStr.setSpan(new AbsoluteSizeSpan(12, true),
                0, clickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                0, clickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Removes the tap highlight that LinkMovementMethod otherwise paints over the pressed
        // span.
        tvAgree.setHighlightColor(Color.TRANSPARENT);

        if (payChannel == 1) {
            tvAgree.setText("");
            tvAgree.append(clickStr);
            tvAgree.append("已签署");
        } else if (payChannel == 2) {
            tvAgree.setText("我已阅读并同意");
            tvAgree.append(clickStr);
        }
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void initData() {
        if (walletInfo != null) {
            // Only the first pay account is shown; a null first entry blanks the bank text.
            if (walletInfo.payAccountList != null && walletInfo.payAccountList.size() > 0) {
                if (walletInfo.payAccountList.get(0) == null) {
                    tvBankinfo.setText("");
                } else {
                    ImageLoader.loadImagePriority(context, walletInfo.payAccountList.get(0).accountBizIcon, civHead, null, null, false);
                    // Shows the account's last four characters, e.g. "6222001234" gives "(1234)";
                    // account must be non-null with at least four characters or substring throws.
                    tvBankinfo.setText(walletInfo.payAccountList.get(0).accountBizName +
                            String.format("(%s)", walletInfo.payAccountList.get(0).account.substring(walletInfo.payAccountList.get(0).account.length() - 4)));
                }
            }
            // The hint and the total are set only when the value's string form passes the numeric
            // check; otherwise the layout's text stays.
            if (AppUtils.isNumeric(String.valueOf(walletInfo.canBeWithdrawAmount))) {
                etAmount.setHint("本月还可提现" + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(walletInfo.canBeWithdrawAmount))));
            }
            if (AppUtils.isNumeric(String.valueOf(walletInfo.totalAmount))) {
                tvCanwithdrawAmount.setText("钱包可提现总金额" + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(walletInfo.totalAmount))) + "元");
            }
            // Limits of 10000 or more are divided by 10000, rounded down to two places and
            // suffixed with 万: 25000 gives 2.50, i.e. 2.5 before formatMoney. Smaller limits are
            // printed with String.valueOf, e.g. 5000.0.
            if (walletInfo.limitWithdrawAmount != null && walletInfo.limitWithdrawAmount > 0.0D) {
                tipsText = "1. 每次提现满1元。\n" +
                        "2. 每日最多可提现三次。\n" +
                        "3. 提现后预计会在1-7个工作日内到账。\n" +
                        "4. 待结算金额不可提现。\n" +
                        "5. 单月最高提现" + (walletInfo.limitWithdrawAmount >= 10000.0D ? AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(new BigDecimal(walletInfo.limitWithdrawAmount.doubleValue()).divide(new BigDecimal(10000.0D), 2, BigDecimal.ROUND_DOWN).doubleValue()))) + "万" : String.valueOf(walletInfo.limitWithdrawAmount)) + "元，升级对公结算无月限额，如有疑问，请联系客服。";
            } else {
                tipsText = "1. 每次提现满1元。\n" +
                        "2. 每日最多可提现三次。\n" +
                        "3. 提现后预计会在1-7个工作日内到账。\n" +
                        "4. 待结算金额不可提现。";
            }
            SpannableString spannableString = new SpannableString(tipsText);

            // Each tip phrase found in tipsText gets a clickable colored span over its first
            // occurrence only. Both phrases occur only in the limit item, so without a positive
            // limit no spans are added.
            for (int i = 0; i < tipList.size(); i++) {
                if(tipsText.contains(tipList.get(i))) {
                    // Captured per iteration so each span knows its phrase's position in tipList.
                    int index = i;
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // tipList has two entries only when canUpdate is true, with the
                            // upgrade phrase first. Index 0 posts code 1005 and closes the screen,
                            // and index 1 opens customer chat. With one entry, the only phrase is
                            // the chat one.
                            if (tipList.size() > 1) {
                                if (index == 0) {
                                    EventPoster.postCode(1005);
                                    finish();
                                } else if (index == 1) {
                                    KocTIMUtils.toOpenCustomerChat(context, null, null);
                                }
                            } else {
                                KocTIMUtils.toOpenCustomerChat(context, null, null);
                            }

                        }

                        // Recolors the span text; the default underline from super is kept.
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.color_FEBA84));

                        }
                    }, tipsText.indexOf(tipList.get(i)), tipsText.indexOf(tipList.get(i)) + tipList.get(i).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Set before the text is applied so the spans respond to taps.
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
            tvTips.setHighlightColor(Color.TRANSPARENT);
            tvTips.setText(spannableString);
        }

        // 初始化
        withdrawReq = new WithDrawReq();

    }

    @Override
    public int getLayoutId() {
        // Applies the full-screen status bar as a side effect before returning the layout.
        setFullScreenStatusBar();
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        // viewStatus is sized to the status bar height so the content starts below the bar in
        // full-screen mode.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        walletInfo = (WithdrawCheckRes.ResultBean) getIntent().getSerializableExtra("walletInfo");

        // A non-numeric channel or any value other than 1 or 2 leaves payChannel at -1, and the
        // submit click then does nothing.
        if (AppUtils.isNumeric(walletInfo.payChannel)) {
            if (Integer.parseInt(walletInfo.payChannel) == 1) {
                payChannel = 1;
                cbAgree.setVisibility(View.GONE);
            } else if (Integer.parseInt(walletInfo.payChannel) == 2) {
                payChannel = 2;
                cbAgree.setVisibility(View.VISIBLE);
            }
        }

        canUpdate =  getIntent().getBooleanExtra("canUpdate",false);
        // Cleared first so a repeated call adds no duplicates; the upgrade phrase must come before
        // the chat phrase for the index checks in initData.
        tipList.clear();
        if (canUpdate) {
            tipList.add("升级对公结算");
        }
        tipList.add("联系客服");

        tvToolbarTitle.setText("提现");
        // Called after payChannel is set, since the label and the click target depend on it.
        setAgreementText();
        // 弹出键盘
        etAmount.postDelayed(() -> {
            KeyboardUtil.showKeyboardForInput(etAmount);
        }, 300);
    }

    @Override
    public void onClick() {

        // throttleFirst lets one click through per 500 ms window and drops repeats, so a double
        // tap cannot submit twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    finish();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(tvOp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Both channels validate in the same order: numeric, at least 1, then not
                    // above canBeWithdrawAmount. Channel 2 also requires the agreement box. E.g.
                    // 120 with 100 available shows the over-limit toast, while 50 is submitted.
                    if (payChannel == 1) {
                        // 判断是否为数字
                        if (AppUtils.isNumeric(etAmount.getText().toString())) {
                            // 判断金额是否至少1元
                            if (Double.parseDouble(etAmount.getText().toString()) >= 1) {
                                // 判断是否大于可提现金额
                                if (walletInfo.canBeWithdrawAmount == null || Double.parseDouble(etAmount.getText().toString()) > walletInfo.canBeWithdrawAmount) {
                                    // A null available amount also lands here, so no request is
                                    // sent without a known amount.
                                    ToastUtils.showIconToast(null, "提现金额不能大于可提现金额哦~");
                                } else {
                                    withdrawReq.amount = etAmount.getText().toString().trim();
                                    submitWithdraw();
                                }
                            } else {
                                ToastUtils.showIconToast(null, "每次提现至少1元哦~");
                            }
                        } else {
                            ToastUtils.showIconToast(null, "请输入正确的提现金额哦~");
                        }
                    } else if (payChannel == 2) {
                        // Checked before the amount, so an unchecked box shows only the agreement
                        // toast.
                        if (cbAgree.isChecked()) {
                            if (AppUtils.isNumeric(etAmount.getText().toString())) {
                                // 判断金额是否至少1元
                                if (Double.parseDouble(etAmount.getText().toString()) >= 1) {
                                    // 判断是否大于可提现金额
                                    if (walletInfo.canBeWithdrawAmount == null || Double.parseDouble(etAmount.getText().toString()) > walletInfo.canBeWithdrawAmount) {
                                        ToastUtils.showIconToast(null, "提现金额不能大于可提现金额哦~");
                                    } else {
                                        withdrawReq.amount = etAmount.getText().toString().trim();
                                        submitWithdraw();
                                    }
                                } else {
                                    ToastUtils.showIconToast(null, "每次提现至少1元哦~");
                                }
                            } else {
                                ToastUtils.showIconToast(null, "请输入正确的提现金额哦~");
                            }
                        } else {
                            ToastUtils.showIconToast(null, "请阅读 并勾选协议再进行提现");
                        }
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(tvWithdrawAll)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 全提
                        if (walletInfo != null && walletInfo.canBeWithdrawAmount != null) {
                            // setText fires the TextWatcher below, which resizes the text and
                            // moves the cursor.
                            etAmount.setText(AppUtils.trimTrailingZeros(String.valueOf(walletInfo.canBeWithdrawAmount)));
                            // Moves the cursor to the end of the filled amount.
                            etAmount.setSelection(etAmount.getText().toString().length());
                        }
                    }
                });

        // Sanitizes each edit: rejects a leading 0 or ".", caps decimals at two places and
        // switches the text size between the hint and a typed amount. Each setText here re-enters
        // this watcher synchronously.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read from the field once; the steps below keep using this copy even after the
                // field is cleared.
                String amount = etAmount.getText().toString();
                // 判断start内容
                if (amount.startsWith("0") || amount.startsWith(".")) {
                    // Any amount starting with 0 or a dot is wiped, so values under 1 such as 0.5
                    // can't be typed.
                    etAmount.setText("");
                }
                if (amount.contains(".")) {
                    // Digits beyond two after the dot remove only the last character per pass, but
                    // setText re-enters the watcher, so a pasted "1.2345" trims to "1.234" and
                    // then "1.23".
                    if (amount.length() - 1 - amount.indexOf(".") > 2) {
                        amount = amount.substring(0, amount.length() - 1);
                        etAmount.setText(amount);
                    }
                }

                // Size 32 for an entered amount and 16 for the empty field that shows the hint.
                if (!TextUtils.isEmpty(amount)) {
                    etAmount.setTextSize(32);
                } else {
                    etAmount.setTextSize(16);
                }
                // Puts the cursor back at the end after any setText above reset it.
                etAmount.setSelection(etAmount.getText().toString().length());

            }
        });
    }
}
