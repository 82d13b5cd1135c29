// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served by any registry): the logged-in account's
// C2C conversation list (pinned first, then newest), with unread counts, pin and delete, from V2TIMManager's store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    static final String C2C_PREFIX = "c2c_";

    private final List<V2TIMConversationListener> listeners = new ArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** nextSeq is the index to start from (0 for the first page). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String owner = V2TIMManager.loginUser();
        if (owner == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = all(owner);
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to))));
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMManager.Chat chat = find(conversationID, callback);
        if (chat == null) return;
        chat.pinned = isPinned;
        notifyChanged(V2TIMManager.loginUser(), conversationID.substring(C2C_PREFIX.length()));
        callback.onSuccess();
    }

    /** Removes the conversation and the logged-in account's copy of its messages; listeners get its last state. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager.Chat chat = find(conversationID, callback);
        if (chat == null) return;
        String peer = conversationID.substring(C2C_PREFIX.length());
        V2TIMManager.CHATS.get(V2TIMManager.loginUser()).remove(peer);
        notify(snapshot(peer, chat));
        callback.onSuccess();
    }

    private V2TIMManager.Chat find(String conversationID, V2TIMCallback callback) {
        if (V2TIMManager.loginUser() == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        V2TIMManager.Chat chat = conversationID == null || !conversationID.startsWith(C2C_PREFIX) ? null
                : V2TIMManager.chat(V2TIMManager.loginUser(), conversationID.substring(C2C_PREFIX.length()), false);
        if (chat == null) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation: " + conversationID);
        }
        return chat;
    }

    private static List<V2TIMConversation> all(String owner) {
        List<V2TIMConversation> list = new ArrayList<>();
        Map<String, V2TIMManager.Chat> chats = V2TIMManager.CHATS.get(owner);
        if (chats != null) {
            for (Map.Entry<String, V2TIMManager.Chat> e : chats.entrySet()) {
                list.add(snapshot(e.getKey(), e.getValue()));
            }
        }
        Collections.sort(list, (a, b) -> {
            if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
            return Long.compare(time(b), time(a));
        });
        return list;
    }

    private static long time(V2TIMConversation c) {
        return c.lastMessage == null ? 0 : c.lastMessage.seq;
    }

    private static V2TIMConversation snapshot(String peer, V2TIMManager.Chat chat) {
        V2TIMConversation c = new V2TIMConversation();
        c.userID = peer;
        c.showName = peer;
        c.unreadCount = chat.unread;
        c.pinned = chat.pinned;
        c.lastMessage = chat.messages.isEmpty() ? null : chat.messages.get(chat.messages.size() - 1);
        return c;
    }

    void notifyChanged(String owner, String peer) {
        if (!owner.equals(V2TIMManager.loginUser())) return;
        V2TIMManager.Chat chat = V2TIMManager.chat(owner, peer, false);
        if (chat != null) notify(snapshot(peer, chat));
    }

    /** After a login: the account's conversations, as a sync with the server reports them. */
    void notifySynced(String owner) {
        List<V2TIMConversation> synced = all(owner);
        if (!synced.isEmpty()) notify(synced);
    }

    private void notify(V2TIMConversation conversation) {
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(conversation);
        notify(changed);
    }

    private void notify(List<V2TIMConversation> changed) {
        for (V2TIMConversationListener listener : new ArrayList<>(listeners)) {
            listener.onConversationChanged(changed);
        }
    }
}
