/*
 * Renders a rich-text chat message built from an ordered list of items, each of which is either
 * plain text or a link. layoutVariableViews clears msgTxt and then appends the items in list
 * order. A link item becomes a styled clickable span that opens its url as a web page through
 * ActivityRouter. Any other item is appended as plain text. Items with null or empty content add
 * nothing. The movement method set at the end lets the link spans receive taps.
 */
package com.bravatro.recommend.im.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.im.bean.M00090Message;
import com.bravatro.recommend.im.bean.M00090MessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;

public class M00090MessageHolder extends MessageContentHolder {
    @BindView(com.bravatro.recommend.R.id.msg_txt)
    TextView msgTxt;

    public M00090MessageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof M00090MessageBean) {
            M00090Message m00090Message = ((M00090MessageBean) msg).m00090Message;
            if (m00090Message != null) {
                M00090Message.DataBean data = m00090Message.data;
                // Nothing is written when data or its item list is null.
                if (data != null && data.jumpItemList != null) {
                    msgTxt.setText("");
                    for (int j = 0; j < m00090Message.data.jumpItemList.size(); j++) {
                        String type = m00090Message.data.jumpItemList.get(j).type;
                        String content = m00090Message.data.jumpItemList.get(j).content;
                        String url = m00090Message.data.jumpItemList.get(j).url;
                        // Only the exact type "link" is clickable. Any other type, including null,
                        // is treated as plain text.
                        if ("link".equals(type)) {
                            if (!TextUtils.isEmpty(content)) {
                                SpannableString spannableString = new SpannableString(content);
                                // The span covers the whole item text. url is captured per item,
                                // so each link opens its own address.
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        ActivityRouter.openWebPage(itemView.getContext(), null, url, true);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        // Turns off the default underline while keeping the rest
                                        // of the link paint, such as its colour.
                                        ds.setUnderlineText(false);
                                    }
                                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The true flag gives 15 density-independent pixels, so link text
                                // keeps that size whatever msgTxt's own text size is.
                                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
                                spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.project_adapter_00bd)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                msgTxt.append(spannableString);
                            }
                        } else {
                            if (!TextUtils.isEmpty(content))
                                msgTxt.append(content);
                        }
                    }
                    // Without LinkMovementMethod the ClickableSpan taps would not reach onClick.
                    // It is set on each bind, even when no link was appended.
                    msgTxt.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_m00090_message;
    }
}
