// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): which bean class
// parses a custom message, by the "businessID" of its JSON payload.
package com.tencent.qcloud.tuikit.tuichat;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;
import java.util.Map;

public class TUIChatService {
    private static final TUIChatService INSTANCE = new TUIChatService();

    private final Map<String, Class<? extends TUIMessageBean>> customMessageMap = new HashMap<>();

    public static TUIChatService getInstance() {
        return INSTANCE;
    }

    public void addCustomMessageType(String businessId, Class<? extends TUIMessageBean> beanClass) {
        customMessageMap.put(businessId, beanClass);
    }

    public Class<? extends TUIMessageBean> getMessageBeanClass(String businessId) {
        return customMessageMap.get(businessId);
    }
}
