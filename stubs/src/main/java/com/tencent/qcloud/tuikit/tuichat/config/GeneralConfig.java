// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): general chat options.
package com.tencent.qcloud.tuikit.tuichat.config;

public class GeneralConfig {
    private boolean replyEnable = true;

    public void setReplyEnable(boolean replyEnable) {
        this.replyEnable = replyEnable;
    }
}
