// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served by any registry): login, logout and an in-memory
// message store shared by every account in this process, so that what one account sends to another is kept
// in both accounts' conversations and listed back to whichever of them logs in (its conversation listeners hear
// them then, as after a sync). A login lasts as long as the process (the Application) that made it, as the
// SDK's connection does. No network, no user-sig check.
package com.tencent.imsdk.v2;

import android.app.AppGlobals;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    /** One account's side of a C2C conversation. */
    static class Chat {
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        boolean pinned;
    }

    /** owner account -> peer account -> the owner's side of the conversation */
    static final Map<String, Map<String, Chat>> CHATS = new HashMap<>();
    static long lastSeq;
    private static String loginUser;
    /** The application (the process) that logged in: a login lasts as long as its process. */
    private static Application loginApp;

    /** The logged-in account of this process, or null. */
    static String loginUser() {
        return loginApp == AppGlobals.getInitialApplication() ? loginUser : null;
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        loginUser = userID;
        loginApp = AppGlobals.getInitialApplication();
        if (callback != null) callback.onSuccess();
        CONVERSATION_MANAGER.notifySynced(userID);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) callback.onSuccess();
    }

    public int getLoginStatus() {
        return loginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    static Chat chat(String owner, String peer, boolean create) {
        Map<String, Chat> chats = CHATS.get(owner);
        if (chats == null) {
            if (!create) return null;
            chats = new LinkedHashMap<>();
            CHATS.put(owner, chats);
        }
        Chat chat = chats.get(peer);
        if (chat == null && create) {
            chat = new Chat();
            chats.put(peer, chat);
        }
        return chat;
    }

    /** Stores a sent message on both sides and hands the receiver's copy to the receiver if logged in. */
    static void deliver(V2TIMMessage sent) {
        sent.seq = ++lastSeq;
        sent.timestamp = System.currentTimeMillis() / 1000;
        sent.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        chat(sent.sender, sent.userID, true).messages.add(sent);
        CONVERSATION_MANAGER.notifyChanged(sent.sender, sent.userID);
        if (sent.sender.equals(sent.userID)) {
            return;
        }
        V2TIMMessage received = sent.copyFor(sent.userID);
        Chat theirs = chat(sent.userID, sent.sender, true);
        theirs.messages.add(received);
        theirs.unread++;
        if (sent.userID.equals(loginUser())) {
            MESSAGE_MANAGER.notifyReceived(received);
        }
        CONVERSATION_MANAGER.notifyChanged(sent.userID, sent.sender);
    }
}
