/*
 * Shows a centred dialog at 72% of the screen width with a description, a close icon and a button
 * that the caller labels and handles. Four characters of the description, the phrase for a points
 * reward, form a tappable link that opens PointsActivity. A caller constructs the dialog, calls
 * build(), then setGotoUpdateListener and show. Those later calls use views and the dialog created
 * in build().
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.modules.minePage.activity.PointsActivity;

public class PKSuccessDialog {
    @BindView(R.id.tv_goto_update)
    TextView tvGotoUpdate;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_parent)
    RelativeLayout llParent;
    @BindView(R.id.tv_des)
    TextView tvDes;




    private Context context;
    private Display display;
    private Dialog dialog;

    public PKSuccessDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PKSuccessDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pk_success, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);
        // 72% of the display width, truncated, e.g. 1080 px gives 777 px (777.6 rounded down).
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * .72),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(layoutParams);
        String points = "快前往你支持的阵营发表观点！\n有机会赢得积分奖励哦～";
        SpannableString sp = new SpannableString(points);
        // The span covers indices 20 to 23. The first line takes indices 0 to 13 and the line
        // break is index 14, so these are the 6th to 9th characters of the second line. If the
        // text changes, these offsets must move with it, and an end beyond the text length makes
        // setSpan throw.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Starts the activity from the dialog's context; the dialog itself is left open.
                context.startActivity(new Intent(context, PointsActivity.class));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.interaction_adapter_012a));
            }
        }, 20, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan would not receive taps. The transparent
        // highlight hides the press background that would otherwise flash over the link.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvDes.setHighlightColor(Color.TRANSPARENT);
        tvDes.setText(sp);
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Lets the caller, for example from the button listener, close the dialog, which does not
     * close itself on that click.
     */
    public void dismiss() {
        dialog.dismiss();
    }


    public PKSuccessDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Shows title on the button and forwards the click to onClickListener; the dialog stays open
     * unless the caller dismisses it.
     */
    public PKSuccessDialog setGotoUpdateListener(String title, View.OnClickListener onClickListener) {
        tvGotoUpdate.setText(title);
        // Each call replaces the previous click listener on the button.
        tvGotoUpdate.setOnClickListener(v->{onClickListener.onClick(v);});
        return this;
    }


    public void show() {
        dialog.show();
    }

}
