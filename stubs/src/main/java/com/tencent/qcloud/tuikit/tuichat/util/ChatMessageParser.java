// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): turns a V2TIMMessage
// into the bean that draws it: text, sticker, or the custom bean registered for the payload's businessID
// (an unregistered custom message shows its description as text).
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FaceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class ChatMessageParser {
    public static TUIMessageBean parseMessage(V2TIMMessage v2TIMMessage) {
        TUIMessageBean bean;
        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                bean = new FaceMessageBean();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                bean = customBean(v2TIMMessage.getCustomElem().getData());
                break;
            default:
                bean = new TextMessageBean();
                break;
        }
        bean.setCommonAttribute(v2TIMMessage);
        return bean;
    }

    private static TUIMessageBean customBean(byte[] data) {
        try {
            String businessId = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("businessID");
            Class<? extends TUIMessageBean> beanClass = TUIChatService.getInstance().getMessageBeanClass(businessId);
            if (beanClass != null) {
                return beanClass.getDeclaredConstructor().newInstance();
            }
        } catch (JSONException | ReflectiveOperationException e) {
            TUIChatLog.e("ChatMessageParser", "custom message not parsed: " + e);
        }
        return new TextMessageBean();
    }
}
