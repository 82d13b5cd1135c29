// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served by any registry): one C2C message as one user's copy holds it.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;

    String msgID;
    String sender;
    String userID;
    boolean self;
    long seq;
    long timestamp;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMFaceElem faceElem;
    String cloudCustomData;
    String localCustomData;

    V2TIMMessage() {
    }

    /** The copy of this message that the other party of the conversation keeps. */
    V2TIMMessage copyFor(String owner) {
        V2TIMMessage copy = new V2TIMMessage();
        copy.msgID = msgID;
        copy.sender = sender;
        copy.self = owner.equals(sender);
        copy.userID = copy.self ? userID : sender;
        copy.seq = seq;
        copy.timestamp = timestamp;
        copy.status = status;
        copy.elemType = elemType;
        copy.textElem = textElem;
        copy.customElem = customElem;
        copy.faceElem = faceElem;
        copy.cloudCustomData = cloudCustomData;
        return copy;
    }

    public String getSender() {
        return sender;
    }

    /** The other party of the C2C conversation. */
    public String getUserID() {
        return userID;
    }

    public boolean isSelf() {
        return self;
    }

    public long getSeq() {
        return seq;
    }

    /** Seconds since the epoch, as the server stamped it. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMFaceElem getFaceElem() {
        return faceElem;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData;
    }
}
