/*
 * Shows the reply message sent from the transfer prompt as plain text. Only M00041MessageBean
 * instances are drawn, and any other bean leaves the views as they were.
 */
package com.bravatro.recommend.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00041Message;
import com.bravatro.recommend.im.bean.M00041MessageBean;
import com.bravatro.recommend.im.widget.KocChatView;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class M00041MessageHolder extends MessageContentHolder {

    @BindView(R.id.msg_body_tv)
    TextView msgBodyTv;
    @BindView(R.id.text_frame)
    FrameLayout textFrame;
    public KocChatView chatView;

    public M00041MessageHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException unless the item view's context is a KocC2CChatActivity, and
        // needs its chat fragment to be set already.
        chatView = ((KocC2CChatActivity) itemView.getContext()).chatFragment.getChatView();
        // Fills msgBodyTv and textFrame through M00041MessageHolder_ViewBinding, and both are null
        // until then.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_m00041_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof M00041MessageBean) {
            // The text shown is the label that the transfer prompt placed in the reply, either the
            // refuse text or the transfer text.
            M00041Message m00041Message = ((M00041MessageBean) msg).m00041Message;
            // An empty or null text clears the text view.
            if (!TextUtils.isEmpty(m00041Message.text)) {
                msgBodyTv.setText(m00041Message.text);
            } else {
                msgBodyTv.setText("");
            }
        }
    }
}
