package com.bravatro.recommend.analytics.util;

import android.util.Log;

/**
 * SDK 内部日志：仅在 debug 开启时输出
 */
public class ErrorLogger {
    private static final String TAG = "RH.ExampleAnalyticsSDK";
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg, Exception e) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), e);
        }
    }

    public static void logException(Exception e) {
        if (enabled) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
