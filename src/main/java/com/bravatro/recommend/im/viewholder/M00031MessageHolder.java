/*
 * Shows the text carried by an M00031Message, the payload that the transfer card's accept and
 * refuse buttons send, in a plain message body.
 */
package com.bravatro.recommend.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00031Message;
import com.bravatro.recommend.im.bean.M00031MessageBean;
import com.bravatro.recommend.im.widget.KocChatView;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;

public class M00031MessageHolder extends MessageContentHolder {

    public KocChatView chatView;
    @BindView(R.id.msg_body_tv)
    TextView msgBodyTv;
    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.text_frame)
    FrameLayout textFrame;

    /**
     * The context cast means the holder can only be built inside KocC2CChatActivity, whose chat
     * fragment supplies chatView.
     */
    public M00031MessageHolder(View itemView) {
        super(itemView);
        KocC2CChatActivity kocC2CChatActivity = (KocC2CChatActivity) itemView.getContext();
        chatView = kocC2CChatActivity.chatFragment.getChatView();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_m00031_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Only an M00031MessageBean with non-empty text updates the body; in every other case
        // setText is skipped and the view is left unchanged.
        if (msg instanceof M00031MessageBean) {
            M00031Message message = ((M00031MessageBean) msg).m00031Message;
            if (!TextUtils.isEmpty(message.text)) {
                msgBodyTv.setText(message.text);
            }
        }
    }
}
