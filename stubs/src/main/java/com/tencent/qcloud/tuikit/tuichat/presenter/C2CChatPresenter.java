// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): one C2C chat's
// messages: loads the history, sends, adds what the peer sends while the chat is open, and marks the chat read.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;

public class C2CChatPresenter {
    private static final int HISTORY_PAGE = 20;

    private final List<TUIMessageBean> messages = new ArrayList<>();
    private ChatInfo chatInfo;
    private MessageAdapter adapter;
    private V2TIMAdvancedMsgListener msgListener;

    public void initListener() {
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (chatInfo != null && chatInfo.getId().equals(msg.getUserID())) {
                    add(ChatMessageParser.parseMessage(msg));
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setMessageListAdapter(MessageAdapter adapter) {
        this.adapter = adapter;
        adapter.setDataSource(messages);
    }

    /** The latest page of the history, oldest first. */
    public void loadMessage() {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), HISTORY_PAGE, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> history) {
                        messages.clear();
                        for (int i = history.size() - 1; i >= 0; i--) {
                            messages.add(ChatMessageParser.parseMessage(history.get(i)));
                        }
                        if (adapter != null) adapter.notifyDataSetChanged();
                        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e("C2CChatPresenter", "history not loaded: " + code + " " + desc);
                    }
                });
    }

    /** retry: the message is already in the list (a failed send) and is sent again at the end. */
    public void sendMessage(TUIMessageBean message, boolean retry) {
        if (retry) {
            int index = messages.indexOf(message);
            if (index >= 0) {
                messages.remove(index);
                if (adapter != null) adapter.notifyItemRemoved(index);
            }
        }
        add(message);
        V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), chatInfo.getId(), null, 0, false, null,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        changed(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e("C2CChatPresenter", "send failed: " + code + " " + desc);
                        changed(message);
                    }
                });
    }

    public void destroyPresenter() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
    }

    private void add(TUIMessageBean message) {
        messages.add(message);
        if (adapter != null) adapter.notifyItemInserted(messages.size() - 1);
    }

    private void changed(TUIMessageBean message) {
        int index = messages.indexOf(message);
        if (index >= 0 && adapter != null) adapter.notifyItemChanged(index);
    }
}
