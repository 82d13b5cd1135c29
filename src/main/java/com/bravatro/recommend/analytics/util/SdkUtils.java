package com.bravatro.recommend.analytics.util;

import android.content.Context;

import com.bravatro.recommend.analytics.PreferenceStore;

/**
 * SDK 初始化前置：事件属性的本地存储
 */
public class SdkUtils {

    public static void init(Context context) {
        PreferenceStore.init(context.getApplicationContext(), "analytics_file");
    }
}
