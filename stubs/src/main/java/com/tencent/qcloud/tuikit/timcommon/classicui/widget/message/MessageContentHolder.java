// Stand-in for TUIKit's TIMCommon (com.tencent.qcloud.tuikit.timcommon, not served by any registry): a message item
// with avatar, sender name and bubble (msgArea); the peer's messages on the left, one's own on the right.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.MessageProperties;

public abstract class MessageContentHolder extends MessageBaseHolder {
    public LinearLayout msgArea;
    public LinearLayout contentRow;
    public ImageView leftUserIcon;
    public ImageView rightUserIcon;
    public TextView usernameText;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msgArea = itemView.findViewById(R.id.msg_area);
        contentRow = itemView.findViewById(R.id.msg_content_ll);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
    }

    /** The bubble is set before layoutVariableViews, so a subclass may replace or remove it. */
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        MessageProperties properties = MessageProperties.getInstance();
        boolean self = msg.isSelf();
        contentRow.setGravity(self ? Gravity.END : Gravity.START);
        leftUserIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.GONE);
        roundAvatar(self ? rightUserIcon : leftUserIcon, properties.getAvatarRadius());
        usernameText.setVisibility(self ? View.GONE : properties.getLeftNameVisibility());
        usernameText.setText(msg.getSender());
        msgArea.setBackgroundResource(TUIThemeManager.getAttrResId(itemView.getContext(),
                self ? R.attr.chat_bubble_self_bg : R.attr.chat_bubble_other_bg));
        layoutVariableViews(msg, position);
    }

    private static void roundAvatar(ImageView avatar, int radius) {
        Drawable background = avatar.getBackground();
        if (radius > 0 && background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
        }
    }

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);
}
