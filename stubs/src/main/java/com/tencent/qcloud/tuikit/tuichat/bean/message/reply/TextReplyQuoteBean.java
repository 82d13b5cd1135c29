// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): a quote shown as text.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class TextReplyQuoteBean extends TUIReplyQuoteBean {
    private String text;

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        text = messageBean.onGetDisplayString();
    }

    public void setText(String text) {
        this.text = text;
    }
}
