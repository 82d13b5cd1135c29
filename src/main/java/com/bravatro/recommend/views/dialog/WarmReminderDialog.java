/*
 * Builds a configurable reminder dialog. The constructor captures the default display. initView
 * inflates the layout, binds its views and creates the Dialog. The chained setters then fill in
 * text, icons and buttons and record which parts to show, and show applies those flags before
 * displaying. initView must run before any setter, because every setter touches the dialog or a
 * bound view, and these stay null until then. Visibility flags only take effect in
 * updateVisibility, so a setter called after show changes text but not which parts appear.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

public class WarmReminderDialog {
    private Context context;
    private Dialog dialog;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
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
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.iv_in_icon)
    ImageView ivInIcon;

    /**
     * Read once in the constructor; initView uses its width to size the dialog card.
     */
    private Display display;

    private boolean hasIcon = false;//显示图片
    private boolean hasInIcon = false;//显示文字下面的图片
    private boolean hasPositive = false;//显示正的按钮
    private boolean hasNegative = false;//显示负的按钮
    private boolean hasTips = false;//显示下面的提示

    private boolean closeable = false;//显示关闭按钮

    public WarmReminderDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout and lets ButterKnife fill the annotated fields. It then sizes the card
     * to 80% of the display width (a 1080 px screen gives 864 px), with the height wrapping the
     * content.
     */
    public WarmReminderDialog initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_warm_reminder, null);
        ButterKnife.bind(this, view);

        this.dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // 调整dialog背景大小
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(layoutParams);

        // The close icon dismisses only when closeable is true at click time; otherwise taps are
        // ignored. Any pending countdown is cancelled and cleared first, so it cannot fire after
        // dismissal.
        ivClose.setOnClickListener(v -> {
            if (closeable) {
                if (countdown != null) {
                    countdown.cancel();
                    countdown = null;
                }
                dialog.dismiss();
            }
        });

        return this;
    }

    public WarmReminderDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    /**
     * A resId of -1 hides the top icon. Any other value is set as the image background and marks
     * the icon to be shown.
     */
    public WarmReminderDialog setIcon(int resId) {
        if (resId != -1) {
            hasIcon = true;
            ivIcon.setBackgroundResource(resId);
        } else {
            hasIcon = false;
        }
        return this;
    }

    /**
     * Same -1 rule as setIcon, applied to the image shown under the text.
     */
    public WarmReminderDialog setInIcon(int resId){
        if (resId != -1) {
            hasInIcon = true;
            ivInIcon.setBackgroundResource(resId);
        } else {
            hasInIcon = false;
        }
        return this;
    }

    /**
     * Applies the recorded flags. The divider line appears only when both buttons are present, so
     * a single button stands alone. The bottom bar follows the top-icon flag. The tips text stays
     * hidden unless hasTips is set.
     */
    public void updateVisibility() {
        ivIcon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        ivInIcon.setVisibility(hasInIcon ? View.VISIBLE : View.GONE);
        llBottom.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        ivClose.setVisibility(closeable ? View.VISIBLE : View.GONE);
        if (hasPositive) {
            tvPos.setVisibility(View.VISIBLE);
        } else {
            tvPos.setVisibility(View.GONE);
        }
        if (hasNegative) {
            tvNeg.setVisibility(View.VISIBLE);
        } else {
            tvNeg.setVisibility(View.GONE);
        }
        if (hasPositive && hasNegative) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
        tvTips.setVisibility(hasTips ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty message is replaced by a fixed text, while null is passed straight to setText. For
     * colorId and textSize, -1 keeps the layout's own value. colorId must be a color resource id,
     * not a color value. textSize is in scaled pixels, as TextView.setTextSize takes it.
     */
    public WarmReminderDialog setMessage(String msg,int colorId,int textSize) {
        if ("".equals(msg)) {
            tvMsg.setText("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        } else {
            tvMsg.setText(msg);
        }
        if (colorId != -1){
            tvMsg.setTextColor(context.getResources().getColor(colorId));
        }
        if (textSize != -1){
            tvMsg.setTextSize(textSize);
        }

        return this;
    }

    /**
     * Marks the negative button to be shown and uses a default label when text is empty. On click
     * the caller's listener runs first, then any countdown is cancelled and the dialog dismissed.
     * listener must be non-null, or the click throws.
     */
    public WarmReminderDialog setNegativeButton(String text,
                                                final View.OnClickListener listener) {
        hasNegative = true;
        if ("".equals(text)) {
            tvNeg.setText("取消");
        } else {
            tvNeg.setText(text);
        }
        tvNeg.setOnClickListener(v -> {
            listener.onClick(v);
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Marks the positive button to be shown and uses a default label when text is empty. On click
     * the listener runs before the countdown is cancelled and the dialog dismissed, so a listener
     * can still read the dialog's views.
     */
    public WarmReminderDialog setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            tvPos.setText("确定");
        } else {
            tvPos.setText(text);
        }
        String number = tvPos.getText().toString();
        tvPos.setOnClickListener(v -> {
            listener.onClick(v);
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
            dialog.dismiss();
        });
        return this;
    }

    private Countdown countdown;

    //设置带颜色字体
    public WarmReminderDialog setMessageWithSpan(String tipString, String spanString){
        if ("".equals(tipString)) {
            tvMsg.setText("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        } else {
            SpannableString sp = new SpannableString(spanString);
            sp.setSpan(new AbsoluteSizeSpan(16,true),0,sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.modify_mobile_activity_00be)),0,sp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMsg.setText(tipString);
            tvMsg.append(sp);
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    public WarmReminderDialog setTitle(String title) {
        if ("".equals(title)) {
            tvTitle.setText("温馨提示");
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * Visibility is applied here, just before showing, so all setters should be called first.
     */
    public void show() {
        updateVisibility();
        dialog.show();
    }

    /**
     * Timer with zero duration and zero interval; its callbacks do nothing.
     */
    class Countdown extends CountDownTimer {
        protected Countdown() {
            super(0, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Read at show time, for the close icon's visibility, and again at click time, to decide
     * whether the close icon dismisses.
     */
    public void setCloseable(boolean isCloseable) {
        this.closeable = isCloseable;
    }
}
