/*
 * Converts a received custom IM message into a chat item. The custom element's bytes are parsed
 * into M00090Message, and a bracketed summary or a fallback string is stored as extra. That extra
 * string is both the list display string and the quote text used by M00090MessageReplyQuoteBean.
 */
package com.bravatro.recommend.im.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravatro.recommend.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class M00090MessageBean extends TUIMessageBean {


    public M00090Message m00090Message;


    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return M00090MessageReplyQuoteBean.class;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        byte[] data = v2TIMMessage.getCustomElem().getData();
        String dataStr = new String(data);
        // Parsing is skipped for an empty payload, and a Gson failure is only logged, so both
        // cases end in the fallback branch below.
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                m00090Message = new Gson().fromJson(dataStr, M00090Message.class);
            } catch (Exception e) {
                TUIChatLog.e("KocMessageBean", "exception e = " + e);
            }
        }

        // Example: text "order" yields extra "[order]"; a missing or empty text falls back to the
        // sync_other_end_msg resource.
        if (m00090Message != null && !TextUtils.isEmpty(m00090Message.text)) {
            setExtra("[" + m00090Message.text + "]");
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.sync_other_end_msg));
        }
    }


    @Override
    public String onGetDisplayString() {
        return getExtra();
    }
}
