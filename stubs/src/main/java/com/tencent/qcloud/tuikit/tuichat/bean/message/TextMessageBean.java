// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): a text message
// (also used for a custom message of no registered type, which shows its description).
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class TextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        text = v2TIMMessage.getTextElem() != null ? v2TIMMessage.getTextElem().getText()
                : v2TIMMessage.getCustomElem() != null ? v2TIMMessage.getCustomElem().getDescription() : null;
        setExtra(text);
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    public String getText() {
        return text;
    }
}
