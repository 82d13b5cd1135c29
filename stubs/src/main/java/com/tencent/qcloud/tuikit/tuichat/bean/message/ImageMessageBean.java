// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): an image message.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class ImageMessageBean extends TUIMessageBean {
    private String path;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        path = v2TIMMessage.getImageElem().getPath();
        setExtra("[图片]");
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    public String getPath() {
        return path;
    }
}
