/*
 * Shows a centred text-input popup that is 80% of the display width, with configurable positive
 * and negative buttons. build inflates dialog_set_name, binds the views and creates the Dialog,
 * and it must run before any other method, because all of them use the dialog or a bound view.
 * Each button handler runs the caller's listener first and then closes through dismiss, which
 * hides the soft keyboard before closing. Because the listener runs before the dialog closes,
 * getInputText can be called from inside it.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

public class SetNameDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.tv_neg)
    TextView tvNeg;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    public SetNameDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SetNameDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_set_name, null);
        ButterKnife.bind(this, view);

        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);
        // Width example: a display 1080 px wide gives (int) 864.0 = 864 px. The height follows the
        // content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(lp);

        return this;
    }


    public SetNameDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }


    /**
     * A null argument leaves the current text or hint as it is. The title is placed in the edit
     * field as its text, not in tvTitle.
     */
    public void setTextAndHint(String title, String hint) {
        if (title != null) {
            etEdit.setText(title);
        }
        if (hint != null) {
            etEdit.setHint(hint);
        }
    }

    public SetNameDialog setNegativeButton(String text, final View.OnClickListener listener) {
        // An empty string selects a built-in default label. Any other text is shown as given.
        if ("".equals(text)) {
            tvNeg.setText("取消");
        } else {
            tvNeg.setText(text);
        }
        // The listener must not be null, because it is called without a check before the dialog
        // closes.
        tvNeg.setOnClickListener(view -> {
            listener.onClick(view);
            dismiss();
        });
        return this;
    }

    public void dismiss() {
        // EditText is a TextView, so when the input field has focus its window token is used to
        // hide the keyboard. Otherwise the dialog just closes.
        View currentFocus = dialog.getCurrentFocus();
        if (currentFocus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        dialog.dismiss();
    }

    public String getInputText() {
        // Surrounding whitespace is dropped. "  Ann " returns "Ann", and input of only spaces
        // returns "".
        return etEdit.getText().toString().trim();
    }

    public SetNameDialog setPositiveButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            tvPos.setText("确定");
        } else {
            tvPos.setText(text);
        }
        tvPos.setOnClickListener(view -> {
            listener.onClick(view);
            dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
