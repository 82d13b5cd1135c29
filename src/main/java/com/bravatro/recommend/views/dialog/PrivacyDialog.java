/*
 * Shows a consent dialog whose text embeds two tappable links that open web pages, and reports the
 * user's choice through OnPrivacyActionListener. The constructor only stores the context and
 * display. builder() then inflates and binds the layout, creates the Dialog, sizes it, fills the
 * text through setupAgreementText() and wires both buttons, so it must precede setCancelable() and
 * show(). Agreeing notifies the listener and dismisses the dialog, whereas refusing only notifies
 * it and leaves the dialog open, so the listener decides what follows a refusal.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * description：隐私政策Dialog
 */
public class PrivacyDialog {

    @BindView(R.id.tvTxt)
    TextView tvTxt;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.tvRefuse)
    TextView tvRefuse;
    @BindView(R.id.lLayoutBg)
    LinearLayout lLayoutBg;

    public Context context;
    public Display display;
    public Dialog dialog;
    public OnPrivacyActionListener actionListener;

    public PrivacyDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public PrivacyDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        ButterKnife.bind(this, view);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // 80% of the display width with content height; for example, 1080 px gives 864 px.
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));

        //设置文本
        setupAgreementText();

        // The 500 ms throttle keeps a quick double tap from calling onAgree twice; the listener
        // runs before dismiss().
        RxView.clicks(tvAgree).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (actionListener != null) {
                    actionListener.onAgree();
                }

                dialog.dismiss();
            }
        });

        // Unlike agree, no dismiss() follows here, so the dialog stays up unless the listener
        // closes it.
        RxView.clicks(tvRefuse).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (actionListener != null) {
                    actionListener.onRefuse();
                }
            }
        });

        return this;
    }

    /**
     * Each link is a SpannableString carrying three spans over its full length: a ClickableSpan
     * that opens a web page, a 15 dp size and a color. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
     * neighbouring text appended around a link from taking on its spans. The text is then
     * assembled in order: intro, first link, joiner, second link, rest of the sentence, then four
     * numbered paragraphs.
     */
    public void setupAgreementText() {
        SpannableString userAgreement = new SpannableString("《用户协议》");
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "用户协议", "https://www.app.example/document/service-v2.html", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // ClickableSpan underlines link text by default; this turns that off while keeping
                // the rest of the default link styling.
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true argument makes 15 a size in dip rather than pixels.
        userAgreement.setSpan(new AbsoluteSizeSpan(15, true), 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreement.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.modify_mobile_activity_00be)), 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "隐私政策", "https://www.app.example/document/private-v1.html", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new AbsoluteSizeSpan(15, true), 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.modify_mobile_activity_00be)), 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight color of 0 is fully transparent, so tapping a link leaves no colored press
        // background.
        tvTxt.setHighlightColor(0);
        // setText replaces any earlier content, so a second call to this method rebuilds the text
        // instead of doubling it.
        tvTxt.setText("欢迎使用爱种草！我们将通过");
        tvTxt.append(userAgreement);
        tvTxt.append("与");
        tvTxt.append(privacyPolicy);
        tvTxt.append("帮助你了解我们提供的服务，及收集、处理个人信息的方式。" + "\n");

        tvTxt.append("1. 我们可能会申请系统设备权限收集国际移动设备识别码，以及收集其他设备信息如网络设备硬件地址、日志信息、用于识别设备，进行信息推送和安全风控，并申请存储权限，用于下载及缓存相关文件。" + "\n");

        tvTxt.append("2. 我们可能会申请位置权限，用于帮助你在发布的信息中展示位置或丰富信息推荐维度。城市/区县位置无需使用位置权限，仅通过 IP 地址确定城市及相关信息，不会收集精确位置信息。" + "\n");

        tvTxt.append("3. 上述权限以及摄像头、麦克风、相册（存储）、GPS、日历等权限均不会默认或强制开启收集信息。" + "\n");

        tvTxt.append("4. 为实现信息分享、第三方登录、参加相关活动、综合统计分析等目的所必需，我们可能会调用剪切板并使用与功能相关的最小必要信息（口令、链接、统计参数等）。");

        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links
        // render but do nothing.
        tvTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public PrivacyDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);

        return this;
    }


    /**
     * Only stored; both button handlers read the field at click time and skip the callback when it
     * is null.
     */
    public void setOnPrivacyActionListener(OnPrivacyActionListener actionListener) {
        this.actionListener = actionListener;
    }


    public void show() {
        dialog.show();
    }


    public interface OnPrivacyActionListener {
        void onAgree();

        void onRefuse();
    }
}
