/*
 * Displays the text of an M00071MessageBean in the single text view of its layout, which
 * ButterKnife binds in the constructor.
 */
package com.bravatro.recommend.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.im.bean.M00071Message;
import com.bravatro.recommend.im.bean.M00071MessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class M00071MessageHolder extends MessageContentHolder {

    @BindView(R.id.msg_body_tv)
    TextView msgBodyTv;

    public M00071MessageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public int getVariableLayout() {
        return R.layout.item_m00071_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        // Any other bean type leaves msgBodyTv unchanged. The bean's m00071Message is read without
        // a null check, so it must be set.
        if (msg instanceof M00071MessageBean) {
            M00071MessageBean bean = (M00071MessageBean) msg;
            M00071Message m00071Message = bean.m00071Message;

            // An empty or null text clears the previous text of a recycled view.
            if (!TextUtils.isEmpty(m00071Message.text)) {
                msgBodyTv.setText(m00071Message.text);
            } else {
                msgBodyTv.setText("");
            }
        }
    }
}
