// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served by any registry): creates, sends, lists and
// modifies C2C messages in the in-memory store that V2TIMManager holds.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();
    private long lastMsgId;

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem(data, description, extension);
        return msg;
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_FACE;
        msg.faceElem = new V2TIMFaceElem(index, data);
        return msg;
    }

    /** C2C only: groupID must be empty. priority, onlineUserOnly and offline push have no effect here. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo, V2TIMValueCallback<V2TIMMessage> callback) {
        String owner = V2TIMManager.loginUser();
        if (owner == null) {
            fail(message, callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (receiver == null || receiver.isEmpty() || (groupID != null && !groupID.isEmpty()) || message.elemType == 0) {
            fail(message, callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid receiver or message");
            return null;
        }
        message.msgID = owner + "-" + (++lastMsgId);
        message.sender = owner;
        message.userID = receiver;
        message.self = true;
        V2TIMManager.deliver(message);
        if (callback != null) callback.onSuccess(message);
        return message.msgID;
    }

    private static void fail(V2TIMMessage message, V2TIMValueCallback<V2TIMMessage> callback, int code, String desc) {
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        if (callback != null) callback.onError(code, desc);
    }

    /** Up to count messages older than lastMsg (all, when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String owner = V2TIMManager.loginUser();
        if (owner == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        V2TIMManager.Chat chat = V2TIMManager.chat(owner, userID, false);
        if (chat != null) {
            int end = chat.messages.size();
            if (lastMsg != null) {
                end = 0;
                for (int i = 0; i < chat.messages.size(); i++) {
                    if (chat.messages.get(i).msgID.equals(lastMsg.msgID)) end = i;
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(chat.messages.get(i));
            }
        }
        callback.onSuccess(result);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String owner = V2TIMManager.loginUser();
        if (owner == null) {
            if (callback != null) callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.Chat chat = V2TIMManager.chat(owner, userID, false);
        if (chat != null && chat.unread > 0) {
            chat.unread = 0;
            V2TIMManager.getConversationManager().notifyChanged(owner, userID);
        }
        if (callback != null) callback.onSuccess();
    }

    /** Cloud custom data reaches every copy of the message; local custom data stays with the caller's copy. */
    public void modifyMessage(V2TIMMessage msg, V2TIMCompleteCallback<V2TIMMessage> callback) {
        if (V2TIMManager.loginUser() == null || msg.msgID == null) {
            if (callback != null) callback.onComplete(V2TIMManager.ERR_INVALID_PARAMETERS, "message was never sent", msg);
            return;
        }
        for (Map.Entry<String, Map<String, V2TIMManager.Chat>> owner : V2TIMManager.CHATS.entrySet()) {
            for (V2TIMManager.Chat chat : owner.getValue().values()) {
                for (V2TIMMessage copy : chat.messages) {
                    if (copy.msgID.equals(msg.msgID)) {
                        copy.cloudCustomData = msg.cloudCustomData;
                        if (owner.getKey().equals(V2TIMManager.loginUser())) copy.localCustomData = msg.localCustomData;
                    }
                }
            }
        }
        if (callback != null) callback.onComplete(0, "", msg);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        String owner = V2TIMManager.loginUser();
        if (owner == null) {
            if (callback != null) callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.Chat chat = V2TIMManager.chat(owner, userID, false);
        if (chat != null) {
            chat.messages.clear();
            chat.unread = 0;
            V2TIMManager.getConversationManager().notifyChanged(owner, userID);
        }
        if (callback != null) callback.onSuccess();
    }

    void notifyReceived(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) {
            listener.onRecvNewMessage(msg);
        }
    }
}
