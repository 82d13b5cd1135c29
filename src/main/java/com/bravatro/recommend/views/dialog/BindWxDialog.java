/*
 * Builds a centred two-button confirmation dialog. build() inflates and binds the layout, and
 * setNegativeButton and setPositiveButton set labels and click handlers and mark each button as
 * shown. show() applies the visibility flags right before displaying. Buttons that were not
 * configured stay hidden, and the divider line appears only when both are configured.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

public class BindWxDialog {

    private Dialog dialog;
    private Display display;
    private Context context;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_neg)
    TextView tvNeg;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Visibility flags read by refreshVisibility; both buttons start hidden and the title starts
     * shown.
     */
    private boolean showPositive = false;
    private boolean showNegative = false;
    private boolean showTitle = true;

    public BindWxDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public BindWxDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_bind_wx, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.normal_dialog);
        dialog.setContentView(view);

        // Content width is 84% of the display width, e.g. 907 px on a 1080 px wide screen (907.2
        // truncated).
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(display.getWidth() * .84), FrameLayout.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(params);

        return this;
    }

    public BindWxDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public void refreshVisibility() {
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        tvPos.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        tvNeg.setVisibility(showNegative ? View.VISIBLE : View.GONE);

        if (showPositive && showNegative) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Must follow build(), which binds tvNeg. Passing "" uses the default label "取消" (Cancel). The
     * listener must be non-null, because each click calls it before dismissing.
     */
    public BindWxDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegative = true;
        if ("".equals(text)) {
            tvNeg.setText("取消");
        } else {
            tvNeg.setText(text);
        }
        tvNeg.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Same contract as setNegativeButton, with "确定" (OK) as the default label.
     */
    public BindWxDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPositive = true;
        if ("".equals(text)) {
            tvPos.setText("确定");
        } else {
            tvPos.setText(text);
        }
        tvPos.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Visibility is applied here rather than in the setters, so buttons configured in any order
     * all show correctly.
     */
    public void show() {
        refreshVisibility();
        dialog.show();
    }
}
