/*
 * Applies app-specific styling and actions to a chat screen's view. customizeChatLayout moves any
 * configured custom notice view into the chat's custom frame and sets the message list's colours
 * and font sizes. It also adds a cooperation button to the input panel's more-actions menu, which
 * opens the work view on the one-to-one chat activity and records an analytics event.
 */
package com.bravatro.recommend.im;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.widget.KocChatView;
import com.bravatro.recommend.im.widget.KocInputView;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreActionUnit;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;

import org.json.JSONException;
import org.json.JSONObject;

public class KocChatLayoutSetting {
    public String groupId;
    public Context mContext;

    public KocChatLayoutSetting(Context context) {
        mContext = context;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void customizeChatLayout(final KocChatView layout) {

        ViewGroup noticeLayout = TUIChatConfigs.getConfigs().getNoticeLayoutConfig().getCustomNoticeLayout();
        FrameLayout customFrameLayout = layout.getCustomView();
        // The GONE check keeps repeat calls from adding the notice view twice; once the frame is
        // visible it is left as it is.
        if (noticeLayout != null && customFrameLayout.getVisibility() == View.GONE) {
            ViewParent parent = noticeLayout.getParent();
            // A view can have only one parent, so addView would throw if the notice view were
            // still attached; this clears every child of its old parent to detach it.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            customFrameLayout.addView(noticeLayout);
            customFrameLayout.setVisibility(View.VISIBLE);
        }

        MessageRecyclerView messageLayout = layout.getMessageLayout();
        // Colours are ARGB, so 0xFFF1F1F1 is an opaque light grey.
        messageLayout.setBackground(new ColorDrawable(0xFFF1F1F1));
        messageLayout.setAvatarRadius(50);
        messageLayout.setChatContextFontSize(15);
        messageLayout.setRightChatContentFontColor(0xFF333333);
        messageLayout.setLeftChatContentFontColor(0xFF333333);
        messageLayout.setChatTimeFontSize(11);
        messageLayout.setChatTimeFontColor(0xFFA3A3A3);
        messageLayout.setTipsMessageFontSize(12);
        messageLayout.setTipsMessageFontColor(0xFFA3A3A3);

        KocInputView inputLayout = layout.getInputLayout();

        InputMoreActionUnit workAction = new InputMoreActionUnit() {
        };
        workAction.setIconResId(R.drawable.ic_koc_work);
        workAction.setName("合作");
        // Priority orders this item among the other more-actions entries.
        workAction.setPriority(10);
        workAction.setOnClickListener(workAction.new OnActionClickListener() {
            @Override
            public void onClick() {
                //调用会话页面的能力
                if(layout.getContext() instanceof KocC2CChatActivity){
                    ((KocC2CChatActivity) layout.getContext()).showWorkView();
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("content", "菜单栏");
                    EventTracker.track("消息聊天页-合作-点击","会话页",jsonObject);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        inputLayout.addAction(workAction);
    }

    public void customizeMessageLayout(MessageRecyclerView view) {
    }
}
