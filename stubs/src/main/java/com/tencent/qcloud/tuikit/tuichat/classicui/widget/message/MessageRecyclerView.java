// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): the message list;
// its style setters apply to every message item (through MessageProperties).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.MessageProperties;

public class MessageRecyclerView extends RecyclerView {
    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    public void setAvatarRadius(int radius) {
        MessageProperties.getInstance().setAvatarRadius(radius);
    }

    public void setChatContextFontSize(int size) {
        MessageProperties.getInstance().setChatContextFontSize(size);
    }

    public void setLeftChatContentFontColor(int color) {
        MessageProperties.getInstance().setLeftChatContentFontColor(color);
    }

    public void setRightChatContentFontColor(int color) {
        MessageProperties.getInstance().setRightChatContentFontColor(color);
    }

    public void setChatTimeFontSize(int size) {
        MessageProperties.getInstance().setChatTimeFontSize(size);
    }

    public void setChatTimeFontColor(int color) {
        MessageProperties.getInstance().setChatTimeFontColor(color);
    }

    public void setTipsMessageFontSize(int size) {
        MessageProperties.getInstance().setTipsMessageFontSize(size);
    }

    public void setTipsMessageFontColor(int color) {
        MessageProperties.getInstance().setTipsMessageFontColor(color);
    }
}
