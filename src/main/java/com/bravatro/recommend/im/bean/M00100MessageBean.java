/*
 * Parses an incoming custom IM message into M00100Message and derives the string shown for it in
 * the chat. The display string is stored as extra and returned unchanged by onGetDisplayString.
 */
package com.bravatro.recommend.im.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravatro.recommend.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class M00100MessageBean extends TUIMessageBean {


    public M00100Message m00100Message;


    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        byte[] data = v2TIMMessage.getCustomElem().getData();
        String dataStr = new String(data);
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                m00100Message = new Gson().fromJson(dataStr, M00100Message.class);
            } catch (Exception e) {
                TUIChatLog.e("KocMessageBean", "exception e = " + e);
            }
        }

        // Only a non-empty text yields "[text]" (e.g. "a" gives "[a]"); an empty payload, a parse
        // error or empty text all show the fallback resource string.
        if (m00100Message != null && !TextUtils.isEmpty(m00100Message.text)) {
            setExtra("[" + m00100Message.text + "]");
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.sync_other_end_msg));
        }
    }


    @Override
    public String onGetDisplayString() {
        return getExtra();
    }
}
