/*
 * Shows a centred dialog announcing earned points. build() inflates the layout at 75% of the
 * display width, and showCredit fills the title and description from a CreditStorageBean. Two
 * icons forward taps to listeners supplied by the caller. Neither icon closes the dialog itself,
 * so the caller's listener has to call dismiss().
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.bravatro.recommend.base.entities.response.CreditStorageBean;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;

public class CreditDialog {

    private Dialog dialog;
    private Display display;
    private Context context;

    @BindView(R.id.tv_title)
    DingTalkJinBuTiFontTextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_goto)
    ImageView ivGoto;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    public CreditDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CreditDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_credit, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.normal_dialog);
        dialog.setContentView(view);

        // E.g. 810 px of content width on a 1080 px wide screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(display.getWidth() * .75), FrameLayout.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(params);

        return this;
    }

    public CreditDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    /**
     * bean must be non-null. A null creditNum or an empty task name leaves that text as the layout
     * gives it. With creditNum 50 the title reads "您已获得50积分!" (you have earned 50 points).
     */
    public void showCredit(CreditStorageBean bean) {

        if (bean.creditNum != null) {
            tvTitle.setText(String.format("您已获得%s积分!", bean.creditNum));
        }
        if (!TextUtils.isEmpty(bean.creditTaskName)) {
            tvDes.setText(String.format("完成积分任务【%s】\n积分刮刮乐、商城随心兑等你来玩～", bean.creditTaskName));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Must follow build(), which binds ivGoto. The listener must be non-null since every tap calls
     * it, and the dialog stays open afterwards.
     */
    public CreditDialog setGotoListener(final String text,
                                        final View.OnClickListener listener) {
        ivGoto.setOnClickListener(view -> {
            listener.onClick(view);
        });
        return this;
    }

    /**
     * Same rules as setGotoListener, applied to the close icon; the dialog closes only if the
     * listener calls dismiss().
     */
    public CreditDialog setCloseListener(final String text,
                                         final View.OnClickListener listener) {
        ivClose.setOnClickListener(view -> {
            listener.onClick(view);
        });
        return this;
    }

}
