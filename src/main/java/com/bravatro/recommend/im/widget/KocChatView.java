package com.bravatro.recommend.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ChatWorkRes;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

/**
 * 单聊页面主体：上方是当前会话关联商单的通知栏，中间是消息列表，下方是输入栏。
 */
public class KocChatView extends LinearLayout {
    private FrameLayout customView;
    private MessageRecyclerView messageLayout;
    private KocInputView inputLayout;
    private ChatInfo chatInfo;
    private C2CChatPresenter presenter;
    private final MessageAdapter adapter = new MessageAdapter();

    public KocChatView(Context context) {
        this(context, null);
    }

    public KocChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.koc_chat_view, this);
        customView = findViewById(R.id.chat_notice_layout);
        messageLayout = findViewById(R.id.chat_message_layout);
        inputLayout = findViewById(R.id.chat_input_layout);
        messageLayout.setAdapter(adapter);
        // 新消息进来后滚到最底部
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                messageLayout.scrollToEnd();
            }
        });
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
        presenter.setMessageListAdapter(adapter);
    }

    /**
     * Needs the presenter first: loads this conversation's history into the list.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        presenter.setChatInfo(chatInfo);
        presenter.loadMessage();
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public FrameLayout getCustomView() {
        return customView;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public KocInputView getInputLayout() {
        return inputLayout;
    }

    public void sendMessage(TUIMessageBean msg, boolean retry) {
        presenter.sendMessage(msg, retry);
    }

    /**
     * 通知栏显示当前关联的商单
     */
    public void setNoticeLayout(ChatWorkRes.ResultBean work) {
        customView.removeAllViews();
        View notice = LayoutInflater.from(getContext()).inflate(R.layout.koc_chat_notice, customView, true);
        ((TextView) notice.findViewById(R.id.tv_notice_title)).setText(work.taskTitle);
        TextView status = notice.findViewById(R.id.tv_notice_status);
        status.setText(TextUtils.isEmpty(work.operateStatusName) ? work.workStatusName : work.operateStatusName);
        ((TextView) notice.findViewById(R.id.tv_notice_type)).setText(work.cooperativeTypeName);
        customView.setVisibility(View.VISIBLE);
    }
}
