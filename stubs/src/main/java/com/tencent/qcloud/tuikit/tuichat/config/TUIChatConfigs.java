// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): the chat's options.
package com.tencent.qcloud.tuikit.tuichat.config;

public class TUIChatConfigs {
    private static final TUIChatConfigs CONFIGS = new TUIChatConfigs();

    private final GeneralConfig generalConfig = new GeneralConfig();
    private final NoticeLayoutConfig noticeLayoutConfig = new NoticeLayoutConfig();

    public static TUIChatConfigs getConfigs() {
        return CONFIGS;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public NoticeLayoutConfig getNoticeLayoutConfig() {
        return noticeLayoutConfig;
    }
}
