// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served by any registry): one C2C conversation of the logged-in user (a snapshot).
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    String userID;
    String showName;
    int unreadCount;
    boolean pinned;
    V2TIMMessage lastMessage;

    V2TIMConversation() {
    }

    public String getConversationID() {
        return V2TIMConversationManager.C2C_PREFIX + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
