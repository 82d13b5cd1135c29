/*
 * Builds a confirmation dialog for the user agreement and privacy policy, whose confirm and cancel
 * buttons report to a SignPrivacyListener. The constructor only records the context and the
 * default display. build() must run next, because it inflates the layout, fills the bound view
 * fields, creates the Dialog and wires the clicks, and setCancelable() and show() use the dialog
 * it creates. setupAgreementText() builds the body text with two tappable links that open web
 * pages through ActivityRouter. The listener may be set before or after build(), since the click
 * handlers read the field when a click arrives.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.base.app.ActivityRouter;
import com.tencent.qcloud.tuikit.tuichat.R;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class SignPrivacyDialog {

    public Context context;
    public Dialog dialog;
    public Display display;

    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.tv_neg)
    TextView tvNeg;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.l_layout_bg)
    LinearLayout lLayoutBg;

    /**
     * Read at click time; null is allowed, and then both buttons only dismiss the dialog.
     */
    public SignPrivacyListener listener;

    public SignPrivacyDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public SignPrivacyDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_privacy, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // The card is 82% of the display width, truncated to whole pixels: on a 1080 px wide
        // display, 1080 * 0.82 = 885.6 gives 885. Height follows the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.82),FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(layoutParams);

        setupAgreementText();

        //确认
        RxView.clicks(tvPos).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(listener != null) listener.onConfirm();
                dialog.dismiss();
            }
        });
        //取消
        RxView.clicks(tvNeg).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(listener != null) listener.onCancel();
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * Runs from build() after ButterKnife has filled tvTxt; before that binding, tvTxt is still
     * null.
     */
    public void setupAgreementText() {
        SpannableString userAgreement = new SpannableString("《用户协议》");
        // Each link is its own SpannableString, so its clickable, size and color spans cover only
        // the bracketed title, and appending it to the TextView carries those spans into the
        // combined text.
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link styling from super but removes the underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "用户协议", "https://www.docs-host.example/document/service-v2.html", true);
            }
        }, 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is 15 in density-independent units because the second argument is true.
        userAgreement.setSpan(new AbsoluteSizeSpan(15, true), 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字号
        userAgreement.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.interaction_adapter_00c3)), 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色

        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "隐私政策", "https://www.docs-host.example/document/private-v1.html", true);
            }
        }, 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new AbsoluteSizeSpan(15, true), 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字号
        privacyPolicy.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.modify_mobile_activity_00be)), 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色

        // A highlight color of zero is fully transparent, so tapping a link leaves no colored
        // background.
        tvTxt.setHighlightColor(0);
        tvTxt.setText("未注册手机号登录后自动生成账号，请您认真阅读");
        tvTxt.append(userAgreement);
        tvTxt.append("和");
        tvTxt.append(privacyPolicy);
        tvTxt.append("的服务条款");
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the links would do nothing.
        tvTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only valid after build(); before it, dialog is null.
     */
    public SignPrivacyDialog setCancelable(boolean isCancel){
        dialog.setCancelable(isCancel);
        return this;
    }

    public void setListener(SignPrivacyListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public interface SignPrivacyListener {
        void onConfirm();

        void onCancel();
    }
}
