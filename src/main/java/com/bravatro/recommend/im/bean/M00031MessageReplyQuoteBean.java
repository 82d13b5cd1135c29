/*
 * Gives a reply that quotes an M00031MessageBean that bean's stored label, for example "[转接]".
 * Other bean types set no text here.
 */
package com.bravatro.recommend.im.bean;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class M00031MessageReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean tuiMessageBean) {
        if (tuiMessageBean instanceof M00031MessageBean) {
            M00031MessageBean messageBean = (M00031MessageBean) tuiMessageBean;
            setText(messageBean.getExtra());
        }
    }
}
