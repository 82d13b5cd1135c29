package com.bravatro.recommend.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;

/**
 * 聊天输入栏：文字、表情和“更多”面板；KocChatLayoutSetting 往“更多”里加合作入口。
 */
public class KocInputView extends InputView {

    public KocInputView(Context context) {
        super(context);
    }

    public KocInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
