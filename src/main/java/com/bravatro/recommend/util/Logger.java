package com.bravatro.recommend.util;

import android.util.Log;

/**
 * 调试日志：统一 tag 输出到 logcat
 */
public class Logger {
    private static final String TAG = "Recommend";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
