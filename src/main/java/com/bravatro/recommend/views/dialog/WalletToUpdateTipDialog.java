/*
 * Shows a notice whose body lists reasons, each colored by whether it matched, with an OK button,
 * a customer button and a close icon. build inflates the layout, binds the views and sizes the
 * panel to 84% of the display width. setReasons, setOkListener, setCustomerListener, setCancelable
 * and show all use those views or the dialog, so they need build first. Only the close icon
 * dismisses the dialog on its own; OK and customer just forward to the caller's listeners.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.WalletDetailsRes;

import java.util.ArrayList;
import java.util.List;

public class WalletToUpdateTipDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    public WalletToUpdateTipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    public WalletToUpdateTipDialog build(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_qrcode_tip,null);
        ButterKnife.bind(this,view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(display.getWidth()*0.84), ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(params);

        ivClose.setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public WalletToUpdateTipDialog setCancelable(boolean cancel){
        dialog.setCancelable(cancel);
        return this;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Builds the body text in two passes: first one line for each reason whose content and
     * matchItem are both non-empty, then a span over each reason's content where it appears in
     * that text. A null list throws at size(), and an empty list gives empty text.
     */
    public WalletToUpdateTipDialog setReasons(final List<WalletDetailsRes.ResultBean.ReasonBean> reasons){
        List<String> lists = new ArrayList<String>();
        lists.clear();

        for (int i = 0; i < reasons.size(); i++) {
            if (!TextUtils.isEmpty(reasons.get(i).content)&&!TextUtils.isEmpty(reasons.get(i).matchItem)){
                // The full stop goes on the entry at the final index of reasons and the semicolon
                // on the others. For example, reasons A/x, B with an empty matchItem, and C/y give
                // "A——x；" and "C——y。", with B skipped.
                if (i==reasons.size()-1){
                    lists.add(reasons.get(i).content+"——"+reasons.get(i).matchItem+"。");
                }else {
                    lists.add(reasons.get(i).content+"——"+reasons.get(i).matchItem+"；");
                }

            }
        }

        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < lists.size(); i++) {//遍历list集合，拼接字符串到sb
            if(i == 0){
                stringBuilder.append(lists.get(i));
            }else{
                // Lines are joined by newlines with none leading or trailing, so the example text
                // becomes "A——x；\nC——y。".
                stringBuilder.append("\n"+lists.get(i));
            }
        }

        SpannableString ss = new SpannableString(stringBuilder.toString());
        // Each span starts at the first indexOf of the content. In the example, A covers 0 to 1
        // and C covers 6 to 7, while B is not found and gets no span.
        for (int j = 0; j < reasons.size(); j++) {
            final int position = j;
            // reasons left out of the text above have no range to color
            if (TextUtils.isEmpty(reasons.get(j).content) || stringBuilder.toString().indexOf(reasons.get(j).content) < 0) {
                continue;
            }
            // onClick is empty; the span is used for drawing, where updateDrawState adds a 1.2
            // stroke with FILL_AND_STROKE to thicken the glyphs and picks the color.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setStrokeWidth(1.2f);
                    ds.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The match flag is read when the text is drawn, through the captured list and
                    // position. It picks one color resource for matched reasons and another for
                    // the rest.
                    if (reasons.get(position).match) {
                        ds.setColor(context.getResources().getColor(R.color.interaction_publish_activity_00dc));
                    }else {
                        ds.setColor(context.getResources().getColor(R.color.interaction_adapter_012a));
                    }
                    ds.setUnderlineText(false);//设置是否有下划线
                }
            },stringBuilder.toString().indexOf(reasons.get(j).content),(stringBuilder.toString().indexOf(reasons.get(j).content)+reasons.get(j).content.length()),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }



        tvDes.setText(ss);
        return this;
    }

    public WalletToUpdateTipDialog setOkListener(String text,final View.OnClickListener listener){
        tvOk.setText(text);
        // The tap forwards to listener without closing the dialog; a null listener fails on the
        // tap.
        tvOk.setOnClickListener(v -> listener.onClick(v));
        return this;
    }

    public WalletToUpdateTipDialog setCustomerListener(String text,final View.OnClickListener listener){
        tvCustomer.setText(text);
        tvCustomer.setOnClickListener(v -> listener.onClick(v));
        return this;
    }

    public void show(){
        dialog.show();
    }

    @BindView(R.id.tv_des) TextView tvDes;
    @BindView(R.id.tv_ok) TextView tvOk;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.ll_parent) LinearLayout llParent;
    @BindView(R.id.tv_customer) TextView tvCustomer;

}
