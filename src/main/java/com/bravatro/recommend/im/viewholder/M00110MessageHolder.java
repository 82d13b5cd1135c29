/*
 * Holds a tip row for M00110 messages and keeps a reference to the chat activity that hosts it.
 * layoutViews adds nothing beyond the base row layout, so the holder's only per-message work is
 * done by MessageBaseHolder.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00110MessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;

public class M00110MessageHolder extends MessageBaseHolder {
    /**
     * Set once in the constructor from itemView's context.
     */
    public KocC2CChatActivity kocC2CChatActivity;
    @BindView(com.bravatro.recommend.R.id.tv_tips)
    TextView tvTips;

    public M00110MessageHolder(View itemView) {
        super(itemView);
        // A context that is not a KocC2CChatActivity throws ClassCastException, so this holder can
        // only be built for views inflated in that activity.
        kocC2CChatActivity = (KocC2CChatActivity) itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);


        if (msg instanceof M00110MessageBean) {
            // Nothing extra is bound for this message type.
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_m00110_message;
    }
}
