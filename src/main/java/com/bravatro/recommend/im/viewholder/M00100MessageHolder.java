/*
 * Shows a one-line tip for a custom message type. layoutViews first lets MessageBaseHolder lay out
 * the row, then copies the M00100Message payload's text into tvTips. An empty text clears the
 * view. Other bean types and a null payload leave tvTips as it was.
 */
package com.bravatro.recommend.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.im.bean.M00100Message;
import com.bravatro.recommend.im.bean.M00100MessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;

public class M00100MessageHolder extends MessageBaseHolder {
    @BindView(com.bravatro.recommend.R.id.tv_tips)
    TextView tvTips;

    public M00100MessageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // Runs the base row layout before the tip text is written.
        super.layoutViews(msg, position);


        if (msg instanceof M00100MessageBean) {
            M00100Message m00100Message = ((M00100MessageBean) msg).m00100Message;
            if (m00100Message != null) {
                // Null or empty text clears the view's current text.
                if (!TextUtils.isEmpty(m00100Message.text)) {
                    tvTips.setText(m00100Message.text);
                } else {
                    tvTips.setText("");
                }
            }
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_m00100_message;
    }
}
