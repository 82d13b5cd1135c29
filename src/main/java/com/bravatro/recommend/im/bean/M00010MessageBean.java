/*
 * Turns a custom chat message into a display label. onProcessMessage decodes the custom element's
 * bytes as JSON into m00010Message and stores a bracketed label with setExtra. onGetDisplayString
 * and M00010MessageReplyQuoteBean both read that stored label, so processing has to run first.
 */
package com.bravatro.recommend.im.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.bravatro.recommend.R;

public class M00010MessageBean extends TUIMessageBean {
    /**
     * Stays null until a parse succeeds; a failed parse keeps any earlier value.
     */
    public M00010Message m00010Message;

    public M00010MessageBean() {
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        byte[] data = v2TIMMessage.getCustomElem().getData();
        // Decoded with the platform default charset, which is UTF-8 on Android; empty data skips
        // parsing entirely.
        String customStr = new String(data);
        if (!TextUtils.isEmpty(customStr)) {
            try {
                Gson gson = new Gson();
                m00010Message = gson.fromJson(customStr, M00010Message.class);
            } catch (Exception e) {
                // A malformed payload is only logged, so the label choice below still runs.
                TUIChatLog.e("KocMessageBean", "exception e = " + e);
            }
        }

        //需要根据自己的业务设置对外展示的文字内容，这里假设的字段是 text
        if (m00010Message != null && !TextUtils.isEmpty(m00010Message.text)) {
            // Example: text "abc" yields "[abc]". A null message or an empty text takes the string
            // resource instead.
            setExtra("["+m00010Message.text+"]");
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.sync_other_end_msg));
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return M00010MessageReplyQuoteBean.class;
    }
}
