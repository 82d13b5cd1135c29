package com.bravatro.recommend.core.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravatro.recommend.base.app.KocApplication;

/**
 * 本地设置：记录配置重置的时间戳
 */
public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * @param sync true 立即写入（commit），false 异步写入（apply）
     */
    public void saveTimestamp(long timestamp, boolean sync) {
        SharedPreferences.Editor editor = KocApplication.appContext
                .getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putLong("timestamp", timestamp);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
