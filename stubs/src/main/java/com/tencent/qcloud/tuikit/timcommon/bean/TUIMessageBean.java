// Stand-in for TUIKit's TIMCommon (com.tencent.qcloud.tuikit.timcommon, not served by any registry): the chat's
// view of one V2TIMMessage; subclasses parse their payload in onProcessMessage.
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class TUIMessageBean {
    private V2TIMMessage v2TIMMessage;
    private String extra;

    /** Binds the bean to its message, then lets the subclass parse it. */
    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        onProcessMessage(v2TIMMessage);
    }

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    /** The text the conversation list and quotes show for this message. */
    public abstract String onGetDisplayString();

    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return null;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The other party of the conversation. */
    public String getUserId() {
        return v2TIMMessage.getUserID();
    }

    public boolean isSelf() {
        return v2TIMMessage.isSelf();
    }

    public String getSender() {
        return v2TIMMessage.getSender();
    }

    /** Seconds since the epoch; 0 until sent. */
    public long getMessageTime() {
        return v2TIMMessage.getTimestamp();
    }
}
