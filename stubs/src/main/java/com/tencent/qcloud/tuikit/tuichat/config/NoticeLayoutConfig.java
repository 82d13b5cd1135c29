// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): an optional notice
// view shown above the messages.
package com.tencent.qcloud.tuikit.tuichat.config;

import android.view.ViewGroup;

public class NoticeLayoutConfig {
    private ViewGroup customNoticeLayout;

    public ViewGroup getCustomNoticeLayout() {
        return customNoticeLayout;
    }

    public void setCustomNoticeLayout(ViewGroup customNoticeLayout) {
        this.customNoticeLayout = customNoticeLayout;
    }
}
