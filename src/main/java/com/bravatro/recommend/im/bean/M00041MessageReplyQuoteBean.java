/*
 * Copies an M00041MessageBean's stored label, such as "[转接]", into a reply's quote. Other bean
 * types set no text here.
 */
package com.bravatro.recommend.im.bean;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class M00041MessageReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean tuiMessageBean) {
        if (tuiMessageBean instanceof M00041MessageBean) {
            M00041MessageBean messageBean = (M00041MessageBean) tuiMessageBean;
            setText(messageBean.getExtra());
        }
    }
}
