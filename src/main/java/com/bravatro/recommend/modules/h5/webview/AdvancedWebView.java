package com.bravatro.recommend.modules.h5.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** 通告详情的富文本内容：系统 WebView */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
