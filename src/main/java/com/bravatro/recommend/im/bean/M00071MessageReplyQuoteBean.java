/*
 * Sets a reply's quote text to the extra string of a quoted M00071MessageBean; any other message
 * type leaves the quote text untouched.
 */
package com.bravatro.recommend.im.bean;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class M00071MessageReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean msg) {
        if (msg instanceof M00071MessageBean) {
            this.setText(((M00071MessageBean) msg).getExtra());
        }
    }
}
