/*
 * Builds an alert dialog with an optional title, a message and up to two buttons, set up through
 * chained setters. The constructor only captures the default display. build() must run next,
 * because it inflates the layout, binds the views and creates the Dialog that every setter and
 * show() use. The title and button setters only record visibility in flags, and show() applies
 * them just before display, so visibility follows the last call made before show().
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

public class DefaultDialog {
    private Context context;
    private Display display;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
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

    private Dialog dialog;
    /**
     * The title starts visible, so it shows the layout's text unless setTitle(null) hides it; both
     * buttons start hidden and appear only after their setter receives non-null text.
     */
    private boolean titleShown = true;
    private boolean positiveShown = false;
    private boolean negativeShown = false;

    public DefaultDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public DefaultDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        // The card is 80 percent of the display width, truncated to an int: a 1080-pixel display
        // gives 864 pixels, and the height wraps the content.
        FrameLayout.LayoutParams ll =new FrameLayout.LayoutParams((int) (display.getWidth()*0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(ll);
        return this;
    }

    /**
     * Throws if called before build(), since dialog is still null then.
     */
    public DefaultDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void updateButtonVisibility() {
        tvTitle.setVisibility(titleShown ? View.VISIBLE : View.GONE);
        tvPos.setVisibility(positiveShown ? View.VISIBLE : View.GONE);
        tvNeg.setVisibility(negativeShown ? View.VISIBLE : View.GONE);
        // The divider between the buttons shows only when both are visible, so a single button has
        // no line beside it.
        if (positiveShown && negativeShown) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty msg clears the text. Passing -1 for color or size keeps the layout's value;
     * any other color is a color resource id resolved through the context, and size is taken in
     * scaled pixels.
     */
    public DefaultDialog setMessage(String msg, int color, int size) {
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setText("");
        } else {
            tvMsg.setText(msg);
        }
        if (color != -1) {
            tvMsg.setTextColor(context.getResources().getColor(color));
        }
        if (size != -1) {
            tvMsg.setTextSize(size);
        }
        return this;
    }

    public DefaultDialog setNegativeButton(String msg, final View.OnClickListener listener) {
        // Null text hides the button. Empty text puts a default label on it.
        negativeShown = msg != null;
        if ("".equals(msg)) {
            tvNeg.setText("取消");
        } else {
            tvNeg.setText(msg);
        }
        // A click runs the caller's listener first and then dismisses, so the listener still sees
        // the dialog open.
        tvNeg.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public DefaultDialog setPositiveButton(String msg, final View.OnClickListener listener) {
        // Same rules as setNegativeButton: null hides the button and empty text gets a fixed
        // default label.
        positiveShown = msg != null;
        if ("".equals(msg)) {
            tvPos.setText("确定");
        } else {
            tvPos.setText(msg);
        }
        tvPos.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public DefaultDialog setTitle(String title) {
        // Null hides the title and leaves its text untouched; empty text shows a fixed default
        // title.
        if (title == null) {
            titleShown = false;
        } else {
            titleShown = true;
            if ("".equals(title)) {
                tvTitle.setText("温馨提示");
            } else {
                tvTitle.setText(title);
            }
        }
        return this;
    }

    public void show() {
        updateButtonVisibility();
        dialog.show();
    }
}
