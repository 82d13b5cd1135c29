/*
 * Uses the extra string of a quoted M00090MessageBean as the reply's quote text; other message
 * types are ignored.
 */
package com.bravatro.recommend.im.bean;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class M00090MessageReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean msg) {
        if (msg instanceof M00090MessageBean) {
            this.setText(((M00090MessageBean) msg).getExtra());
        }
    }

}
