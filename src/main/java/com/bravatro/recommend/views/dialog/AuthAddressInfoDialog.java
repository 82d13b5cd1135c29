/*
 * Shows one address in a dialog 80% of the screen wide: name, mobile, a region line and the street
 * detail, with optional positive and negative buttons. build() must run first to inflate, bind and
 * create the dialog. bindAddress and the button setters then fill the views, and show() applies
 * button visibility just before displaying. Each configured button runs the caller's handler and
 * then dismisses the dialog; a button that was never configured stays hidden.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.AddressRes;

public class AuthAddressInfoDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(com.bravatro.recommend.R.id.tv_name)
    TextView tvName;
    @BindView(com.bravatro.recommend.R.id.tv_mobile)
    TextView tvMobile;
    @BindView(com.bravatro.recommend.R.id.tv_dz)
    TextView tvDz;
    @BindView(com.bravatro.recommend.R.id.tv_more)
    TextView tvMore;
    @BindView(com.bravatro.recommend.R.id.tv_neg)
    TextView tvNeg;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(com.bravatro.recommend.R.id.tv_pos)
    TextView tvPos;

    @BindView(com.bravatro.recommend.R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * 是否有positive按钮
     */
    private boolean hasPositiveButton = false;
    /**
     * 是否有negative按钮
     */
    private boolean hasNegativeButton = false;

    public AuthAddressInfoDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AuthAddressInfoDialog build() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth_address_info, null);
        // Binds all nine view fields; it throws if the layout lacks one, and every later method
        // relies on these fields.
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);
        // 调整dialog背景大小和位置
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width is 0.8 × display width in pixels, e.g. 720 px → 576 px; height wraps the content.
        rlParent.setLayoutParams(layoutParams);

        return this;
    }

    public AuthAddressInfoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);// 按返回键是否取消
        return this;
    }

    /**
     * address must be non-null. Every text view is overwritten, with an empty string when the
     * source is empty or null, so binding a sparser address leaves no stale text.
     */
    public void bindAddress(AddressRes.ResultBean address) {
        if (!TextUtils.isEmpty(address.name)) {
            tvName.setText(address.name);
        } else {
            tvName.setText("");
        }

        if (!TextUtils.isEmpty(address.mobile)) {
            tvMobile.setText(address.mobile);
        } else {
            tvMobile.setText("");
        }

        // The region line needs both province and city, and district is appended only when
        // present: province A, city B and no district gives "A B". A missing city blanks the whole
        // line even if a district is set.
        if (!TextUtils.isEmpty(address.provinceName) && !TextUtils.isEmpty(address.cityName)) {
            if (!TextUtils.isEmpty(address.districtName)) {
                tvDz.setText(address.provinceName + " " + address.cityName + " " + address.districtName);
            } else {
                tvDz.setText(address.provinceName + " " + address.cityName);
            }
        } else {
            tvDz.setText("");
        }

        if (!TextUtils.isEmpty(address.address)) {
            tvMore.setText(address.address);
        } else {
            tvMore.setText("");
        }

    }



    /**
     * 更新显示
     */
    public void updateButtonVisibility() {
        // Visibility comes only from the flags, which the setters turn on and nothing turns off.
        // Calling this before the setters would hide buttons configured later, which is why show()
        // calls it last.
        tvPos.setVisibility(hasPositiveButton ? View.VISIBLE : View.GONE);
        tvNeg.setVisibility(hasNegativeButton ? View.VISIBLE : View.GONE);
        // The divider shows only between two buttons; with a single button it is hidden.
        if (hasPositiveButton && hasNegativeButton) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }

    }

    /**
     * 设置取消按钮
     */
    public AuthAddressInfoDialog setNegativeButton(String name, final View.OnClickListener onClickListener) {
        // Setting the flag is what makes show() reveal this button.
        hasNegativeButton = true;
        // Only an exact empty string selects the default "cancel" label; null is not treated as
        // empty and is passed through to setText.
        if ("".equals(name)) {
            tvNeg.setText("取消");
        } else {
            tvNeg.setText(name);
        }
        // The caller's handler runs first and the dialog then dismisses. onClickListener must be
        // non-null, or the click throws before dismissal.
        tvNeg.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });

        return this;
    }

    /**
     * 设置确定按钮
     */
    public AuthAddressInfoDialog setPositiveButton(String name, final View.OnClickListener onClickListener) {
        hasPositiveButton = true;

        // Same rule as the negative button: only "" selects the default "confirm" label.
        if ("".equals(name)) {
            tvPos.setText("确定");
        } else {
            tvPos.setText(name);
        }
        // The handler runs before dismiss(); onClickListener must be non-null.
        tvPos.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        // Visibility is settled here, so button setters called after build() but before show() all
        // take effect.
        updateButtonVisibility();
        dialog.show();
    }
}
