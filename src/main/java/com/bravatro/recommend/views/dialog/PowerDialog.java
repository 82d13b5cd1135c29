/*
 * Builds a titled message dialog with an optional icon, a content text, positive and cancel
 * buttons, and a close icon. After the constructor, builder() must be called before any setter,
 * because it inflates the layout, binds the view fields, creates the Dialog and sets its width.
 * Each setter returns this, so calls can be chained before show(). Both button setters run the
 * caller's listener and then dismiss the dialog, while the close icon dismisses it only while
 * closeOnClick is true.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class PowerDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvPositive)
    TextView tvPositive;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.l_layout_bg)
    LinearLayout lLayoutBg;

    public Context context;
    public Display display;
    public Dialog dialog;
    /**
     * Gates the close icon's dismiss; it starts true and no shown code changes it.
     */
    private boolean closeOnClick = true;

    public PowerDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    public PowerDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_power, null);
        ButterKnife.bind(this, view);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // The panel is 80% of the display width with content height; for example, 1080 px gives
        // (int) 864.0 = 864 px.
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));

        ivClose.setOnClickListener(v -> {
            if (closeOnClick) {
                dialog.dismiss();
            }
        });

        return this;
    }


    public PowerDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);

        return this;
    }


    /**
     * A resid of -1 keeps whatever image the layout already shows.
     */
    public PowerDialog setIcon(int resid) {
        if (resid != -1) {
            ivImg.setImageResource(resid);
        }
        return this;
    }


    /**
     * An empty msg is swapped for a fixed placeholder, but null is passed to setText unchanged.
     * drawable is used as a color resource id and textSize as a size in TextView's default unit.
     * For both, -1 keeps the layout's current value.
     */
    public PowerDialog setContent(String msg, int drawable, int textSize) {
        if ("".equals(msg)) {
            msg = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
        }
        tvContent.setText(msg);

        if (drawable != -1) {
            tvContent.setTextColor(context.getResources().getColor(drawable));
        }
        if (textSize != -1) {
            tvContent.setTextSize(textSize);
        }

        return this;
    }


    /**
     * An empty text falls back to a default cancel label. The listener is called without a null
     * check before the dialog is dismissed, so a non-null listener is required.
     */
    public PowerDialog setNegativeButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            tvCancel.setText("取消");
        } else {
            tvCancel.setText(text);
        }
        tvCancel.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });

        return this;
    }


    /**
     * Same pattern as the cancel button: an empty text gets a default confirm label, and the
     * non-null listener runs before dismiss().
     */
    public PowerDialog setPositiveButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            tvPositive.setText("确定");
        } else {
            tvPositive.setText(text);
        }
        tvPositive.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });

        return this;
    }


    /**
     * An empty title is replaced by a default title text; any other value, including null, is
     * passed through.
     */
    public PowerDialog setTitle(String title) {
        if ("".equals(title)) {
            tvTitle.setText("温馨提示");
        } else {
            tvTitle.setText(title);
        }

        return this;
    }


    public void show() {
        dialog.show();
    }
}
