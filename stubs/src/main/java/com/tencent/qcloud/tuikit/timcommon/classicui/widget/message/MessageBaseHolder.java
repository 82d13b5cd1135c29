// Stand-in for TUIKit's TIMCommon (com.tencent.qcloud.tuikit.timcommon, not served by any registry): base of every
// message item. The constructor inflates the subclass's getVariableLayout() into the item's content frame, so
// subclasses can look up their own views right after super(itemView).
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.MessageProperties;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    public TextView chatTimeText;
    public FrameLayout msgContentFrame;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        chatTimeText = itemView.findViewById(R.id.message_top_time_tv);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        int variableLayout = getVariableLayout();
        if (variableLayout != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(variableLayout, msgContentFrame, true);
        }
    }

    public abstract int getVariableLayout();

    /** Draws the time line above the item; subclasses draw the rest. */
    public void layoutViews(TUIMessageBean msg, int position) {
        MessageProperties properties = MessageProperties.getInstance();
        if (msg.getMessageTime() > 0) {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(DateFormat.format("MM-dd HH:mm", msg.getMessageTime() * 1000));
        } else {
            chatTimeText.setVisibility(View.GONE);
        }
        if (properties.getChatTimeFontSize() > 0) {
            chatTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, properties.getChatTimeFontSize());
        }
        if (properties.getChatTimeFontColor() != 0) {
            chatTimeText.setTextColor(properties.getChatTimeFontColor());
        }
    }
}
