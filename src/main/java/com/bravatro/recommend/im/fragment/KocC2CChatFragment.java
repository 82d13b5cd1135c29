package com.bravatro.recommend.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bravatro.recommend.im.KocChatLayoutSetting;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.im.widget.KocChatView;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

/**
 * 单聊会话：参数 "chatInfo" 指定对方，presenter 由单聊页面设置。
 */
public class KocC2CChatFragment extends Fragment {
    private KocChatView chatView;
    private C2CChatPresenter presenter;

    public KocC2CChatFragment() {
    }

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    public KocChatView getChatView() {
        return chatView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 自定义消息类型和表情包要在解析消息之前注册
        KocTIMUtils.initTIMConfig();
        chatView = new KocChatView(getActivity());
        new KocChatLayoutSetting(getActivity()).customizeChatLayout(chatView);
        chatView.setPresenter(presenter);
        chatView.setChatInfo((ChatInfo) getArguments().getSerializable("chatInfo"));
        return chatView;
    }

    @Override
    public void onDestroy() {
        presenter.destroyPresenter();
        super.onDestroy();
    }
}
