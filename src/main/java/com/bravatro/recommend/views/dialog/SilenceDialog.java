/*
 * Shows a mute notice. build() inflates the layout and creates the Dialog. setMuteMessage() writes
 * the mute reason, its length and its end date, with a tappable link to the community rules.
 * setTitle() and setPositiveButton() only record which parts should be visible, and show() applies
 * those flags through updateVisibility() just before displaying. So the setters may be called in
 * any order, but every one of them uses bound views or the dialog, and build() has to come first.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.bravatro.recommend.base.entities.response.InteractionUserInfoRes;
import com.bravatro.recommend.util.DateUtil;
import com.tencent.qcloud.tuikit.tuichat.R;

public class SilenceDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_neg)
    TextView tvNeg;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * The title starts visible and both buttons start hidden; updateVisibility() turns these flags
     * into view visibility.
     */
    private boolean hasTitle = true;
    private boolean hasPositive = false;
    private boolean hasNegative = false;

    public SilenceDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SilenceDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_silence, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // 80% of the display width, truncated: a 1080 px display gives 864 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8),FrameLayout.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(layoutParams);

        return this;
    }

    public SilenceDialog setCancelable(boolean isCancel){
        dialog.setCancelable(isCancel);
        return this;
    }

    public SilenceDialog setMuteMessage(InteractionUserInfoRes.ResultBean.KocMuteBean kocMuteBean){
        // kocMuteBean is dereferenced directly, and muteEndDate is formatted as year, month and
        // day with Chinese unit characters.
        String talk = "系统发现您的发言包含 【"
                + kocMuteBean.reason + "】，违背了我们的《社区公约》，为了维护每一位用户的权益，对您实行社区内禁言【" + kocMuteBean.muteDay
                + "天】至"+ DateUtil.formatTime(kocMuteBean.muteEndDate,"yyyy年MM月dd日") + "，希望您熟悉规则后，回归时为社区带来正能量。";
        SpannableString spannableString = new SpannableString(talk);
        ClickableSpan clickableSpan = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                ActivityRouter.openWebPage(context, "", "https://www.docs-host.example/document/community-private-V1.html",true);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Sets the link color here instead of through a separate color span, after super
                // has applied the default link styling.
                ds.setColor(context.getResources().getColor(R.color.interaction_adapter_00c3));
            }
        };
        // The span covers exactly the six characters of 《社区公约》, found with indexOf. indexOf
        // returns the first occurrence, so if the reason text contains that phrase, the link lands
        // on the copy inside the reason.
        spannableString.setSpan(clickableSpan,talk.indexOf("《社区公约》"),talk.indexOf("《社区公约》") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setHighlightColor(Color.TRANSPARENT);
        tvMsg.setText(spannableString);
        return this;
    }

    public void updateVisibility() {
        tvTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        tvPos.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
        tvNeg.setVisibility(hasNegative ? View.VISIBLE : View.GONE);
        // The divider between the buttons shows only when both buttons are visible.
        if (hasPositive && hasNegative) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the button at show(); any other text is shown as the label. The
     * click handler calls listener before dismissing, so listener has to be non-null.
     */
    public SilenceDialog setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositive = !TextUtils.isEmpty(text);
                if ("".equals(text)) {
            tvPos.setText("确定");
        } else {
            tvPos.setText(text);
        }
        tvPos.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });

        return this;
    }

    /**
     * Null hides the title, an empty string shows the default 温馨提示 title, and anything else is
     * shown as given.
     */
    public SilenceDialog setTitle(String title) {
        if (title == null) {
            this.hasTitle = false;
        } else {
            hasTitle = true;
            if ("".equals(title)) {
                tvTitle.setText("温馨提示");
            } else {
                tvTitle.setText(title);
            }
        }
        return this;
    }

    /**
     * Visibility is applied only here, so flags changed after show() do not affect a dialog that
     * is already open.
     */
    public void show() {
        updateVisibility();
        dialog.show();
    }

}
