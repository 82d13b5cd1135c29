// Stand-in for TUIKit's TIMCommon (com.tencent.qcloud.tuikit.timcommon, not served by any registry): how message
// items are drawn (set through MessageRecyclerView), read by the message holders.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.view.View;

public class MessageProperties {
    private static final MessageProperties INSTANCE = new MessageProperties();

    private int leftNameVisibility = View.GONE;
    private int avatarRadius;
    private int chatContextFontSize;
    private int leftChatContentFontColor;
    private int rightChatContentFontColor;
    private int chatTimeFontSize;
    private int chatTimeFontColor;
    private int tipsMessageFontSize;
    private int tipsMessageFontColor;

    public static MessageProperties getInstance() {
        return INSTANCE;
    }

    public int getLeftNameVisibility() {
        return leftNameVisibility;
    }

    public void setLeftNameVisibility(int leftNameVisibility) {
        this.leftNameVisibility = leftNameVisibility;
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    public void setAvatarRadius(int avatarRadius) {
        this.avatarRadius = avatarRadius;
    }

    public int getChatContextFontSize() {
        return chatContextFontSize;
    }

    public void setChatContextFontSize(int chatContextFontSize) {
        this.chatContextFontSize = chatContextFontSize;
    }

    public int getLeftChatContentFontColor() {
        return leftChatContentFontColor;
    }

    public void setLeftChatContentFontColor(int leftChatContentFontColor) {
        this.leftChatContentFontColor = leftChatContentFontColor;
    }

    public int getRightChatContentFontColor() {
        return rightChatContentFontColor;
    }

    public void setRightChatContentFontColor(int rightChatContentFontColor) {
        this.rightChatContentFontColor = rightChatContentFontColor;
    }

    public int getChatTimeFontSize() {
        return chatTimeFontSize;
    }

    public void setChatTimeFontSize(int chatTimeFontSize) {
        this.chatTimeFontSize = chatTimeFontSize;
    }

    public int getChatTimeFontColor() {
        return chatTimeFontColor;
    }

    public void setChatTimeFontColor(int chatTimeFontColor) {
        this.chatTimeFontColor = chatTimeFontColor;
    }

    public void setTipsMessageFontSize(int tipsMessageFontSize) {
        this.tipsMessageFontSize = tipsMessageFontSize;
    }

    public void setTipsMessageFontColor(int tipsMessageFontColor) {
        this.tipsMessageFontColor = tipsMessageFontColor;
    }
}
